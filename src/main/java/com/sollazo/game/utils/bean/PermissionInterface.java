/*
 * Contract for a permission requester: it supplies the permissions and request code, then receives
 * a success or failure callback.
 */
package com.sollazo.game.utils.bean;

public interface PermissionInterface {

    //设置需要请求的权限
    String [] getPermissions();

    //返回自定义的权限请求码
    int getPermissionsRequestCode();
    void requestPermissionsSuccess();
    void requestPermissionsFail();
}

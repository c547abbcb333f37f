/*
 * Contract for a permission requester: it supplies the request code and permissions and receives
 * success or failure.
 */
package com.drarorex.sdk.permissions;

public interface PermissionInterface {
    /**
     * @return 权限请求码
     */
    int getPermissionsRequestCode();


    /**
     * @return 需要申请的权限组
     */
    String[] getPermissions();


    /**
     * 权限申请成功回调
     */
    void requestPermissionsSuccess();

    /**
     * 权限申请失败回调
     */
    void requestPermissionsFail();
}

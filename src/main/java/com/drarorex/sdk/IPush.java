/*
 * Plugin of type 3 that starts and stops a push service, manages aliases and tags, and schedules
 * an immediate notification of a type.
 */
package com.drarorex.sdk;

public interface IPush extends IPlugin {
    int PLUGIN_TYPE = 3;

    /**
     * 开始推送服务
     */
    void startPush();

    /**
     * 停止推送服务
     */
    void stopPush();

    /**
     * 添加别名
     */
    void addAlias(String alias);

    /**
     * 移除别名
     */
    void removeAlias(String alias);

    /**
     * 添加标签
     */
    void addTags(String... tags);

    /**
     * 移除标签
     */
    void removeTags(String... tags);

    /**
     * 设置一个指定类型的即时通知
     */
    void scheduleNotification(String type);
}

/*
 * Plugin of type 4 that shares content described by ShareParams.
 */
package com.drarorex.sdk;

public interface IShare extends IPlugin {
    int PLUGIN_TYPE = 4;

    void share(ShareParams shareParams);
}

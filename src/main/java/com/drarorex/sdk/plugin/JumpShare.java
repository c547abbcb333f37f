package com.drarorex.sdk.plugin;

import com.drarorex.sdk.IShare;
import com.drarorex.sdk.ShareParams;
import com.drarorex.sdk.base.PluginFactory;

/**
 * Forwards share to the share plugin made in init(); does nothing while there is none.
 */
public class JumpShare {
    private static JumpShare instance;

    private IShare sharePlugin;

    private JumpShare() {
    }

    public static JumpShare getInstance() {
        if (instance == null) {
            instance = new JumpShare();
        }
        return instance;
    }

    public void init() {
        sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(IShare.PLUGIN_TYPE);
    }

    public void share(ShareParams params) {
        if (sharePlugin == null) {
            return;
        }
        sharePlugin.share(params);
    }
}

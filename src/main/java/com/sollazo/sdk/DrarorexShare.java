/*
 * Share channel that forwards each request's image URL, title and dialog flag to
 * DrarorexSDK.shareFile, and reports support for any method name.
 */
package com.sollazo.sdk;

import com.drarorex.sdk.IShare;
import com.drarorex.sdk.ShareParams;

public class DrarorexShare implements IShare {

    @Override
    public void share(ShareParams params) {
        DrarorexSDK.getInstance().shareFile(params.getImgUrl(), params.getTitle(), params.isDialogMode());
    }

    @Override
    public boolean isSupportMethod(String method) {
        return true;
    }

}

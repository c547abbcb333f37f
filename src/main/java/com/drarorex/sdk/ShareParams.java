package com.drarorex.sdk;

/**
 * What the game shares: an image url, a title and whether the share panel (dialog) is shown.
 */
public class ShareParams {
    private String imgUrl;
    private String title;
    private boolean dialogMode;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public void setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
    }
}

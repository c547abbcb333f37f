package com.drarorex.sdk;

public interface IDownload extends IPlugin {
    /**
     * Plugin type 6; the two flags control progress display on mobile data and the Wi-Fi reminder.
     */
    int PLUGIN_TYPE = 6;

    /**
     * @param downloadUrl  下载地址
     * @param isShowMobile 是否在移动网络显示进度
     * @param isOnlyWifi   是否是Wi-Fi状态未下载提醒
     */
    void download(String downloadUrl, boolean isShowMobile, boolean isOnlyWifi);
}

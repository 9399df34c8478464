/*
 * Collects the options that AppUpdateUtils reads after init: debug logging, notification display
 * and icon, UI style, silent background download, and the factory for download connections. Every
 * setter returns this, so a config is normally built in one chain. dataSourceType and
 * needFileMD5Check have setters, but the class offers no getter for either.
 */
package cn.calvedex.updateapplibrary.model;

import cn.calvedex.updateapplibrary.interfaces.DownloadConnection;

/**
 * 更新配置，setter 均返回自身以便链式调用
 */
public class UpdateConfig {

    private boolean debug;
    /**
     * 数据来源类型，只保存调用方给出的值
     */
    private int dataSourceType;
    private boolean showNotification;
    /**
     * Zero means no icon was chosen, and notifyProgress then falls back to the system download
     * icon.
     */
    private int notificationIconRes;
    /**
     * In checkUpdate only UI_THEME_FH (313) opens an update screen; any other value is just
     * logged.
     */
    private int uiThemeType;
    /**
     * When true, checkUpdate starts the download directly and never looks at the theme.
     */
    private boolean autoDownloadBackground;
    /**
     * 是否校验文件 MD5；DownloadInfo 不带 MD5，只保存调用方给出的值
     */
    private boolean needFileMD5Check;
    /**
     * Needed for any download. With null, runDownload throws an IOException before any request,
     * and listeners receive downloadFail.
     */
    private DownloadConnection.Creator customDownloadConnectionCreator;

    public boolean isDebug() {
        return debug;
    }

    public UpdateConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public int getNotificationIconRes() {
        return notificationIconRes;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        this.notificationIconRes = notificationIconRes;
        return this;
    }

    public int getUiThemeType() {
        return uiThemeType;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public boolean isAutoDownloadBackground() {
        return autoDownloadBackground;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        this.autoDownloadBackground = autoDownloadBackground;
        return this;
    }

    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        this.needFileMD5Check = needFileMD5Check;
        return this;
    }

    public DownloadConnection.Creator getCustomDownloadConnectionCreator() {
        return customDownloadConnectionCreator;
    }

    public UpdateConfig setCustomDownloadConnectionCreator(DownloadConnection.Creator customDownloadConnectionCreator) {
        this.customDownloadConnectionCreator = customDownloadConnectionCreator;
        return this;
    }
}

package cn.calvedex.updateapplibrary.interfaces;

/**
 * 检查更新的结果回调
 */
public interface AppUpdateInfoListener {

    /**
     * @param isLatest true：已安装的版本不低于服务器版本，无需更新
     */
    void isLatestVersion(boolean isLatest);
}

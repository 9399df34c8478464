package com.privalio.dxb.utils;

import android.content.Context;
import android.util.Log;

import cn.calvedex.updateapplibrary.interfaces.AppDownloadListener;
import cn.calvedex.updateapplibrary.interfaces.AppUpdateInfoListener;
import cn.calvedex.updateapplibrary.model.DownloadInfo;
import cn.calvedex.updateapplibrary.util.AppUpdateUtils;

import com.privalio.dxb.beans.response.UpdateInfoResponseBean;

/**
 * @describe：版本更新Utils
 */
public class UpdateUtils {
    private static void update(UpdateInfoResponseBean.LmAppVersionBean lmAppVersionBean) {
        DownloadInfo downloadInfo = new DownloadInfo()
                .setApkUrl(lmAppVersionBean.getDownloadUrl())
                .setProdVersionCode(lmAppVersionBean.getVersionCode())
                .setProdVersionName(lmAppVersionBean.getMinorVersion())
                .setForceUpdateFlag(Integer.parseInt(lmAppVersionBean.getRequireUpdate()))
                .setUpdateLog(getUpdateInfoTXT(lmAppVersionBean.getInformation()));
        AppUpdateUtils.getInstance().getUpdateConfig().setUiThemeType(313);
        AppUpdateUtils.getInstance().getUpdateConfig().setNeedFileMD5Check(false); //是否需要进行MD5校验
        AppUpdateUtils.getInstance().getUpdateConfig().setDataSourceType(10);
        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(false);
        AppUpdateUtils.getInstance().addAppUpdateInfoListener(new AppUpdateInfoListener() {
            @Override
            public void isLatestVersion(boolean isLatest) {
                Log.e("xyz-updateAPP", "isLatest:" + isLatest);
            }
        }).addAppDownloadListener(new AppDownloadListener() {
            @Override
            public void downloading(int progress) {
                Log.e("xyz-updateAPP", "progress:" + progress);
            }

            @Override
            public void downloadFail(String msg) {
                Log.e("xyz-updateAPP", "msg:" + msg);
            }

            @Override
            public void downloadComplete(String path) {
                Log.e("xyz-updateAPP", "path:" + path);
            }

            @Override
            public void downloadStart() {
                Log.e("xyz-updateAPP", "start");
            }

            @Override
            public void reDownload() {

            }

            @Override
            public void pause() {

            }
        }).checkUpdate(downloadInfo);
    }

    private static String getUpdateInfoTXT(String str) {
        String remark = "";
        if (str.contains("；")) {
            String[] remarkList = str.split("；");
            for (String string : remarkList) {
                remark += string + "\r\n";
            }
            str = remark;
        }
        return str;
    }

    public static void checkUpdateInfo(Context context) {
    }
}

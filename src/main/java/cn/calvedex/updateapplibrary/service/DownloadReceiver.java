/*
 * Turns download broadcasts into callbacks keyed by the type extra: err calls downloadFail with
 * the err text, and doing calls downloading with the progress int. Other types are ignored.
 */
package cn.calvedex.updateapplibrary.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // type.equals is called on the extra directly, so each broadcast needs extras with a type
        // string.
        String type = bundle.getString("type");
        if (type.equals("err")) {
            downloadFail( bundle.getString("err"));
        } else if (type.equals("doing")) {
            int progress = bundle.getInt("progress");
            downloading(progress);
            // Progress 100 calls downloading(100) and then downloadComplete().
            if (progress == 100) {
                downloadComplete();
            }
        }
    }

    /**
     * 下载中
     */
    protected abstract void downloading(int progress);

    /**
     * 下载完成
     */
    protected abstract void downloadComplete();

    /**
     * 下载失败
     */
    protected abstract void downloadFail(String msg);
}

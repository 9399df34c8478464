/*
 * Shows an update prompt built from the inherited downloadInfo: the update log, the target version
 * and the installed version. When the force flag is set, the close icon and skip button are
 * hidden. Tapping update swaps the button for a bubble progress view and calls the inherited
 * download(). The listener from obtainDownloadListener then drives that progress view and restores
 * the button on failure or retry. The callbacks share lastFraction so each progress animation
 * continues from the previous value.
 */
package cn.calvedex.updateapplibrary.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.calvedex.updateapplibrary.R;
import cn.calvedex.updateapplibrary.interfaces.AppDownloadListener;
import cn.calvedex.updateapplibrary.model.DownloadInfo;
import cn.calvedex.updateapplibrary.util.AppUtils;
import cn.calvedex.updateapplibrary.util.LogUtils;
import cn.calvedex.updateapplibrary.util.ResUtils;
import cn.calvedex.updateapplibrary.util.RootActivity;
import cn.calvedex.updateapplibrary.view.BubbleProgressView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * describe:强制更新 或 非强制
 */
public class FHUpdateTypeActivity extends RootActivity {

    private TextView tvMsg, updateBtn,tvVersion,hiddenBtn,tvVersionFlag;
    private ImageView ivClose;
    private BubbleProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fh_update_type);
        // An outside tap cannot close the prompt, so the visible close controls are the way out.
        setFinishOnTouchOutside(false);
        // findView must run first, because setDataAndListener dereferences every view field it
        // fills in.
        findView();
        setDataAndListener();
    }

    private void setDataAndListener() {
        // Initial state: the update button is shown and the progress view hidden; the click
        // handler and download callbacks swap these two.
        progressView.setVisibility(View.GONE);
        updateBtn.setVisibility(View.VISIBLE);
        tvMsg.setText(downloadInfo.getUpdateLog());
        // Lets a long update log scroll inside its TextView.
        tvMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // For example, a product version name of 2.1.0 shows as V2.1.0.
        tvVersionFlag.setText("V"+downloadInfo.getProdVersionName());
        String appVersionName = AppUtils.getVersionName(this);
        tvVersion.setText("── 当前版本：V"+appVersionName+" ──");
        //如果需要强制更新，就隐藏叉号和暂不更新按钮
        if (downloadInfo.isForceUpdateFlag()) {
            ivClose.setVisibility(View.GONE);
            hiddenBtn.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
            hiddenBtn.setVisibility(View.VISIBLE);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon calls cancelTask before finishing, whereas the skip button below
                // only finishes.
                cancelTask();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        hiddenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button after a tap stops a second tap from starting another download;
                // for non-forced updates the skip button stays available during the download.
                updateBtn.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                if (!downloadInfo.isForceUpdateFlag()) {
                    hiddenBtn.setVisibility(View.VISIBLE);
                }
                download();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void findView() {
        tvMsg = findViewById(R.id.tv_msg);
        updateBtn = findViewById(R.id.tv_update);
        ivClose = findViewById(R.id.iv_close);
        tvVersion = findViewById(R.id.tv_version);
        hiddenBtn = findViewById(R.id.hiddenBtn);
        tvVersionFlag = findViewById(R.id.tv_VersionFlag);
        progressView = findViewById(R.id.progressView);
    }
    /**
     * Previous progress fraction, starting at 0, used as the start point of each progress
     * animation.
     */
    float  lastFraction = 0;
    /**
     * 下载中，失败及完成时会在回调中处理
     */
    @Override
    public AppDownloadListener obtainDownloadListener() {
        return new AppDownloadListener() {

            @Override
            public void downloading(int progress) {
                Log.e("下载", progress + "");
                // For example, progress 42 shows the downloading text followed by 42% and animates
                // from lastFraction to 0.42.
                updateBtn.setText(ResUtils.getString(R.string.downloading) + progress + "%");
                // Dividing by the float 100f keeps the fraction; integer division would give 0 for
                // every value below 100.
                float fraction = progress/100f;
                progressView.setProgressWithAnim(lastFraction, fraction);
                lastFraction = fraction;
            }

            @Override
            public void downloadFail(String msg) {
                // Failure returns to the initial layout so the user can tap update again, and a
                // toast reports the failure.
                updateBtn.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                if (!downloadInfo.isForceUpdateFlag()) {
                    hiddenBtn.setVisibility(View.VISIBLE);
                }
                updateBtn.setText(ResUtils.getString(R.string.btn_update_now));
                Toast.makeText(FHUpdateTypeActivity.this, ResUtils.getString(R.string.apk_file_download_fail), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void downloadComplete(String path) {
                // Completion only resets the button text; the progress view stays shown.
                updateBtn.setText(ResUtils.getString(R.string.btn_update_now));
                Log.e("下载地址：", path);
            }

            @Override
            public void reDownload() {
                // Same layout reset as a failure, but without a toast.
                updateBtn.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                if (!downloadInfo.isForceUpdateFlag()) {
                    hiddenBtn.setVisibility(View.VISIBLE);
                }
                LogUtils.log("下载失败后点击重试");
            }

            @Override
            public void downloadStart() {
                // Mirrors the update click: button hidden, progress view shown.
                updateBtn.setText(ResUtils.getString(R.string.downloading));
                updateBtn.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }

            // Pause is ignored, leaving the progress display as it was.
            @Override
            public void pause() {
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Entry point: passes the DownloadInfo and this class to the base class's launchActivity.
     */
    public static void launch(Context context, DownloadInfo downloadInfo) {
        launchActivity(context, downloadInfo, FHUpdateTypeActivity.class);
    }
}

/*
 * Previews a remote file named by the launching intent's "url" and "name" extras, and picks the
 * viewer from the url's extension. PDFs are downloaded and drawn in a PDFView. xmind files are
 * only downloaded so they can be shared. Every other type is downloaded and opened in a
 * TbsReaderView, with a fallback to another app through an ACTION_VIEW intent. initView wires the
 * back, download and share buttons, and initData parses the optional "json" extra into
 * mInfoPreviewOperateBean and starts the download; mPath stays null until a download succeeds, and
 * the file-sharing options check it.
 */
package com.privalio.dxb.actities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.privalio.dxb.R;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.beans.parameters.InfoPreviewOperateBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnDownloadFileListener;
import com.privalio.dxb.interfaces.OnShareListener;
import com.privalio.dxb.interfaces.OnSingleClickListener;
import com.privalio.dxb.interfaces.OnWebViewLoadProgressListener;
import com.privalio.dxb.utils.ActivityManager;
import com.privalio.dxb.utils.AppInfoUtils;
import com.privalio.dxb.utils.DpUtils;
import com.privalio.dxb.utils.FileUtils;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.MimeTypeMatchUtils;
import com.privalio.dxb.utils.PDFUtils;
import com.privalio.dxb.utils.PackageUtils;
import com.privalio.dxb.utils.ProgressDialogUtils;
import com.privalio.dxb.utils.SPUtils;
import com.privalio.dxb.utils.SensorsDataUtils;
import com.privalio.dxb.utils.SharePopupWindowUtils;
import com.privalio.dxb.utils.StrUtils;
import com.privalio.dxb.utils.ToastUtils;
import com.privalio.dxb.utils.WeChatUtils;
import com.privalio.dxb.utils.WeWorkUtils;
import com.privalio.dxb.utils.dialog.DialogUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * @description: 文件预览
 */
public class PreviewFileActivity extends BaseActivity implements OnWebViewLoadProgressListener {
    private static final String TAG = PreviewFileActivity.class.getSimpleName();
    /**
     * Hosts the TbsReaderView for the general file types, and is made visible again together with
     * tv_tips when a PDF fails to render.
     */
    private FrameLayout frameLayout;
    private ImageButton ib_back;
    private TextView tv_title, tv_tips, tv_title_xmind;
    /**
     * rl_operation is hidden when the bean's button is "0"; each viewer branch in initData then
     * raises its own view's layout weight to 9.2.
     */
    private LinearLayout ll_xmind, ll_share, ll_download, rl_operation;

    /**
     * Read from the "flag" extra: 0 hides download and share, 1 shows both, and any other value,
     * including the -1 default, leaves the visibility set by the layout.
     */
    private int flag;

    private final static int CHOOSE_REQUEST_CODE = 1000;

    /**
     * Created only in openFile, so destroy stops it only when openFile has run.
     */
    private TbsReaderView readerView;

    /**
     * Source url from the "url" extra; the extension is derived from it, and both the browser
     * download and link sharing use it unchanged.
     */
    private String mUrl;
    /**
     * Display name that falls back to a timestamped name, gets the extension appended and is
     * URL-decoded when it holds "%"; it is also the file name handed to FileUtils.downloadFile.
     */
    private String mName;
    /**
     * Absolute path of the downloaded file; it is null until a download callback succeeds, so the
     * file-sharing options refuse until then.
     */
    private String mPath;
    private PDFView pdf_view;
    /**
     * Extension taken from mUrl with its leading dot, for example ".docx"; it is empty when none
     * is found.
     */
    private String extension;
    private boolean isFirstDownload = true;

    /**
     * Parsed from the "json" extra; every use checks it for null first.
     */
    private InfoPreviewOperateBean mInfoPreviewOperateBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_preview_file;
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        boolean isCanScreen = (boolean) SPUtils.get(BaseApplication.getContext(), "isCanScreen", true);//当前是否允许录屏
        // The setting defaults to true, so capture is allowed unless it was saved as false;
        // FLAG_SECURE then keeps the window out of screenshots and screen recordings.
        if (isCanScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }


    @Override
    protected void initView() {
        // Registration and the shared visible flag are undone in destroy, so the two stay paired.
        ActivityManager.getInstance().addActivity(this);
        Constants.IS_SHOW_PREVIEW_FILE_ACTIVITY = true;
        frameLayout = findViewById(R.id.fl);
        tv_title = findViewById(R.id.tv_title);
        ib_back = findViewById(R.id.ib_back);
        ll_download = findViewById(R.id.ll_download);
        ll_share = findViewById(R.id.ll_share);
        pdf_view = findViewById(R.id.pdf_view);
        rl_operation = findViewById(R.id.rl_operation);
        ll_xmind = findViewById(R.id.ll_xmind);
        tv_title_xmind = findViewById(R.id.tv_title_xmind);
        tv_tips = findViewById(R.id.tv_tips);
        // These views must be found before initData runs, because initData restyles ll_share and
        // reads rl_operation's visibility.
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getIntExtra("flag", -1);
            if (flag == 0) {
                ll_download.setVisibility(View.GONE);
                ll_share.setVisibility(View.GONE);
            } else if (flag == 1) {
                ll_download.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.VISIBLE);
            }
        }
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 浏览器打开下载
        ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Download hands mUrl to an external browser instead of fetching it in the app, so
                // it never sets mPath.
                if (StrUtils.isEmpty(mUrl)) {
                    ToastUtils.show(PreviewFileActivity.this, "下载链接不能为空");
                    return;
                }
                if (StrUtils.isEmpty(mName)) {
                    mName = "文件预览_" + System.currentTimeMillis();
                }
                PackageUtils.launchBrowser(PreviewFileActivity.this, mUrl);
                uploadSensors("下载");
            }
        });
        // 将文件分享到各个APP中
        ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null share methods when no bean was given.
                List shareMethods = mInfoPreviewOperateBean == null ? null : mInfoPreviewOperateBean.getShareMethods();
                uploadSensors("分享");
                SharePopupWindowUtils.showShareWindow(PreviewFileActivity.this, shareMethods, frameLayout, false, new OnShareListener() {
                    @Override
                    public void onShareListener(int shareType) {
                        // shareType 0 and 2 send the downloaded file and need mPath, while 1 sends
                        // only the url and name, so it works before the download finishes.
                        if (shareType == 0) {
                            // 分享微信好友
                            if (!PackageUtils.isAlreadyInstall(PreviewFileActivity.this, "com.tencent.mm")) {
                                ToastUtils.show(PreviewFileActivity.this, "该设备未尚未安装微信");
                                return;
                            }
                            if (StrUtils.isEmpty(mPath)) {
                                ToastUtils.show(PreviewFileActivity.this, "文件分享路径不能为空，请下载完后再分享");
                                return;
                            } else {
                                //调用第三方分享接口
                                WeChatUtils.shareFile(PreviewFileActivity.this, mName, mName, mPath, true);
                            }
                        } else if (shareType == 1) {
                            if (!PackageUtils.isAlreadyInstall(PreviewFileActivity.this, "com.tencent.mm")) {
                                ToastUtils.show(PreviewFileActivity.this, "该设备未尚未安装微信");
                                return;
                            }
                            WeChatUtils.share(PreviewFileActivity.this, mUrl, mName, mName, null, false);
                        } else if (shareType == 2) {
                            // 分享企业微信
                            if (!PackageUtils.isAlreadyInstall(PreviewFileActivity.this, "com.tencent.wework")) {
                                ToastUtils.show(PreviewFileActivity.this, "该设备未尚未安装企业微信");
                                return;
                            }
                            if (StrUtils.isEmpty(mPath)) {
                                ToastUtils.show(PreviewFileActivity.this, "文件分享路径不能为空，请下载完后再分享");
                                return;
                            } else {
                                WeWorkUtils.shareMediaFile(PreviewFileActivity.this, mName, mPath);
                            }
                        }
                    }
                });
            }
        });


    }

    /**
     * Reports a button tap ("下载" or "分享") only when a bean exists and its page, insurance name,
     * information name and method are all non-empty; insuranceType is sent even when empty.
     */
    private void uploadSensors(String button) {
        if (mInfoPreviewOperateBean != null) {
            String pageNameBelong = mInfoPreviewOperateBean.getPageNameBelong();
            String insuranceName = mInfoPreviewOperateBean.getInsuranceName();
            String informationName = mInfoPreviewOperateBean.getInformationName();
            String insuranceType = mInfoPreviewOperateBean.getInsuranceType();
            String method = mInfoPreviewOperateBean.getMethod();
            if (!TextUtils.isEmpty(pageNameBelong) && !TextUtils.isEmpty(insuranceName) && !TextUtils.isEmpty(informationName) && !TextUtils.isEmpty(method))
                SensorsDataUtils.infoPreviewOperate(method, pageNameBelong, insuranceName, insuranceType, informationName, button);
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mUrl = intent.getStringExtra("url");
            mName = intent.getStringExtra("name");
            String json = intent.getStringExtra("json");
            // Everything after this treats a null bean as having no options.
            mInfoPreviewOperateBean = JSON.parseObject(json, InfoPreviewOperateBean.class);
            String themeColor = mInfoPreviewOperateBean == null ? null : mInfoPreviewOperateBean.getThemeColor();
            // themeColor must be a string Color.parseColor accepts, such as "#FF6600"; it fills a
            // rounded rectangle with a 24dp corner radius behind the share button.
            if (!StrUtils.isEmpty(themeColor)) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setCornerRadius(DpUtils.dip2px(PreviewFileActivity.this, 24));
                drawable.setColor(Color.parseColor(themeColor));
                ll_share.setBackground(drawable);
            }
        }
        // Runs even without an intent, so mName is non-null for the contains checks below.
        if (StrUtils.isEmpty(mName)) {
            mName = "文件预览_" + System.currentTimeMillis();
        }
        if (mInfoPreviewOperateBean != null) {
            // Button "0" hides the operation bar, and the branches below then give the freed space
            // to the chosen viewer.
            if (!StrUtils.isEmpty(mInfoPreviewOperateBean.getButton()) && "0".equals(mInfoPreviewOperateBean.getButton())) {
                rl_operation.setVisibility(View.GONE);
            }
        }

        // The type follows the url's last dot when that dot comes after the host and the path's last
        // "/"; a missing url, or one whose path has no such dot, has no type.
        int dotIndex = mUrl == null ? -1 : mUrl.lastIndexOf(".");
        String path = mUrl == null ? "" : Uri.parse(mUrl).getPath();
        extension = dotIndex >= 0 && !TextUtils.isEmpty(path) && dotIndex > mUrl.split("\\?")[0].lastIndexOf("/") ? mUrl.substring(dotIndex) : "";
        // An empty extension is contained in every string, so nothing is appended; this check runs
        // on the still-encoded name, before the decoding below.
        if (!mName.contains(extension)) {
            mName = mName + extension;
        }
        // UTF-8 is a charset every Java platform must support, so the wrapping RuntimeException is
        // never reached.
        if (mName.contains("%")) {
            try {
                mName = URLDecoder.decode(mName, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
        }
        tv_title.setText(mName);
        LogUtils.d("TAG", "extension----->" + extension);
        LogUtils.d("TAG", "mName----->" + mName);
        // 获取文件的后缀名
        if (TextUtils.isEmpty(extension)) {
            ToastUtils.show(this, "文件类型未知，暂不能打开文件");
            return;
        } else {
            // The match is case-sensitive: ".pdf" and ".PDF" take this branch, but ".Pdf" falls
            // through to the reader branch.
            if (extension.contains("pdf") || extension.contains("PDF")) {
                // The loading dialog stays up until the PDF finishes loading, fails to render, or
                // the download fails.
                ProgressDialogUtils.showLoading(this, "文件加载中...");

                frameLayout.setVisibility(View.GONE);
                pdf_view.setVisibility(View.VISIBLE);
                if (rl_operation.getVisibility() == View.GONE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pdf_view.getLayoutParams();
                    params.weight = 9.2F;
                    pdf_view.setLayoutParams(params);
                }

                // An IOException thrown by downloadFile itself is handled like a failed download:
                // the dialog is dismissed and a toast shown.
                try {
                    // 下载文件
                    FileUtils.downloadFile(this, mUrl, mName, new OnDownloadFileListener() {
                        @Override
                        public void onDownloadFileSuccess(File file) {
                            // mPath is set before rendering, so sharing works even if the PDF then
                            // fails to render.
                            mPath = file.getAbsolutePath();
                            LogUtils.d(TAG, "path------>" + mPath);
                            PDFUtils.loadPDF(pdf_view, file, new OnErrorListener() {
                                        @Override
                                        public void onError(Throwable t) {
                                            // On a render failure the PDF view is swapped for
                                            // frameLayout with tv_tips shown.
                                            ProgressDialogUtils.dismiss();
                                            frameLayout.setVisibility(View.VISIBLE);
                                            tv_tips.setVisibility(View.VISIBLE);
                                            pdf_view.setVisibility(View.GONE);
                                        }
                                    }
                                    , new OnLoadCompleteListener() {
                                        @Override
                                        public void loadComplete(int nbPages) {
                                            ProgressDialogUtils.dismiss();
                                        }
                                    });
                        }

                        @Override
                        public void onDownloadFileFail(String msg) {
                            ProgressDialogUtils.dismiss();
                            ToastUtils.show(PreviewFileActivity.this, msg);
                        }
                    });
                } catch (IOException e) {
                    ProgressDialogUtils.dismiss();
                    ToastUtils.show(this, "文件下载失败");
                }
                return;
            } else if (extension.contains("xmind")) {
                frameLayout.setVisibility(View.GONE);
                ll_xmind.setVisibility(View.VISIBLE);
                tv_title_xmind.setText(mName);

                if (rl_operation.getVisibility() == View.GONE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_xmind.getLayoutParams();
                    params.weight = 9.2F;
                    ll_xmind.setLayoutParams(params);
                }
                try {
                    // 下载文件
                    FileUtils.downloadFile(this, mUrl, mName, new OnDownloadFileListener() {
                        @Override
                        public void onDownloadFileSuccess(File file) {
                            mPath = file.getAbsolutePath();
                        }

                        @Override
                        public void onDownloadFileFail(String msg) {
                            ProgressDialogUtils.dismiss();
                            ToastUtils.show(PreviewFileActivity.this, msg);
                        }
                    });
                } catch (IOException e) {
                    ProgressDialogUtils.dismiss();
                    ToastUtils.show(this, "文件下载失败");
                }
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                pdf_view.setVisibility(View.GONE);
                if (rl_operation.getVisibility() == View.GONE) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
                    params.weight = 9.2F;
                    frameLayout.setLayoutParams(params);
                }
                // 下载文件
                try {
                    // All remaining types take the reader path: download, then openFile with the
                    // saved path.
                    downloadFile(extension);
                } catch (IOException e) {
                    ToastUtils.show(this, "下载文件创建失败！");
                }
            }
        }
    }

    /**
     * 下载文件
     *
     * @param extension
     */
    private void downloadFile(String extension) throws IOException {
        // 下载文件
        FileUtils.downloadFile(this, mUrl, mName, new OnDownloadFileListener() {
            @Override
            public void onDownloadFileSuccess(File file) {
                // mPath is stored before openFile, because the fallback dialog there reads it.
                mPath = file.getAbsolutePath();
                openFile(mPath);
            }

            @Override
            public void onDownloadFileFail(String msg) {
                // Failure only shows a toast; this path shows no loading dialog.
                ToastUtils.show(PreviewFileActivity.this, msg);
            }
        });
    }

    /**
     * 打开文件
     *
     * @param path 文件路径
     */
    private void openFile(String path) {
        // A new reader is created on each open, and its callback ignores every action.
        readerView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {

            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // Gives the reader a "temp" folder under the app-specific external Documents directory as
        // tempPath.
        bundle.putString("tempPath", getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + File.separator + "temp");
        //判断文件是否可以被打开
        String extractFileFormat = getFileType(path);
        LogUtils.d(TAG, "mineType----->" + extractFileFormat);
        // On success the reader joins frameLayout and opens the bundle; otherwise tv_tips is shown
        // and, if the activity is still alive, a dialog offers to open the file in another app.
        if (readerView.preOpen(extractFileFormat, false)) {
            LogUtils.d(TAG, "插件加载成功");
            frameLayout.addView(readerView);
            readerView.openFile(bundle);
        } else {
            tv_tips.setVisibility(View.VISIBLE);
            // The download callback can arrive after the user has left, so the dialog is skipped
            // once the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                DialogUtils.showSingleDialog(PreviewFileActivity.this, "确定", "生成预览失败，请下载第三方文档工具（如WPS）后进行预览", new OnSingleClickListener() {
                    @Override
                    public void OnSingleClick() {
                        // The fallback proceeds if either mPath or extension is set;
                        // openFileIntent itself does nothing when the path is empty.
                        if (StrUtils.isEmpty(mPath) && StrUtils.isEmpty(extension)) {
                            ToastUtils.show(PreviewFileActivity.this, "文件路径为空或文件类型未知");
                        } else {
                            openFileIntent(mPath, extension);
                        }
                    }
                });
            }
        }
    }

    // 获取文件后缀名（不含点）
    private String getFileType(String path) {
        // For "/x/a.tar.gz" this returns "gz"; an empty path, or one with no dot, returns "".
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        int lastIndex = path.lastIndexOf('.');
        if (lastIndex > -1) {
            return path.substring(lastIndex + 1);
        }
        return "";
    }

    @Override
    protected void release() {
        // Reads the capture flag "isCanScreen" (absent = allowed, as on every screen). The activity
        // finishes only when Constants.IS_START is also set.
        boolean isCanScreen = (boolean) SPUtils.get(this.getApplicationContext(), "isCanScreen", true);
        if (Constants.IS_START) {
            if (isCanScreen) {
                finish();
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // readerView exists only if openFile ran, hence the null check.
        if (readerView != null) {
            readerView.onStop();
        }
        // Clears the flag and the registry entry set in initView.
        Constants.IS_SHOW_PREVIEW_FILE_ACTIVITY = false;
        ActivityManager.getInstance().removeActivity(this);
    }

    @Override
    public void onWebViewLoadProgressComplete(WebView webview) {
        // Closes any loading dialog when a WebView reports that it finished loading; the other two
        // listener callbacks do nothing.
        ProgressDialogUtils.dismiss();
    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onWebViewLoadError() {
    }


    /**
     * 调系统的intent打开文件
     *
     * @param filePath 文件路径
     */
    private void openFileIntent(String filePath, String extension) {
        if (!StrUtils.isEmpty(filePath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Uri contentUri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentUri = FileProvider.getUriForFile(this, AppInfoUtils.getAppPackageName() + ".fileprovider", new File(filePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                contentUri = Uri.fromFile(new File(filePath));
            }
            // NEW_TASK is added, and the MIME type is looked up from the dotted extension taken
            // from the url.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(contentUri, MimeTypeMatchUtils.fileExtensionMatchMimeType(extension));
            startActivity(intent);
        }
    }

}

/*
 * Hosts one web page in a full-screen WebView. The URL comes either from a deep-link query
 * parameter or from an intent extra, and integer extras decide whether the toolbar, home and share
 * buttons are shown. initView reads the intent, configures the WebView, attaches the chrome
 * client, view client and JavaScript bridge, and then loads the URL while a loading dialog is
 * shown; onWebViewLoadProgressComplete dismisses that dialog. Long-pressing an image or image link
 * opens a share popup, and the chosen target starts a download followed by a share or a gallery
 * save. The activity registers itself with ActivityManager when its view is set up, and on destroy
 * it removes itself there and clears itself as the GlobalWebViewUtils host.
 */
package com.privalio.dxb.actities;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privalio.dxb.R;
import com.privalio.dxb.chome.ThirdWebChromeClient;
import com.privalio.dxb.chome.ThirdWebViewClient;
import com.privalio.dxb.interfaces.OnDownloadFileListener;
import com.privalio.dxb.interfaces.OnShareListener;
import com.privalio.dxb.interfaces.OnWebViewLoadProgressListener;
import com.privalio.dxb.utils.ActivityManager;
import com.privalio.dxb.utils.Eyes;
import com.privalio.dxb.utils.FileUtils;
import com.privalio.dxb.utils.GlobalWebViewUtils;
import com.privalio.dxb.utils.JsUtils2;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.PackageUtils;
import com.privalio.dxb.utils.ProgressDialogUtils;
import com.privalio.dxb.utils.SharePopupWindowUtils;
import com.privalio.dxb.utils.StrUtils;
import com.privalio.dxb.utils.ToastUtils;
import com.privalio.dxb.utils.WeChatUtils;
import com.privalio.dxb.utils.WeWorkUtils;
import com.privalio.dxb.utils.WebUtils;
import com.privalio.dxb.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebBrowsingActivity extends BaseWebActivity implements OnWebViewLoadProgressListener {

    public static final String TAG = "WebBrowsingActivity";

    private WebView webView;

    /**
     * URL loaded on first entry, set once in initView from the decoded deep-link parameter or the
     * url extra; when it ends up null or empty, nothing is loaded.
     */
    private String url;

    private TextView tv_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_brosing;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //将当前浏览器页面加入栈中
        ActivityManager.getInstance().addActivity(this);

        Eyes.setStatusBarColor(this, Color.WHITE);
        webView = findViewById(R.id.webView);
        // The long press is consumed only for image hits or anchor-with-src hits, and the hit's
        // extra (the image or link URL) goes to the share popup; returning false for any other hit
        // leaves the WebView's default long-press handling in place.
        webView.setOnLongClickListener(new View.OnLongClickListener() {//设置长按事件
            @Override
            public boolean onLongClick(View v) {
                //获取当前 webview 的 HitTestResult
                WebView.HitTestResult hitTestResult =  webView.getHitTestResult();
                //根据 hitTestResult 的 Type 决定是否弹出分享框
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE  ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE)
                {
                    String imageUrl = hitTestResult.getExtra();//获取图片url
                    LogUtils.d("TAG", "hitTestResult---->" + imageUrl);
                    showPopDialog(imageUrl);
                    return true;
                }
                return false;
            }
        });
        tv_title = findViewById(R.id.tv_title);

        //顶部头布局
        RelativeLayout rl_top = findViewById(R.id.rl_top);
        //返回按钮
        ImageButton ib_back = findViewById(R.id.ib_back);
        //中间首页按钮
        ImageButton ib_home = findViewById(R.id.ib_home);
        //分享按钮
        ImageButton ib_share = findViewById(R.id.ib_share);

        //设置点击监听
        ib_back.setOnClickListener(new View.OnClickListener() {//先判断浏览器是否可以返回上一步
            @Override
            public void onClick(View v) {
                // Back first walks the WebView history, and the activity finishes only once there
                // is no earlier page; onKeyDown applies the same rule to the hardware back key.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ib_home.setOnClickListener(new View.OnClickListener() {//点击销毁当前页面
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ib_share.setOnClickListener(new View.OnClickListener() {//点击弹出分享提示
            @Override
            public void onClick(View v) {
                DialogUtils.showSingleDialog(WebBrowsingActivity.this, "确定","APP内请选择“复制链接”或“生成海报“分享给微信好友，或登录云启开放平台公众号内分享商品页面。", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, which hides both the home and share buttons; any
            // non-zero value shows them.
            int home = intent.getIntExtra("home", 0);
            if (home == 0) {
                ib_home.setVisibility(View.GONE);
                ib_share.setVisibility(View.GONE);
            } else {
                ib_home.setVisibility(View.VISIBLE);
                ib_share.setVisibility(View.VISIBLE);
            }

            // Only flag 1 shows the top bar; any other value, including a missing extra, hides the
            // bar and the title with it.
            int flag = intent.getIntExtra("flag", 0);

            // flag 为 1 时显示顶部标题栏
            if (flag == 1) {
                rl_top.setVisibility(View.VISIBLE);
                String title = intent.getStringExtra("title");
                if (!StrUtils.isEmpty(title)) {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(title);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            } else {
                rl_top.setVisibility(View.GONE);
            }
        }

        Uri data = intent.getData();
        if (data != null) {
            String param1 = data.getQueryParameter("param1");// 拿参数
            LogUtils.d("TAG", "customContent----->" + param1);

            String decode = "";
            if (param1 != null) {
                try {
                    decode = URLDecoder.decode(param1, "UTF-8");
                    LogUtils.d("TAG", "customContent122----->" + decode);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            url = decode;
        } else {
            url = intent.getStringExtra("url");
        }
        // Returning here leaves the page blank with only a toast, because the loading dialog is
        // shown after this check.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, "加载链接不能为空");
            return;
        }
        ProgressDialogUtils.showLoading(this, "努力加载中...");
        WebUtils.initFirstWebSettings(this, webView);
        webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
        webView.setVerticalScrollBarEnabled(false);//垂直不显示滚动条

        // Removes any objects registered under these three names from the page's JavaScript bridge
        // before the activity adds its own interface.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // The chrome client receives this activity both as its constructor argument and as its
        // file-chooser listener.
        ThirdWebChromeClient webChromeClient = new ThirdWebChromeClient(this);
        webChromeClient.setOnShowFileChooserListener(this);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new ThirdWebViewClient());
        // 仅调试包允许远程调试网页
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // JsUtils2 is exposed to page scripts under the name android.
        webView.addJavascriptInterface(new JsUtils2(this), "android");

        //首次进入浏览器页面时直接加载链接
        webView.loadUrl(url);
        // Reports the same URL to the analytics helper; this is separate from the loadUrl call
        // above that actually loads the page.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * Opens the share popup anchored to the WebView. Types 0 and 1 share through WeChatUtils and
     * type 2 through WeWorkUtils, each only after confirming that the target app package is
     * installed. Type 3 saves to the gallery with no install check, and any other type does
     * nothing. An empty URL stops every type with a toast before any download.
     */
    private void showPopDialog(final String url) {
        SharePopupWindowUtils.showShareWindow(this, null, webView, true, new OnShareListener() {
            @Override
            public void onShareListener(int type) {
                if (StrUtils.isEmpty(url)) {
                    ToastUtils.show(WebBrowsingActivity.this, "图片链接不能为空");
                    return;
                }

                if (type == 0) {
                    boolean alreadyInstall = PackageUtils.isAlreadyInstall(WebBrowsingActivity.this, "com.tencent.mm");
                    if (alreadyInstall) {
                        downloadImage(0, url);
                    } else {
                        ToastUtils.show(WebBrowsingActivity.this, "该设备未尚未安装微信");
                    }
                } else if (type == 1) {
                    boolean alreadyInstall = PackageUtils.isAlreadyInstall(WebBrowsingActivity.this, "com.tencent.mm");
                    if (alreadyInstall) {
                        downloadImage(1, url);
                    } else {
                        ToastUtils.show(WebBrowsingActivity.this, "该设备未尚未安装微信");
                    }
                } else if (type == 2) {
                    boolean alreadyInstall = PackageUtils.isAlreadyInstall(WebBrowsingActivity.this, "com.tencent.wework");
                    if (alreadyInstall) {
                        downloadImage(2, url);
                    } else {
                        ToastUtils.show(WebBrowsingActivity.this, "该设备未尚未安装企业微信");
                    }
                } else if (type == 3) {
                    downloadImage(3, url);
                }
            }
        });
    }

    /**
     * Downloads the image with FileUtils.downloadMoreImages and then acts on the local file using
     * the same type codes as showPopDialog; on failure it only shows the listener's error message.
     */
    private void downloadImage(final int type, final String url) {
        FileUtils.downloadMoreImages(this, url, new OnDownloadFileListener() {
            @Override
            public void onDownloadFileSuccess(File file) {
                if (type == 0) {
                    WeChatUtils.shareImg(WebBrowsingActivity.this, file.getAbsolutePath(), 0);//发送到好友
                } else if (type == 1) {
                    WeChatUtils.shareImg(WebBrowsingActivity.this, file.getAbsolutePath(), 1);//发送到朋友圈
                } else if (type == 2) {
                    // The file is passed on under a name built from System.currentTimeMillis()
                    // plus .png, not under the downloaded file's own name.
                    WeWorkUtils.shareMediaImage(WebBrowsingActivity.this, System.currentTimeMillis() + ".png", file.getAbsolutePath());//发送到企业微信个人
                } else if (type == 3) {
                    // Decoding the file back into a Bitmap also checks it: a file that is not a
                    // readable image gives null and the failure toast instead of a gallery save.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap != null) {
                        FileUtils.saveImageToGallery(WebBrowsingActivity.this, bitmap, url);
                        ToastUtils.show(WebBrowsingActivity.this, "图片已保存到相册");
                    } else {
                        ToastUtils.show(WebBrowsingActivity.this, "图片下载失败！");
                    }
                }
            }

            @Override
            public void onDownloadFileFail(String errMessage) {
                ToastUtils.show(WebBrowsingActivity.this, errMessage);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in both branches, so the default back handling never runs;
        // other keys fall through to the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //当前页面销毁 将销毁当前页面并从栈中弹出
        ActivityManager.getInstance().removeActivity(this);
        // 主页面关闭浏览器后已在 onResume 设回宿主，只清除指向本页面的宿主
        if (GlobalWebViewUtils.getInstance().getHostActivity() == this) {
            GlobalWebViewUtils.getInstance().clearHostActivity();
        }
    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onWebViewLoadProgressComplete(WebView webView) {
        // The dialog is dismissed only while the activity is still live; the empty branch ignores
        // completions that arrive after finish or destroy.
        if (isDestroyed() || isFinishing()) {

        } else {
            ProgressDialogUtils.dismiss();
        }
    }

    @Override
    public void onWebViewLoadError() {

    }
}

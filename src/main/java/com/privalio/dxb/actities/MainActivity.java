/*
 * Main screen that hosts the app-wide WebView and relays native results to the page by calling
 * named JavaScript functions. initView moves the shared WebView into this layout and makes this
 * activity its host. initData registers a connectivity receiver, starts DataService and checks for
 * updates. Sticky EventBus events, activity results, login callbacks and recording information all
 * end in callPage, which runs evaluateJavascript on the UI thread. onDestroy detaches the WebView
 * and clears the host only if it still points here.
 */
package com.privalio.dxb.actities;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.R;
import com.privalio.dxb.beans.ResultCode;
import com.privalio.dxb.beans.event.EventBusInfoBean;
import com.privalio.dxb.interfaces.OnPostRecordingInformationListener;
import com.privalio.dxb.interfaces.OnUploadListener;
import com.privalio.dxb.receivers.NetWorkChangReceiver;
import com.privalio.dxb.services.DataService;
import com.privalio.dxb.services.ScreenRecordService;
import com.privalio.dxb.utils.AndroidInterface;
import com.privalio.dxb.utils.AppInfoUtils;
import com.privalio.dxb.utils.Eyes;
import com.privalio.dxb.utils.FaceUtils;
import com.privalio.dxb.utils.FileUtils;
import com.privalio.dxb.utils.GlobalWebViewUtils;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.ToastUtils;
import com.privalio.dxb.utils.UIUtils;
import com.privalio.dxb.utils.UpdateUtils;
import com.privalio.dxb.utils.WebCacheUtils;
import com.rich.oauth.core.RichAuth;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：承载全局 WebView，并把原生侧的异步结果交给 H5 页面
 */
public class MainActivity extends BaseWebActivity implements OnPostRecordingInformationListener {

    public static final String TAG = "MainActivity";

    private WebView mWebView;
    private NetWorkChangReceiver mNetWorkChangReceiver;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mWebView = GlobalWebViewUtils.getWebView();
        // 全局 WebView 只能有一个父布局
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        FrameLayout container = findViewById(R.id.fl_web_container);
        container.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        GlobalWebViewUtils.getInstance().setHostActivity(this);
        AndroidInterface.getInstance().setContext(this);
        // Registered after mWebView is attached, because sticky events are delivered at
        // registration and the handler uses the WebView. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // 首次加载完成时宿主可能尚未设置，这里补一次状态栏颜色
        if (UIUtils.isLoadComplete()) {
            updateStatusBarColor();
        }
    }

    @Override
    protected void initData() {
        mNetWorkChangReceiver = new NetWorkChangReceiver();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mNetWorkChangReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        startService(new Intent(this, DataService.class));
        UpdateUtils.checkUpdateInfo(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 浏览页关闭时会清除宿主，回到首页时重新设置
        GlobalWebViewUtils.getInstance().setHostActivity(this);
        AndroidInterface.getInstance().setContext(this);
    }

    /**
     * 状态栏颜色跟随页面顶部颜色，可在任意线程调用
     */
    public void updateStatusBarColor() {
        runOnUiThread(() -> {
            // Before layout the width is 0, and createBitmap rejects a zero width, so nothing
            // happens until the WebView has been measured.
            if (mWebView == null || mWebView.getWidth() <= 0) {
                return;
            }
            // A bitmap one pixel tall receives only the top row of the WebView's drawing.
            Bitmap bitmap = Bitmap.createBitmap(mWebView.getWidth(), 1, Bitmap.Config.ARGB_8888);
            mWebView.draw(new Canvas(bitmap));
            // Samples the middle pixel and forces full alpha, e.g. a transparent 0x00FFFFFF
            // becomes opaque white 0xFFFFFFFF.
            int color = bitmap.getPixel(mWebView.getWidth() / 2, 0) | 0xFF000000;
            bitmap.recycle();
            Eyes.setStatusBarColor(this, color);
        });
    }

    /**
     * 一键登录：取号成功把 token 交给页面，失败把原因交给页面
     */
    public void preLogin(String json) {
        LogUtils.d(TAG, "preLogin------>" + json);
        // preLogin may be called on any thread; login is posted to the UI thread.
        runOnUiThread(() -> RichAuth.getInstance().login(this, new RichAuth.TokenCallback() {
            @Override
            public void onTokenSuccess(String token) {
                // Success sends code 0 with the token and failure sends code -1 with the reason,
                // both to the same page function, so the page tells them apart by code.
                JSONObject result = new JSONObject();
                result.put("code", 0);
                result.put("token", token);
                callPage("AppToJSPhoneIdentifyData", result.toJSONString());
            }

            @Override
            public void onTokenFailure(String reason) {
                JSONObject result = new JSONObject();
                result.put("code", -1);
                result.put("message", reason);
                callPage("AppToJSPhoneIdentifyData", result.toJSONString());
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case ResultCode.CODE_GPS:
                // 从 GPS 设置页返回后重新获取定位
                AndroidInterface.getInstance().jsToAppGetLocationInfo();
                break;
            case ResultCode.CODE_UPLOAD_PHOTO:
                // Any result other than RESULT_OK sends the JavaScript literal null to the page.
                if (resultCode != RESULT_OK) {
                    ToastUtils.show(this, "拍照失败");
                    callPage("AppToJsTakePhotoUrl", "null");
                    return;
                }
                // An uploaded path reaches the page JSON-quoted, e.g. a/b.jpg is passed as
                // "a/b.jpg", so the page receives a string.
                FileUtils.uploadFile(this, mPath, new OnUploadListener() {
                    @Override
                    public void onUploadSuccess(String path) {
                        callPage("AppToJsTakePhotoUrl", JSON.toJSONString(path));
                    }

                    @Override
                    public void onUploadFailed(String fileName) {
                        ToastUtils.show(MainActivity.this, "拍照失败");
                        callPage("AppToJsTakePhotoUrl", "null");
                    }
                });
                break;
            case ResultCode.CODE_NOTIFICATION:
                // Sends the current notification state as the literal true or false.
                callPage("AppToJsNoticeAuthState", String.valueOf(AppInfoUtils.isEnabledNotification(this)));
                break;
            case ResultCode.CODE_SCREEN_RECORD:
                if (resultCode == RESULT_OK) {
                    // API 34 起 mediaProjection 类型的前台服务只能在用户同意录屏后启动，由服务开始录制
                    Intent service = new Intent(this, ScreenRecordService.class);
                    // The consent result and its data Intent go to ScreenRecordService. A refusal
                    // starts nothing and tells the page nothing.
                    service.putExtra(ScreenRecordService.EXTRA_RESULT_CODE, resultCode);
                    service.putExtra(ScreenRecordService.EXTRA_RESULT_DATA, intent);
                    startForegroundService(service);
                }
                break;
            case 101:
                JSONArray images = new JSONArray();
                // Several picks arrive as ClipData and a single pick arrives in getData. The page
                // always gets an array, e.g. two picks give two URI strings and a cancel gives [].
                if (resultCode == RESULT_OK && intent != null) {
                    if (intent.getClipData() != null) {
                        for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                            images.add(intent.getClipData().getItemAt(i).getUri().toString());
                        }
                    } else if (intent.getData() != null) {
                        images.add(intent.getData().toString());
                    }
                }
                callPage("AppToJsMultipleImages", images.toJSONString());
                break;
            default:
                break;
        }
    }

    @Override
    public void OnPostRecordingInformation(String fileName, String fileUrl) {
        // Sends fileName and fileUrl together as one JSON object.
        JSONObject result = new JSONObject();
        result.put("fileName", fileName);
        result.put("fileUrl", fileUrl);
        callPage("AppToJsRecordingInfo", result.toJSONString());
    }

    /**
     * 原生侧的异步结果：网络恢复时刷新页面，其余交给页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBusInfoBean bean) {
        // Removing the sticky event once it is handled keeps a later registration, such as a new
        // MainActivity, from receiving it again.
        EventBus.getDefault().removeStickyEvent(bean);
        // Code 1010 only reloads the page; nothing is sent to JavaScript.
        if (bean.getCode() == 1010) {
            mWebView.reload();
            return;
        }
        // For 1016 the bean's json is replaced with the cache size computed here before the bean
        // is sent.
        if (bean.getCode() == 1016) {
            // 缓存大小由首页计算
            bean.setJson(WebCacheUtils.getTotalCacheSize(this));
        }
        // 人脸核身结果（1008，type "face"）与视频进度同码，交给各自的页面方法
        String function = FaceUtils.EVENT_TYPE.equals(bean.getType()) ? "AppToJsFaceResult" : pageFunction(bean.getCode());
        // fastjson serialises the whole bean through its getters, and the result becomes the
        // function's argument.
        callPage(function, JSON.toJSONString(bean));
    }

    /**
     * 每种结果对应页面上的一个方法
     */
    static String pageFunction(int code) {
        // Codes not listed, e.g. 1007 or 2025, fall through to the generic AppToJsEvent.
        switch (code) {
            case 1001: return "AppToJsVideoCollect";
            case 1002: return "AppToJsVideoShare";
            case 1003: return "AppToJsVideoLike";
            case 1004: return "AppToJsVideoJoin";
            case 1005: return "AppToJsVideoFollow";
            case 1006: return "AppToJsVideoBack";
            case 1008: return "AppToJsVideoProgress";
            case 1012: return "AppToJsLocationInfo";
            case 1013: return "AppToJsWeChatResult";
            case 1014: return "AppToJsLaunchData";
            case 1015: return "AppToJsDownloadMoreImages";
            case 1016: return "AppToJsWebCacheSize";
            case 1017: return "AppToJsClearWebViewCache";
            case 1018: return "AppToJsVideoBuy";
            case 1019: return "AppToJsCallList";
            case 2020: return "AppToJsHideAnimation";
            case 2021: return "AppToJsShareResult";
            case 2024: return "AppToJsMiniProgramResult";
            case 2027: return "AppToJsVideoValidTime";
            case 2028: return "AppToJsVideoCertificate";
            default: return "AppToJsEvent";
        }
    }

    /**
     * 调用页面方法，参数为 JSON
     */
    private void callPage(String function, String json) {
        // The JSON is inserted into the script unquoted, so it must already be a valid JavaScript
        // expression: an object, a quoted string, or a literal such as null or true.
        runOnUiThread(() -> mWebView.evaluateJavascript("javascript:" + function + "(" + json + ")", null));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView's history; only at its start does the activity
        // itself handle back.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mNetWorkChangReceiver);
        // The shared WebView outlives this activity, so it is detached to be free for another
        // layout.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        // Another activity may have become host since; the check keeps its registration.
        if (GlobalWebViewUtils.getInstance().getHostActivity() == this) {
            GlobalWebViewUtils.getInstance().clearHostActivity();
        }
    }
}

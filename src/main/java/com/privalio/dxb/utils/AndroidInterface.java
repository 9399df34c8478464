/*
 * Bridges a WebView page to native features. Page scripts call the @JavascriptInterface methods to
 * share, pay, download files and images, record audio, read contacts and location, open the
 * camera, and open settings screens. setContext must run first with a MainActivity: nearly every
 * method uses mActivity, and that activity hands permission results back through
 * onPermissionComplete. Methods that need runtime permissions first check what is missing. If
 * anything is, they keep their argument in a field (mImageUrl, imgJson, downloadJson, mShareJson),
 * show an explanation dialog, and request the permissions with a numeric code, and
 * onPermissionComplete replays the work for that code. Results the page must receive later are
 * posted as sticky EventBus events that carry a numeric code and an optional json string.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.actities.MainActivity;
import com.privalio.dxb.actities.PreviewFileActivity;
import com.privalio.dxb.actities.VideoPlayerActivity;
import com.privalio.dxb.actities.WebBrowsingActivity;
import com.privalio.dxb.album.EasyPhotos;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.beans.ResultCode;
import com.privalio.dxb.beans.event.ClassBean;
import com.privalio.dxb.beans.event.EventBusInfoBean;
import com.privalio.dxb.beans.parameters.FaceParameterBean;
import com.privalio.dxb.beans.parameters.PlatformInfoBean;
import com.privalio.dxb.beans.parameters.ThirdAppDownloadInfoBean;
import com.privalio.dxb.beans.parameters.VersionInfoBean;
import com.privalio.dxb.beans.parameters.WeChatPayBean;
import com.privalio.dxb.beans.parameters.WeChatShareBean;
import com.privalio.dxb.beans.parameters.WeWorkShareBean;
import com.privalio.dxb.beans.parameters.WhatsShareBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnCountdownCompleteListener;
import com.privalio.dxb.interfaces.OnDialogListener;
import com.privalio.dxb.interfaces.OnDownloadFileListener;
import com.privalio.dxb.interfaces.OnPermissionCompleteListener;
import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.utils.dialog.DialogUtils;
import com.privalio.dxb.utils.retrofit2.RetrofitUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import io.reactivex.functions.Action;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Js调用Android方法实现类
 */
public class AndroidInterface implements OnPermissionCompleteListener {

    public static final String TAG = "AndroidInterface";
    private static final String APP_WECHAT = "com.tencent.mm";
    /**
     * Package that judgeNeedDownload looks for: if it is installed it is launched with the agent
     * data, otherwise the user is offered a store or browser download.
     */
    private static final String PACKAGE_DOUBLE_RECORD = "com.privalio.doublerecordingsystem";

    // 市场进行软件下载
    private static final String[] markets = {"com.tencent.android.qqdownloader", "com.qihoo.appstore"
            , "com.baidu.appsearch", "com.xiaomi.market", "com.huawei.appmarket", "com.android.vending"
            , "com.meizu.mstore", "com.wandoujia.phoenix2", "com.dragon.android.pandaspace", "com.pp.assistant"
            , "com.oppo.market", "com.bbk.appstore", "com.sogou.androidtool", "com.sec.android.app.samsungapps"
            , "com.lenovo.leos.appstore", "zte.com.market", "com.hiapk.marketpho", "com.yingyonghui.market"
            , "com.mappn.gfan", "com.hiapk.marketpho", "cn.goapk.market", "com.yulong.android.coolmart"
            , "com.coolapk.market", "com.gionee.aora.market"};

    /**
     * Stores searched by findInstalledMarket when the download flag is "1"; array order is
     * priority, so the first installed entry wins.
     */
    private static final String[] record_markets = {"com.xiaomi.market", "com.huawei.appmarket"
            , "com.oppo.market", "com.bbk.appstore"};

    // 企业微信版
    private static final String APP_WEWORK = "com.tencent.wework";

    /**
     * Set only by setContext and null before it; JSViewChange and JSPhoneIdentification test for
     * null, while the other methods assume it is already set.
     */
    private MainActivity mActivity;
    private boolean isLogin = false;
    /**
     * Json from jsToAppForDownloadMoreImages, kept so that permission code 1001 can replay
     * preDownloadImage once storage access is granted.
     */
    private String imgJson;
    /**
     * Poster URL or base64 data kept for the code 1010 replay; it is written before the permission
     * check, so a replay uses the most recent request.
     */
    private String mImageUrl;
    /**
     * Raw json from jsToAppForShareFileForIntelligent, replayed through downloadVideo under code
     * 1011.
     */
    private String downloadJson;
    /**
     * Starts as "" so the code 1022 branch, which tests StrUtils.isEmpty, skips the replay until a
     * share request has passed the install and argument checks.
     */
    private String mShareJson = "";

    /**
     * 设置上下文
     * @param activity
     */
    public void setContext(Activity activity) {
        // The cast requires a MainActivity, and any other Activity throws ClassCastException.
        // Because the instance is a singleton, a later call replaces the earlier activity, and
        // permission results then flow from the new activity into onPermissionComplete.
        mActivity = (MainActivity) activity;
        mActivity.setOnPermissionCompleteListener(this);
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization makes sure it is created only once, even when the first calls are concurrent.
     */
    private static class InterfaceHolder {
        public static final AndroidInterface INSTANCE = new AndroidInterface();
    }

    /**
     * Always returns the same object, so every field here, including the pending-request fields,
     * is shared by all pages that reach the bridge.
     */
    public static AndroidInterface getInstance() {
        return InterfaceHolder.INSTANCE;
    }


    /**
     * H5页面切换时更新状态栏颜色
     *
     * @param pagePath
     */
    @JavascriptInterface
    public void JSViewChange(String pagePath) {
        LogUtils.d(TAG, "pagePath----->" + pagePath);
        // Bridge calls arrive on a WebView background thread, so the status bar work is posted to
        // the UI thread and skipped entirely when no activity is set.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "加载完成-----》00");

                    // The recolor waits for RxUtils.timer with a count of 2 instead of running at
                    // once when the page reports a path change.
                    RxUtils.timer(2, new OnCountdownCompleteListener() {
                        @Override
                        public void onCountdownComplete() {
                            mActivity.updateStatusBarColor();
                        }
                    });
                }
            });
        }
    }

    /**
     * 直接分享链接给微信好友
     * 需要按H5要求传递参数
     *
     * @param url
     * @param value
     * @param title
     * @param imgUrl
     */
    @JavascriptInterface
    public void goShardWxFriends(String url, String value, String title, String imgUrl) {
        // Sharing is refused while Constants.IS_START is set; the same guard opens every share
        // entry point, before the install check or any parsing.
        if (Constants.IS_START) {
            ToastUtils.show(mActivity,"同屏讲解中，暂不能分享");
            return;
        }
        if (!PackageUtils.isAlreadyInstall(mActivity, APP_WECHAT)) {
            ToastUtils.show(mActivity, "该设备未尚未安装微信");
            return;
        }
        // A null or empty title or value falls back to the application name, so title "" with
        // value "Hi" shares the app name as title and "Hi" as body.
        String finalTitle = TextUtils.isEmpty(title) ? AppInfoUtils.getApplicationName(mActivity) : title;
        String finalValue = TextUtils.isEmpty(value) ? AppInfoUtils.getApplicationName(mActivity) : value;
        // The thumbnail is fetched asynchronously and the share is sent from the callback, with
        // the bitmap on success or a null thumbnail on failure, so a bad imgUrl still shares the
        // link.
        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, bitmap, true);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, null, true);
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "下载图片完成");
            }
        });
    }
    /**
     * 直接分享链接给微信好友
     * 需要按H5要求传递参数
     *
     * @param url
     * @param value
     * @param title
     * @param imgUrl
     */
    @JavascriptInterface
    public void goShardWxFriends(String url, String value, String title, String imgUrl,String copyText) {
        if (Constants.IS_START) {
            ToastUtils.show(mActivity,"同屏讲解中，暂不能分享");
            return;
        }

        LogUtils.d(TAG, "url----->" + url);
        // Only the length of value is logged, and 0 when it is null.
        LogUtils.d(TAG, "value----->" + (value == null ? 0 : value.length()));
        LogUtils.d(TAG, "title----->" + title);
        LogUtils.d(TAG, "imgUrl----->" + imgUrl);
        if (!PackageUtils.isAlreadyInstall(mActivity, APP_WECHAT)) {
            ToastUtils.show(mActivity, "该设备未尚未安装微信");
            return;
        }
        // Unlike the four-argument overload, empty title and value fall back to a fixed literal
        // rather than the application name.
        String finalTitle = TextUtils.isEmpty(title) ? "度晓保" : title;
        String finalValue = TextUtils.isEmpty(value) ? "度晓保" : value;
        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, bitmap, true);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, null, true);
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "下载图片完成");
            }
        });
        // 把拼接复制到剪切板
        if (!StrUtils.isEmpty(copyText) && !"undefined".equals(copyText)) {
            // The clipboard copy runs right after the thumbnail download starts, not after
            // sharing. The literal string "undefined" counts as empty, as when the page passes an
            // unset variable.
            StrUtils.copyText(mActivity, copyText);
        }
    }

    /**
     * 直接分享链接给朋友圈好友
     * 需要按H5要求传递参数
     *
     * @param url
     * @param value
     * @param title
     * @param imgUrl
     */
    @JavascriptInterface
    public void goShardWxCircle(String url, String value, String title, String imgUrl) {
        // Same steps as goShardWxFriends, but every WeChatUtils.share call here passes false as
        // the last argument where the friends variant passes true.
        if (Constants.IS_START) {
            ToastUtils.show(mActivity,"同屏讲解中，暂不能分享");
            return;
        }
        if (!PackageUtils.isAlreadyInstall(mActivity, APP_WECHAT)) {
            ToastUtils.show(mActivity, "该设备未尚未安装微信");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = AppInfoUtils.getApplicationName(mActivity);
        }
        if (TextUtils.isEmpty(value)) {
            value = AppInfoUtils.getApplicationName(mActivity);
        }
        LogUtils.i(TAG, "url" + url + ",value:" + value + ",title:" + title + ",imgUrl:" + imgUrl);
        // title and value were reassigned above, so these effectively final copies are needed for
        // the anonymous callback to capture them.
        String finalTitle = title;
        String finalValue = value;
        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, bitmap, false);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, null, false);
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "下载图片完成");
            }
        });
    }
    /**
     * 直接分享链接给朋友圈好友
     * 需要按H5要求传递参数
     *
     * @param url
     * @param value
     * @param title
     * @param imgUrl
     */
    @JavascriptInterface
    public void goShardWxCircle(String url, String value, String title, String imgUrl,String copyText) {
        // Combines the circle share, with false as the last share argument, and the copyText
        // clipboard step, which again runs once the download has started.
        if (Constants.IS_START) {
            ToastUtils.show(mActivity,"同屏讲解中，暂不能分享");
            return;
        }
        if (!PackageUtils.isAlreadyInstall(mActivity, APP_WECHAT)) {
            ToastUtils.show(mActivity, "该设备未尚未安装微信");
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = AppInfoUtils.getApplicationName(mActivity);
        }
        if (TextUtils.isEmpty(value)) {
            value = AppInfoUtils.getApplicationName(mActivity);
        }
        LogUtils.i(TAG, "url" + url + ",value:" + value + ",title:" + title + ",imgUrl:" + imgUrl);
        String finalTitle = title;
        String finalValue = value;
        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, bitmap, false);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, null, false);
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "下载图片完成");
            }
        });
        // 把拼接复制到剪切板
        if (!StrUtils.isEmpty(copyText) && !"undefined".equals(copyText)) {
            StrUtils.copyText(mActivity, copyText);
        }
    }

    @JavascriptInterface
    public void JSToAppLaunchData() {
        // Posted sticky, so a subscriber that registers after this call still receives the latest
        // code 1014 event.
        LogUtils.d(TAG, "JSToAppLaunchData");
        EventBusInfoBean bean = new EventBusInfoBean();
        bean.setCode(1014);
        EventBus.getDefault().postSticky(bean);
    }

    /**
     * 获取当前语言
     */
    @JavascriptInterface
    public String jsToAppForGetCurrentSystemLanguage() {
        // On API 24 and later the first entry of the user's locale list is used, and older
        // releases use Locale.getDefault.
        Locale locale;
        String language = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }
        language = locale.getLanguage();
        // Mapping: zh-CN gives "zh_CN"; zh-TW and zh-HK give "zh_T"; zh with any other country
        // stays "zh". Every en locale gives "en_US", and others give language_country, so fr-FR
        // gives "fr_FR".
        if ("zh".equals(language)) {
            String country = locale.getCountry();
            if ("CN".equals(country)) {
                // 中文简体
                language = "zh_CN";
            } else if ("TW".equals(country) || "HK".equals(country)) {
                // 繁体
                language = "zh_T";
            }
        } else if ("en".equals(language)) {
            language = "en_US";
        } else {
            String country = locale.getCountry();
            language = language + "_" + country;
        }
        LogUtils.d(TAG, "当前语音-----》" + language);
        return language;
    }

    /**
     * 调用微信支付
     *
     * @param json
     */
    @JavascriptInterface
    public void startWxPay(String json) {
        // Parses the json into WeChatPayBean and checks seven fields in a fixed order. The first
        // empty one shows its toast and stops, and WeChatUtils.pay is reached only when all seven
        // are present. Text that is not valid JSON throws from fastjson before any check.
        LogUtils.d(TAG, "付款json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "付款参数不能为空！");
            return;
        } else {
            // 开始解析json字符串
            WeChatPayBean bean = JSON.parseObject(json, WeChatPayBean.class);
            // 随机数
            if (TextUtils.isEmpty(bean.getNonceStr())) {
                ToastUtils.show(mActivity, "随机数不能为空！");
                return;
            } else if (TextUtils.isEmpty(bean.getPartnerId())) {
                ToastUtils.show(mActivity, "商户号不能为空！");
                return;
            } else if (TextUtils.isEmpty(bean.getPackageValue())) {
                ToastUtils.show(mActivity, "扩展字段不能为空！");
                return;
            } else if (TextUtils.isEmpty(bean.getPrepayId())) {
                ToastUtils.show(mActivity, "支付交易会话ID不能为空！");
                return;
            } else if (TextUtils.isEmpty(bean.getSign())) {
                ToastUtils.show(mActivity, "微信支付签名不能为空！");
                return;
            } else if (TextUtils.isEmpty(bean.getTimeStamp())) {
                ToastUtils.show(mActivity, "时间戳不能为空！");
                return;
            }else if (TextUtils.isEmpty(bean.getAppid())){
                ToastUtils.show(mActivity, "APPID不能为空！");
                return;
            }
            // 正常调起微信支付
            WeChatUtils.pay(mActivity, bean);
        }
    }

    @JavascriptInterface
    public void jsToAppForClearWebViewCache() {
        // Caches are cleared first, and sticky code 1017 is posted only after clearAllCache
        // returns, so the page hears back only once clearing has finished.
        LogUtils.d(TAG, "jsToAppForClearWebViewCache");
        // 清理缓存
        WebCacheUtils.clearAllCache(mActivity);
        // 通知H5清理完成
        EventBusInfoBean bean = new EventBusInfoBean();
        bean.setCode(1017);
        EventBus.getDefault().postSticky(bean);
    }

    @JavascriptInterface
    public void jsToAppForWebCacheSize() {
        // Computes nothing here; it only posts sticky code 1016, and the size work happens in
        // whichever subscriber handles that code.
        EventBusInfoBean bean = new EventBusInfoBean();
        bean.setCode(1016);
        EventBus.getDefault().postSticky(bean);
    }

    @JavascriptInterface
    public void goShardWxFriends(String json) {
        if (Constants.IS_START) {
            ToastUtils.show(mActivity,"同屏讲解中，暂不能分享");
            return;
        }
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String url = object.getString("link");
        String desc = object.getString("desc");
        String title = object.getString("title");
        String imgUrl = object.getString("imgUrl");
        String finalTitle = TextUtils.isEmpty(title) ? "度晓保" : title;
        String finalValue = TextUtils.isEmpty(desc) ? "度晓保" : desc;
        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, bitmap, true);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, null, true);
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "下载图片完成");
            }
        });
    }

    @JavascriptInterface
    public void goShardWxCircle(String json) {
        if (Constants.IS_START) {
            ToastUtils.show(mActivity,"同屏讲解中，暂不能分享");
            return;
        }
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String url = object.getString("link");
        String desc = object.getString("desc");
        String title = object.getString("title");
        String imgUrl = object.getString("imgUrl");
        if (TextUtils.isEmpty(title)) {
            title = "度晓保";
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "度晓保";
        }
        LogUtils.i(TAG, "url" + url + ",value:" + desc + ",title:" + title + ",imgUrl:" + imgUrl);
        String finalTitle = title;
        String finalValue = desc;
        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, bitmap, false);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, url, finalTitle, finalValue, null, false);
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "下载图片完成");
            }
        });
    }

    /**
     * 分享到企业微信
     *
     * @param json
     */
    @JavascriptInterface
    public void jsToAppForShareWeWork(String json) {
        // Checks run in this order: screen-share flag, APP_WEWORK installed, non-empty json,
        // non-empty shareType. The optional text is then copied before dispatch, so it reaches the
        // clipboard even when shareType matches no known WeWorkUtils constant and nothing is
        // shared.
        if (Constants.IS_START) {
            ToastUtils.show(mActivity,"同屏讲解中，暂不能分享");
            return;
        }
        LogUtils.d(TAG, "json----->" + json);
        // 判断是否安装了企业微信
        if (!PackageUtils.isAlreadyInstall(mActivity, APP_WEWORK)) {
            ToastUtils.show(mActivity, "该设备未尚未安装企业微信");
            return;
        }
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "企业微信分享参数不能为空！");
            return;
        }
        WeWorkShareBean bean = JSON.parseObject(json, WeWorkShareBean.class);
        String shareType = bean.getShareType();
        if (TextUtils.isEmpty(shareType)) {
            ToastUtils.show(mActivity, "分享类型不能为空");
            return;
        }

        // 拼接复制到剪切板
        String text = bean.getText();
        if (!StrUtils.isEmpty(text) && !"undefined".equals(text)) {
            StrUtils.copyText(mActivity, text);
        }

        // 选择不同的分享类型
        if (shareType.equals(WeWorkUtils.TEXT_TYPE_SHARE)) {
            // 文字
            shareText(bean);
        } else if (shareType.equals(WeWorkUtils.IMAGE_TYPE_SHARE)) {
            // 图片
            shareImage(bean);
        } else if (shareType.equals(WeWorkUtils.FILE_TYPE_SHARE)) {
            // 文件
            shareFile(bean);
        } else if (shareType.equals(WeWorkUtils.VIDEO_TYPE_SHARE)) {
            // 视频
            shareVideo(bean);
        } else if (shareType.equals(WeWorkUtils.LINK_TYPE_SHARE)) {
            // 链接
            shareLink(bean);
        } else if (shareType.equals(WeWorkUtils.PROGRAM_TYPE_SHARE)) {
            // 小程序
            shareProgram(bean);
        }
    }

    /**
     * title, userName and path are required and description defaults. Note the argument order
     * passed on: userName, description, path, title.
     */
    private void shareProgram(WeWorkShareBean bean) {
        String title = bean.getTitle();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(mActivity, "分享小程序标题不能为空");
            return;
        }
        String description = bean.getDescription();
        if (TextUtils.isEmpty(description)) {
            description = "小程序分享";
        }
        String userName = bean.getUserName();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(mActivity, "小程序原始ID不能为空");
            return;
        }
        String path = bean.getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "小程序分享路径不能为空");
            return;
        }
        WeWorkUtils.shareMediaMiniProgram(mActivity, userName, description, path, title);
    }

    /**
     * title and webPageUrl are required and description defaults; thumbUrl is passed through
     * unchecked and may be empty.
     */
    private void shareLink(WeWorkShareBean bean) {
        String title = bean.getTitle();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(mActivity, "分享网页链接标题不能为空");
            return;
        }
        String description = bean.getDescription();
        if (TextUtils.isEmpty(description)) {
            description = "分享物料";
        }
        String thumbUrl = bean.getThumbUrl();
        String webPageUrl = bean.getWebPageUrl();
        if (TextUtils.isEmpty(webPageUrl)) {
            ToastUtils.show(mActivity, "分享网页链接地址不能为空");
            return;
        }
        WeWorkUtils.shareMediaLink(mActivity, thumbUrl, webPageUrl, title, description);
    }

    /**
     * Both fileName and path must be non-empty; the path is handed to WeWorkUtils as given,
     * without downloading here.
     */
    private void shareVideo(WeWorkShareBean bean) {
        String fileName = bean.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.show(mActivity, "视频名称不能为空");
            return;
        }
        String path = bean.getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "视频路径不能为空");
            return;
        }
        WeWorkUtils.shareMediaVideo(mActivity, fileName, path);
    }

    /**
     * Same checks as shareVideo; the file itself is located and sent by
     * WeWorkUtils.shareMediaFile.
     */
    private void shareFile(WeWorkShareBean bean) {
        String fileName = bean.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.show(mActivity, "文件名称不能为空");
            return;
        }
        String path = bean.getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "文件路径不能为空");
            return;
        }
        WeWorkUtils.shareMediaFile(mActivity, fileName, path);
    }

    /**
     * Unlike video and file shares, images are first downloaded to a local file and the local path
     * is shared, together with the original fileName.
     */
    private void shareImage(WeWorkShareBean bean) {
        String fileName = bean.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.show(mActivity, "图片名称不能为空");
            return;
        }
        String path = bean.getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "图片路径不能为空");
            return;
        }
        // 先下载图片，然后保存至本地，再分享本地图片
        if (fileName.contains(".")) {
            // Splits at the last dot, keeping the dot in the extension: "poster.v2.png" gives name
            // "poster.v2" and extension ".png". A name without a dot gets the invalid-name toast.
            final int limit = fileName.lastIndexOf(".");
            final String extension = fileName.substring(limit);
            String name = fileName.substring(0, limit);
            LogUtils.d(TAG, "extension-------->" + extension);
            LogUtils.d(TAG, "name-------->" + name);
            try {
                FileUtils.downloadImageFile(mActivity, path, name, extension, new OnDownloadFileListener() {
                    @Override
                    public void onDownloadFileSuccess(File file) {
                        LogUtils.d(TAG, "path----->" + file.getAbsolutePath());
                        WeWorkUtils.shareMediaImage(mActivity, fileName, file.getAbsolutePath());
                    }

                    @Override
                    public void onDownloadFileFail(String message) {
                        ToastUtils.show(mActivity, message);
                    }
                });
            } catch (IOException e) {
                ToastUtils.show(mActivity, "分享失败");
            }
        } else {
            ToastUtils.show(mActivity, "文件名称不合法");
        }
    }

    /**
     * Only non-empty content is forwarded; the clipboard text was already handled by the caller.
     */
    private void shareText(WeWorkShareBean bean) {
        String content = bean.getContent();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mActivity, "文字分享内容不能为空");
            return;
        }
        WeWorkUtils.shareMediaText(mActivity, content);
    }

    /**
     * 海报分享下载到相册
     *
     * @param json
     */
    @JavascriptInterface
    public void downLoadosterP(String json) throws IOException {
        // Checks network, json and its url key in that order. It stores the url in mImageUrl
        // before the permission check so code 1010 can replay it. API 33 and later checks the
        // permissions_33 list. An IOException from file creation reaches the bridge caller.
        LogUtils.d(TAG, "downLoadosterP--json----->" + json);
        if (NetUtils.getNetWorkState(mActivity) == NetUtils.NETWORK_NONE) {
            ToastUtils.show(mActivity,"当前您的手机网络信号异常，请检查手机网络，确保移动网络或WIFI可以正常使用。");
            return;
        }
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不合法，不能下载图片");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String url = object.getString("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(mActivity, "下载失败，图片下载地址不能为空");
            return;
        }
        mImageUrl = url;
        String[] permissionList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.permissions_33);
        } else {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.permissions);
        }
        if (permissionList.length > 0) {
            showPermissionDialog(1010, permissionList);
        } else {
            downloadImage(url);
        }
    }

    /**
     * Chooses the explanation text by request code, and codes 1001, 1010 and 1011 fall through to
     * one shared message. An unknown code still shows the dialog with an empty message.
     */
    private void showPermissionDialog(final int requestCode, final String[] permissions) {
        String message = "";
        switch (requestCode) {
            case 1022:
                // 分享文件
                message = "分享文件，需要获取设备存储权限";
                break;
            case 1003:
                // 录音
                message = "需要获取设备的录音、存储权限，已保存当前录音记录";
                break;
            case 1004:
                // 获取通讯录信息
                message = "需要访问设备通讯录，以方便查看您的电话回访记录";
                break;
            case 1005:
                // 获取位置信息
                message = "需要获取设备位置权限，以定位当前位置";
                break;
            case 1007:
                // 拍照
                message = "需要获取设备摄像头及存储权限，以存储图片";
                break;
            case 1008:
                // 人脸识别
                message = "需要获取设备摄像头权限与存储权限，以便进行人脸认证";
                break;
            case 1009:
                // 录屏
                message = "需要获取设备摄像头及录音权限，已录制当前屏幕、录音及摄像头内容";
                break;
            case 1001:
                // 多图片下载
            case 1010:
                // 图片下载
            case 1011:
                // 文件下载
                message = "需要获取设备的存储权限已下载图片或视频到本地";
                break;
            default:
                break;
        }
        DialogUtils.showDialog(mActivity, message, new OnDialogListener() {
            @Override
            public void onDialogConfirm() {
                // Requests with the same code, so onPermissionComplete receives it and replays the
                // right action.
                PermissionUtils.requestPermissions(mActivity, permissions, requestCode);
            }

            @Override
            public void onDialogCancel() {
                // Cancel only dismisses the dialog; the stored pending field keeps its value until
                // the next request overwrites it.
                DialogUtils.dismiss();
            }
        });
    }

    private void downloadImage(String url) throws IOException {
        // A string without "http" anywhere is treated as inline base64 image data, and anything
        // containing it goes to the network download through RetrofitUtils.downloadImgToFile.
        if (!url.contains("http")) {
            // 保存到相册
            // Base64
            File savePath = mActivity.getExternalFilesDir(null);
            // requireNonNull throws when getExternalFilesDir returns null, as it does when shared
            // storage is unavailable. Each file is named by the current millisecond with ".png".
            String path = Objects.requireNonNull(savePath).getAbsolutePath();
            String mLatestFileName = System.currentTimeMillis() + ".png";
            mLatestFileName = path + "/" + mLatestFileName;
            File file = new File(mLatestFileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            // Keeps everything after the last comma, so "data:image/png;base64,AAAA" yields
            // "AAAA". With no comma, lastIndexOf gives -1 and the whole string is decoded.
            int endIndex = url.lastIndexOf(",");
            // 只响应Base64字符串图片截取
            String base64 = url.substring(endIndex + 1);
            LogUtils.d(TAG, "substring---->" + base64);
            String filePath = file.getAbsolutePath();
            boolean isSaved = BitmapUtils.saveBase64ToImg(base64, filePath);
            if (isSaved) {
                // The extension is only logged; the decoded file always keeps its ".png" name.
                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(filePath);
                LogUtils.d(TAG, "fileExtensionFromUrl---->" + fileExtensionFromUrl);

                FileUtils.saveVideoToAlbum(mActivity, filePath);
                ToastUtils.show(mActivity, "成功保存图片至相册");
            } else {
                ToastUtils.show(mActivity, "图片保存失败！");
            }
            return;
        }
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(url);
        LogUtils.d(TAG, "fileExtensionFromUrl---->" + fileExtensionFromUrl);
        RetrofitUtils.downloadImgToFile(mActivity, url);
    }

    /**
     * 多图下载
     *
     * @param json
     */
    @JavascriptInterface
    public void jsToAppForDownloadMoreImages(String json) {
        // Same network, argument and permission gate as downLoadosterP, but the json is stored in
        // imgJson and replayed under code 1001.
        LogUtils.d(TAG, "jsToAppForDownloadMoreImages  json----->" + json);
        if (NetUtils.getNetWorkState(mActivity) == NetUtils.NETWORK_NONE) {
            ToastUtils.show(mActivity,"当前您的手机网络信号异常，请检查手机网络，确保移动网络或WIFI可以正常使用。");
            return;
        }
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不合法，不能下载图片");
            return;
        }
        // 开始下载图片
        imgJson = json;
        String[] permissionList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.permissions_33);
        } else {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.permissions);
        }
        if (permissionList.length > 0) {
            showPermissionDialog(1001, permissionList);
        } else {
            preDownloadImage(json);
        }
    }

    // 预下载图片
    private void preDownloadImage(String json) {
        // The index is reset for each batch. Expected input is {"images":[{"imgUrl":"..."}, ...]},
        // and a missing or empty array gives the same toast.
        imageIndex = 0;
        JSONObject object = JSON.parseObject(json);
        JSONArray images = object.getJSONArray("images");
        if (images != null) {
            if (!images.isEmpty()) {
                downloadImage(images);
            } else {
                ToastUtils.show(mActivity, "下载失败，图片下载地址不能为空");
            }
        } else {
            ToastUtils.show(mActivity, "下载失败，图片下载地址不能为空");
        }
    }

    /**
     * Position of the next image in the running batch; it is shared state, so it is advanced only
     * from the download callback.
     */
    private int imageIndex = 0;

    /**
     * Downloads one image at a time: each success saves the image to the gallery, then recurses
     * for the next index. An entry that is not a JSON object throws ClassCastException. A failed
     * download or a file that does not decode as a bitmap stops the chain with a toast, and code
     * 1015 is not posted.
     */
    private void downloadImage(JSONArray images) {
        JSONObject jsonObject = (JSONObject) images.get(imageIndex);
        String imgUrl = jsonObject.getString("imgUrl");
        FileUtils.downloadMoreImages(mActivity, imgUrl, new OnDownloadFileListener() {
            @Override
            public void onDownloadFileSuccess(File file) {
                // 得到图片
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap != null) {
                    // 保存媒体库
                    FileUtils.saveImageToGallery(mActivity, bitmap, imgUrl);
                    // 再下载下一张
                    ++imageIndex;
                    LogUtils.d(TAG, "imageIndex---->" + imageIndex);
                    // With three images the index runs 0, 1, 2; after the third success it becomes
                    // 3, which is above size − 1 = 2, so sticky code 1015 is posted instead of
                    // another download.
                    if (imageIndex <= images.size() - 1) {
                        downloadImage(images);
                    } else {
                        // 通知H5已下载完成
                        EventBusInfoBean bean = new EventBusInfoBean();
                        bean.setCode(1015);
                        EventBus.getDefault().postSticky(bean);
                    }
                } else {
                    ToastUtils.show(mActivity, "图片下载失败！");
                }

            }

            @Override
            public void onDownloadFileFail(String message) {
                ToastUtils.show(mActivity, message);
            }
        });
    }

    /**
     * 跳转至微信授权页面，获取code
     *
     * @param json
     */
    @JavascriptInterface
    public void JSRequestWxCode(String json) {
        // The json argument is ignored; authorization is delegated entirely to WeChatUtils.auth.
        WeChatUtils.auth(mActivity);
    }

    @JavascriptInterface
    public void jsToAppForForbidScreenRecording() {
        LogUtils.d(TAG, "录屏------->禁止录屏");
        // Saves "isCanScreen" as false first, then adds FLAG_SECURE, which makes the system block
        // screenshots and screen recording of this window. The window change runs through
        // RxUtils.switchThread, not directly on the bridge thread.
        SPUtils.put(BaseApplication.getContext(), "isCanScreen", false);
        RxUtils.switchThread(new Action() {
            @Override
            public void run() throws Exception {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    @JavascriptInterface
    public void jsToAppForAllowScreenRecording() {
        LogUtils.d(TAG, "录屏------->启用录屏");
        // Reverses jsToAppForForbidScreenRecording: saves "isCanScreen" as true and clears
        // FLAG_SECURE on the window.
        SPUtils.put(BaseApplication.getContext(), "isCanScreen", true);
        RxUtils.switchThread(new Action() {
            @Override
            public void run() throws Exception {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        });
    }

    /**
     * 视频全屏播放
     *
     * @param json
     */
    @JavascriptInterface
    public void JSToAppFullScreen(String json) {
        // The raw json is passed unparsed to VideoPlayerActivity, which does its own parsing; only
        // an empty string is rejected here.
        LogUtils.d(TAG, "视频json------>" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "视频相关参数不能为空！");
            return;
        }
        Intent intent = new Intent(mActivity, VideoPlayerActivity.class);
        intent.putExtra("json", json);
        mActivity.startActivity(intent);
    }

    /**
     * 页面对 2027（AppToJsVideoValidTime）的回复：当前课程的校验时间点 {needVerify, validationTimeList}，
     * 交给正在播放的视频页
     *
     * @param json
     */
    @JavascriptInterface
    public void JSToAppValidTime(String json) {
        LogUtils.d(TAG, "校验时间json------>" + json);
        // Empty input returns silently. The event is posted non-sticky, so only subscribers
        // registered at this moment receive the ClassBean.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        EventBus.getDefault().post(new ClassBean(json));
    }

    /**
     * 更新状态栏颜色
     */
    @JavascriptInterface
    public void viewChange() {
        // Calls the activity directly, with no null check, thread switch or delay, unlike
        // JSViewChange.
        mActivity.updateStatusBarColor();
    }

    /**
     * 开始录音
     */
    @JavascriptInterface
    public void startRecord() {
        // Missing permissions open the code 1003 dialog. onPermissionComplete has no 1003 case, so
        // a grant does not start recording and the page must call startRecord again.
        LogUtils.d(TAG, "startRecord");
        String[] permissionList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.record_permissions_33);
        } else {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.record_permissions);
        }
        if (permissionList.length > 0) {
            showPermissionDialog(1003, permissionList);
        } else {
            // The completion listener is registered before recording starts, so the activity
            // receives the upload result.
            RecordAudioUtils.getInstance().setOnUploadCompleteListener(mActivity);
            RecordAudioUtils.getInstance().startRecord(mActivity);
        }
    }

    /**
     * 录音结束
     */
    @JavascriptInterface
    public void stopRecord() {
        LogUtils.d(TAG, "stopRecord");
        RecordAudioUtils.getInstance().stopRecord(mActivity);
    }

    /**
     * 获取通讯录
     */
    @JavascriptInterface
    public String AppToJsCallList() {
        // Returns null while contacts permission is missing. After a grant the contacts arrive as
        // sticky code 1019 from onPermissionComplete instead of as a return value.
        String[] permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.contacts_permissions);
        if (permissionList.length > 0) {
            showPermissionDialog(1004, permissionList);
            return null;
        }
        return ContactsUtils.getContacts(mActivity);
    }

    /**
     * 获取信鸽token
     */
    @JavascriptInterface
    public String JsToAppGetXGToken() {
        // Reads the stored "device_token" with "" as default; the log only tells whether it is
        // empty, never the token itself.
        String token = (String) SPUtils.get(BaseApplication.getContext(), "device_token", "");
        LogUtils.d(TAG, "token------>" + (TextUtils.isEmpty(token) ? "empty" : "***"));
        return token;
    }

    /**
     * 调用登录存储Token
     *
     * @param json
     */
    @JavascriptInterface
    public void JSToAppSaveToken(String json) {
        LogUtils.d("jsToAppSaveToken", "jsToAppSaveToken---->");
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "token不能为空");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        // The "token" value is stored as-is, with no emptiness check on the key itself, only on
        // the whole json.
        String token = object.getString("token");
        SPUtils.put(BaseApplication.getContext(), "token", token);
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void JSToAppClearToken() {
        LogUtils.d("JSToAppClearToken", "JSToAppClearToken---->");
        // Logout stores an empty string under "token" rather than removing the key.
        SPUtils.put(BaseApplication.getContext(), "token", "");
    }

    /**
     * 拉起小程序
     *
     * @param json
     */
    @JavascriptInterface
    public void callMiniApps(String json) {
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "拉起小程序跳转路径不能为空！");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String url = object.getString("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(mActivity, "拉起失败，路径不能为空");
            return;
        }
        // url is required, but originalId is passed to WeChatUtils.awakenMiniAPP even when
        // missing.
        String originalId = object.getString("originalId");
        WeChatUtils.awakenMiniAPP(mActivity, url, originalId);

    }

    @JavascriptInterface
    public void loginResult(String json) {
        // "isLogin" is set to true before the json is validated, so even an empty or "undefined"
        // argument marks the user as logged in.
        SPUtils.put(BaseApplication.getContext(), "isLogin", true);
        LogUtils.d(TAG, "loginResult - json----->" + json);
        if (TextUtils.isEmpty(json) || "undefined".equals(json)) {
            ToastUtils.show(mActivity, "获取参数为空");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String userId = object.getString("userId");
        String saasId = object.getString("saasId");
        // The same userId goes to Constants.USERID, the "user_id" preference used by push binding,
        // and SensorsDataUtils; "saasId" is stored alongside it.
        Constants.USERID = userId;
        // 存储userId，给信鸽推送使用
        SPUtils.put(BaseApplication.getContext(), "user_id",userId);
        SPUtils.put(BaseApplication.getContext(), "saasId",saasId);

        // 神策统计
        SensorsDataUtils.recordLogin(userId);

        // 腾讯信鸽绑定账号
        XGIOperateCallback callback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // "isBind" is written only on success; a failure is only logged, and no retry
                // happens here.
                SPUtils.put(BaseApplication.getContext(), "isBind",true);
                LogUtils.i("TPush", "onSuccess, data:" + data + ", flag:" + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                LogUtils.w("TPush", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
            }
        };

        List<XGPushManager.AccountInfo> accountList = new ArrayList<>();
        // A single account of type UNKNOWN carrying the userId is upserted, binding this device to
        // that user for push.
        accountList.add(new XGPushManager.AccountInfo(
                XGPushManager.AccountType.UNKNOWN.getValue(), userId));
        XGPushManager.upsertAccounts(mActivity, accountList, callback);
    }

    /**
     * 去下载Wechat
     */
    @JavascriptInterface
    public void JsToDownloadWechat() {
        // 判断是否安装微信
        if (PackageUtils.isAlreadyInstall(mActivity, APP_WECHAT)) {
            // 启动微信
            PackageUtils.startApplication(mActivity, APP_WECHAT);
        } else {
            // 未安装
            // 弹框提醒下载
            DialogUtils.showDialog(mActivity, "检测到您尚未安装微信，是否下载安装？", new OnDialogListener() {
                @Override
                public void onDialogConfirm() {
                    DialogUtils.dismiss();
                    // Tries stores in markets array order and opens the APP_WECHAT detail page in
                    // the first one installed. If none is installed, nothing happens after the
                    // dialog closes.
                    for (String market : markets) {
                        if (PackageUtils.isAlreadyInstall(mActivity, market)) {
                            PackageUtils.launchAppMarketDetail(mActivity, APP_WECHAT, market);
                            break;
                        }
                    }
                }

                @Override
                public void onDialogCancel() {
                    DialogUtils.dismiss();
                }
            });
        }
    }

    /**
     * 去下载企业微信
     */
    @JavascriptInterface
    public void JsToDownloadWework() {
        // 判断是否安装企业微信
        if (PackageUtils.isAlreadyInstall(mActivity, APP_WEWORK)) {
            // 启动企业微信
            PackageUtils.startApplication(mActivity, APP_WEWORK);
        } else {
            // 未安装
            // 弹框提醒下载
            DialogUtils.showDialog(mActivity, "检测到您尚未安装企业微信，是否下载安装？", new OnDialogListener() {
                @Override
                public void onDialogConfirm() {
                    DialogUtils.dismiss();
                    // Same store search as JsToDownloadWechat, but it opens the APP_WEWORK detail
                    // page.
                    for (String market : markets) {
                        if (PackageUtils.isAlreadyInstall(mActivity, market)) {
                            PackageUtils.launchAppMarketDetail(mActivity, APP_WEWORK, market);
                            break;
                        }
                    }
                }

                @Override
                public void onDialogCancel() {
                    DialogUtils.dismiss();
                }
            });
        }
    }


    /**
     * 权限申请成功回调
     *
     * @param requestCode
     */
    @Override
    public void onPermissionComplete(int requestCode) {
        // Replays the deferred action for each granted code. 1004 and 1005 post results as sticky
        // events (1019 contacts, 1012 location). 1003, 1008 and 1009 have no case, so those
        // features must be requested again by the page.
        switch (requestCode) {
            case 1001:
                // 多图片下载
                preDownloadImage(imgJson);
                break;
            case 1004: {
                // 通讯录：授权后把联系人交给页面
                EventBusInfoBean bean = new EventBusInfoBean();
                bean.setCode(1019);
                bean.setJson(ContactsUtils.getContacts(mActivity));
                EventBus.getDefault().postSticky(bean);
                break;
            }
            case 1005: {
                // 获取位置
                String location = getLocationInfo();
                EventBusInfoBean bean = new EventBusInfoBean();
                bean.setCode(1012);
                bean.setJson(location);
                EventBus.getDefault().postSticky(bean);
                break;
            }
            case 1022:
                // 分享文件
                if (!StrUtils.isEmpty(mShareJson)) {
                    // Re-enters the full public share method, so the install and argument checks
                    // run again, and a still-missing permission reopens the dialog.
                    jsToAppForShareWhatsApp(mShareJson);
                }
                break;
            case 1010:
                // 图片下载
                if (!TextUtils.isEmpty(mImageUrl)) {
                    try {
                        // Replays downloadImage with the stored value, so base64 and http inputs
                        // take the same branches as a direct call.
                        downloadImage(mImageUrl);
                    } catch (IOException e) {
                        ToastUtils.show(mActivity, "图片下载失败！");
                    }
                } else {
                    ToastUtils.show(mActivity, "图片链接不能为空！");
                }
                break;
            case 1011:
                // 文件下载
                downloadVideo(downloadJson);
                break;
            case 1007:
                // 拍照：授权后打开相机
                jsToAppForTakePhotoDirectlyOpenCamera();
                break;
            default:
                break;
        }
    }

    /**
     * 人脸识别活动检测
     * 活体
     */
    @JavascriptInterface
    public void JSToFaceRecognition(String json) {
        // Unlike the other entry points, the permission check comes before the json is parsed, so
        // missing permissions show the code 1008 dialog whatever the arguments are.
        LogUtils.d(TAG, "人脸检测-->" + json);
        String[] permissionList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.camera_permission_33);
        } else {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.camera_permission);
        }
        if (permissionList.length > 0) {
            showPermissionDialog(1008, permissionList);
        } else {
            if (TextUtils.isEmpty(json)) {
                ToastUtils.show(mActivity, "参数不能为空！");
                return;
            }
            FaceParameterBean bean = JSON.parseObject(json, FaceParameterBean.class);
            String cardno = bean.getCardno();
            if (TextUtils.isEmpty(cardno)) {
                ToastUtils.show(mActivity, "身份证号不能为空");
                return;
            }
            String name = bean.getName();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(mActivity, "姓名不能为空");
                return;
            }
            // An empty platformSaasId falls back to Constants.SASSID; cardno and name have no
            // fallback.
            String platformSaasId = bean.getPlatformSaasId();
            if (TextUtils.isEmpty(platformSaasId)) {
                platformSaasId = Constants.SASSID;
            }
            String videoDataFlag = bean.getVideoDataFlag();
            // 是否录屏
            if ("1".equals(videoDataFlag)) {
                // 录屏前台服务在用户同意录屏（MainActivity 9009）后启动
                FaceUtils.startDetection(mActivity, "1", cardno, name,platformSaasId);
                ScreenRecordUtils.getInstance().requestScreenRecord(mActivity);
            } else {
                FaceUtils.startDetection(mActivity, "0", cardno, name,platformSaasId);
            }
        }
    }

    /**
     * 获取微信ID
     *
     * @return
     */
    @JavascriptInterface
    public String jsToAppForGetWeChatID() {
        // Returns the compile-time app id held in Constants.
        return Constants.WX_APP_ID;
    }

    /**
     * 获取网络状态
     *
     * @return
     */
    @JavascriptInterface
    public int getNetWorkState() {
        LogUtils.d(TAG, "获取网络状态");
        // Returns NetUtils' integer state directly; the page has to interpret codes such as
        // NetUtils.NETWORK_NONE itself.
        return NetUtils.getNetWorkState(mActivity);
    }

    /**
     * 跳转至有赞商城
     *
     * @param json
     */
    @JavascriptInterface
    public void jsToAppPushYouZan(String json) {
        LogUtils.d(TAG, "json----->" + json);
        if (StrUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "json数据不能为空");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String url = object.getString("url");
        if (StrUtils.isEmpty(url)) {
            ToastUtils.show(mActivity, "链接不能为空");
            return;
        }
        // Opens the given url in WebBrowsingActivity with fixed extras flag=1, home=1 and an empty
        // title.
        Intent intent = new Intent(mActivity, WebBrowsingActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("flag", 1);
        intent.putExtra("home", 1);
        intent.putExtra("title", "");
        mActivity.startActivity(intent);
    }

    /**
     * 自建登录
     *
     * @param json
     */
    @JavascriptInterface
    public void JSPhoneIdentification(String json) {
        LogUtils.d(TAG, "json----->" + json);
        if (mActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "登录参数不能为空");
            return;
        }
        // Login handling, including parsing of the json, is done entirely by
        // MainActivity.preLogin.
        mActivity.preLogin(json);
    }

    @JavascriptInterface
    public void jsToAppForSwitchPush(boolean state) {
    }

    /**
     * 隐藏动画
     */
    @JavascriptInterface
    public void JSToAppHideAnimation() {
        LogUtils.d(TAG, "JSToAppHideAnimation----->");
        EventBusInfoBean bean = new EventBusInfoBean();
        bean.setCode(2020);
        EventBus.getDefault().postSticky(bean);
    }

    /**
     * 判断有无SIM卡
     */
    @JavascriptInterface
    public boolean jsToAPPForIsInsertSim() {
        // 获取系统的 Telephony 服务
        TelephonyManager telephonyManager = (TelephonyManager) BaseApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // 检查 SIM 卡状态
        int simState = telephonyManager.getSimState();
        boolean isSimCardInserted = (simState != TelephonyManager.SIM_STATE_ABSENT
                && simState != TelephonyManager.SIM_STATE_UNKNOWN);
        LogUtils.d("try-----", isSimCardInserted ? "有SIM卡" : "无SIM卡");
        return isSimCardInserted;
    }

    @JavascriptInterface
    public void AppToJSPhoneIdentifyData(String json) {
        // Only shows a toast with its own name; the json argument is not read.
        ToastUtils.show(mActivity, "AppToJSPhoneIdentifyData");
    }

    @JavascriptInterface
    public void JSToPicDown(String[] urls) {
        ToastUtils.show(mActivity, "JSToPicDown");
        // The urls array is handed to FileUtils.downLoadImgs after a toast with the method name.
        FileUtils.downLoadImgs(mActivity, urls);
    }

    /**
     * 重定向跳转链接
     * @param json
     */
    @JavascriptInterface
    public void JSToAppRedirectUrl(String json) {
        LogUtils.d(TAG, "json------>" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        // Overwrites the global Constants.REDIRECTURL with the "returnPayResultUrl" value, or null
        // when that key is absent.
        Constants.REDIRECTURL = object.getString("returnPayResultUrl");
    }


    @JavascriptInterface
    public void share(String json) {
        LogUtils.e("PPP", "share对象:" + json);
        WeChatShareBean bean = JSON.parseObject(json, WeChatShareBean.class);
        LogUtils.e("PPP", "share转对象:" + bean.toString());
        String type = bean.getType();
        String link = bean.getLink();
        String imgUrl = bean.getImgUrl();
        String title = bean.getTitle();
        String desc = bean.getDesc();
        String flag = bean.getFlag();
        String copyText = bean.getText();

        // A null type becomes "" and falls to default, so nothing is shared. For each share type,
        // flag "1" selects WXSceneSession and "0" selects WXSceneTimeline. Any other flag shares
        // nothing, and for web and video types it also skips the clipboard copy.
        switch (type == null ? "" : type) {
            case "activity":
            case "express":
            case "package":
            case "article":
            case "project":
            case "KYC":
            case "file":
            case "link":
            case "topic":
            case "channelContent":
            case "formActivity":
                if ("1".equals(flag)) {
                    ShareUtils.getInstance(mActivity).clickCopy(copyText);
                    ShareUtils.getInstance(mActivity).shareWxWeb(link, imgUrl, title, desc, ShareUtils.WXSceneSession);
                } else if ("0".equals(flag)) {
                    ShareUtils.getInstance(mActivity).clickCopy(copyText);
                    ShareUtils.getInstance(mActivity).shareWxWeb(link, imgUrl, title, desc, ShareUtils.WXSceneTimeline);
                }
                break;
            case "course":
            case "misic":
            case "video":
                if ("1".equals(flag)) {
                    ShareUtils.getInstance(mActivity).clickCopy(copyText);
                    ShareUtils.getInstance(mActivity).shareWxVideo(link, imgUrl, title, desc, ShareUtils.WXSceneSession);
                } else if ("0".equals(flag)) {
                    ShareUtils.getInstance(mActivity).clickCopy(copyText);
                    ShareUtils.getInstance(mActivity).shareWxVideo(link, imgUrl, title, desc, ShareUtils.WXSceneTimeline);
                }
                break;
            case "poster":
            case "qrcode":
            case "img":
                // Image types copy the text whenever it is non-empty, before and regardless of the
                // flag check, and they use link as the image source.
                if (!TextUtils.isEmpty(copyText))
                    ShareUtils.getInstance(mActivity).clickCopy(copyText);
                if ("1".equals(flag)) {
                    ShareUtils.getInstance(mActivity).shareWxImage(link, ShareUtils.WXSceneSession);
                } else if ("0".equals(flag)) {
                    ShareUtils.getInstance(mActivity).shareWxImage(link, ShareUtils.WXSceneTimeline);
                }
                break;
            case "text":
                // Text shares send copyText itself as the shared text and do not touch the
                // clipboard.
                if ("1".equals(flag)) {
                    ShareUtils.getInstance(mActivity).shareWxWenzi(copyText, ShareUtils.WXSceneSession);
                } else if ("0".equals(flag)) {
                    ShareUtils.getInstance(mActivity).shareWxWenzi(copyText, ShareUtils.WXSceneTimeline);
                }
                break;
            case "morePics":
                // Builds a nine-entry URL array, copies a fixed line to the clipboard, and saves
                // the images to the album.
                String[] urls = getUrls(9);
                ShareUtils.getInstance(mActivity).clickCopy("发现好大一只皮卡丘");
                saveImagesToAlbum(urls);
                break;
            default:
                break;
        }
    }

    /**
     * Static counters for the album batch: index_s is the expected total and index counts finished
     * downloads. They are static because the static getImage callbacks update them.
     */
    private static int index_s;
    private static int index;

    private void saveImagesToAlbum(String[] urls) {
        // Resets both counters, then starts nine getImage downloads in parallel. Each success
        // increments index, and the one that makes it equal to index_s opens the chat app.
        index_s = urls.length;
        index = 0;
        for (int i = 0; i < 9; i++) {
            getImage("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028192525_iquel.jpg&refer=http%3A%2F%2Fb-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1636958717&t=8150a9d8b0c3bd12e5da631ce559187e", mActivity);
        }
    }

    @JavascriptInterface
    public void jsToAppForMultipleImages() {
        // Result request code 101 is delivered to the activity's onActivityResult; setCount(9)
        // caps the selection at nine images.
        EasyPhotos.createAlbum(mActivity, false, false, GlideEngine.getInstance())   // 参数说明：上下文，是否显示相机按钮，是否使用宽高数据，图片加载引擎
                .setCount(9)
                .start(101);
    }

    public static void getImage(String url, Context context) {
        // The random UUID name keeps parallel downloads into the external cache directory from
        // overwriting one another.
        String fileName = "img-" + UUID.randomUUID() + ".png";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(context.getExternalCacheDir().getAbsolutePath(), fileName) {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        // A failed download does not increment index, so that batch never reaches
                        // index_s and the completion toast is not shown.
                        Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(final File response, int id) {
                        takeImg(response, fileName, Environment.getExternalStorageDirectory().getAbsolutePath(), context);
                        // The increment is locked on MainActivity.class because several download
                        // callbacks can finish near the same time.
                        synchronized (MainActivity.class) {
                            index++;
                        }
                        if (index == index_s) {
                            Toast.makeText(context, "图片全部下载完成，可以分享给朋友们", Toast.LENGTH_LONG).show();
                            openWeChat(context);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }

    /**
     * 将下载的图片插入系统相册
     */
    private static void takeImg(final File file, String fileName, String root, final Context context) {
        // Runs on a new thread, so inserting into MediaStore, which copies the file, stays off the
        // caller's thread. A FileNotFoundException is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 直接插入到手机相册系统
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    // 检测文件
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private static void openWeChat(Context context) {
        // Starts the launch intent that the package manager returns for APP_WECHAT.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(APP_WECHAT));
    }

    private String[] getUrls(int size) {
        // Returns an array of size entries that all hold the same fixed URL.
        String[] strings = new String[size];
        for (int i = 0; i < size; i++) {
            strings[i] = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028192525_iquel.jpg&refer=http%3A%2F%2Fb-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1636958717&t=8150a9d8b0c3bd12e5da631ce559187e";
        }
        return strings;
    }


    @JavascriptInterface
    public String jsToAppForGetSimCountryIsoInfo() {
        LogUtils.d(TAG, "jsToAppForGetSimCountryIsoInfo---->");
        TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telephonyManager.getSimState();
        // Only a READY SIM yields a result, for example
        // {"simOperatorName":"...","simCountryIso":"us"}. Absent, locked or unknown states return
        // null after logging.
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                LogUtils.d(TAG, "良好");
                String simOperatorName = telephonyManager.getSimOperatorName();
                LogUtils.d(TAG, "simOperatorName---->" + simOperatorName);
                String simCountryIso = telephonyManager.getSimCountryIso();
                LogUtils.d(TAG, "getSimCountryIso---->" + simCountryIso);
                JSONObject object = new JSONObject();
                object.put("simOperatorName", simOperatorName);
                object.put("simCountryIso", simCountryIso);
                return object.toJSONString();
            case TelephonyManager.SIM_STATE_ABSENT:
                LogUtils.d(TAG, "无SIM卡");
                break;
            default:
                LogUtils.d(TAG, "SIM卡被锁定或未知的状态");
                break;
        }
        return null;
    }

    @JavascriptInterface
    public void jsToAppForShareWhatsApp(String json) {
        // 判断是否安装WhatsApp
        if (!PackageUtils.isAlreadyInstall(mActivity, WhatShareUtils.PACKAGE_WHATSAPP)) {
            ToastUtils.show(mActivity, "暂未安装WhatsApp");
            return;
        }
        if (StrUtils.isEmpty(json) || json.equals("undefined")) {
            ToastUtils.show(mActivity, "分享参数不能为空");
            return;
        }
        mShareJson = json;
        // json----->{"fileDownloadUrl":"","fileName":"123.pdf","fileExtension":".pdf","isText":false,"text":"123"}
        LogUtils.d(TAG, "json----->" + json);
        WhatsShareBean bean = JSON.parseObject(json, WhatsShareBean.class);
        boolean isText = bean.isText();
        LogUtils.d(TAG, "isText---->" + isText);
        // 判断分享文本还是其他文件
        if (isText) {
            String text = bean.getText();
            if (StrUtils.isEmpty(text)) {
                ToastUtils.show(mActivity, "分享内容不能为空");
            } else {
                WhatShareUtils.shareText(mActivity, text);
            }
        } else {
            // 文件下载
            String fileDownloadUrl = bean.getFileDownloadUrl();
            LogUtils.d(TAG, "fileDownloadUrl------>" + fileDownloadUrl);
            if (StrUtils.isEmpty(fileDownloadUrl)) {
                ToastUtils.show(mActivity, "文件下载地不能为空！");
            } else {
                String fileName = bean.getFileName();
                if (StrUtils.isEmpty(fileName)) {
                    ToastUtils.show(mActivity, "文件名称不能为空！");
                } else {
                    String fileExtension = bean.getFileExtension();
                    if (StrUtils.isEmpty(fileExtension)) {
                        ToastUtils.show(mActivity, "文件扩展名不能为空！");
                    } else {
                        downloadFile(fileDownloadUrl, fileName, fileExtension);
                    }
                }
            }
        }
    }

    /**
     * Missing storage permissions show the code 1022 dialog, and the later replay comes back
     * through jsToAppForShareWhatsApp with the saved json.
     */
    private void downloadFile(String fileDownloadUrl, String fileName, String fileExtension) {
        try {
            String[] permissionList;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.permissions_33);
            } else {
                permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.permissions);
            }
            if (permissionList.length > 0) {
                showPermissionDialog(1022, permissionList);
            } else {
                // 以带扩展名的文件名下载，分享的就是下载下来的文件
                String savedName = fileName.endsWith(fileExtension) ? fileName : fileName + fileExtension;
                FileUtils.downloadFile(mActivity, fileDownloadUrl, savedName, new OnDownloadFileListener() {
                    @Override
                    public void onDownloadFileSuccess(File file) {
                        String absolutePath = file.getAbsolutePath();
                        LogUtils.d("TAG", "path----->" + absolutePath);
                        WhatShareUtils.shareFile(mActivity, absolutePath);
                    }

                    @Override
                    public void onDownloadFileFail(String message) {
                        ToastUtils.show(mActivity, message);
                    }
                });
            }
        } catch (IOException e) {
            // Failure to create the local file shows the exception message itself rather than a
            // fixed text.
            ToastUtils.show(mActivity, e.getMessage());
        }
    }


    /**
     * 文件下载分享
     *
     * @param json
     */
    @JavascriptInterface
    public void jsToAppForShareFile(String json) {
        // No permission gate here. Checks network, json, url, extension and flag in turn; a
        // missing flag reads as 0 through getIntValue, so only 1 or 2 passes.
        LogUtils.d(TAG, "json----->" + json);
        if (NetUtils.getNetWorkState(mActivity) == NetUtils.NETWORK_NONE) {
            ToastUtils.show(mActivity,"当前您的手机网络信号异常，请检查手机网络，确保移动网络或WIFI可以正常使用。");
            return;
        }
        if (StrUtils.isEmpty(json) || json.equals("undefined")) {
            ToastUtils.show(mActivity, "分享参数不能为空");
            return;
        }
        // json-----> { "url": null, "extension": null,"flag":null}
        JSONObject object = JSONObject.parseObject(json);
        String url = object.getString("url");
        if (StrUtils.isEmpty(url)) {
            ToastUtils.show(mActivity, "下载链接不能为空");
            return;
        }
        String extension = object.getString("extension");
        if (StrUtils.isEmpty(extension)) {
            ToastUtils.show(mActivity, "文件扩展名不能为空");
            return;
        }
        final int flag = object.getIntValue("flag");
        if (flag != 1 && flag != 2) {
            ToastUtils.show(mActivity, "分享应用类型未知");
            return;
        }
        String name = object.getString("name");
        if (StrUtils.isEmpty(name)) {
            // A missing name becomes the fixed prefix plus the current millisecond, and the
            // extension is then appended when absent, e.g. name "a" with ".pdf" gives "a.pdf".
            name = "文件预览_" + System.currentTimeMillis();
        }
        // 以带扩展名的文件名下载，分享的就是下载下来的文件
        if (!name.endsWith(extension)) {
            name = name + extension;
        }
        try {
            FileUtils.downloadFile(mActivity, url, name, new OnDownloadFileListener() {
                @Override
                public void onDownloadFileSuccess(File file) {
                    String path = file.getAbsolutePath();
                    LogUtils.d("TAG", "path----->" + path);
                    // The validated flag is passed to FileUtils.shareFile, which chooses the
                    // target app from it.
                    FileUtils.shareFile(mActivity, path, flag);
                }

                @Override
                public void onDownloadFileFail(String message) {
                    ToastUtils.show(mActivity, message);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(mActivity, "分享失败");
        }
    }

    @JavascriptInterface
    public void jsToAppForShareFileForIntelligent(String json) {
        // json-----> { "url": null, "extension": null,"flag":null}
        downloadJson = json;
        String[] permissionList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.permissions_33);
        } else {
            permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.permissions);
        }
        if (permissionList.length > 0) {
            showPermissionDialog(1011, permissionList);
        } else {
            downloadVideo(json);
        }
    }

    /**
     * Uses the same checks as jsToAppForShareFile, then shows a loading dialog for the length of
     * the download.
     */
    private void downloadVideo(String json) {
        LogUtils.d(TAG, "json----->" + json);
        if (NetUtils.getNetWorkState(mActivity) == NetUtils.NETWORK_NONE) {
            ToastUtils.show(mActivity,"当前您的手机网络信号异常，请检查手机网络，确保移动网络或WIFI可以正常使用。");
            return;
        }
        if (StrUtils.isEmpty(json) || json.equals("undefined")) {
            ToastUtils.show(mActivity, "分享参数不能为空");
            return;
        }
        // json-----> { "url": null, "extension": null,"flag":null}
        JSONObject object = JSONObject.parseObject(json);
        String url = object.getString("url");
        if (StrUtils.isEmpty(url)) {
            ToastUtils.show(mActivity, "下载链接不能为空");
            return;
        }
        String extension = object.getString("extension");
        if (StrUtils.isEmpty(extension)) {
            ToastUtils.show(mActivity, "文件扩展名不能为空");
            return;
        }
        final int flag = object.getIntValue("flag");
        if (flag != 1 && flag != 2) {
            ToastUtils.show(mActivity, "分享应用类型未知");
            return;
        }
        // 显示正在加载数据
        ProgressDialogUtils.showCustomLoading(mActivity, "文件下载中...");
        // 保存的文件带上页面给的扩展名，相册据此区分视频与图片
        String name = System.currentTimeMillis() + (extension.startsWith(".") ? extension : "." + extension);
        try {

            FileUtils.downloadFile(mActivity, url, name, new OnDownloadFileListener() {
                @Override
                public void onDownloadFileSuccess(File file) {
                    // The success toast appears only if the loading dialog is still showing; the
                    // save to the album happens either way.
                    if (ProgressDialogUtils.isShowing()) {
                        ProgressDialogUtils.dismiss();
                        ToastUtils.show(mActivity, "文件下载成功");
                    }
                    FileUtils.saveVideoToAlbum(mActivity, file.getAbsolutePath());
                }

                @Override
                public void onDownloadFileFail(String message) {
                    if (ProgressDialogUtils.isShowing()) {
                        ProgressDialogUtils.dismiss();
                    }
                    ToastUtils.show(mActivity, "下载失败！");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Creating the file failed before any callback could run, so the dialog is dismissed
            // here instead.
            ProgressDialogUtils.dismiss();
            ToastUtils.show(mActivity, "下载失败！");
        }
    }

    /**
     * PDF预览文件，本地文档预览，支持多种文件的预览
     *
     * @param json
     */
    @JavascriptInterface
    public void showPdf(String json) {
        // Validates network, json and path, then opens PreviewFileActivity with the url, name,
        // flag and raw json; the preview screen does the download and rendering.
        LogUtils.d(TAG, "json----->" + json);
        LogUtils.d(TAG, "Activity------>" + mActivity);
        if (NetUtils.getNetWorkState(mActivity) == NetUtils.NETWORK_NONE) {
            ToastUtils.show(mActivity,"当前您的手机网络信号异常，请检查手机网络，确保移动网络或WIFI可以正常使用。");
            return;
        }
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
        } else {
            JSONObject object = JSON.parseObject(json);
            // 文件下载地址，不能为空
            String path = object.getString("path");
            String fileName = object.getString("name");
            Integer flag = object.getInteger("flag");
            if (StrUtils.isEmpty(path)) {
                ToastUtils.show(mActivity, "文件下载路径不能为空");
            } else {
                // The extension runs from the last dot of the path to its end, so "docs/a.pdf"
                // gives ".pdf"; a path without a dot gives "" and is rejected.
                String extension = path.lastIndexOf(".") < 0 ? "" : path.substring(path.lastIndexOf("."));
                LogUtils.d("TAG", "extension----->" + extension);
                if (TextUtils.isEmpty(extension)) {
                    ToastUtils.show(mActivity, "文件类型未知，暂不能打开文件");
                } else {
                    // 根据文件类型进行内部预览
                    Intent intent = new Intent(mActivity, PreviewFileActivity.class);
                    intent.putExtra("url", path);
                    intent.putExtra("name", fileName);
                    // A missing flag defaults to 1 before it is unboxed for the extra.
                    flag = (flag == null) ? 1 : flag;
                    intent.putExtra("flag", flag.intValue());
                    intent.putExtra("json", json);
                    mActivity.startActivity(intent);
                }
            }
        }
    }

    /**
     * 文件下载
     *
     * @param json
     */
    @JavascriptInterface
    public void jsToAppForDownload(String json) {
        LogUtils.d(TAG, "jsToAppForDownload--->" + json);
        if (NetUtils.getNetWorkState(mActivity) == NetUtils.NETWORK_NONE) {
            ToastUtils.show(mActivity,"当前您的手机网络信号异常，请检查手机网络，确保移动网络或WIFI可以正常使用。");
            return;
        }
        if (StrUtils.isEmpty(json) || json.equals("undefined")) {
            ToastUtils.show(mActivity, "分享参数不能为空");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String downloadUrl = object.getString("downloadUrl");
        if (TextUtils.isEmpty(downloadUrl)) {
            ToastUtils.show(mActivity, "文件下载地址不能为空！");
        } else {
            // The file is not saved by the app; the URL is handed to the browser via
            // PackageUtils.launchBrowser.
            PackageUtils.launchBrowser(mActivity, downloadUrl);
        }
    }

    /**
     * 暂时无更新
     */
    @JavascriptInterface
    public void jsToAppForUpdate() {
        LogUtils.d(TAG, "jsToAppForUpdate");
        // Always reports that the app is up to date, without any version check.
        ToastUtils.show(mActivity, "当前已是最新版本");
    }

    /**
     * 判断消息通知
     *
     * @return
     */
    @JavascriptInterface
    public boolean JSToAppNoticeAuthState() {
        // Returns AppInfoUtils' answer for whether notifications are enabled for this app.
        boolean enabledNotification = AppInfoUtils.isEnabledNotification(mActivity);
        LogUtils.d(TAG, "JSToAppNoticeAuthState----->" + enabledNotification);
        return enabledNotification;
    }

    /**
     * 跳转消息设置
     */
    @JavascriptInterface
    public void JSToAppGetNoticeAuth() {
        LogUtils.d(TAG, "JSToAppGetNoticeAuth");
        Intent mIntent = new Intent();
        try {
            // On Android 8.0 and later the package and channel extras are set, and on 5.0–7.1 the
            // older app_package and app_uid extras. If the start throws, the same intent is reused
            // for the app details screen, so the earlier extras travel with it.
            mIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 8.0引导
                mIntent.putExtra("android.provider.extra.APP_PACKAGE", AppInfoUtils.getAppPackageName());
                mIntent.putExtra("android.provider.extra.CHANNEL_ID", AppInfoUtils.getAppUid());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) { // android 5.0-7.1
                mIntent.putExtra("app_package", AppInfoUtils.getAppPackageName());
                mIntent.putExtra("app_uid", AppInfoUtils.getAppUid());
            }
            mActivity.startActivityForResult(mIntent, ResultCode.CODE_NOTIFICATION);
        } catch (Exception e) { // 其它
            e.printStackTrace();
            mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            mIntent.putExtra("package", AppInfoUtils.getAppPackageName());
            mActivity.startActivityForResult(mIntent, ResultCode.CODE_NOTIFICATION);
        }
    }

    // 获取支付的PlatformCode
    @JavascriptInterface
    public String getPlatformCode(){
        // Serializes three global constants through PlatformInfoBean, so the JSON keys follow that
        // bean's property names.
        PlatformInfoBean bean = new PlatformInfoBean();
        bean.setPlatformCode(Constants.PLATFORM_CODE);
        bean.setSassid(Constants.SASSID);
        bean.setPlatformId(Constants.PLATFORM_ID);
        return JSON.toJSONString(bean);
    }

    /**
     * 直接进行电话跳转
     * @param json
     */
    @JavascriptInterface
    public void goTakePhone(String json){
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String phoneNo = object.getString("phoneNo");
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.show(mActivity, "电话号码不能为空！");
            return;
        }
        LogUtils.d("电话","电话号码----->"+phoneNo);

        // ACTION_DIAL only opens the dialer with the trimmed number filled in; the user still
        // places the call, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNo.trim()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * 直接拍照
     */
    @JavascriptInterface
    public void jsToAppForTakePhotoDirectlyOpenCamera() {

        try {
            String[] permissionList;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.camera_permission_33);
            } else {
                permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.camera_permission);
            }
            if (permissionList.length > 0) {
                showPermissionDialog(1007, permissionList);
            } else {
                Uri imageUri;
                // 获取文件路径
                final String path = FileUtils.getCameraPath();
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                // 存储当前相机地址
                mActivity.setCameraUri(file.getAbsolutePath());
                // 适配安卓7.0文件共享
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(mActivity, AppInfoUtils.getAppPackageName() + ".fileprovider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // 前后置切换，调用前置摄像头
                cameraIntent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                mActivity.startActivityForResult(cameraIntent, ResultCode.CODE_UPLOAD_PHOTO);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.show(mActivity, "创建文件失败！");
        }
    }

    /**
     * 获取当前的版本名称，版本号及服务器版本号
     *
     * @return
     */
    @JavascriptInterface
    public String jsToAPPForVersionInfo() {

        LogUtils.d(TAG, "jsToAPPForVersionName");
        // Falls back to the application context when no activity is set. The server version reads
        // -1 until "sVersionCode" has been stored.
        Context context = mActivity;
        if (context == null) {
            context = BaseApplication.getContext();
        }
        String versionName = InfoUtils.getVersionName(context);
        int versionCode = InfoUtils.getVersionCode(context);
        int serverVersionCode = (int) SPUtils.get(BaseApplication.getContext(), "sVersionCode", -1);
        VersionInfoBean bean = new VersionInfoBean();
        bean.setVersionName(versionName);
        bean.setVersionCode(versionCode);
        bean.setServerVersionCode(serverVersionCode);
        String json = JSON.toJSONString(bean);
        LogUtils.d(TAG, "json------>" + json);
        return json;
    }


    @JavascriptInterface
    public void jsToAppForWeChatCustomerService(String json) {
        // companyId and kfUrl are both required, each with its own toast, before
        // WeChatUtils.jumpWeChatCustomerService is called.
        LogUtils.d(TAG, "jsToAppForWeChatCustomerService----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "拉起微信客服失败");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String companyId = object.getString("companyId");
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.show(mActivity, "拉起微信客服失败，企业ID不能为空");
            return;
        }
        String kfUrl = object.getString("kfUrl");
        if (TextUtils.isEmpty(kfUrl)) {
            ToastUtils.show(mActivity, "拉起微信客服失败，客服链接地址不能为空");
            return;
        }
        WeChatUtils.jumpWeChatCustomerService(mActivity,companyId,kfUrl);
    }

    @JavascriptInterface
    public void jsToAppClearLocationInfo(){

    }

    /** 第三方双录APP启动或下载 */
    @JavascriptInterface
    public void download(String json){
        if (TextUtils.isEmpty(json)){
            ToastUtils.show(mActivity, "参数不合法！");
            return;
        }
        // The fields are passed on unchecked; judgeNeedDownload treats only flag "1" as "try a
        // store first".
        ThirdAppDownloadInfoBean bean = JSON.parseObject(json, ThirdAppDownloadInfoBean.class);
        String agentCode = bean.getAgentCode();
        String phoneNo = bean.getPhoneNo();
        String downloadUrl = bean.getDownloadUrl();
        String flag = bean.getFlag();

        judgeNeedDownload(flag,agentCode,phoneNo,downloadUrl);
    }

    /**
     * 文件下载
     * @param json
     */
    @JavascriptInterface
    public void downloadFile(String json) {
        // Requires network, json, name and url in that order, then calls the listener-less
        // FileUtils.downloadFile, so the page receives no completion event from here.
        LogUtils.d(TAG, "downloadFile--->" + json);
        if (NetUtils.getNetWorkState(mActivity) == NetUtils.NETWORK_NONE) {
            ToastUtils.show(mActivity,"当前您的手机网络信号异常，请检查手机网络，确保移动网络或WIFI可以正常使用。");
            return;
        }
        if (TextUtils.isEmpty(json)){
            ToastUtils.show(mActivity, "下载参数不能为空");
            return;
        }
        JSONObject object = JSON.parseObject(json);
        String name = object.getString("name");
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, "文件名称不能为空");
            return;
        }
        String url = object.getString("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(mActivity, "下载链接不能为空");
            return;
        }
        try {
            FileUtils.downloadFile(mActivity,url,name);
        } catch (IOException e) {
            ToastUtils.show(mActivity,"创建下载文件失败！");
        }
    }

    @JavascriptInterface
    public void jsToAppGetLocationInfo(){
        LogUtils.d(TAG, "jsToAppGetLocationInfo");
        // GPS must be on first; if it is off the settings dialog is shown and the request ends
        // without a retry.
        boolean isOpen = GpsUtil.isOPen(mActivity);
        if (!isOpen) {
            // 提示打开Gps
            noticeGPS();
            return;
        }

        if (Build.VERSION.SDK_INT >= 6.0) {
            // Missing location permission opens the code 1005 dialog, and the grant is answered by
            // onPermissionComplete with the same sticky 1012 event.
            String[] permissionList = PermissionUtils.checkPermissions(mActivity, PermissionUtils.LOCATION_PERMISSION);
            if (permissionList.length > 0) {
                // 缺少该权限，去申请
                showPermissionDialog(1005, permissionList);
            } else {
                // The location string, or null when it cannot be resolved, goes to the page as
                // sticky code 1012.
                String location = getLocationInfo();
                EventBusInfoBean bean = new EventBusInfoBean();
                bean.setCode(1012);
                bean.setJson(location);
                EventBus.getDefault().postSticky(bean);
            }
        }else {
            String location = getLocationInfo();
            EventBusInfoBean bean = new EventBusInfoBean();
            bean.setCode(1012);
            bean.setJson(location);
            EventBus.getDefault().postSticky(bean);
        }


    }
    // 提醒用户打开GPS
    private void noticeGPS() {
        // Confirming opens the system location settings with CODE_GPS as the request code;
        // cancelling only closes the dialog.
        DialogUtils.showDialog(mActivity, "该页面需要打开GPS定位服务，系统检测到您尚未打开GPS定位服务！", new OnDialogListener() {
            @Override
            public void onDialogConfirm() {
                DialogUtils.dismiss();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mActivity.startActivityForResult(intent,ResultCode.CODE_GPS);
            }

            @Override
            public void onDialogCancel() {
                DialogUtils.dismiss();
            }
        });
    }

    /**
     * 获取位置信息
     * 格式：经度,纬度,省,市
     *
     */
    private String getLocationInfo(){
        StringBuilder builder = new StringBuilder();
        // Cached Constants values are used only when province, city and both coordinates are set.
        // Longitude comes first: 116.4, 39.9, "P", "C" gives "116.4,39.9,P,C".
        if(!TextUtils.isEmpty(Constants.PROVINCE)
        && !TextUtils.isEmpty(Constants.CITY)
        && Constants.LATITUDE != 0.0
        && Constants.LONGITUDE != 0.0){
            builder.append(Constants.LONGITUDE).append(",").append(Constants.LATITUDE);
            builder.append(",").append(Constants.PROVINCE).append(",").append(Constants.CITY);

            return builder.toString();
        }
        // Otherwise the current GPS fix is geocoded, and the coordinates come from the Address
        // rather than the Location. No address returns null, and the cache is not updated here.
        Location gpsLocation = GpsUtil.getGPSLocation(mActivity);
        Address address = GpsUtil.getAddress(mActivity, gpsLocation);
        if (address != null) {
            String adminArea = address.getAdminArea();
            String locality = address.getLocality();
            double longitude = address.getLongitude();
            double latitude = address.getLatitude();
            builder.append(longitude).append(",").append(latitude);
            builder.append(",").append(adminArea).append(",").append(locality);
            return builder.toString();
        }
        return null;
    }

    /**
     * 根据不同逻辑进行下载展示
     *
     * @param flag：1-市场、其他-浏览器
     * @param agentCode
     * @param phone
     * @param downloadUrl
     */
    private void judgeNeedDownload(String flag,String agentCode,String phone,String downloadUrl) {
        // 判断是否安装至本地
        if (PackageUtils.isAlreadyInstall(mActivity,PACKAGE_DOUBLE_RECORD)){
            // 安装了，跳转至第三方APP，并予以展示
            PackageUtils.startDoubleRecord(mActivity,agentCode,phone,downloadUrl);
        }else {
            // 尚未安装，弹窗提示下载
            DialogUtils.showDialog(mActivity, "尚未安装双录APP，请先下载双录APP", new OnDialogListener() {
                @Override
                public void onDialogConfirm() {
                    DialogUtils.dismiss();
                    // Flag "1" tries the stores in record_markets and falls back to the browser
                    // when none is installed; any other flag goes straight to the browser.
                    if ("1".equals(flag)) {
                        // 获取市场
                        String market = findInstalledMarket(record_markets);
                        if (!TextUtils.isEmpty(market)){
                            // 打开市场，进行下载
                            PackageUtils.launchAppMarketDetail(mActivity, PACKAGE_DOUBLE_RECORD, market);
                        }else {
                            // 去浏览器进行下载
                            PackageUtils.launchBrowser(mActivity,downloadUrl);
                        }
                    }else {
                        // 去浏览器进行下载
                        PackageUtils.launchBrowser(mActivity,downloadUrl);
                    }
                }

                @Override
                public void onDialogCancel() {
                    DialogUtils.dismiss();
                }
            });
        }
    }

    /**
     * 判断一个市场有无被安装
     * @param markets
     * @return
     */
    private String findInstalledMarket(String[] markets) {
        // Returns the first installed store in array order, or null; the caller's
        // TextUtils.isEmpty treats null as "no store".
        for (String market : markets) {
            boolean flag = PackageUtils.isAlreadyInstall(mActivity,market);
            if (flag){
                return market;
            }
        }
        return null;
    }


}

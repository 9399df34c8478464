/*
 * Connects JavaScript running in the hosting WebBrowsingActivity's WebView to native features.
 * These include WeChat and WeWork sharing and payment, file and image download and share, token
 * and user-id storage through SPUtils, app-market redirects, the dialer, version and platform
 * info, and location reporting. Most bridge methods take a JSON string, parse it with fastjson and
 * check required fields one at a time, showing a toast and returning at the first one that is
 * missing. They then hand off to a helper such as WeChatUtils, WeWorkUtils, FileUtils or
 * PackageUtils. Asynchronous steps such as downloads and dialogs finish in callbacks that reuse
 * the activity captured at construction. Location goes back to the page through a sticky EventBus
 * event posted from onPermissionComplete, not as a return value.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.actities.MainActivity;
import com.privalio.dxb.actities.PreviewFileActivity;
import com.privalio.dxb.actities.WebBrowsingActivity;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.beans.event.EventBusInfoBean;
import com.privalio.dxb.beans.parameters.PlatformInfoBean;
import com.privalio.dxb.beans.parameters.ThirdAppDownloadInfoBean;
import com.privalio.dxb.beans.parameters.VersionInfoBean;
import com.privalio.dxb.beans.parameters.WeChatPayBean;
import com.privalio.dxb.beans.parameters.WeChatShareBean;
import com.privalio.dxb.beans.parameters.WeWorkShareBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnDialogListener;
import com.privalio.dxb.interfaces.OnDownloadFileListener;
import com.privalio.dxb.interfaces.OnPermissionCompleteListener;
import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.utils.dialog.DialogUtils;
import com.privalio.dxb.utils.retrofit2.RetrofitUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class JsUtils2 implements OnPermissionCompleteListener {
    public static final String TAG = "JsUtils2";
    /**
     * This single host is used for every toast, dialog, intent and helper call below, including
     * calls from asynchronous callbacks that run after the bridge method has returned.
     */
    private WebBrowsingActivity mActivity;
    //微信包名
    private static final String APP_WECHAT = "com.tencent.mm";
    //企业微信包名
    private static final String APP_WEWORK = "com.tencent.wework";
    //双录软件包名
    private static final String PACKAGE_DOUBLE_RECORD = "com.privalio.doublerecordingsystem";
    //应用市场包名
    private static final String[] markets = {
            //腾讯应用宝：com.tencent.android.qqdownloader；360手机助手：com.qihoo.appstore；百度手机助手：com.baidu.appsearch；
            //小米应用商店：com.xiaomi.market；华为应用商店：com.huawei.appmarket；GooglePlay商店：com.android.vending；
            //魅族商店：com.meizu.mstore；豌豆荚：com.wandoujia.phoenix2；第三方联通专用市场：com.dragon.android.pandaspace；
            //PP助手：com.pp.assistant；OPPO应用商店：com.oppo.market；vivo应用商店：com.bbk.appstore； 搜狗手机助手：com.sogou.androidtool
            //三星应用商店：com.sec.android.app.samsungapps；联想乐商店：com.lenovo.leos.appstore；中兴应用商店：zte.com.market
            //安智市场：com.hiapk.marketpho；应用汇：com.yingyonghui.market；N多网：com.mappn.gfan；安卓市场：com.hiapk.marketpho
            //安锋市场：cn.goapk.market；酷市场：com.yulong.android.coolmart；安卓网：com.coolapk.market；金立应用商店：com.gionee.aora.market
            "com.tencent.android.qqdownloader", "com.qihoo.appstore", "com.baidu.appsearch", "com.xiaomi.market", "com.huawei.appmarket",
            "com.android.vending", "com.meizu.mstore", "com.wandoujia.phoenix2", "com.dragon.android.pandaspace", "com.pp.assistant",
            "com.oppo.market", "com.bbk.appstore", "com.sogou.androidtool", "com.sec.android.app.samsungapps", "com.lenovo.leos.appstore",
            "zte.com.market", "com.hiapk.marketpho", "com.yingyonghui.market", "com.mappn.gfan", "com.hiapk.marketpho",
            "cn.goapk.market", "com.yulong.android.coolmart", "com.coolapk.market", "com.gionee.aora.market"};
    //视频录制应用市场-（小米、华为、oppo、vivo）
    private static final String[] record_markets = {"com.xiaomi.market", "com.huawei.appmarket", "com.oppo.market", "com.bbk.appstore"};
    /**
     * The cast means that passing any Activity other than a WebBrowsingActivity fails here with
     * ClassCastException, at construction time rather than at the first JavaScript call.
     */
    public JsUtils2(Activity activity) {
        this.mActivity = (WebBrowsingActivity) activity;
    }

    /**
     * 分享给微信好友
     */
    @JavascriptInterface
    public void goShardWxFriends(String urlS, String desc, String title, String imgUrl) {
        // Only the length of desc is logged, not its text; a null desc logs 0.
        LogUtils.d(TAG, "url----->" + urlS);
        LogUtils.d(TAG, "value----->" + (desc == null ? 0 : desc.length()));
        LogUtils.d(TAG, "title----->" + title);
        LogUtils.d(TAG, "imgUrl----->" + imgUrl);

        // Blank or null title and description fall back to a fixed app-name string, so
        // WeChatUtils.share always receives non-empty text for both.
        String finalTitle = TextUtils.isEmpty(title) ? "榕树数字助理" : title;
        String finalValue = TextUtils.isEmpty(desc) ? "榕树数字助理" : desc;
        // The thumbnail is fetched before sharing, and the share happens inside the callback. A
        // failed or unreachable imgUrl still shares, just with a null bitmap, so the page never
        // gets an error back.
        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The final true is the only difference from the goShardWxCircle paths, which pass
                // false.
                WeChatUtils.share(mActivity, urlS, finalTitle, finalValue, bitmap, true);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, urlS, finalTitle, finalValue, null, true);
            }

            @Override
            public void onComplete() {
                // onComplete only logs; the share has already been started by onSuccess or onFail.
                LogUtils.d(TAG, "下载图片完成");
            }
        });

    }

    /**
     * 分享到朋友圈
     *
     * @param urlS
     * @param desc
     * @param title
     * @param imgUrl
     */
    @JavascriptInterface
    public void goShardWxCircle(String urlS, String desc, String title, String imgUrl) {
        String finalTitle = TextUtils.isEmpty(title) ? "榕树数字助理" : title;
        String finalValue = TextUtils.isEmpty(desc) ? "榕树数字助理" : desc;

        LogUtils.i(TAG, "url" + urlS + ",value:" + finalValue + ",title:" + finalTitle + ",imgUrl:" + imgUrl);

        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WeChatUtils.share(mActivity, urlS, finalTitle, finalValue, bitmap, false);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, urlS, finalTitle, finalValue, null, false);
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "下载图片完成");
            }
        });

    }

    /**
     * 拉起微信付款
     *
     * @param json
     */
    @JavascriptInterface
    public void startWxPay(String json) {
        // The whole payment JSON is logged before validation.
        LogUtils.d(TAG, "付款json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "付款参数不能为空！");
            return;
        }
        // fastjson throws JSONException on malformed text, and nothing here catches it; empty text
        // is already stopped by the check above.
        WeChatPayBean mWechatPayBean = JSON.parseObject(json, WeChatPayBean.class);
        //随机数
        String nonceStr = mWechatPayBean.getNonceStr();
        // Fields are checked in a fixed order: nonceStr, partnerId, packageValue, prepayId, sign,
        // timeStamp, appid. For example, a JSON missing both sign and appid reports only the sign
        // toast.
        if (TextUtils.isEmpty(nonceStr)) {
            ToastUtils.show(mActivity, "随机数不能为空！");
            return;
        }
        //商户号
        String partnerId = mWechatPayBean.getPartnerId();
        if (TextUtils.isEmpty(partnerId)) {
            ToastUtils.show(mActivity, "商户号不能为空！");
            return;
        }
        //扩展字段
        String packageValue = mWechatPayBean.getPackageValue();
        if (TextUtils.isEmpty(packageValue)) {
            ToastUtils.show(mActivity, "扩展字段不能为空！");
            return;
        }
        //预支付交易会话ID
        String prepayId = mWechatPayBean.getPrepayId();
        if (TextUtils.isEmpty(prepayId)) {
            ToastUtils.show(mActivity, "支付交易会话ID不能为空！");
            return;
        }
        //微信支付签名
        String sign = mWechatPayBean.getSign();
        if (TextUtils.isEmpty(sign)) {
            ToastUtils.show(mActivity, "微信支付签名不能为空！");
            return;
        }
        //时间戳
        String timeStamp = mWechatPayBean.getTimeStamp();
        if (TextUtils.isEmpty(timeStamp)) {
            ToastUtils.show(mActivity, "时间戳不能为空！");
            return;
        }
        //APPID
        String appid = mWechatPayBean.getAppid();
        if (TextUtils.isEmpty(appid)) {
            ToastUtils.show(mActivity, "APPID不能为空！");
            return;
        }
        // The parsed bean is passed whole, so any extra fields it maps travel with the validated
        // ones.
        WeChatUtils.pay(mActivity, mWechatPayBean);
    }

    /**
     * 分享给微信好友
     *
     * @param json
     */
    @JavascriptInterface
    public void goShardWxFriends(String json) {
        // Overload taking one JSON argument; the bridge picks between this and the four-argument
        // form by the number of arguments JavaScript passes.
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
            return;
        }
        // getString returns null for an absent key. title and desc then get the fallback below,
        // while link and imgUrl are passed on as they are.
        JSONObject jsonObject = JSON.parseObject(json);
        //图片打开链接
        String urlS = jsonObject.getString("link");
        //描述
        String desc = jsonObject.getString("desc");
        //标题
        String title = jsonObject.getString("title");
        //图片地址
        String imgUrl = jsonObject.getString("imgUrl");

        String finalTitle = TextUtils.isEmpty(title) ? "榕树数字助理" : title;
        String finalValue = TextUtils.isEmpty(desc) ? "榕树数字助理" : desc;

        // Same download-then-share flow as the four-argument variant, with a null bitmap on
        // failure.
        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WeChatUtils.share(mActivity, urlS, finalTitle, finalValue, bitmap, true);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, urlS, finalTitle, finalValue, null, true);
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "下载图片完成");
            }
        });
    }

    /**
     * 分享到朋友圈
     *
     * @param json
     */
    @JavascriptInterface
    public void goShardWxCircle(String json) {
        // JSON form of the moments share: keys "link", "desc", "title" and "imgUrl", and false as
        // the last share argument.
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        //图片打开链接
        String urlS = jsonObject.getString("link");
        //描述
        String desc = jsonObject.getString("desc");
        //标题
        String title = jsonObject.getString("title");
        //图片地址
        String imgUrl = jsonObject.getString("imgUrl");

        String finalTitle = TextUtils.isEmpty(title) ? "榕树数字助理" : title;
        String finalValue = TextUtils.isEmpty(desc) ? "榕树数字助理" : desc;

        // Logs the values after the fallback substitution, so a blank title shows here as the
        // default text.
        LogUtils.i(TAG, "url" + urlS + ",value:" + finalValue + ",title:" + finalTitle + ",imgUrl:" + imgUrl);

        // Download-then-share, as above; a failed thumbnail download still shares without an
        // image.
        RetrofitUtils.downloadImg(imgUrl, new OnResultListener<Bitmap>() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                WeChatUtils.share(mActivity, urlS, finalTitle, finalValue, bitmap, false);
            }

            @Override
            public void onFail(String error) {
                WeChatUtils.share(mActivity, urlS, finalTitle, finalValue, null, false);
            }

            @Override
            public void onComplete() {
                LogUtils.d(TAG, "下载图片完成");
            }
        });

    }

    /**
     * 分享给企业微信
     *
     * @param json
     */
    @JavascriptInterface
    public void jsToAppForShareWeWork(String json) {
        // Entry point for WeWork sharing; shareType selects one of six private handlers, and each
        // handler validates its own fields.
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "企业微信分享参数不能为空！");
            return;
        }
        //解析数据
        WeWorkShareBean bean = JSON.parseObject(json, WeWorkShareBean.class);
        //发送分享信息类型
        String shareType = bean.getShareType();
        // An absent shareType is rejected here, before it can cause a NullPointerException in the
        // equals chain below.
        if (TextUtils.isEmpty(shareType)) {
            ToastUtils.show(mActivity, "分享类型不能为空");
            return;
        }

        // The match is exact and case-sensitive against the WeWorkUtils constants; a type that
        // matches none of them falls through silently, with no toast.
        if (shareType.equals(WeWorkUtils.TEXT_TYPE_SHARE)) {
            //分享文字
            shareText(bean);
        } else if (shareType.equals(WeWorkUtils.IMAGE_TYPE_SHARE)) {
            //分享图片
            shareImage(bean);
        } else if (shareType.equals(WeWorkUtils.FILE_TYPE_SHARE)) {
            //分享文件
            shareFile(bean);
        } else if (shareType.equals(WeWorkUtils.VIDEO_TYPE_SHARE)) {
            //分享视频
            shareVideo(bean);
        } else if (shareType.equals(WeWorkUtils.LINK_TYPE_SHARE)) {
            //分享网页链接
            shareLink(bean);
        } else if (shareType.equals(WeWorkUtils.PROGRAM_TYPE_SHARE)) {
            //分享小程序
            shareProgram(bean);
        }

    }

    /**
     * 分享小程序
     *
     * @param bean
     */
    private void shareProgram(WeWorkShareBean bean) {
        //小程序标题
        String title = bean.getTitle();
        // All four fields are required. They are checked in the order title, description,
        // userName, path, but passed to shareMediaMiniProgram in the order userName, description,
        // path, title.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(mActivity, "分享小程序标题不能为空");
            return;
        }
        //小程序信息描述
        String description = bean.getDescription();
        if (TextUtils.isEmpty(description)) {
            ToastUtils.show(mActivity, "分享小程序介绍描述不能为空");
            return;
        }
        //小程序原始ID
        String userName = bean.getUserName();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.show(mActivity, "小程序原始ID不能为空");
            return;
        }
        //小程序分享路径
        String path = bean.getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "小程序分享路径不能为空");
            return;
        }

        //分享小程序给企业微信
        WeWorkUtils.shareMediaMiniProgram(mActivity, userName, description, path, title);

    }

    /**
     * 分享网页链接
     *
     * @param bean
     */
    private void shareLink(WeWorkShareBean bean) {
        //标题
        String title = bean.getTitle();
        // All four link fields are required, and thumbUrl must be non-empty even though the page
        // text itself is carried by the other fields.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(mActivity, "分享网页链接标题不能为空");
            return;
        }
        //链接介绍描述
        String description = bean.getDescription();
        if (TextUtils.isEmpty(description)) {
            ToastUtils.show(mActivity, "分享网页链接描述介绍不能为空");
            return;
        }
        //缩略图
        String thumbUrl = bean.getThumbUrl();
        if (TextUtils.isEmpty(thumbUrl)) {
            ToastUtils.show(mActivity, "分享网页链接缩略图地址不能为空");
            return;
        }
        //链接地址
        String webPageUrl = bean.getWebPageUrl();
        if (TextUtils.isEmpty(webPageUrl)) {
            ToastUtils.show(mActivity, "分享网页链接地址不能为空");
            return;
        }

        //分享链接给企业微信
        WeWorkUtils.shareMediaLink(mActivity, thumbUrl, webPageUrl, title, description);

    }

    /**
     * 分享视频
     *
     * @param bean
     */
    private void shareVideo(WeWorkShareBean bean) {
        //视频名称
        String fileName = bean.getFileName();
        // Video sharing passes fileName and path straight to WeWorkUtils, with no download step,
        // unlike shareImage.
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.show(mActivity, "视频名称不能为空");
            return;
        }
        //视频路径
        String path = bean.getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "视频路径不能为空");
            return;
        }

        //分享视频给企业微信
        WeWorkUtils.shareMediaVideo(mActivity, fileName, path);

    }

    /**
     * 分享文件
     *
     * @param bean
     */
    private void shareFile(WeWorkShareBean bean) {
        //文件名称
        String fileName = bean.getFileName();
        // Same two-field check as video; the path is handed over unchanged.
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.show(mActivity, "文件名称不能为空");
            return;
        }
        //文件路径
        String path = bean.getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "文件路径不能为空");
            return;
        }

        //分享文件给企业微信
        WeWorkUtils.shareMediaFile(mActivity, fileName, path);

    }

    /**
     * 分享图片
     *
     * @param bean
     */
    private void shareImage(WeWorkShareBean bean) {
        //图片名称
        String fileName = bean.getFileName();
        // Both name and path are required before the download below starts.
        if (TextUtils.isEmpty(fileName)) {
            ToastUtils.show(mActivity, "图片名称不能为空");
            return;
        }
        //图片路径
        String path = bean.getPath();
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "图片路径不能为空");
            return;
        }

        //企业微信只接受本地图片：先下载（带扩展名保存），再分享本地文件
        int dot = fileName.lastIndexOf(".");
        // The name is split at its last dot. For "poster.jpg", dot is 6, giving "poster" and
        // ".jpg". "photo" has no dot and is rejected. ".png" gives an empty base name and the
        // extension ".png".
        if (dot < 0) {
            ToastUtils.show(mActivity, "文件名称不合法");
            return;
        }
        try {
            // The share uses the downloaded file's absolute path, while the original fileName from
            // the page is kept as the displayed name.
            FileUtils.downloadImageFile(mActivity, path, fileName.substring(0, dot), fileName.substring(dot), new OnDownloadFileListener() {
                @Override
                public void onDownloadFileSuccess(File file) {
                    WeWorkUtils.shareMediaImage(mActivity, fileName, file.getAbsolutePath());
                }

                @Override
                public void onDownloadFileFail(String message) {
                    // Download failures reported asynchronously arrive here with their own
                    // message; the catch below covers only exceptions thrown while the download is
                    // being set up.
                    ToastUtils.show(mActivity, message);
                }
            });
        } catch (IOException e) {
            // An IOException raised before the download starts produces a generic failure toast.
            ToastUtils.show(mActivity, "分享失败");
        }

    }

    /**
     * 分享文字
     *
     * @param bean
     */
    private void shareText(WeWorkShareBean bean) {

        //分享内容
        String content = bean.getContent();
        // Text sharing needs only non-empty content.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(mActivity, "文字分享内容不能为空");
            return;
        }

        //分享文字
        WeWorkUtils.shareMediaText(mActivity, content);

    }

    /**
     * 载新版h5海报时，h5调用可保存图片
     *
     * @param json
     */
    @JavascriptInterface
    public void downLoadosterP(String json) {
        // Saves an image whose address the page supplies in the "url" key.
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不合法，不能下载图片");
            return;
        }
        //解析json数据
        JSONObject jsonObject = JSON.parseObject(json);
        String imageUrl = jsonObject.getString("url");
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.show(mActivity, "下载失败，图片下载地址不能为空");
            return;
        }
        //根据图片地址获取图片类型
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(imageUrl);
        LogUtils.d(TAG, "fileExtensionFromUrl---->" + fileExtensionFromUrl);

        //下载图片到本地
        RetrofitUtils.downloadImgToFile(mActivity, imageUrl);
    }

    //获取本地存储中的token，返回给h5
    @JavascriptInterface
    public String JsToAppGetXGToken() {
        // Reads the "device_token" key with "" as the default, so the page receives an empty
        // string, not null, when nothing is stored. This key is separate from the "token" key
        // written by JSToAppSaveToken.
        String token = (String) SPUtils.get(BaseApplication.getContext(), "device_token", "");
        //把token传递给h5
        LogUtils.d(TAG, "token------>" + token);
        return token;
    }

    //登录成功后拦截到token，保存本地存储中
    @JavascriptInterface
    public void JSToAppSaveToken(String json) {
        LogUtils.d("jsToAppSaveToken", "jsToAppSaveToken---->");
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "token不能为空");
            return;
        }
        //解析json
        JSONObject jsonObject = JSON.parseObject(json);
        // If the "token" key is absent, getString yields null, and that null is what gets passed
        // to SPUtils.put.
        String token = jsonObject.getString("token");
        //保存token到本地
        SPUtils.put(mActivity, "token", token);
    }

    //退出登录时拦截，清除存储中的token
    @JavascriptInterface
    public void JSToAppClearToken() {
        LogUtils.d("JSToAppClearToken", "JSToAppClearToken---->");
        // Clearing writes "" instead of removing the key, so a reader using "" as its default sees
        // the same value as before any login.
        SPUtils.put(mActivity,"token","");
    }

    private void prepareCall(String json) {

    }

    /**
     * 拉起微信小程序
     *
     * @param json
     */
    @JavascriptInterface
    public void callMiniApps(String json) {
        // Opens a WeChat mini program; only "url" is required.
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "拉起小程序跳转路径不能为空！");
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        String path = jsonObject.getString("url");
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "拉起失败，路径不能为空");
            return;
        }
        // originalId is not checked and is passed as it is, even when null.
        String originalId = jsonObject.getString("originalId");

        //拉起小程序
        WeChatUtils.awakenMiniAPP(mActivity, path, originalId);

    }

    //获取用户登录信息，小程序使用
    @JavascriptInterface
    public void loginResult(String json) {
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "获取参数为空");
            return;
        }
        // The user id is stored under "user_id" through the application context, so the value does
        // not depend on this activity's lifetime.
        JSONObject jsonObject = JSON.parseObject(json);
        String userId = jsonObject.getString("userId");
        // The same id then goes to SensorsDataUtils.recordLogin, so both steps run for every
        // non-empty JSON, even when "userId" is absent.
        SPUtils.put(BaseApplication.getContext(), "user_id", userId);

        //神策统计需要
        SensorsDataUtils.recordLogin(userId);
    }

    /**
     * 检测手机是否已安装微信，没有则下载
     */
    @JavascriptInterface
    public void JsToDownloadWechat() {
        // If the package is installed, it is launched directly and no dialog is shown.
        if (PackageUtils.isAlreadyInstall(mActivity, APP_WECHAT)) {
            PackageUtils.startApplication(mActivity, APP_WECHAT);
        } else {
            DialogUtils.showDialog(mActivity, "检测到您尚未安装微信，是否下载安装？", new OnDialogListener() {
                @Override
                public void onDialogConfirm() {
                    DialogUtils.dismiss();
                    // Markets are tried in array order, and the first installed one opens the
                    // app's detail page. If none is installed, confirming only dismisses the
                    // dialog. A repeated entry in the array changes nothing, because the loop
                    // stops at the first match.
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
     * 下载企业微信
     */
    @JavascriptInterface
    public void JsToDownloadWework() {
        // Same flow as JsToDownloadWechat, targeting the WeWork package.
        if (PackageUtils.isAlreadyInstall(mActivity, APP_WEWORK)) {
            PackageUtils.startApplication(mActivity, APP_WEWORK);
        } else {
            DialogUtils.showDialog(mActivity, "检测到您尚未安装企业微信，是否下载安装？", new OnDialogListener() {
                @Override
                public void onDialogConfirm() {
                    DialogUtils.dismiss();
                    // Again, the first installed market in array order wins, and the loop stops
                    // there.
                    for (String market : markets) {
                        if (PackageUtils.isAlreadyInstall(mActivity, market)) {
                            //启动商店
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

    @Override
    public void onPermissionComplete(int requestCode) {
        // Only request code 1005 (location) is acted on; any other code is ignored.
        if (requestCode == 1005) {
            //定位权限允许后，再进行定位功能
            String location = getLocation();
            EventBusInfoBean infoBean = new EventBusInfoBean();
            infoBean.setCode(1012);
            infoBean.setJson(location);
            // postSticky keeps this event available, so a subscriber that registers after the post
            // still receives code 1012 and the location string.
            EventBus.getDefault().postSticky(infoBean);
        }
    }

    @JavascriptInterface
    public void JSToFaceRecognition(String json) {
        LogUtils.d(TAG, "人脸检测-->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
            return;
        }

    }

    /**
     * 读取当前网络状态
     *
     * @return
     */
    @JavascriptInterface
    public int getNetWorkState() {
        LogUtils.d(TAG, "获取网络状态");
        // Returns NetUtils' integer code as it is; the meaning of each value is defined there.
        return NetUtils.getNetWorkState(mActivity);
    }

    @JavascriptInterface
    public void JSToAppGetSeatInfo(String json) {

    }

    /**
     * 判断有无SIM卡
     *
     * @return
     */
    @JavascriptInterface
    public boolean jsToAPPForIsInsertSim() {
        //获取电话服务
        TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN map to false. Every other state, including
        // PIN-locked or network-locked, counts as a SIM being inserted.
        int simState = tm.getSimState();
        boolean isSimCardInserted = true;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                //无卡
                isSimCardInserted = false;
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                //未知状态
                isSimCardInserted = false;
                break;
        }
        LogUtils.d("try-----", isSimCardInserted ? "有SIM卡" : "无SIM卡");
        return isSimCardInserted;
    }

    @JavascriptInterface
    public void AppToJSPhoneIdentifyData(String json) {
        ToastUtils.show(mActivity, "AppToJSPhoneIdentifyData");
    }

    @JavascriptInterface
    public void startRecord() {

    }

    @JavascriptInterface
    public void stopRecord() {

    }

    @JavascriptInterface
    public void JSToPicDown(String[] pics) {
        ToastUtils.show(mActivity, "JSToPicDown");
        // Hands the whole array to FileUtils.downLoadImgs after showing a toast with the method
        // name.
        FileUtils.downLoadImgs(mActivity, pics);
    }


    //按类型分享到微信，flag为"1"分享给好友，"0"分享到朋友圈
    @JavascriptInterface
    public void share(String json) {
        LogUtils.e("PPP", "share对象:" + json);
        // The type, text, title, desc, flag, imgUrl and link fields all come from one
        // WeChatShareBean.
        WeChatShareBean weChatShareBean = JSON.parseObject(json, WeChatShareBean.class);
        LogUtils.e("PPP", "share转对象:" + weChatShareBean.toString());
        String type = weChatShareBean.getType();
        String text = weChatShareBean.getText();

        String title = weChatShareBean.getTitle();
        String desc = weChatShareBean.getDesc();

        String flag = weChatShareBean.getFlag();


        String imgUrl = weChatShareBean.getImgUrl();
        String link = weChatShareBean.getLink();
        // A null type is mapped to "" because switching on a null String throws
        // NullPointerException. An unmatched type, including "", does nothing.
        switch (type == null ? "" : type) {
            case "text":
                // flag "1" targets the chat session and "0" the timeline; any other flag value
                // skips the share.
                if ("1".equals(flag)) {

                    ShareUtils.getInstance(mActivity).shareWxWenzi(text, ShareUtils.WXSceneSession);

                } else if ("0".equals(flag)) {

                    ShareUtils.getInstance(mActivity).shareWxWenzi(text, ShareUtils.WXSceneTimeline);

                }


                break;
            case "img":
            case "poster":
            case "qrcode":
                // In the image group, text is copied only when it is non-empty; the image itself
                // is taken from link, not imgUrl.
                if (!TextUtils.isEmpty(text)) {
                    ShareUtils.getInstance(mActivity).clickCopy(text);
                }


                if ("1".equals(flag)) {
                    ShareUtils.getInstance(mActivity).shareWxImage(link, ShareUtils.WXSceneSession);
                } else if ("0".equals(flag)) {
                    ShareUtils.getInstance(mActivity).shareWxImage(link,ShareUtils.WXSceneTimeline);
                }

                break;
            case "misic":
            case "course":
            case "video":
                // In the media group, text is copied before sharing without an emptiness check,
                // unlike the image group.
                if ("1".equals(flag)) {
                    ShareUtils.getInstance(mActivity).clickCopy(text);
                    ShareUtils.getInstance(mActivity).shareWxVideo(link, imgUrl, title, desc, ShareUtils.WXSceneSession);
                } else if ("0".equals(flag)) {
                    ShareUtils.getInstance(mActivity).clickCopy(text);
                    ShareUtils.getInstance(mActivity).shareWxVideo(link, imgUrl, title, desc, ShareUtils.WXSceneTimeline);
                }
                break;

            case "topic":
            case "link":
            case "KYC":
            case "file":
            case "project":
            case "article":
            case "channelContent":
            case "package":
            case "formActivity":
            case "express":
            case "activity":
                // Every web-like type shares through shareWxWeb with the same link, imgUrl, title
                // and desc mapping.
                if ("1".equals(flag)) {
                    ShareUtils.getInstance(mActivity).clickCopy(text);
                    ShareUtils.getInstance(mActivity).shareWxWeb(link, imgUrl, title, desc, ShareUtils.WXSceneSession);
                } else if ("0".equals(flag)) {
                    ShareUtils.getInstance(mActivity).clickCopy(text);
                    ShareUtils.getInstance(mActivity).shareWxWeb(link, imgUrl, title, desc, ShareUtils.WXSceneTimeline);
                }
                break;
            case "morePics":

                // Builds nine addresses, copies a fixed caption, then starts the album save, which
                // opens WeChat once every download has finished.
                String urls[] = getUrls(9);
                ShareUtils.getInstance(mActivity).clickCopy("发现好大一只皮卡丘");

                saveImagesToAlbum(urls);

                break;
        }
    }


    /**
     * Static, so this count is shared by all instances and by every batch.
     */
    private static int index_s = 0;//需要下载的图片总数
    /**
     * Incremented from download callbacks under a lock; compared with index_s to detect when a
     * batch has finished.
     */
    private static int index = 0;//已下载完成的图片数

    //下载多张图片保存到相册，全部完成后唤起微信
    private void saveImagesToAlbum(String[] urls) {
        // The counters are reset before any download starts, so the completion check compares only
        // responses from this batch.
        index_s = urls.length;
        index = 0;
        // Nine downloads are started, each handed to getImage with the same fixed address.
        for (int i = 0; i < 9; i++) {
            getImage("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028192525_iquel.jpg&refer=http%3A%2F%2Fb-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1636958717&t=8150a9d8b0c3bd12e5da631ce559187e", mActivity);
        }
    }

    //加载图片，下载后保存到相册
    public static void getImage(String urlString, Context context) {
        // A random UUID name keeps concurrent downloads into the same directory from overwriting
        // each other.
        String fileName = "img-" + UUID.randomUUID() + ".png";

        // OkHttpUtils' FileCallBack writes the response body to the app's external cache directory
        // under that name.
        OkHttpUtils
                .get()
                .url(urlString)
                .build()
                .execute(new FileCallBack(context.getExternalCacheDir().getAbsolutePath()
                        , fileName) {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed download never increments index. With one failure out of nine,
                        // the count stops at 8, so neither the completion toast nor openWeChat
                        // runs.
                        Toast.makeText(context, "图片保存失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        // The copy into the media store runs on a separate thread started by
                        // takeImg; the count below moves on without waiting for it.
                        takeImg(file, fileName, Environment.getExternalStorageDirectory().getAbsolutePath(), context);
                        // Incrementing under a lock on MainActivity.class keeps two callbacks from
                        // losing an update.
                        synchronized (MainActivity.class) {
                            index++;
                        }

                        // For example, with index_s at 9, only the ninth successful response makes
                        // the values equal and opens WeChat.
                        if (index == index_s) {
                            Toast.makeText(context, "图片全部下载完成，可以分享给朋友们", Toast.LENGTH_LONG).show();
                            //唤起微信
                            openWeChat(context);

                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }

    private static void takeImg(File file, String fileName, String root, Context context) {

        // A new thread keeps the media-store insert and the broadcast off the callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // insertImage copies the cached file into the system image collection; a
                    // FileNotFoundException is only printed.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                            file.getName(), null);
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    private static void openWeChat(Context context) {
        // Uses the launcher intent that PackageManager reports for the WeChat package.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(APP_WECHAT);
        context.startActivity(intent);
    }


    private String[] getUrls(int size) {
        // Fills every slot with the same fixed address; share calls this with 9.
        String[] strings = new String[size];
        for (int i = 0; i < size; i++) {
            strings[i] = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fb-ssl.duitang.com%2Fuploads%2Fitem%2F201810%2F28%2F20181028192525_iquel.jpg&refer=http%3A%2F%2Fb-ssl.duitang.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1636958717&t=8150a9d8b0c3bd12e5da631ce559187e";

        }
        return strings;
    }

    @JavascriptInterface
    public void AppToJSTPDisConnect(String json) {

    }

    @JavascriptInterface
    public void AppToJsAnswerCall(String json) {

    }

    @JavascriptInterface
    public void jsToAppClearLocationInfo() {
    }

    @JavascriptInterface
    public void jsToAppForShareFile(String json) {
        // Both an empty string and the literal text "undefined" are rejected.
        if (StrUtils.isEmpty(json) || json.equals("undefined")) {
            ToastUtils.show(mActivity, "分享参数不能为空");
            return;
        }
        JSONObject jsonObject = JSONObject.parseObject(json);
        //下载链接
        String url = jsonObject.getString("url");
        if (StrUtils.isEmpty(url)) {
            ToastUtils.show(mActivity, "下载链接不能为空");
            return;
        }
        //分享应用类型
        int flag = jsonObject.getIntValue("flag");
        //只支持类型1和2
        if (!(flag == 1 || flag == 2)) {
            ToastUtils.show(mActivity, "分享应用类型未知");
            return;
        }
        //文件名称
        String name = fileNameOf(jsonObject.getString("name"));
        if (StrUtils.isEmpty(name)) {
            name = "文件预览" + "_" + System.currentTimeMillis();
        }

        try {
            // flag is captured by the callback and passed to FileUtils.shareFile once the download
            // finishes.
            FileUtils.downloadFile(mActivity, url, name, new OnDownloadFileListener() {
                @Override
                public void onDownloadFileSuccess(File file) {
                    String path = file.getAbsolutePath();
                    LogUtils.d("TAG", "path----->" + path);
                    //分享文件
                    FileUtils.shareFile(mActivity, path, flag);
                }

                @Override
                public void onDownloadFileFail(String error) {
                    ToastUtils.show(mActivity, error);
                }
            });
        } catch (IOException e) {
            // An IOException while preparing the download target is printed and reported with a
            // generic failure toast.
            e.printStackTrace();
            ToastUtils.show(mActivity, "分享失败");
        }


    }

    @JavascriptInterface
    public void showPdf(String json) {
        // Opens PreviewFileActivity with the given address; only "path" is required.
        LogUtils.d(TAG, "json----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
            return;
        }
        //解析
        JSONObject jsonObject = JSON.parseObject(json);
        //文件下载路径
        String path = jsonObject.getString("path");
        //文件名称
        String name = jsonObject.getString("name");
        //判断路径是否为空
        if (StrUtils.isEmpty(path)) {
            ToastUtils.show(mActivity, "文件下载路径不能为空");
            return;
        }
        //跳转预览
        Intent intent = new Intent(mActivity, PreviewFileActivity.class);
        intent.putExtra("url", path);
        // name is not validated, so the extra may be null.
        intent.putExtra("name", name);
        //预览来源标识
        intent.putExtra("flag", 1);
        mActivity.startActivity(intent);

    }

    @JavascriptInterface
    public String getPlatformCode() {
        // Returns the three platform constants as one JSON object; the key names come from
        // PlatformInfoBean's getters.
        PlatformInfoBean infoBean = new PlatformInfoBean();
        //platformCode
        infoBean.setPlatformCode(Constants.PLATFORM_CODE);
        //sassid
        infoBean.setSassid(Constants.SASSID);
        //platformId
        infoBean.setPlatformId(Constants.PLATFORM_ID);

        //转换为json
        String json = JSON.toJSONString(infoBean);
        LogUtils.d(TAG, "json----->" + json);

        return json;
    }

    @JavascriptInterface
    public void goTakePhone(String json) {
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不能为空！");
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        //电话号码
        String phoneNo = jsonObject.getString("phoneNo");
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.show(mActivity, "电话号码不能为空！");
            return;
        }
        LogUtils.d("电话", "电话号码----->" + phoneNo);

        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // trim removes spaces at the ends, not inside the number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo.trim()));
        // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    @JavascriptInterface
    public String jsToAPPForVersionInfo() {
        LogUtils.d(TAG, "jsToAPPForVersionName");
        String versionName = InfoUtils.getVersionName(mActivity);
        int versionCode = InfoUtils.getVersionCode(mActivity);
        // Defaults to -1 when no server version code has been stored yet, so the page can tell
        // "unknown" apart from a real code.
        int serverVersionCode = (int) SPUtils.get(BaseApplication.getContext(),"sVersionCode", -1);
        //将版本名和版本号封装成json格式数据
        VersionInfoBean infoBean = new VersionInfoBean();
        infoBean.setVersionName(versionName);
        infoBean.setVersionCode(versionCode);
        infoBean.setServerVersionCode(serverVersionCode);
        String json = JSON.toJSONString(infoBean);
        LogUtils.d(TAG, "json------>" + json);
        return json;
    }

    //跳转微信客服
    @JavascriptInterface
    public void jsToAppForWeChatCustomerService(String json) {
        // Both companyId and kfUrl must be non-empty before WeChatUtils is called.
        LogUtils.d(TAG, "jsToAppForWeChatCustomerService----->" + json);
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "拉起微信客服失败");
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        //企业id
        String companyId = jsonObject.getString("companyId");
        if (TextUtils.isEmpty(companyId)) {
            ToastUtils.show(mActivity, "拉起微信客服失败，企业ID不能为空");
            return;
        }
        //客服链接地址
        String kfUrl = jsonObject.getString("kfUrl");
        if (TextUtils.isEmpty(kfUrl)) {
            ToastUtils.show(mActivity, "拉起微信客服失败，客服链接地址不能为空");
            return;
        }
        //拉起微信客服
        WeChatUtils.jumpWeChatCustomerService(mActivity, companyId, kfUrl);

    }


    @JavascriptInterface
    public void download(String json) {
        // Only emptiness of the JSON is checked here; the individual fields go to
        // judgeNeedDownload unchecked.
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "参数不合法！");
            return;
        }
        //解析Json数值
        ThirdAppDownloadInfoBean appDownloadInfoBean = JSON.parseObject(json, ThirdAppDownloadInfoBean.class);
        //代理人号
        String agentCode = appDownloadInfoBean.getAgentCode();
        //电话号码
        String phoneNo = appDownloadInfoBean.getPhoneNo();
        //判断是否需要下载app
        String flag = appDownloadInfoBean.getFlag();
        //app下载地址
        String downloadUrl = appDownloadInfoBean.getDownloadUrl();
        // flag decides whether a matching app market is tried before the browser, once the user
        // confirms the dialog.
        judgeNeedDownload(flag, agentCode, phoneNo, downloadUrl);

    }

    @JavascriptInterface
    public void downloadFile(String json) {
        LogUtils.d(TAG, "downloadFile--->" + json);
        // Saves a file without sharing it. The name is checked before the url, so a bad name is
        // reported first.
        if (TextUtils.isEmpty(json)) {
            ToastUtils.show(mActivity, "下载参数不能为空");
            return;
        }
        //解析json字符串
        JSONObject jsonObject = JSON.parseObject(json);
        //文件名称
        String name = fileNameOf(jsonObject.getString("name"));
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(mActivity, "文件名称不能为空");
            return;
        }
        //下载链接
        String url = jsonObject.getString("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(mActivity, "下载链接不能为空");
            return;
        }
        //文件下载
        try {
            // Uses the overload without a listener, so the success or failure of the download
            // itself is not reported here.
            FileUtils.downloadFile(mActivity, url, name);
        } catch (IOException e) {
            ToastUtils.show(mActivity, "创建下载文件失败！");
        }


    }

    //定位
    private void noticeGPS() {
        // Confirming opens the system location settings with request code 0; cancelling only
        // dismisses the dialog.
        DialogUtils.showDialog(mActivity, "该页面需要打开GPS定位服务，系统检测到您尚未打开GPS定位服务！", new OnDialogListener() {
            @Override
            public void onDialogConfirm() {
                DialogUtils.dismiss();
                //跳转到手机的GPS定位设置页面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                mActivity.startActivityForResult(intent, 0);

            }

            @Override
            public void onDialogCancel() {
                DialogUtils.dismiss();
            }
        });
    }

    //获取定位信息
    private String getLocation() {
        // Result format is "longitude,latitude,province,city", for example "116.4,39.9,P,C".
        StringBuilder builder = new StringBuilder();

        // Cached Constants values are used only when province and city are non-empty and neither
        // coordinate is exactly 0.0; a true 0.0 coordinate counts as missing.
        if (!TextUtils.isEmpty(Constants.PROVINCE) && !TextUtils.isEmpty(Constants.CITY)
                && Constants.LATITUDE != 0.0 && Constants.LONGITUDE != 0.0) {
            //已有定位信息时直接带给H5
            return builder.append(Constants.LONGITUDE)
                    .append(",")
                    .append(Constants.LATITUDE)
                    .append(",")
                    .append(Constants.PROVINCE)
                    .append(",")
                    .append(Constants.CITY)
                    .toString();
        }
        //获取省份、城市、经度、纬度
        Location gpsLocation = GpsUtil.getGPSLocation(mActivity);

        // Coordinates in the result are read from the resolved Address, not from the raw GPS
        // Location.
        Address address = GpsUtil.getAddress(mActivity, gpsLocation);
        if (address != null) {
            //省份
            String adminArea = address.getAdminArea();
            //城市
            String locality = address.getLocality();
            //经度
            double longitude = address.getLongitude();
            //纬度
            double latitude = address.getLatitude();
            // A null adminArea or locality is appended as the text "null", because StringBuilder
            // writes that text for null strings.
            return builder.append(longitude)
                    .append(",")
                    .append(latitude)
                    .append(",")
                    .append(adminArea)
                    .append(",")
                    .append(locality)
                    .toString();
        }

        // Null when no address could be resolved; onPermissionComplete then posts a null JSON.
        return null;
    }

    /**
     * 判断是否需要下载app
     *
     * @param flag
     * @param agentCode
     * @param phoneNo
     * @param downloadUrl
     */
    private void judgeNeedDownload(String flag, String agentCode, String phoneNo, String downloadUrl) {
        //判断是否已安装双录APP
        if (PackageUtils.isAlreadyInstall(mActivity, PACKAGE_DOUBLE_RECORD)) {
            // If the app is installed, it is launched with all three values and no download prompt
            // is shown.
            PackageUtils.startDoubleRecord(mActivity, agentCode, phoneNo, downloadUrl);
        } else {
            //没有安装APP，提示下载
            DialogUtils.showDialog(mActivity, "尚未下载双录APP，请先下载双录APP", new OnDialogListener() {
                @Override
                public void onDialogConfirm() {
                    DialogUtils.dismiss();
                    //判断是否需要下载双录APP
                    if ("1".equals(flag)) {
                        //1、检测是否安装小米、华为、oppo、vivo手机应用市场，判断是否是视频录制
                        String packageName = findInstalledMarket(record_markets);
                        if (!TextUtils.isEmpty(packageName)) {
                            //包名不为空，直接去启动对应的应用市场
                            PackageUtils.launchAppMarketDetail(mActivity, PACKAGE_DOUBLE_RECORD, packageName);
                        } else {
                            // With flag "1" but none of the listed markets installed, the browser
                            // opens downloadUrl as a fallback.
                            PackageUtils.launchBrowser(mActivity, downloadUrl);
                        }

                    } else {
                        //直接跳转下载链接
                        PackageUtils.launchBrowser(mActivity, downloadUrl);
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
     * 取文件名的最后一级，不含目录部分
     */
    private static String fileNameOf(String name) {
        // Null in gives null out, so callers' emptiness checks still apply.
        if (name == null) {
            return null;
        }
        // File.getName keeps only the text after the last separator, so "a/b/c.pdf" becomes
        // "c.pdf".
        String fileName = new File(name).getName();
        if (".".equals(fileName) || "..".equals(fileName)) {
            // "." and ".." are turned into "", which callers treat as a missing name.
            return "";
        }
        return fileName;
    }

    /**
     * 判断是否安装应用市场,用于判断是否安装视频录制应用市场
     *
     * @return
     */
    private String findInstalledMarket(String[] markets) {
        // The parameter hides the static markets field, so only the array passed in is searched,
        // in its own order.
        for (String market : markets) {
            if (PackageUtils.isAlreadyInstall(mActivity, market)) {
                return market;
            }
        }

        // Null when none is installed; judgeNeedDownload then falls back to the browser.
        return null;
    }
}

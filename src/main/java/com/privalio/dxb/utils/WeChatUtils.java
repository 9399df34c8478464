/*
 * Wraps the WeChat OpenSDK so the app can register with WeChat, share links, videos, files and
 * images, open mini programs, start login, payment and customer-service chat, and check the
 * installed WeChat version. Most send methods build their request inside an OnSwitchThreadListener
 * callback given to RxUtils.switchSonThread. They create a fresh IWXAPI there and call sendReq.
 * The static api field is shared only by init, isWeChatInstalled and shareImg, so shareImg depends
 * on one of the first two having run. Thumbnails pass through changeColor, which flattens
 * transparency onto white, and getMD5 is a standalone hex-digest helper.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.privalio.dxb.R;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.beans.parameters.WeChatPayBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnSwitchThreadListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoFileObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Action;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class WeChatUtils {
    /**
     * 分享到好友会话
     */
    public static int WXSceneSession = 0;
    /**
     * 分享到朋友圈
     */
    public static int WXSceneTimeline = 1;
    /**
     * Edge length in pixels of the square thumbnail made in shareImg; the image is stretched to
     * 120x120 without keeping its aspect ratio.
     */
    private static final int THUMB_SIZE = 120;
    /**
     * Shared client set by init; isWeChatInstalled creates it lazily, and shareImg reads it
     * without checking.
     */
    private static IWXAPI api;
    /**
     * 消息包大小不超过32k
     */
    public static final int IMAGE_SIZE = 32*1024;


    /**
     * 注册至微信
     *
     * @param context
     */
    public static void init(Context context) {
        // The third argument turns on the SDK's signature check; registerApp must follow before
        // requests sent through this instance can reach WeChat.
        api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
    }

    /**
     * Lazily registers against the application context on first use, so this call also initialises
     * the api field that shareImg relies on.
     */
    public static boolean isWeChatInstalled() {
        if (null == api) {
            init(BaseApplication.getContext());
        }
        //判断是否安装微信
        return api.isWXAppInstalled();
    }

    /**
     * 分享链接、网页
     *
     * @param context
     * @param desUrl   要跳转的网址
     * @param title    标题
     * @param desc     描述
     * @param bitmap
     * @param isWXSceneSession true分享给好友、false分享朋友圈
     */
    public static void share(final Context context, final String desUrl, final String title, final String desc, final Bitmap bitmap, final boolean isWXSceneSession) {
        // Nothing is returned; the request is built and sent inside the callback passed to
        // RxUtils.switchSonThread.
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = desUrl;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = title;
                // The description below keeps non-empty text of under 20 characters as is. Text of
                // 20 or more keeps its first 20 characters plus "...", so 20 characters become 23
                // and 25 become 23. Empty or null text falls back to the application name.
                String applicationName = AppInfoUtils.getApplicationName(context);
                //如果不设置描述，微信返回描述默认为应用程序的名称
                msg.description = !TextUtils.isEmpty(desc) ? (desc.length()>=20?desc.substring(0,20)+"...":desc) : applicationName;

                // A null bitmap is replaced by the launcher icon inside changeColor, so a
                // thumbnail is always supplied.
                msg.thumbData = BitmapUtils.getBitmapBytes((changeColor(context,bitmap)), false);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                if (isWXSceneSession) {//分享给朋友
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                // A new client is created per call instead of using the static api field, so this
                // path works without init having run.
                IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
                api.sendReq(req);
            }
        });
    }

    /**
     * 分享视频
     *
     * @param context
     * @param path
     * @param title
     * @param desc
     * @param isWXSceneSession true分享给好友、false分享朋友圈
     */
    public static void shareVideo(final Context context, final String path, final String title, final String desc, final boolean isWXSceneSession) {
        // The video is passed by filePath; title and description follow the same 20-character
        // truncation rule as share.
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                WXVideoFileObject video = new WXVideoFileObject();
                video.filePath = path;
                if (isWXSceneSession) {
                    // shareScene mirrors req.scene below: 0 for a chat, 1 for the timeline.
                    video.shareScene = 0;
                } else {
                    video.shareScene = 1;
                }
                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = title;
                String applicationName = AppInfoUtils.getApplicationName(context);
                //如果不设置描述，微信返回描述默认为应用程序的名称
                msg.description = !TextUtils.isEmpty(desc) ? (desc.length()>=20?desc.substring(0,20)+"...":desc) : applicationName;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("video");
                req.message = msg;
                req.scene = isWXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
                api.sendReq(req);
            }
        });
    }

    /**
     * 构建请求唯一标识符
     *
     * @param type 请求的类型，文本、视频、文件等
     * @return
     */
    private static String buildTransaction(final String type) {
        // The id is the type followed by the current millisecond count, e.g. "video" plus the
        // millis. A null type yields just the millis, and two calls in the same millisecond with
        // the same type produce the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }

    /**
     * 分享视频文件
     *
     * @param mContext
     * @param filePath
     * @param scene
     *     1 -分享到朋友圈。其他-分享给朋友
     * @param videoSuffix
     *     分享视频格式
     */
    public static void shareVideoFile(Context mContext, String filePath, int scene, String videoSuffix) {
        Uri uri;
        File file = new File(filePath);
        if (checkVersionValid(mContext) && checkAndroidNotBelowN()) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            mContext.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.parse("file://" + file.toString());
        }

        ComponentName comp;
        // Only scene 1 targets the timeline activity; every other value, including 0, goes to the
        // chat share activity.
        if (scene == 1) {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        } else {
            comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setComponent(comp);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The MIME type is "video/" plus the suffix, e.g. "mp4" gives "video/mp4". The context is
        // then cast to Activity for startActivityForResult with request code 1, so callers must
        // pass an Activity.
        intent.setType("video/" + videoSuffix);
        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "分享视频"), 1);
    }

    /**
     * 分享文件
     */
    public static void shareFile(final Context context, final String title, final String desc, final String filePath, final boolean isWXSceneSession){
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                WXFileObject fileObject = new WXFileObject();
                // When a content URI is usable, its string form replaces the raw path, after read
                // permission is granted to WeChat's package.
                if (checkVersionValid(context) && checkAndroidNotBelowN()) {
                    File file = new File(filePath);
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                    context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    fileObject.setFilePath(uri.toString());
                } else {
                    fileObject.setFilePath(filePath);
                }
                WXMediaMessage mediaMessage = new WXMediaMessage(fileObject);
                mediaMessage.title = title;

                // Only paths ending in "xmind" get a thumbnail, built from a bundled icon; other
                // files are sent without thumbData.
                if (!StrUtils.isEmpty(filePath) && filePath.endsWith("xmind")) {
                    Bitmap bitmap = BitmapUtils.getBitmap(context, R.mipmap.icon_xmind);
                    mediaMessage.thumbData = BitmapUtils.getBitmapBytes((changeColor(context,bitmap)), false);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("file");
                req.message = mediaMessage;
                if (isWXSceneSession) {//分享给朋友
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }

                IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
                api.sendReq(req);
            }
        });
    }

    /**
     * 判断版本是否有效
     *
     * @param mContext
     * @return
     */
    public static boolean checkVersionValid(Context mContext) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, Constants.WX_APP_ID, true);
        // Compares the installed WeChat's supported API level with a fixed minimum. shareVideoFile
        // and shareFile use it to choose between a FileProvider URI and a plain path.
        return api.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * @return
     */
    public static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 唤起小程序
     * @param context
     * @param path
     * @param originalId 小程序原始id
     */
    public static void awakenMiniAPP(final  Context context, final String path, final String originalId){
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                // This client is created without the signature-check flag, unlike the share
                // methods.
                IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                // An explicit originalId wins after trimming surrounding spaces. Otherwise the
                // first Constants id found inside path is used, in the order listed. If none
                // matches, userName stays unset; path must be non-null in that branch.
                if(!TextUtils.isEmpty(originalId)) {
                    req.userName = originalId.trim();
                }else {
                    if (path.contains(Constants.BUSINESS_CARD)) {
                        req.userName = Constants.BUSINESS_CARD;
                    } else if (path.contains(Constants.RISK_ASSESSMENT)) {
                        req.userName = Constants.RISK_ASSESSMENT;
                    } else if (path.contains(Constants.LIVE_GH_ID)) {
                        req.userName = Constants.LIVE_GH_ID;
                    }else if (path.contains(Constants.UPLOAD_GH_ID)) {
                        req.userName = Constants.UPLOAD_GH_ID;
                    } else  if (path.contains(Constants.CLASS_LIVE_ID)){
                        req.userName = Constants.CLASS_LIVE_ID;
                    }else if (path.contains(Constants.SZR_PROGRAM_ID)) {
                        req.userName = Constants.SZR_PROGRAM_ID;
                    }

                }
                req.path = path;
                // Always opens the release build of the mini program.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }
        });

    }

    /**
     * 微信登录请求
     * @param context
     */
    public static void auth(Context context) {
        IWXAPI api =  WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope with a fixed state string; the response arrives through the
        // app's WeChat callback activity, not here.
        req.scope = "snsapi_userinfo";
        req.state = "123";
        api.sendReq(req);
    }


    /**
     * 调用微信支付
     * @param context
     * @param weChatPayBean
     */
    public static void pay(final Context context, final WeChatPayBean weChatPayBean) {
        // Logs each payment field before sending.
        LogUtils.d("json","appId----->"+weChatPayBean.getAppid());
        LogUtils.d("json","appId----->"+weChatPayBean.getPartnerId());
        LogUtils.d("json","appId----->"+weChatPayBean.getPrepayId());
        LogUtils.d("json","appId----->"+weChatPayBean.getNonceStr());
        LogUtils.d("json","appId----->"+weChatPayBean.getTimeStamp());
        LogUtils.d("json","appId----->"+weChatPayBean.getPackageValue());
        LogUtils.d("json","appId----->"+weChatPayBean.getSign());
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                // The app id comes from the server-supplied bean, so the client is created with a
                // null id and registered with the bean's appid before sending.
                IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                //将appId注册到微信中
                api.registerApp(weChatPayBean.getAppid());
                PayReq request = new PayReq();
                request.appId = weChatPayBean.getAppid();
                request.partnerId = weChatPayBean.getPartnerId();
                request.prepayId= weChatPayBean.getPrepayId();
                request.nonceStr= weChatPayBean.getNonceStr();
                request.timeStamp= weChatPayBean.getTimeStamp();
                request.packageValue= weChatPayBean.getPackageValue();
                request.sign= weChatPayBean.getSign();
                api.sendReq(request);
            }
        });
    }

    /**
     * 将字符串进行MD5加密
     *
     * @param val
     * @return
     */
    public static String getMD5(String val) {
        // Returns the lowercase hex MD5 of val, always 32 characters because the digest is 16
        // bytes. Bytes come from the platform default charset. A null val throws
        // NullPointerException; a missing MD5 algorithm returns null.
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            byte[] btInput = val.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int, and masking after the unsigned shift keeps
                // just the high nibble. Example: 0xA3 becomes 0xFFFFFFA3, >>> 4 & 0xf gives 0xA
                // ('a'), and the low nibble gives 3 ('3').
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }


    /**
     * 跳转微信客服聊天界面
     *
     * @param context
     */
    public static void jumpWeChatCustomerService(final Context context,final String companyId,final String kfUrl) {
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                IWXAPI api =  WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID);
                // The request is sent only when the installed WeChat supports customer-service
                // chat; older versions get no request and no feedback.
                if (api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = companyId;// 企业ID
                    req.url = kfUrl;// 客服URL
                    api.sendReq(req);
                }
            }
        });

    }

    /**
     * 将bitmap去透明化
     * @param context
     * @param bitmap
     * @return
     */
    public static Bitmap changeColor(Context context,Bitmap bitmap) {
        // A null input falls back to the launcher icon, so this method never returns null.
        if(bitmap == null)
            bitmap = BitmapUtils.getBitmap(context,R.mipmap.launcher_kmh);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Pixels are read row by row into a flat array, index = row * width + column, which is the
        // layout Bitmap.createBitmap expects.
        int[] argb = new int[width * height];
        int index = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                argb[index] = getMixtureWhite(bitmap.getPixel(j, i));
                index++;
            }
        }
        // The result is a new opaque ARGB_8888 bitmap; the input bitmap is left untouched and not
        // recycled.
        bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);// 通过获取到的图片的ARGB值来生成处理后的图片的方法

        return bitmap;
    }

    private static int getMixtureWhite(int color){
        // Each channel is blended onto a white background by its alpha; the returned colour is
        // fully opaque.
        int alpha=Color.alpha(color);
        int red=Color.red(color);
        int green=Color.green(color);
        int blue=Color.blue(color);

        return Color.rgb(getSingleMixtureWhite(red,alpha), getSingleMixtureWhite(green,alpha), getSingleMixtureWhite(blue,alpha));
    }


    private static int getSingleMixtureWhite(int color,int alpha){
        // Alpha blending over white: alpha*c/255 + (255 - alpha). Examples: alpha 255 keeps c;
        // alpha 0 gives 255 (white); alpha 128 with c = 0 gives 0 + 127 = 127.
        int newColor=alpha*color/255+255-alpha;
        return newColor>255?255:newColor;
    }


    /**
     * 分享图片
     * 图片文件缩放为缩略图
     * @param context
     * @param path
     * @param sceneType
     */
    public static void shareImg(final Context context,final String path,int sceneType) {
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {

                try {
                    // decodeFile returns null for a missing or undecodable path, which leads to
                    // the NullPointerException handled below.
                    Bitmap bmp = BitmapFactory.decodeFile(path);
                    WXImageObject imgObj = new WXImageObject(bmp);
                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    // The thumbnail is scaled from the full bitmap before that bitmap is recycled
                    // on the next line.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                    bmp.recycle();
                    // The thumbnail is PNG-encoded and the scaled bitmap recycled. The message is
                    // dropped if the thumbnail is 32768 bytes (IMAGE_SIZE) or larger.
                    byte[] bytes = bmpToByteArray(thumbBmp, true);
                    //消息包大小不超过32k
                    if(bytes.length >= IMAGE_SIZE){
                        ToastUtils.show(context,"图片尺寸太大");
                        return;
                    }
                    msg.thumbData = bytes;
                    LogUtils.d("onLoadImageSuccess","msg.thumbData----->"+msg.thumbData);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // sceneType is used as-is, so callers pass WXSceneSession (0) or
                    // WXSceneTimeline (1).
                    req.scene = sceneType;
                    // Uses the shared static api, unlike the other share methods, so init or
                    // isWeChatInstalled must have run.
                    api.sendReq(req);
                   }catch (NullPointerException e){
                       // The failure toast is posted through RxUtils.switchThread.
                       RxUtils.switchThread(new Action() {
                           @Override
                           public void run() throws Exception {
                               ToastUtils.show(context, "分享失败！");

                           }
                       });
                   }
            }
        });
    }

    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens only after compress has written the bytes; with needRecycle true
            // the caller must not use the bitmap afterwards.
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

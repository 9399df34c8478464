/*
 * Sends text, images, files, videos, links and mini-program cards to the enterprise WeChat client
 * through the WeWork SDK. One static IWWAPI is shared by every method: registerWeWork creates it,
 * and isWeWorkInstalled, shareMediaText and shareMediaLink create it lazily. The image, file,
 * video and mini-program methods assume it already exists. Each share method fills a media object
 * with the app's package, name and fixed corp and agent ids inside a callback given to
 * RxUtils.switchSonThread. A false sendMessage result triggers a failure toast via
 * RxUtils.switchThread.
 */
package com.privalio.dxb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.privalio.dxb.R;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.interfaces.OnSwitchThreadListener;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.IWWAPIEventHandler;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWMediaFile;
import com.tencent.wework.api.model.WWMediaImage;
import com.tencent.wework.api.model.WWMediaLink;
import com.tencent.wework.api.model.WWMediaMiniProgram;
import com.tencent.wework.api.model.WWMediaText;
import com.tencent.wework.api.model.WWMediaVideo;
import com.tencent.wework.api.model.WWSimpleRespMessage;

import io.reactivex.functions.Action;

import java.io.ByteArrayOutputStream;

/**
 * 分享到企业微信
 */
public class WeWorkUtils {
    private static final String TAG = WeWorkUtils.class.getSimpleName();
    /**
     * Set by registerWeWork and read by every share method.
     */
    private static IWWAPI wwapi;

    /**
     * String constants naming the share kinds; the methods here do not read them.
     */
    public static final String TEXT_TYPE_SHARE = "text";
    public static final String IMAGE_TYPE_SHARE = "image";
    public static final String FILE_TYPE_SHARE = "file";
    public static final String VIDEO_TYPE_SHARE = "video";
    public static final String LINK_TYPE_SHARE = "link";
    public static final String PROGRAM_TYPE_SHARE = "program";

    /**
     * Creates a new client each call and registers the schema string, replacing any earlier
     * instance.
     */
    public static void registerWeWork(Context context) {
        wwapi = WWAPIFactory.createWWAPI(context);
        wwapi.registerApp("YOUR_WEWORK_SCHEMA");
    }

    public static boolean isWeWorkInstalled() {

        // Lazy registration against the application context means this check also prepares wwapi
        // for the share methods that don't register themselves.
        if (null == wwapi) {
            registerWeWork(BaseApplication.getContext());
        }
        //判断是否安装企业微信且支持API
        boolean isWwappInstalled = wwapi.isWWAppInstalled();
        boolean isWwappSupportApi =  wwapi.isWWAppSupportAPI();
        // Both conditions must hold: an installed client that is too old for the API counts as not
        // installed.
        return isWwappInstalled && isWwappSupportApi;
    }


    /**
     * @param context
     * @param sendText
     */
    public static void shareMediaText(final Context context, final String sendText) {
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                // Text and link sharing register lazily; image, file, video and mini-program
                // sharing do not, so they need wwapi set beforehand.
                if (null == wwapi) {
                    registerWeWork(BaseApplication.getContext());
                }

                WWMediaText mediaText = new WWMediaText(sendText);
                mediaText.appPkg = AppInfoUtils.getAppPackageName();
                mediaText.appName = AppInfoUtils.getAppName(context);
                mediaText.appId = "YOUR_WEWORK_CORP_ID";
                mediaText.agentId = "YOUR_WEWORK_AGENT_ID";

                // sendMessage reports only whether the request was handed off; false is the one
                // failure this code detects.
                boolean mSendFlag = wwapi.sendMessage(mediaText);
                if (!mSendFlag) {
                    RxUtils.switchThread(new Action() {
                        @Override
                        public void run() throws Exception {
                            ToastUtils.show(context, "企业微信分享失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * 分享图片
     * @param imageName
     * @param imagePath
     */
    public static void shareMediaImage(final Context context, final String imageName, final String imagePath) {
        LogUtils.d(TAG,"imagePath---->"+imagePath);
        LogUtils.d(TAG,"imageName---->"+imageName);

        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {

                // 初始化一个WWMediaImage，并设置media的参数
                WWMediaImage mediaImage = new WWMediaImage();

                mediaImage.fileName = imageName;  // 发送的图片名称
                mediaImage.filePath = imagePath;    // 发送的图片本地路径

                mediaImage.appPkg = AppInfoUtils.getAppPackageName();
                mediaImage.appName = AppInfoUtils.getAppName(context);
                mediaImage.appId = "YOUR_WEWORK_CORP_ID";
                mediaImage.agentId = "YOUR_WEWORK_AGENT_ID";

                // wwapi is not initialised in this method, so registerWeWork or isWeWorkInstalled
                // must have run earlier in the process.
                boolean mSendFlag = wwapi.sendMessage(mediaImage);
                if (!mSendFlag) {
                    RxUtils.switchThread(new Action() {
                        @Override
                        public void run() throws Exception {
                            ToastUtils.show(context, "企业微信分享失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享文件
     * @param context
     * @param fileName
     * @param filePath
     */
    public static void shareMediaFile(final Context context, final String fileName, final String filePath) {

        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {

                WWMediaFile mediaFile = new WWMediaFile();
                mediaFile.fileName = fileName;  // 发送的文件名称
                mediaFile.filePath = filePath;  // 发送的文件本地路径

                mediaFile.appPkg = AppInfoUtils.getAppPackageName();
                mediaFile.appName = AppInfoUtils.getAppName(context);
                mediaFile.appId = "YOUR_WEWORK_CORP_ID";
                mediaFile.agentId = "YOUR_WEWORK_AGENT_ID";

                // Same send-and-toast pattern as the image share; wwapi must already be
                // registered.
                boolean mSendFlag = wwapi.sendMessage(mediaFile);
                if (!mSendFlag) {
                    RxUtils.switchThread(new Action() {
                        @Override
                        public void run() throws Exception {
                            ToastUtils.show(context, "企业微信分享失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享视频
     * @param context
     * @param videoName
     * @param videoPath
     */
    public static void shareMediaVideo(final Context context, final String videoName, final String videoPath) {

        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {

                WWMediaVideo mediaVideo = new WWMediaVideo();
                mediaVideo.fileName = videoName;  // 发送的视频名称
                mediaVideo.filePath = videoPath;  // 发送的视频本地路径

                mediaVideo.appPkg = AppInfoUtils.getAppPackageName();
                mediaVideo.appName = AppInfoUtils.getAppName(context);
                mediaVideo.appId = "YOUR_WEWORK_CORP_ID";
                mediaVideo.agentId = "YOUR_WEWORK_AGENT_ID";

                // Same send-and-toast pattern; the video is referenced by local path and name
                // only.
                boolean mSendFlag = wwapi.sendMessage(mediaVideo);
                if (!mSendFlag) {
                    RxUtils.switchThread(new Action() {
                        @Override
                        public void run() throws Exception {
                            ToastUtils.show(context, "企业微信分享失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * 分享链接、网页
     *
     * @param context
     * @param thumbUrl   缩略图路径
     * @param webpageUrl 网页跳转路径
     * @param title 标题
     * @param description 描述
     */
    public static void shareMediaLink(final Context context, final String thumbUrl, final String webpageUrl, final String title, final String description) {
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                if (null == wwapi) {
                    registerWeWork(BaseApplication.getContext());
                }
                // 初始化一个WWMediaLink并填写链接
                WWMediaLink mediaLink = new WWMediaLink();
                // 设置网页缩略图
                if(!StrUtils.isEmpty(thumbUrl)) {
                    // The thumbnail URL is set only when non-empty; otherwise the SDK's default is
                    // left in place.
                    mediaLink.thumbUrl = thumbUrl;
                }
                mediaLink.webpageUrl = webpageUrl;
                mediaLink.title = title;
                mediaLink.description = description;
                mediaLink.appPkg = AppInfoUtils.getAppPackageName();
                mediaLink.appName = AppInfoUtils.getAppName(context);
                mediaLink.appId = "YOUR_WEWORK_CORP_ID";
                mediaLink.agentId = "YOUR_WEWORK_AGENT_ID";


                boolean mSendFlag = wwapi.sendMessage(mediaLink);
                if (!mSendFlag) {
                    RxUtils.switchThread(new Action() {
                        @Override
                        public void run() throws Exception {
                            ToastUtils.show(context, "企业微信分享失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * 分享小程序到群聊天
     * @param context
     * @param userName 小程序原始id
     * @param description 小程序描述
     * @param path 小程序页面地址
     * @param title 小程序标题
     */
    public static void shareMediaMiniProgram(final Context context, final String userName, final String description, final String path, final String title){
        RxUtils.switchSonThread(new OnSwitchThreadListener() {
            @Override
            public void onSwitchThread() {
                // 初始化一个WWMediaMiniProgram，并填写url、title、description、logo
                WWMediaMiniProgram miniProgram = new WWMediaMiniProgram();

                miniProgram.appPkg = AppInfoUtils.getAppPackageName();
                miniProgram.appName = AppInfoUtils.getAppName(context);
                miniProgram.appId = "YOUR_WEWORK_CORP_ID";
                miniProgram.agentId = "YOUR_WEWORK_AGENT_ID";

                // Uses the same schema string passed to registerApp in registerWeWork.
                miniProgram.schema = "YOUR_WEWORK_SCHEMA";

                miniProgram.username = userName;
                miniProgram.description =description;
                miniProgram.path = path;

                // The cast requires the launcher mipmap to load as a BitmapDrawable; another
                // drawable type throws ClassCastException.
                Drawable drawable = context.getDrawable(R.mipmap.launcher_kmh);
                Bitmap thumb = ((BitmapDrawable)drawable).getBitmap();
                Bitmap destBitmap = changeColor(thumb);
                //压缩bmp
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG stores no alpha, so the icon is flattened onto white first; the
                // full-quality bytes become the card's HD image.
                destBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                miniProgram.hdImageData = baos.toByteArray();
                miniProgram.title = title;
                // This overload takes a response handler instead of returning a flag, so no
                // failure toast is shown here.
                wwapi.sendMessage(miniProgram, new IWWAPIEventHandler() {
                    @Override
                    public void handleResp(BaseMessage resp) {
//回调处理或者处理跳转
                        if (resp instanceof WWSimpleRespMessage) {
                            WWSimpleRespMessage myRes = (WWSimpleRespMessage) resp;
                        }
                    }
                });
            }
        });
    }


    /**
     * 将bitmap去透明化
     * @param bitmap
     * @return
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        // Unlike WeChatUtils.changeColor, a null input returns null instead of a fallback icon.
        if(bitmap == null){
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Same row-major flattening over white as in WeChatUtils; the result is a new opaque
        // ARGB_8888 bitmap and the input is not recycled.
        int[] argb = new int[width * height];
        int index = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                argb[index] = getMixtureWhite(bitmap.getPixel(j, i));
                index++;
            }
        }
        bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);// 通过获取到的图片的ARGB值来生成处理后的图片的方法

        return bitmap;
    }

    private static int getMixtureWhite(int color){
        int alpha=Color.alpha(color);
        int red=Color.red(color);
        int green=Color.green(color);
        int blue=Color.blue(color);

        return Color.rgb(getSingleMixtureWhite(red,alpha), getSingleMixtureWhite(green,alpha), getSingleMixtureWhite(blue,alpha));
    }


    private static int getSingleMixtureWhite(int color,int alpha){
        // Blends one channel over white by alpha, e.g. alpha 128 and channel 0 give 127; alpha 0
        // gives 255.
        int newColor=alpha*color/255+255-alpha;
        return newColor>255?255:newColor;
    }

}

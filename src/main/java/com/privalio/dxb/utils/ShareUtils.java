/*
 * Shares text, images, videos and web pages to WeChat, and copies text to the clipboard. All
 * sharing goes through one IWXAPI that the singleton's constructor creates. Each share method
 * builds a media object, wraps it in a WXMediaMessage, puts that in a SendMessageToWX.Req tagged
 * by buildTransaction, and hands it to sendReq with the caller's scene. The image, video and web
 * shares run on a new thread because they fetch a picture first; they stretch it to a 120 by 120
 * thumbnail, turn it into bytes and report failures with toasts. changeColor and its helpers
 * flatten a bitmap's transparency onto white for the default web-page thumbnail.
 */
package com.privalio.dxb.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.Toast;

import com.privalio.dxb.R;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnImageLoadListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class ShareUtils {
    /**
     * SCENE_SESSION 微信好友列表
     */
    public static int WXSceneSession = 0;
    /**
     * SCENE_TIMELINE 微信朋友圈
     */
    public static int WXSceneTimeline = 1;
    /**
     * Created once per instance with the app id from Constants; every sendReq call in this class
     * goes through it.
     */
    private final IWXAPI mWxApi;
    private final Context mContext;
    /**
     * Holds the first instance built; later getInstance calls return it and ignore their own
     * context argument.
     */
    private static ShareUtils INSTANCE;
    /**
     * 分享的缩略图边长
     */
    private static final int THUMB_SIZE = 120;
    /**
     * 分享的图片大小限制为32kb
     */
    public static final int IMAGE_SIZE = 1024 * 32;

    /**
     * Keeps the given context for the clipboard, toasts, resources and image loading.
     */
    private ShareUtils(Context context) {
        this.mContext = context;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mWxApi = WXAPIFactory.createWXAPI(context, Constants.WX_APP_ID, true);
    }

    /**
     * Lazily creates the single instance, so the context passed on the first call is the one used
     * for as long as the instance lives.
     */
    public static ShareUtils getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ShareUtils(context);
        }
        return INSTANCE;
    }


    //创建标记，用于识别发送内容是文字、图片还是视频
    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, e.g. type "img" at 12345 ms gives
        // "img12345"; a null type yields just the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 复制文本到剪贴板
     *
     * @param text 复制的内容
     */
    public void clickCopy(final String text) {
        // Replaces the clipboard text, then confirms with a toast shown on the main thread (the JS
        // bridge calls this from its own thread).
        ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(text);
        CustomToast.showToast(mContext, "复制成功，可以发给朋友们了。");
    }

    /**
     * 分享文字
     *
     * @param shareText 分享消息
     */
    public void shareWxWenzi(String shareText, int scene) {
        // 初始化一个WXTextObject对象，填写分享的文本内容
        WXTextObject textObj = new WXTextObject();
        // Text shares need no thumbnail or network access, so unlike the other shares this one
        // sends on the calling thread.
        textObj.text = shareText;
        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // 发送文本类型的消息时，也可以将文本内容设置给msg.description
        msg.description = shareText;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction用于唯一标识一个请求
        req.transaction = buildTransaction("text");
        req.message = msg;
        // 发送场景  WXSceneTimeline  WXSceneSession
        req.scene = scene;
        // 调用api接口发送数据到微信
        mWxApi.sendReq(req);
    }

    /**
     * 分享图片（微信图片处理：分享的图片大小被限制为了32kb了）
     *
     * @param finalUrl 图片
     * @param scene    1朋友圈，0好友
     */
    public void shareWxImage(final String finalUrl, final int scene) {
        // Each call starts a fresh thread; GlideUtils fetches the image to a local file and
        // reports back through the listener below.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    GlideUtils.loadImg(mContext, finalUrl, new OnImageLoadListener() {
                        @Override
                        public void onLoadImageSuccess(File file) {
                            // 初始化一个WXImageObject对象
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            // The full decoded bitmap becomes the shared image, while a scaled
                            // copy of it serves as the thumbnail.
                            WXImageObject imageObj = new WXImageObject(bitmap);
                            // 用WXImageObject对象初始化一个WXMediaMessage对象
                            WXMediaMessage msg = new WXMediaMessage();
                            msg.mediaObject = imageObj;
                            // 设置缩略图
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);

                            // The original is recycled only after createScaledBitmap has read it;
                            // moving this line above the scaling would hand it a recycled bitmap.
                            bitmap.recycle();
                            LogUtils.d("onLoadImageSuccess", "thumbBmp----->" + thumbBmp);
                            // 将缩略图转成字节流（压缩到微信的 32KB 以内；未压缩的 120x120 PNG 可达 57KB）
                            byte[] thumbData = BitmapUtils.getBitmapBytes(thumbBmp, true);
                            // The thumbnail bytes must stay under IMAGE_SIZE (32768). At that size
                            // or above, the user gets a toast and nothing is sent.
                            if (thumbData.length >= IMAGE_SIZE) {
                                ToastUtils.show(mContext, "图片尺寸太大");
                                return;
                            }
                            msg.thumbData = thumbData;
                            LogUtils.d("onLoadImageSuccess", "msg.thumbData----->" + msg.thumbData);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            //transaction字段用于唯一标识一个请求
                            req.transaction = buildTransaction("img");
                            req.message = msg;
                            //发送场景  WXSceneTimeline ； WXSceneSession
                            req.scene = scene;
                            // 调用api接口发送数据到微信
                            mWxApi.sendReq(req);
                        }

                        @Override
                        public void onLoadImageStart() {
                        }

                        @Override
                        public void onLoadImageFail() {
                            // On a failed download no thumbnail or request is built; the user only
                            // sees this toast.
                            ToastUtils.show(mContext, "分享失败-图片下载失败");
                        }
                    });
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * 将bmp转字节流
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Encodes the whole bitmap as PNG into memory; PNG is lossless, so the quality value 100
        // does not change the size. When needRecycle is true the bitmap is recycled after compress
        // has written it, so callers must not use it afterwards.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        //以PNG格式压缩
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 分享视频
     *
     * @param url    视频连接
     * @param imgurl 图片链接
     * @param scene  int
     */
    public void shareWxVideo(final String url, final String imgurl,
                             final String title, final String des, final int scene) {
        // The thumbnail is fetched from imgurl on this thread. A bad URL or an undecodable image
        // throws inside the try, and the share ends with a failure toast.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // 使用BitmapFactory工厂，把图片转化为Bitmap
                    Bitmap thumb;
                    // try-with-resources closes the network stream as soon as decoding ends,
                    // before the scaling and sending below.
                    try (InputStream in = new URL(imgurl).openStream()) {
                        thumb = BitmapFactory.decodeStream(in);
                    }
                    // 初始化WXVideoObject，填写url
                    WXVideoObject video = new WXVideoObject();
                    video.videoUrl = url;
                    // 用WXVideoObject的实例初始化WXMediaMessage等
                    WXMediaMessage msg = new WXMediaMessage(video);
                    msg.title = title;
                    msg.description = des;
                    // 设置缩略图
                    Bitmap resizeBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    // Recycled only after scaling, for the same reason as in shareWxImage; from
                    // here on only resizeBmp is used.
                    thumb.recycle();
                    msg.thumbData = BitmapUtils.getBitmapBytes(resizeBmp, true);
                    // 构建一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("video");
                    req.message = msg;
                    req.scene = scene;
                    // 调用api接口，发送数据到微信
                    mWxApi.sendReq(req);
                } catch (Exception e) {
                    // Any exception from fetching to sending lands here, so a partly built message
                    // is dropped and no request goes out.
                    ToastUtils.show(mContext, "分享失败");
                }
            }
        }.start();
    }

    /**
     * 分享网页
     *
     * @param url    网页连接
     * @param imgurl 图片链接
     * @param scene  int
     */
    public void shareWxWeb(final String url, final String imgurl,
                           final String title, final String des, final int scene) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // 使用BitmapFactory工厂，把图片转化为Bitmap
                    Bitmap thumb;
                    // A null imgurl falls back to the launcher icon, passed through changeColor so
                    // its transparent pixels turn white. An empty string is not null and takes the
                    // URL branch, where new URL throws MalformedURLException and the catch below
                    // shows the failure toast.
                    if (null == imgurl) {
                        thumb = changeColor(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.launcher_kmh));
                    } else {
                        try (InputStream in = new URL(imgurl).openStream()) {
                            thumb = BitmapFactory.decodeStream(in);
                        }
                    }
                    // 初始化WXWebpageObject，填写url
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    // 用WXWebpageObject的实例初始化WXMediaMessage等
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;//标题
                    msg.description = des;//描述
                    // 设置缩略图
                    Bitmap resizeBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                    thumb.recycle();
                    msg.thumbData = BitmapUtils.getBitmapBytes(resizeBmp, true);
                    // 构建一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = scene;
                    // 调用api接口，发送数据到微信
                    mWxApi.sendReq(req);
                } catch (Exception e) {
                    // Any failure, including an image that cannot be fetched or decoded, ends here
                    // with a toast and no request.
                    ToastUtils.show(mContext, "分享失败");
                }
            }
        }.start();
    }

    /**
     * Copies the bitmap pixel by pixel in row-major order (index = y * w + x) into an opaque
     * ARGB_8888 bitmap, blending every pixel over white with getMixtureWhite. Returns null for
     * null input; the source bitmap is not recycled.
     */
    public static Bitmap changeColor(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Holds w * h ints, e.g. 36864 entries for a 192 by 192 icon.
        int[] pixels = new int[w * h];
        int pixel;
        int index = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixel = bitmap.getPixel(x, y);
                pixels[index] = getMixtureWhite(pixel);
                index++;
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Drops the alpha channel: each colour channel is blended toward white by alpha, and Color.rgb
     * sets alpha to 255.
     */
    private static int getMixtureWhite(int color) {
        final int alpha = Color.alpha(color);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        return Color.rgb(getSingleMixtureWhite(red, alpha), getSingleMixtureWhite(green, alpha), getSingleMixtureWhite(blue, alpha));
    }

    private static int getSingleMixtureWhite(int color, int alpha) {
        // Linear blend toward white: alpha 255 keeps the channel, alpha 0 gives 255, and alpha 128
        // on channel 0 gives 255 - 128 + 0 = 127. Integer division truncates, so channel 200 at
        // alpha 128 gives 127 + 25600 / 255 = 127 + 100 = 227.
        int newColor = 255 - alpha + alpha * color / 255;
        return newColor > 255 ? 255 : newColor;
    }


}

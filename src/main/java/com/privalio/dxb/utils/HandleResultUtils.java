package com.privalio.dxb.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.privalio.dxb.album.uri.UriUtils;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;

/**
 * 处理 onActivityResult 结果辅助类
 */
public class HandleResultUtils {

    /**
     * 处理使用拍照的返回结果，文件无效时回调 null
     *
     * @param context
     * @param filePathCallback
     * @param imageSource 拍照文件
     */
    public static void handlePhotoCameraResult(Context context, ValueCallback<Uri[]> filePathCallback, File imageSource) {
        // Every path past this check calls onReceiveValue exactly once, with null meaning nothing
        // was chosen.
        if (filePathCallback == null) return;
        // A missing or zero-length file means the camera produced nothing, so the chooser is
        // answered with null.
        if (imageSource == null || !imageSource.exists() || imageSource.length() == 0) {
            filePathCallback.onReceiveValue(null);
            return;
        }
        // The Uri is taken before any rotation. Rotation overwrites the same file, so the Uri then
        // points at the upright image.
        Uri imageUri = UriUtils.getUri(context, imageSource); //根据文件获取 Uri
        if (imageUri == null) {
            filePathCallback.onReceiveValue(null);
            return;
        }
        String imgPath = imageSource.getAbsolutePath();
        int degree = CameraAndAlbumUtils.readPictureDegree(imgPath); //获取旋转角度
        if (degree != 0) { //如果照片有角度则旋转
            //把文件转化为 Bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            //旋转照片
            Bitmap rotateBitmap = CameraAndAlbumUtils.rotateImageView(degree, bitmap);
            //覆盖旧图
            BitmapUtils.saveRotateBitmap(rotateBitmap, imgPath);
        }
        filePathCallback.onReceiveValue(new Uri[]{imageUri});
    }

    /**
     * 处理一个使用视频的返回结果
     *
     * @param context
     * @param intent
     * @param filePathCallback
     * @param imageSource 拍摄的文件
     */
    public static void handleVideoCameraResult(Context context, Intent intent, ValueCallback<Uri[]> filePathCallback, File imageSource) {
        // imageSource is used without a null check, so it must be non-null here.
        if (filePathCallback == null) return;
        // A camera that returns no Intent or no data Uri has written the video to imageSource;
        // its Uri is answered then, or null when the file is empty.
        Uri imageUri = intent == null ? null : intent.getData();
        if (imageUri == null && imageSource.length() > 0) {
            imageUri = UriUtils.getUri(context, imageSource);
        }
        if (imageUri == null) {
            filePathCallback.onReceiveValue(null);
            return;
        }

        Uri[] result = new Uri[]{imageUri};

        // The file at imageSource, not the Uri from the intent, is what gets rotated in place
        // before the callback.
        String imgPath = imageSource.getAbsolutePath();
        int degree = CameraAndAlbumUtils.readPictureDegree(imgPath);
        if (degree != 0) {
            //把文件转化为 Bitmap
            Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
            //旋转照片
            Bitmap rotateBitmap = CameraAndAlbumUtils.rotateImageView(degree, bitmap);
            //覆盖旧图
            BitmapUtils.saveRotateBitmap(rotateBitmap, imgPath);
        }

        filePathCallback.onReceiveValue(result);
    }

    /**
     * 处理一个使用相册的返回结果
     *
     * @param intent
     * @param filePathCallback
     */
    public static void handleFileResult(Intent intent, ValueCallback<Uri[]> filePathCallback) {
        if (filePathCallback == null) return;
        // Only the single Uri in getData is returned. A result without data is answered with null.
        if (intent == null || intent.getData() == null) {
            filePathCallback.onReceiveValue(null);
            return;
        }
        //从文件选择器选取回调
        filePathCallback.onReceiveValue(new Uri[]{intent.getData()});
    }

    /**
     * 处理请求出现错误，返回 null
     *
     * @param filePathCallback
     */
    public static void handleResultErrors(ValueCallback<Uri[]> filePathCallback) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
    }

}

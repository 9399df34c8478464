/*
 * Loads images with Glide, either straight into an ImageView from a Bitmap, Uri or String, or by
 * first downloading a path to a File. The two downloading overloads share one pattern: options
 * that skip the memory and disk caches, then a SimpleTarget whose callbacks handle start, success
 * and failure. One hands the File to an OnImageLoadListener; the other decodes it and sets the
 * bitmap on the view itself.
 */
package com.privalio.dxb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privalio.dxb.interfaces.OnImageLoadListener;

import java.io.File;

/**
 * Glide 工具类
 * 用于加载图片
 */
public class GlideUtils {

    /**
     * 加载 Bitmap 对象的图片
     *
     * @param context
     * @param imageView
     * @param bitmap 图片
     */
    public static void loadImg(Context context, ImageView imageView, Bitmap bitmap) {
        // Glide.with(context) ties the request to that context's lifecycle, and into() cancels any
        // earlier request still pending on the same view.
        Glide.with(context)
                .load(bitmap)
                .into(imageView);
    }

    /**
     * 根据 URL 加载图片
     *
     * @param context
     * @param imageView
     * @param uri  图片地址
     */
    public static void loadImg(Context context, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .into(imageView);
    }

    /**
     * 根据 URL 加载图片
     *
     * @param context
     * @param imageView
     * @param path  图片地址
     */
    public static void loadImg(Context context, ImageView imageView, String path) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }

    /**
     * 根据 URL 加载图片，返回 File 对象
     *
     * @param context
     * @param path 图片地址
     * @param onImageLoadListener
     */
    public static void loadImg(final Context context, String path, final OnImageLoadListener onImageLoadListener) {
        //图片缩放模式
        final RequestOptions options = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // The options ask Glide for neither memory nor disk caching, so each call requests the
        // path again.
        Glide.with(context)
                .asFile()
                .load(path)
                .apply(options)
                .downloadOnly(new SimpleTarget<File>() { //如果加载的是 Bitmap 类型，需要改成 SimpleTarget<Bitmap>
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        // The listener may be null; every callback checks it, so a caller can
                        // start the download without listening.
                        if (onImageLoadListener != null) {
                            onImageLoadListener.onLoadImageSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        LogUtils.d("TAG", "onLoadFailed");
                        // ToastUtils.show runs on every failure, even when the listener is null.
                        ToastUtils.show(context, "图片加载失败！");
                        if (onImageLoadListener != null) {
                            onImageLoadListener.onLoadImageFail();
                        }
                    }

                    // Glide calls onLoadStarted before the load runs, so a listener sees
                    // onLoadImageStart ahead of success or failure.
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        if (onImageLoadListener != null) {
                            onImageLoadListener.onLoadImageStart();
                        }
                    }
                });
    }

    /**
     * 根据 URL 加载图片
     *
     * @param context
     * @param path 图片地址
     * @param imageView
     */
    public static void loadImg(Context context, String path, final ImageView imageView) {
        //图片缩放模式
        final RequestOptions options = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Same uncached download as the listener overload, but the anonymous target keeps the
        // ImageView and updates it directly, with no callback to the caller.
        Glide.with(context)
                .asFile()
                .load(path)
                .apply(options)
                .downloadOnly(new SimpleTarget<File>() { //如果加载的是 Bitmap 类型，需要改成 SimpleTarget<Bitmap>
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        LogUtils.d("TAG", "图片加载成功");
                        String imgPath = resource.getAbsolutePath();
                        // decodeFile reads the image at its full size, not scaled to the view; if
                        // the file cannot be decoded it returns null, and setImageBitmap(null)
                        // leaves the view empty.
                        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On failure the view is left as it was, and the only trace is a debug log
                        // that LogUtils drops unless its level allows debug output.
                        LogUtils.d("TAG", "onLoadFailed");
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }
                });
    }

}

package com.privalio.dxb.album.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 相册使用的图片加载引擎（如 GlideEngine）
 */
public interface ImageEngine {

    /**
     * 把图片加载到 imageView 中
     */
    void loadPhoto(Context context, Uri uri, ImageView imageView);
}

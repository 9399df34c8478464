/*
 * Provides one shared instance of an ImageEngine implementation that declares no members of its
 * own.
 */
package com.privalio.dxb.utils;

import com.privalio.dxb.album.engine.ImageEngine;

/**
 * 相册的图片加载引擎（单例）；相册用系统选择器，不经它加载图片
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine getInstance() {
        return INSTANCE;
    }
}

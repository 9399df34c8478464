package com.privalio.dxb.album.engine;

/**
 * 相册使用的图片加载引擎（如 GlideEngine）
 */
public interface ImageEngine {
}

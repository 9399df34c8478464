/* Stand-in for GSYVideoPlayer's CacheFactory: records which cache manager the app chose. The
 * stand-in plays straight from the URL, with no caching proxy. */
package com.shuyu.gsyvideoplayer.cache;

/**
 * 缓存管理的选择记录。
 */
public class CacheFactory {

    private static Class<?> sCacheManager;

    /**
     * 记录所选的缓存管理类（替身中只做记录，不做缓存）。
     */
    public static void setCacheManager(Class<?> cacheManager) {
        sCacheManager = cacheManager;
    }
}

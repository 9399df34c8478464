/* Stand-in for GSYVideoPlayer's ExoPlayer cache manager (gsyVideoPlayer-exo2): the stand-in plays
 * straight from the URL without a cache proxy, so this class only names the choice made through
 * CacheFactory.setCacheManager. */
package tv.danmaku.ijk.media.exo2;

/**
 * ExoPlayer 缓存管理的标记类：替身不做边播边缓存。
 */
public class ExoPlayerCacheManager {
}

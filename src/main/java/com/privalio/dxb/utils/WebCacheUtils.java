/*
 * Measures and empties the app's internal and external cache directories by walking their file
 * trees recursively. getTotalCacheSize adds up the file lengths in both trees and formats the
 * total, while clearAllCache deletes every entry inside each directory. Directories that are
 * missing or cannot be listed count as zero bytes and are skipped.
 */
package com.privalio.dxb.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 网页缓存：应用缓存目录（含 WebView 的 HTTP 缓存）与外部缓存目录的大小与清理。
 */
public class WebCacheUtils {

    /**
     * 缓存总大小，已格式化，如 "0B"、"12.50KB"、"3.20MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable; getFolderSize
        // counts that as 0.
        size += getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /**
     * 清除全部缓存（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteDirContent(context.getCacheDir());
        deleteDirContent(context.getExternalCacheDir());
    }

    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error, in which case nothing is deleted.
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteFile(child);
        }
    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; the result of
     * delete is not checked, so an entry that cannot be removed is left in place without notice.
     */
    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file counts its own length; directories add only the sizes of what they contain.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数格式化为 B/KB/MB/GB（两位小数）
     */
    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit reaches TB; 5,242,880 bytes
        // gives 5120.0 KB and then 5.0 MB. Values beyond that range stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Rounds HALF_UP to two places and always prints two decimals, so 12,800 bytes gives 12.5
        // and is printed as "12.50KB".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}

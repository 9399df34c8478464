/*
 * Converts a File into a content Uri through FileProvider, taking the authority from the global
 * Setting or else the default based on the package name, and returns null instead of throwing.
 */
package com.privalio.dxb.album.uri;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.privalio.dxb.album.setting.Setting;

import java.io.File;

/**
 * 文件与 Uri 的转换
 */
public class UriUtils {

    /**
     * 根据文件获取可分享给其他应用的 content:// Uri
     *
     * @return 文件不在 FileProvider 的路径内时返回 null
     */
    public static Uri getUri(Context context, File file) {
        // Null arguments return null instead of reaching FileProvider.
        if (context == null || file == null) {
            return null;
        }
        String authority = TextUtils.isEmpty(Setting.fileProviderAuthority)
                ? context.getPackageName() + ".fileprovider" : Setting.fileProviderAuthority;
        try {
            // The authority must match a provider declared in the manifest. The
            // IllegalArgumentException from getUriForFile for a file outside the configured paths
            // becomes null.
            return FileProvider.getUriForFile(context, authority, file);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

/*
 * Sends plain text or a local file to WhatsApp through an ACTION_SEND intent locked to its
 * package. Files are handed over as a content URI from the app's FileProvider, with read access
 * granted to the receiver, and their MIME type is looked up from the file extension. Both paths go
 * through start, which adds NEW_TASK when the context is not an Activity and shows a toast if no
 * app can take the intent.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 分享到 WhatsApp（文本或本地文件）。
 */
public class WhatShareUtils {

    public static final String PACKAGE_WHATSAPP = "com.whatsapp";

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // setPackage limits resolution to that one package, so no chooser appears and only
        // WhatsApp can receive the intent.
        intent.setPackage(PACKAGE_WHATSAPP);
        start(context, intent);
    }

    /**
     * 通过 FileProvider（authority 为 包名.fileprovider）把文件交给 WhatsApp
     */
    public static void shareFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            CustomToast.showToast(context, "文件不存在");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            CustomToast.showToast(context, "文件不存在");
            return;
        }
        Uri uri;
        try {
            // getUriForFile throws IllegalArgumentException when the file lies outside every path
            // declared for this authority; that case is logged and shown as a toast.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException e) {
            LogUtils.e("WhatShareUtils", "file not shareable: " + e.getMessage());
            CustomToast.showToast(context, "文件无法分享");
            return;
        }
        String type = null;
        // The extension is taken from the last dot, including the dot, and lowercased, so
        // "Report.PDF" passes ".pdf" and "a.tar.gz" passes ".gz". A name without a dot leaves type
        // null.
        int dot = file.getName().lastIndexOf('.');
        if (dot >= 0) {
            type = MimeTypeMatchUtils.fileExtensionMatchMimeType(file.getName().substring(dot).toLowerCase());
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TextUtils.isEmpty(type) ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag WhatsApp could not open the content URI, because the file belongs to
        // this app's private storage.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setPackage(PACKAGE_WHATSAPP);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without NEW_TASK throws on Android, so
        // the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CustomToast.showToast(context, "暂未安装WhatsApp");
        }
    }
}

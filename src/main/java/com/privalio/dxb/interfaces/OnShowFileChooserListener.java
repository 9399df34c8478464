/*
 * Hands a web view's file-chooser request to an implementer, along with the callback that receives
 * the chosen Uri array and the chooser parameters.
 */
package com.privalio.dxb.interfaces;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * @des OnShowFileChooserListener
 */
public interface OnShowFileChooserListener {
    void onChooseFile(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams);
}

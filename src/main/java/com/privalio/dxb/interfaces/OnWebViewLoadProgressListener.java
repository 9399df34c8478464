/*
 * Page load callbacks for the smtt WebView: load error, page finished, and load-progress
 * completion with the view itself.
 */
package com.privalio.dxb.interfaces;

import com.tencent.smtt.sdk.WebView;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: OnWebViewLoadProgressListener
 */
public interface OnWebViewLoadProgressListener {

    void onWebViewLoadError();

    void onPageFinished();

    void onWebViewLoadProgressComplete(WebView view);
}

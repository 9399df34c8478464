/*
 * Shows a local PDF in a PDFView and makes sure the loading runs on the main thread. The file is
 * checked first: a null or non-regular file is reported to the error listener as a
 * FileNotFoundException and nothing is loaded. Otherwise the view is set up for vertical scrolling
 * from the first page, and the listeners are passed on for parse errors and load completion.
 */
package com.privalio.dxb.utils;

import android.os.Looper;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * PDF 预览
 */
public class PDFUtils {

    /**
     * 在 PDFView 中显示本地 PDF 文件；可在任意线程调用，加载放在主线程
     *
     * @param pdfView                显示用的 PDFView
     * @param file                   本地 PDF 文件
     * @param onErrorListener        文件不存在或解析失败
     * @param onLoadCompleteListener 加载完成，参数为页数
     */
    public static void loadPDF(final PDFView pdfView, final File file, final OnErrorListener onErrorListener, final OnLoadCompleteListener onLoadCompleteListener) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                if (file == null || !file.isFile()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(new FileNotFoundException(file == null ? "file is null" : file.getAbsolutePath()));
                    }
                    return;
                }
                pdfView.fromFile(file)
                        .defaultPage(0)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .enableAnnotationRendering(true)
                        .spacing(8)
                        .onError(onErrorListener)
                        .onLoad(onLoadCompleteListener)
                        .load();
            }
        };
        // Called from the main thread, the load runs at once; from any other thread it is queued
        // on the view's message queue, so the view is only touched on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            load.run();
        } else {
            pdfView.post(load);
        }
    }
}

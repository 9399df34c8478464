/*
 * Static helpers that move files between the network, app storage, the device media library and
 * other apps. Downloads go through OkHttpUtils with a FileCallBack that writes into an app
 * directory, and report back asynchronously through toasts or an OnDownloadFileListener. Images
 * saved by getImage pass through saveImageToGallery, then saveVideoToAlbum, which chooses a
 * MediaStore insert (copyFileAfterQ with getVideoContentValues) or a plain copy into DCIM by SDK
 * level. An upload must first obtain a signature, initialise TransferUtils with it and only then
 * call realUploadFile. The only shared state is the TAG constant; each call works on its own local
 * files and callbacks.
 */
package com.privalio.dxb.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.privalio.dxb.beans.response.ImgSignResponseBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnCosUploadFileListener;
import com.privalio.dxb.interfaces.OnDownloadFileListener;
import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.interfaces.OnUploadListener;
import com.privalio.dxb.model.ImgSignModel;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.UUID;

import okhttp3.Call;

public class FileUtils {

    private static final String TAG = "FileUtils";


    /**
     * 保存图片到手机相册中
     *
     * @param context    Context
     * @param bitmap     Bitmap
     * @param picturName String
     * @return isSuccess
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String picturName) {
        // A null or empty name returns false before anything is written; the name is used only for
        // its extension, never as the saved file's name.
        if (TextUtils.isEmpty(picturName)) {
            return false;
        }
        // Saves into the app-specific Pictures directory; mkdir creates only that last level,
        // which is enough because its parent belongs to the app.
        String storePath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File appDir = new File(storePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = "";
        // The extension of picturName only chooses the suffix of a name built from the current
        // time. An unmatched extension falls back to ".png". A ".png" or ".PNG" name gets PNG bytes,
        // a JPEG name JPEG bytes at quality 60.
        if (picturName.endsWith(".jpg")) {
            fileName = System.currentTimeMillis() + ".jpg";
        } else if (picturName.endsWith(".JPG")) {
            fileName = System.currentTimeMillis() + ".JPG";
        } else if (picturName.endsWith(".JPEG")) {
            fileName = System.currentTimeMillis() + ".JPEG";
        } else if (picturName.endsWith(".jpeg")) {
            fileName = System.currentTimeMillis() + ".jpeg";
        } else if (picturName.endsWith(".png")) {
            fileName = System.currentTimeMillis() + ".png";
        } else if (picturName.endsWith(".PNG")) {
            fileName = System.currentTimeMillis() + ".PNG";
        } else {
            fileName = System.currentTimeMillis() + ".png";
        }
        File file = new File(appDir, fileName);
        try {
            // A file with the same millisecond name is reused rather than failing, and
            // FileOutputStream truncates it before writing.
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // The format follows the final fileName in lower case, so "x.JPG" gives
            // "<millis>.JPG", which becomes ".jpg" and selects JPEG; PNG is lossless and ignores
            // the quality value.
            boolean compressSuccess = bitmap.compress(fileName.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            // The album copy's boolean result is not used. On Q and later with targetSdk at least
            // Q, copyFileAfterQ deletes this app copy after writing it into MediaStore, so only
            // the media library entry remains.
            saveVideoToAlbum(context, file.getAbsolutePath());

            // The return value reports only whether the bitmap compressed, not whether the album
            // save worked.
            if (compressSuccess) {
                return true;
            } else {
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Reads the whole file into memory in 1 KB chunks and returns it as a trimmed Base64 string,
     * or null when reading fails, because the IOException is swallowed rather than rethrown.
     */
    public static String fileToBase64Str(File sourceFile) throws IOException {
        String imageStr = null;
        FileInputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            inputStream = new FileInputStream(sourceFile);
            bufferedInputStream = new BufferedInputStream(inputStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bufferedOutputStream = new BufferedOutputStream(byteArrayOutputStream);
            byte[] buffer = new byte[1024 * 1];
            int length = bufferedInputStream.read(buffer);
            while (length != -1) {
                bufferedOutputStream.write(buffer, 0, length);
                length = bufferedInputStream.read(buffer);
            }
            bufferedOutputStream.flush();

            byte[] data = byteArrayOutputStream.toByteArray();

            // Base64 encoding uses the helper shipped with the storage SDK's s3 package rather
            // than android.util.Base64.
            imageStr = com.tencent.cos.xml.s3.Base64.encodeAsString(data).trim();
        } catch (IOException e) {
            e.getMessage();
        } finally {
            try {
                inputStream.close();
                bufferedInputStream.close();
                bufferedOutputStream.close();
            } catch (IOException | NullPointerException e) {
                e.getMessage();
            }
        }
        return imageStr;
    }


    /**
     * 获取拍照路径
     */
    public static String getCameraPath() {
        // Builds "LZG/camera" under the root of external storage, creating both levels, and
        // returns only a path string named by the current millis with ".jpg"; the file itself is
        // not created.
        File lzg = new File(Environment.getExternalStorageDirectory(), "LZG");
        LogUtils.d("grandCameraDir", "grandCameraDir----->" + lzg);
        if (!lzg.exists()) {
            lzg.mkdirs();
        }
        File videos = new File(lzg, "camera");
        if (!videos.exists()) {
            videos.mkdirs();
        }
        return videos + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 获取视频文件
     */
    public static File getVideoFile(String customSavedFileName) {
        // Same directory scheme as getCameraPath but under "videos", and the caller's name gets
        // ".mp4" appended, so "clip" becomes ".../LZG/videos/clip.mp4".
        File lzg = new File(Environment.getExternalStorageDirectory(), "LZG");
        LogUtils.d("grandCameraDir", "grandCameraDir----->" + lzg);
        if (!lzg.exists()) {
            lzg.mkdirs();
        }
        File videos = new File(lzg, "videos");
        if (!videos.exists()) {
            videos.mkdirs();
        }
        String filePath = videos + File.separator + customSavedFileName + ".mp4";

        File file = new File(filePath);
        // An existing file of that name is returned as is, with its content kept; if creation
        // fails the error is only printed and the File object is still returned.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    /**
     * 批量下载图片
     *
     * @param context
     * @param imgs
     */
    public static void downLoadImgs(Context context, String[] imgs) {
        // Each entry starts its own asynchronous download through getImage, so this returns before
        // any image is saved; an empty array does nothing.
        if (imgs.length > 0) {
            for (int j = 0; j < imgs.length; j++) {
                FileUtils.getImage(imgs[j], context);
            }
        }
    }

    /**
     * 单个下载图片
     *
     * @param path
     * @param context
     */
    public static void getImage(final String path, final Context context) {
        // Each download gets its own cache name, so downloads started in the same millisecond
        // (a batch from downLoadImgs) do not write one file.
        String fileName = "img-" + UUID.randomUUID() + ".png";
        // Downloads into the external cache directory, decodes the result and, only when it
        // decodes as a bitmap, saves it to the album; failures show a toast only.
        OkHttpUtils
                .get()//
                .url(path)
                .build()//
                .execute(new FileCallBack(context.getExternalCacheDir().getAbsolutePath(), fileName) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.show(context, "图片保存失败");
                    }

                    @Override
                    public void onResponse(File response, int id) {

                        // A null bitmap means the downloaded bytes are not a decodable image, for
                        // example an error page returned by the server.
                        Bitmap bitmap = BitmapFactory.decodeFile(response.getAbsolutePath());
                        if (bitmap != null) {
                            ToastUtils.show(context, "图片下载成功");
                            // The URL itself is passed as picturName, so its trailing extension
                            // chooses the format: a path ending in ".jpg" saves JPEG, while
                            // ".jpg?v=1" matches no case and saves PNG.
                            FileUtils.saveImageToGallery(context, bitmap, path);
                        } else {
                            ToastUtils.show(context, "图片下载失败！");
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }


    /**
     * Downloads one file into the external cache under a millis-based name and hands the File to
     * the listener; the listener may be null, since every call on it is guarded.
     */
    public static void downloadMoreImages(final Context context, final String path, OnDownloadFileListener onDownloadFileListener) {
        String fileName = "img-" + System.currentTimeMillis() + ".png";
        OkHttpUtils
                .get()//
                .url(path)
                .build()//
                .execute(new FileCallBack(context.getExternalCacheDir().getAbsolutePath(), fileName) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.show(context, "图片保存失败");
                        if (onDownloadFileListener != null) {
                            onDownloadFileListener.onDownloadFileFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        if (onDownloadFileListener != null) {
                            // The file is passed on without checking or decoding its content.
                            onDownloadFileListener.onDownloadFileSuccess(response);
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }


    /**
     * 保存摄像文件
     *
     * @param tarPath
     * @param srcPath
     * @param name
     * @param context
     */
    private static void takeImg(final File tarPath, String srcPath, String name, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), tarPath.getAbsolutePath(), tarPath.getName(), null);
                    // 通知图库更新
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + tarPath
                            .getPath())));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * 下载文件
     *
     * @param context
     * @param path
     */
    public static void downloadFile(final Context context, final String path, String name) throws IOException {
        // Files go into the external cache directory under the caller's name, so a later call with
        // the same name replaces the earlier file.
        String cacheDir = context.getExternalCacheDir().getAbsolutePath();
        File file = new File(cacheDir, name);
        LogUtils.d("TAG", "file----->" + file.getAbsolutePath());
        // The old file is deleted and an empty one created before the request; an IOException from
        // createNewFile reaches the caller before any network call is made.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();

        OkHttpUtils
                .get()//
                .url(path)
                .build()//
                .execute(new FileCallBack(cacheDir, name) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.show(context, "下载失败！");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Success is shown as a long toast with the absolute path; nothing is
                        // returned to the caller.
                        Toast.makeText(context, "文件已成功保存在" + response.getAbsolutePath(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });
    }


    /**
     * @param context
     * @param path
     * @throws IOException
     */
    public static void writeCacheToFIle(final Context context, final String path) throws IOException {
        // Mirrors the URL path into the internal cache directory, so that a file at /docs/a.pdf on
        // the server lands at <cacheDir>/docs/a.pdf; null or empty input returns at once.
        if (StrUtils.isEmpty(path)) {
            return;
        }
        String url = path;
        // The query is cut from the URL used for the request too, so query parameters are not sent
        // with the download.
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        }

        String cacheFileName = URLDecoder.decode(url.substring(url.indexOf("/", 9)), "UTF-8");
        String fileName = cacheFileName.substring(cacheFileName.lastIndexOf("/") + 1);
        String realFileDir = cacheFileName.substring(0, cacheFileName.lastIndexOf("/"));

        LogUtils.d(TAG, "name----->1:" + realFileDir);
        String cacheDir = context.getCacheDir().getAbsolutePath() + realFileDir;
        LogUtils.d(TAG, "cacheDirPath----->" + cacheDir);
        File cacheDirPath = new File(cacheDir);
        // The decoded path is resolved before any directory is created; a path such as "/../x"
        // that resolves outside the cache directory is logged and nothing is downloaded.
        if (!isInsideDir(context.getCacheDir(), new File(cacheDirPath, fileName))) {
            LogUtils.d(TAG, "invalid cache path----->" + cacheDir);
            return;
        }
        if (!cacheDirPath.exists()) {
            cacheDirPath.mkdirs();
        }
        File file = new File(cacheDir, fileName);
        LogUtils.d("TAG", "file----->" + file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();

        OkHttpUtils
                .get()//
                .url(url)
                .build()//
                .execute(new FileCallBack(cacheDir, fileName) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failure and success are only logged; the caller gets no callback.
                        LogUtils.d(TAG, "下载失败---->" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        LogUtils.d(TAG, "文件已成功保存在" + response.getAbsolutePath());
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }
                });

    }


    /**
     * 下载文件
     *
     * @param context
     * @param path
     */
    public static void downloadFile(final Context context, final String path, String name, OnDownloadFileListener onDownloadFileListener) throws IOException {
        // Saves into the app-specific Downloads directory, creating it if needed. The listener is
        // called without a null check, so it must be non-null or the callback throws.
        String cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        File rootPath = new File(cacheDir);
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }


        String filePath = cacheDir + File.separator + name;
        File file = new File(filePath);

        LogUtils.d("TAG", "file----->" + file.getAbsolutePath());
        // As in the other overloads, an existing file is replaced, and an IOException from
        // createNewFile is thrown to the caller before the request starts.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        OkHttpUtils
                .get()//
                .url(path)
                .build()//
                .execute(new FileCallBack(cacheDir, name) {
                             @Override
                             public void onError(Call call, Exception e, int i) {
                                 onDownloadFileListener.onDownloadFileFail(e.getMessage());
                             }

                             @Override
                             public void onResponse(File response, int id) {
                                 onDownloadFileListener.onDownloadFileSuccess(response);
                             }

                             @Override
                             public void inProgress(float progress, long total, int id) {
                                 super.inProgress(progress, total, id);
                             }
                         }

                );
    }


    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved before the check, and
     * canonicalisation can throw IOException.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String base = baseDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // The added separator requires the target to be strictly below base: with base "/data/c",
        // "/data/c/x" passes, while "/data/cx" and "/data/c" itself fail.
        return path.startsWith(base + File.separator);
    }


    /**
     * 下载 图片文件
     *
     * @param context
     * @param path
     */
    public static void downloadImageFile(final Context context, final String path, String name, String suffix, OnDownloadFileListener onDownloadFileListener) throws IOException {
        // Downloads into the app-specific Documents directory and hands the listener the file
        // renamed with its suffix; the listener must be non-null.
        String cacheDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();

        File rootPath = new File(cacheDir);
        if (!rootPath.exists()) {
            rootPath.mkdirs();
        }


        // The empty file is created at name plus suffix, but the download itself is written to the
        // bare name.
        String filePath = cacheDir + File.separator + name + suffix;
        File file = new File(filePath);

        LogUtils.d("TAG", "file----->" + file.getAbsolutePath());
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        OkHttpUtils
                .get()//
                .url(path)
                .build()//
                .execute(new FileCallBack(cacheDir, name) {
                             @Override
                             public void onError(Call call, Exception e, int i) {
                                 onDownloadFileListener.onDownloadFileFail(e.getMessage());
                             }

                             @Override
                             public void onResponse(File response, int id) {
                                 // With name "report" and suffix ".jpg", the download lands at
                                 // Documents/report and is renamed to Documents/report.jpg. The
                                 // listener gets newFile whatever renameTo returns.
                                 File newFile = new File(response + suffix);
                                 response.renameTo(newFile);
                                 // 修改文件名
                                 onDownloadFileListener.onDownloadFileSuccess(newFile);
                             }

                             @Override
                             public void inProgress(float progress, long total, int id) {
                                 super.inProgress(progress, total, id);
                             }
                         }

                );
    }


    /**
     * Downloads a file into the external cache under the given name and shows it in the PDFView;
     * the two listeners are passed through to PDFUtils.loadPDF unchanged.
     */
    public static void loadPDF(final Context context, PDFView pdfViewObj, String path, String name, OnErrorListener onErrorListener, OnLoadCompleteListener onLoadCompleteListener) {
        String cacheDir = context.getExternalCacheDir().getAbsolutePath();
        File file = new File(cacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File realFile = new File(file, name);
        // An existing cached file is kept here, unlike downloadFile, and the download then writes
        // to the same directory and name.
        if (!realFile.exists()) {
            try {
                realFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        OkHttpUtils
                .get()//
                .url(path)
                .build()//
                .execute(new FileCallBack(context.getExternalCacheDir().getAbsolutePath(), name) {
                             @Override
                             public void onError(Call call, Exception e, int i) {

                                 ToastUtils.show(context, "下载失败！");

                             }

                             @Override
                             public void onResponse(File response, int id) {
                                 LogUtils.i("TAG", "response.getPath():" + response.getPath());


                                 if (response != null) {
                                     // The downloaded File goes to PDFUtils with both listeners,
                                     // which then report load errors and completion.
                                     PDFUtils.loadPDF(pdfViewObj, response, onErrorListener, onLoadCompleteListener);
                                 } else {
                                     ToastUtils.show(context, "未获取到PDF文件");
                                 }


                             }

                             @Override
                             public void inProgress(float progress, long total, int id) {
                                 super.inProgress(progress, total, id);
                             }
                         }

                );
    }

    /**
     * 获取文件所有字节
     *
     * @param file
     * @return
     */
    public static byte[] readFile(File file) {
        // Returns the whole file as a byte array, or null when the argument is not an existing
        // regular file (missing or a directory) or when reading fails; an empty file gives an
        // empty array.
        byte[] data = null;
        if (file.isFile()) {
            // 读文件内容
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] buf = new byte[1024];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len;
                while ((len = fis.read(buf)) != -1) {
                    bos.write(buf, 0, len);
                }
                data = bos.toByteArray();

            } catch (IOException e) {
                data = null;
            }
        }
        return data;
    }


    /**
     * 分享文件
     */
    public static void shareFile(Context context, String path, int type) { // 1 微信 2 企业微信
        LogUtils.d("Path---", "path------> " + path);
        // Intent.setType later clears any data set on an intent, so the "mailto:" data is dropped
        // and only the type and stream extra go out.
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "文件分享");

        // 注意 content:// 这里需要适配7.0，否则 报：android.os.FileUriExposedException

        Uri shareUri = null;
        File file = new File(path);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  // 适配大于7.0的版本的  provider 7.0的禁了file://的方式，增加了content://的方式，提升文件安全性
            // The authority must match a FileProvider declared in the manifest as
            // "<package>.fileprovider"; getUriForFile throws IllegalArgumentException for a file
            // outside that provider's configured paths.
            shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            shareUri = Uri.fromFile(file);
        }

        // 微信好友（页面传 1 微信、2 企业微信）
        if (type == 1) {
            // Type 1 limits the share to one package and type 2 to another. Any other value leaves
            // the choice to the system. startActivity throws ActivityNotFoundException when the
            // chosen package is not installed.
            intent.setPackage("com.tencent.mm");
        } else if (type == 2) {
            intent.setPackage("com.tencent.wework");
        }
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.setType("application/*");
        context.startActivity(intent);
    }


    /**
     * 分享文件
     */
    public static void shareFile(Context context, File file, int type) { // 0 微信 2 企业微信
        // Same steps as the path overload, except that this overload selects the first package
        // with type 0, not 1; type 2 selects the second, and any other value leaves the choice to
        // the system.
        LogUtils.d("Path---", "path------> " + file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "文件分享");

        // 注意 content:// 这里需要适配7.0，否则 报：android.os.FileUriExposedException

        Uri shareUri = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  // 适配大于7.0的版本的  provider 7.0的禁了file://的方式，增加了content://的方式，提升文件安全性
            shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            shareUri = Uri.fromFile(file);
        }

        // 微信好友
        if (type == 0) {
            intent.setPackage("com.tencent.mm");
        } else if (type == 2) {
            intent.setPackage("com.tencent.wework");
        }
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.setType("application/*");
        context.startActivity(intent);
    }


    /**
     * 分享文件
     */
    public static void shareFile(Context context, String path) {

        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "文件分享");

        // 注意 content:// 这里需要适配7.0，否则 报：android.os.FileUriExposedException

        Uri shareUri = null;
        File file = new File(path);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  // 适配大于7.0的版本的  provider 7.0的禁了file://的方式，增加了content://的方式，提升文件安全性
            shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            shareUri = Uri.fromFile(file);
        }

        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        intent.setType("application/*");
        context.startActivity(intent);
    }


    /**
     * 上传文件
     *
     * @param context
     */
    public static void uploadFile(final Context context, final String cameraFilePath, OnUploadListener l) {
        // The name is fixed before the signature request and keeps the source file's extension
        // (a photo stays an image, a recording stays audio); ".png" when it has none.
        int dot = cameraFilePath.lastIndexOf('.');
        // The dot counts only when it comes after the last slash: "/sdcard/a/rec.m4a" keeps
        // ".m4a", while "/sdcard/a.dir/photo" has no extension and gets ".png".
        String fileName = System.currentTimeMillis() + (dot > cameraFilePath.lastIndexOf('/') ? cameraFilePath.substring(dot) : ".png");
        // The signature request is asynchronous, so this method returns at once; l hears the
        // outcome from a signature callback or from an upload callback.
        ImgSignModel.getImgSignInfo(new OnResultListener<ImgSignResponseBean>() {
            @Override
            public void onSuccess(ImgSignResponseBean res) {
                LogUtils.d(TAG, "获取签名成功");

                // TransferUtils must be set up with the signature response before realUploadFile,
                // because the upload goes through that same singleton.
                TransferUtils.getInstance().initTransfer(context, res);
                LogUtils.d(TAG, "cameraFilePath------>" + cameraFilePath);
                // The loading dialog opened here is closed in both upload callbacks. When signing
                // fails it is never opened, and l is told of the failure.
                ProgressDialogUtils.showLoading(context, "优化图片中...");
                realUploadFile(res, cameraFilePath, fileName, l);

            }

            @Override
            public void onFail(String msg) {
                LogUtils.d(TAG, "获取签名失败----->" + msg);
                ToastUtils.show(context, "拍照失败！" + msg);
                if (l != null) {
                    l.onUploadFailed(msg);
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Uploads the local file to a fixed remote directory under the unique name chosen by
     * uploadFile, and reports the public access URL or an error message to l.
     */
    private static void realUploadFile(ImgSignResponseBean res, String file, String uniqueName, OnUploadListener l) {
        LogUtils.d(TAG, "srcPath----->" + file);
        // The remote key is a constant directory prefix plus uniqueName, so two uploads with the
        // same millisecond name would share one key.
        String cosPath = "/temporary/live/2022/10/11/" + uniqueName;
        LogUtils.d(TAG, "cosPath----->" + cosPath);
        // The bucket comes from Constants, and docDir repeats the directory part of cosPath.
        String bucketName = Constants.BUCKET_NAME;
        String docDir = "/temporary/live/2022/10/11";
        LogUtils.d(TAG, "docDir----->" + docDir);
        TransferUtils.getInstance().uploadFile(file, cosPath, bucketName, docDir, new OnCosUploadFileListener() {
            @Override
            public void onCosUploadFileSuccess(CosXmlRequest request, CosXmlResult result, String cosRealName) {
                LogUtils.d(TAG, "上传成功");
                ProgressDialogUtils.dismiss();
                // 获取线上图片地址
                if (l != null) {
                    // result.accessUrl is the address of the uploaded object as the SDK reports
                    // it.
                    l.onUploadSuccess(result.accessUrl);
                }
            }

            @Override
            public void onCosUploadFileFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // If both exceptions are present, the service message overrides the client one;
                // when neither is present, l receives an empty string.
                String cosRes = "";
                if (clientException != null) {
                    cosRes = clientException.getMessage();
                }
                if (serviceException != null) {
                    cosRes = serviceException.getMessage();
                }
                ProgressDialogUtils.dismiss();

                LogUtils.d(TAG, "上传失败结果--->" + cosRes);
                if (l != null) {
                    l.onUploadFailed(cosRes);
                }
            }

            // Progress and state changes are ignored, so the loading dialog shows no percentage.
            @Override
            public void onCosUploadFileProgress(long complete, long target) {
            }

            @Override
            public void onCosUploadFileStateChanged(TransferState state) {

            }
        });
    }


    /**
     * 定义一个方法，用于把一个文件保存到系统相册
     */
    public static boolean saveVideoToAlbum(Context context, String videoPath) {
        // Used for images as well as videos (saveImageToGallery calls it). Below Q the file is
        // copied into public DCIM; from Q on it is inserted through MediaStore.
        Log.d(TAG, "saveVideoToAlbum() videoFile = [" + videoPath + "]");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LogUtils.d(TAG, "------Build.VERSION_CODES.Q");
            return saveVideoToAlbumBeforeQ(context, videoPath);
        }
        LogUtils.d(TAG, "------Build.VERSION_CODES.B");
        return saveVideoToAlbumAfterQ(context, videoPath);
    }


    // 保存到相册 after Q
    private static boolean saveVideoToAlbumAfterQ(Context context, String videoPath) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File videoFile = new File(videoPath);
            // One timestamp fills DATE_TAKEN, DATE_MODIFIED and DATE_ADDED, and RELATIVE_PATH puts
            // the entry under DCIM/<package>.
            ContentValues values = getVideoContentValues(context, videoFile, System.currentTimeMillis());
            Uri uri = null;
            // The check is case-sensitive and has no dot, so "a.MP4" goes to the Images collection
            // and any name ending in "mp4" goes to Video.
            if (videoPath.endsWith("mp4")) {
                uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                // 插入图片信息
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            // The bytes are copied only when the app targets Q or later; otherwise the entry is
            // inserted with no content written by this code.
            copyFileAfterQ(context, resolver, videoFile, uri);
            values.clear();
            // IS_PENDING set to 0 marks the entry finished so that other apps may see it.
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            context.getContentResolver().update(uri, values, null, null);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 保存到相册 before Q
    private static boolean saveVideoToAlbumBeforeQ(Context context, String videoPath) {
        // 1.首先获取系统相册文件夹路径
        File picFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // 2.获取原始文件
        File videoFile = new File(videoPath);
        // 3.将原始文件拷贝到我们自定义的文件夹下
        File saveImage = new File(picFolder, context.getPackageName());
        // The DCIM/<package> folder is created on first use; the copy keeps the source file's
        // name, so a second save of the same name overwrites it.
        if (!saveImage.exists()) {
            saveImage.mkdirs();
        }
        // 实例化新的存储文件
        saveImage = new File(saveImage, videoFile.getName());
        FileInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        // 拷贝文件
        try {
            inputStream = new FileInputStream(videoFile);
            outputStream = new BufferedOutputStream(new FileOutputStream(saveImage));
            byte[] buffer = new byte[1024];
            int length = -1;
            // read returns -1 at end of stream and never 0 for a non-empty buffer, so "> 0" ends
            // the loop at the same point as "!= -1".
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            // 保存好之后手动去刷新一下相册，否则可能要过段时间才能在相册中看到刚保存的图片
            if (saveImage.getAbsolutePath().endsWith("mp4")) {
                MediaScannerConnection.scanFile(context, new String[]{saveImage.getAbsolutePath()}, new String[]{"video/*"}, (path, uri) -> {
                    Log.d(TAG, "saveVideoToAlbum: " + path + " " + uri);
                });
            } else {
                MediaScannerConnection.scanFile(context, new String[]{saveImage.getAbsolutePath()}, new String[]{"image/png"}, (path, uri) -> {
                    Log.d(TAG, "saveVideoToAlbum: " + path + " " + uri);
                });
            }
            // True means the copy finished and the scan was requested; the scan runs
            // asynchronously and its callback only logs.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    // 应用的target>=29时，把文件复制到uri对应的媒体库条目中，并删除原文件
    private static void copyFileAfterQ(Context context, ContentResolver resolver, File videoFile, Uri uri) throws IOException {
        // Does nothing on devices below Q, or when the app targets below Q, and then the source
        // file is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (targetSdkVersion >= Build.VERSION_CODES.Q) {
                // 获取文件的输出流
                OutputStream outputStream = resolver.openOutputStream(uri);
                // Copies files, or trees of files, to a new location.
                // parameter 1 ：用于指定复制源，可以是文件，也可以是文件树
                // parameter 2 ：用于指定复制目的，可以是文件，也可以是一个流
                try {
                    // Files.copy streams the source into the MediaStore entry; the finally block
                    // closes the output even when the copy throws, and the IOException still
                    // reaches the caller.
                    Files.copy(videoFile.toPath(), outputStream);
                } finally {
                    // 关闭输出流
                    outputStream.close();
                }
                // The original is deleted only after a successful copy; a failed copy throws
                // before this line and leaves it in place.
                videoFile.delete();
            }
        }
    }


    // 获取[视频]元数据
    public static ContentValues getVideoContentValues(Context context, File videoFile, long timestamp) {
        // Builds MediaStore values for a file about to be inserted. The Images column constants
        // are the shared MediaColumns names, so the same values also work for the Video
        // collection.
        ContentValues values = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 保存到自定义相册文件夹下
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        values.put(MediaStore.Images.Media.TITLE, videoFile.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, videoFile.getName());
        // MIME type from the name: "clip.mp4" gives video/mp4; "1700.JPEG" in lower case matches
        // ".*\.jpe?g" and gives image/jpeg; anything else is declared image/png.
        if (videoFile.getAbsolutePath().endsWith("mp4")) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");
        } else if (videoFile.getName().toLowerCase().matches(".*\\.jpe?g")) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        } else {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        }
        values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, timestamp);
        values.put(MediaStore.Images.Media.DATE_ADDED, timestamp);
        // SIZE is the file's length at the time of the call, and 0 if the file does not exist.
        values.put(MediaStore.Images.Media.SIZE, videoFile.length());
        return values;
    }
}

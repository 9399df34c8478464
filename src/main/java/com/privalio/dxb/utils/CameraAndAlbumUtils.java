/*
 * Starts the activities a web page's file input needs: a document picker filtered by the page's
 * accept types, the system gallery for images or videos, and the camera writing to a prepared
 * file. It also reads an image's EXIF rotation and rotates a bitmap. Results come back through
 * startActivityForResult under one of three request codes. When nothing can be started, the page
 * gets an answer anyway, either as null on the given callback or as a cancelled result fed
 * straight into BaseWebActivity.onActivityResult. For the camera, call createCameraTempImageFile
 * first, then launchCamera with the returned file.
 */
package com.privalio.dxb.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.privalio.dxb.actities.BaseWebActivity;
import com.privalio.dxb.album.uri.UriUtils;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页选择文件时打开相册、相机和文件管理器。
 * 结果按请求码回到 BaseWebActivity.onActivityResult：9001 拍照，9002 录像，9003 选择文件/相册。
 */
public class CameraAndAlbumUtils {

    /**
     * The activity handling the results must match these same values to tell camera, video and
     * picker results apart.
     */
    public static final int REQUEST_CODE_CAMERA_IMAGE = 9001;
    public static final int REQUEST_CODE_CAMERA_VIDEO = 9002;
    public static final int REQUEST_CODE_FILE = 9003;

    /**
     * 打开文件管理器，按网页的 accept 类型过滤（空类型表示任意文件）
     */
    public static void openFileManager(Activity activity, String[] acceptTypes) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = toMimeTypes(acceptTypes);
        if (mimeTypes.length == 1) {
            intent.setType(mimeTypes[0]);
        } else {
            intent.setType("*/*");
            if (mimeTypes.length > 1) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
        }
        // 选择器在没有可用应用时也会打开并以取消返回，网页的回调因此总能得到答复
        start(activity, Intent.createChooser(intent, "选择文件"), REQUEST_CODE_FILE);
    }

    /**
     * 从相册选择图片或视频，结果以 9003 返回；无法打开相册时直接以 null 答复回调
     */
    public static void doOperationByAcceptType(Activity activity, String[] acceptTypes, ValueCallback<Uri[]> filePathCallback) {
        // Only whether any accept entry contains "image/" or "video/" matters; "image/png" counts
        // as image, and the exact subtype is not kept.
        boolean image = false;
        boolean video = false;
        if (acceptTypes != null) {
            for (String acceptType : acceptTypes) {
                if (acceptType == null) continue;
                image |= acceptType.contains("image/");
                video |= acceptType.contains("video/");
            }
        }
        Intent intent;
        // Both kinds need GET_CONTENT with a MIME list, because each ACTION_PICK branch here
        // targets a single MediaStore collection.
        if (image && video) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else if (video) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        } else if (image) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        } else {
            // With no image or video type there is nothing to pick, so the callback is answered
            // with null at once and no activity starts.
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            return;
        }
        try {
            activity.startActivityForResult(intent, REQUEST_CODE_FILE);
        } catch (ActivityNotFoundException e) {
            // Unlike start(), this path answers the given callback directly rather than routing a
            // cancel through BaseWebActivity.
            ToastUtils.show(activity, "未找到可用的相册");
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    /**
     * 创建拍照/录像用的临时文件（应用外部私有目录 Pictures 或 Movies 下，未创建文件本身）
     *
     * @param mime 网页的 accept 类型，如 image/*、image/png、video/mp4
     */
    public static File createCameraTempImageFile(Activity activity, String mime) {
        boolean isVideo = mime != null && mime.contains("video/");
        // getExternalFilesDir returns null when external storage is unavailable. The fallback is
        // an internal folder with the same name.
        File dir = activity.getExternalFilesDir(isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), isVideo ? "Movies" : "Pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String extension = null;
        if (mime != null && !mime.endsWith("/*")) {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime.trim());
        }
        if (TextUtils.isEmpty(extension)) {
            extension = isVideo ? "mp4" : "jpg";
        }
        String prefix = isVideo ? "VID_" : "IMG_";
        return new File(dir, prefix + System.currentTimeMillis() + "." + extension);
    }

    /**
     * 启动相机：image 类型拍照（9001），video 类型录像（9002），输出到 file
     */
    public static void launchCamera(Activity activity, String mime, File file) {
        // This is the same "video/" test as in createCameraTempImageFile, so pass the same mime to
        // both to keep the file type and request code in step.
        boolean isVideo = mime != null && mime.contains("video/");
        int requestCode = isVideo ? REQUEST_CODE_CAMERA_VIDEO : REQUEST_CODE_CAMERA_IMAGE;
        Uri uri = UriUtils.getUri(activity, file);
        // A null URI is handled as a cancelled result, so the page's pending file request still
        // gets an answer.
        if (uri == null) {
            ToastUtils.show(activity, "创建文件失败！");
            cancel(activity, requestCode);
            return;
        }
        Intent intent = new Intent(isVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write through the URI into this app's storage.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(activity, intent, requestCode);
    }

    /**
     * 读取图片的旋转角度
     *
     * @return 0、90、180 或 270；读取失败时为 0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // Orientations other than the three plain rotations, such as mirrored ones, fall to
            // default and report 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 顺时针旋转图片
     *
     * @return 旋转后的新图片；bitmap 为 null 时返回 null
     */
    public static Bitmap rotateImageView(int angle, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // For 90 and 270 degrees, width and height swap in the new bitmap.
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the source itself, for example at angle 0. The source is
        // recycled only when a new bitmap was made, and callers must use only the returned bitmap
        // afterwards.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static String[] toMimeTypes(String[] acceptTypes) {
        List<String> types = new ArrayList<>();
        if (acceptTypes != null) {
            for (String acceptType : acceptTypes) {
                if (acceptType == null) continue;
                for (String type : acceptType.split(",")) {
                    type = type.trim();
                    if (type.startsWith(".")) {
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type.substring(1).toLowerCase());
                    }
                    if (!TextUtils.isEmpty(type) && type.contains("/") && !types.contains(type)) {
                        types.add(type);
                    }
                }
            }
        }
        return types.toArray(new String[0]);
    }

    /**
     * If no activity can handle the intent, it becomes a cancelled result for the same request
     * code.
     */
    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "未找到可用的应用");
            cancel(activity, requestCode);
        }
    }

    /**
     * 无法启动时按取消处理，BaseWebActivity 以 null 答复网页的回调
     */
    private static void cancel(Activity activity, int requestCode) {
        // Only a BaseWebActivity receives the synthetic cancel; any other activity gets nothing.
        if (activity instanceof BaseWebActivity) {
            ((BaseWebActivity) activity).onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }
}

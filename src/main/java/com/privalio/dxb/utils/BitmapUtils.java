/*
 * Converts bitmaps to and from encoded bytes and files. It shrinks an image to a JPEG of at most
 * 32 KB and turns a resource into a Bitmap even when it is not a raster image. It also writes
 * Base64 image data to a file once it has checked that the data decodes as an image, and
 * re-encodes a bitmap over a path as PNG or JPEG by extension. The methods are independent static
 * helpers that share only the size limit and the private JPEG encoder.
 */
package com.privalio.dxb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmap 工具类
 */
public class BitmapUtils {

    /**
     * 微信缩略图 thumbData 的上限 32KB
     */
    public static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * 把图片压缩成不超过 32KB 的 JPEG 数据（微信分享缩略图）：先降质量，仍超出时再缩小尺寸
     *
     * @param bitmap  原图
     * @param recycle 是否在压缩后回收原图
     * @return JPEG 字节；bitmap 为 null 时返回 null
     */
    public static byte[] getBitmapBytes(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        // current is the bitmap being encoded. It starts as the caller's bitmap and later points
        // to scaled copies that this method owns and recycles.
        Bitmap current = bitmap;
        byte[] bytes = compress(current, 100);
        while (bytes.length > THUMB_MAX_BYTES) {
            // Each round steps quality down through 90, 80 … 10 and stops at the first size within
            // the limit; for example, if quality 60 gives 30 KB, the loop ends there.
            for (int quality = 90; quality >= 10 && bytes.length > THUMB_MAX_BYTES; quality -= 10) {
                bytes = compress(current, quality);
            }
            if (bytes.length <= THUMB_MAX_BYTES) {
                break;
            }
            // Still too large at quality 10, so both sides shrink to 70% and encoding restarts at
            // quality 100: 1000×800 becomes 700×560, then 490×392. Math.max keeps each side at
            // least 1 pixel.
            int width = Math.max(1, (int) (current.getWidth() * 0.7f));
            int height = Math.max(1, (int) (current.getHeight() * 0.7f));
            Bitmap scaled = Bitmap.createScaledBitmap(current, width, height, true);
            // The previous scaled copy is recycled once it is replaced, but the caller's original
            // never is at this point.
            if (current != bitmap) {
                current.recycle();
            }
            current = scaled;
            bytes = compress(current, 100);
            // A 1×1 bitmap cannot be shrunk further, so the loop ends here whatever the byte
            // count.
            if (width == 1 && height == 1) {
                break;
            }
        }
        // The last scaled copy is freed, since only its bytes are returned.
        if (current != bitmap) {
            current.recycle();
        }
        // The caller's bitmap is recycled only on request, and only after all encoding has used
        // it.
        if (recycle) {
            bitmap.recycle();
        }
        return bytes;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
        return output.toByteArray();
    }

    /**
     * 由资源 id 得到 Bitmap，非位图资源（如 XML 图形）绘制成 Bitmap
     */
    public static Bitmap getBitmap(Context context, int resId) {
        // decodeResource returns null for resources that are not bitmaps, such as vector or shape
        // drawables, which then take the Drawable path.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable = context.getDrawable(resId);
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable that holds a bitmap hands that bitmap back directly, without drawing.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, so each side is clamped to 1 pixel before
        // drawing onto a new ARGB_8888 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 把 Base64 图片（可带 "data:image/...;base64," 前缀）保存到 path
     *
     * @return 解码出有效图片并写入成功时为 true
     */
    public static boolean saveBase64ToImg(String base64, String path) {
        if (TextUtils.isEmpty(base64) || TextUtils.isEmpty(path)) {
            return false;
        }
        String data = base64.trim();
        // A data URL prefix is cut at the first comma, so "data:image/png;base64,abc" keeps only
        // "abc".
        if (data.startsWith("data:") && data.contains(",")) {
            data = data.substring(data.indexOf(',') + 1);
        }
        byte[] bytes;
        try {
            // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is
            // reported as false.
            bytes = Base64.decode(data, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (bytes.length == 0) {
            return false;
        }
        // 只保存能识别为图片的数据
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds reads the header without allocating pixels. Data that is not an
        // image leaves a non-positive width or height.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created. If the file still cannot be opened, the IOException
        // path returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // The decoded bytes are written as sent, not re-encoded, so the original format and
            // quality are kept.
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把旋转后的图片覆盖保存到 path（.png 存为 PNG，其余存为 JPEG）
     *
     * @return 保存成功为 true；bitmap 为 null 时为 false
     */
    public static boolean saveRotateBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        // The extension check ignores case, so ".PNG" also picks PNG. PNG is lossless and ignores
        // the quality value of 100.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            // compress's own result is returned, so an encoder failure gives false even when no
            // exception is thrown.
            boolean saved = bitmap.compress(format, 100, out);
            out.flush();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}

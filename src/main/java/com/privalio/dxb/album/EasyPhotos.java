/*
 * Builds an image-picking intent and launches it for result from the given activity. createAlbum
 * returns a builder that holds only the activity and a maximum count. start chooses the platform
 * photo picker on API 33 and later, and a content chooser for image types below that. When no
 * activity can handle the intent, it shows a toast instead. The chosen images return to the
 * activity with the same request code.
 */
package com.privalio.dxb.album;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.privalio.dxb.album.engine.ImageEngine;
import com.privalio.dxb.utils.ToastUtils;

/**
 * 相册入口：选图交给系统的图片选择器，结果（Intent 的 getData 或 getClipData）
 * 回到发起页面的 onActivityResult(requestCode)。
 */
public class EasyPhotos {

    /**
     * 创建相册
     *
     * @param activity      发起并接收结果的页面
     * @param isShowCamera  是否显示相机按钮（系统选择器自带入口，这里不再单独显示）
     * @param useWidth      是否使用宽高数据（系统选择器不提供）
     * @param imageEngine   图片加载引擎（系统选择器自己绘制缩略图，不需要它）
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        // The camera, width and engine arguments are accepted, but none of them reaches the
        // builder.
        return new AlbumBuilder(activity);
    }

    public static class AlbumBuilder {
        private final Activity mActivity;
        /**
         * A builder that never calls setCount allows a single image.
         */
        private int mCount = 1;

        AlbumBuilder(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * 最多可选的图片数
         */
        public AlbumBuilder setCount(int count) {
            // Values below one become one, so 0 or a negative number means a single pick.
            this.mCount = Math.max(1, count);
            return this;
        }

        /**
         * 打开系统图片选择器；可在任意线程调用，启动放在主线程
         */
        public void start(final int requestCode) {
            // start returns before the launch happens; an ActivityNotFoundException is caught
            // inside the posted runnable, not by the caller.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mActivity.startActivityForResult(buildIntent(), requestCode);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(mActivity, "未找到可用的相册");
                    }
                }
            });
        }

        private Intent buildIntent() {
            // API 33 起使用系统照片选择器，由它限制可选数量（EXTRA_PICK_IMAGES_MAX 须大于 1）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.setType("image/*");
                // Example: with mCount at 1, max is 1, so the extra is left off and the picker
                // stays in single-selection mode.
                int max = Math.min(mCount, MediaStore.getPickImagesMaxLimit());
                if (max > 1) {
                    intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, max);
                }
                return intent;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // This path has no count limit, only a choice between single and multiple selection
            // depending on whether mCount exceeds 1.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mCount > 1);
            return intent;
        }
    }
}

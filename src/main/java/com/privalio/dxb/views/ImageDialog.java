/*
 * An AlertDialog that shows a view inflated by its Builder, at a fixed width of 280dp. The Builder
 * inflates the layout once when it is constructed and sets the two button listeners directly on
 * that view. build() then hands the view to a new dialog that neither the back key nor an outside
 * touch can dismiss. The view goes into the dialog window only in onCreate, on first show.
 */
package com.privalio.dxb.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privalio.dxb.R;
import com.privalio.dxb.utils.DpUtils;

/**
 * 带图片的购买提示dialog（试看结束后弹出），只能通过Builder创建
 */
public class ImageDialog extends AlertDialog {
    private Context mContext;
    private View view;

    /**
     * Private, so the Builder is the only way to create one; the context and the already
     * configured view are taken from it.
     */
    private ImageDialog(Builder builder, int theme) {
        super(builder.mContext, theme);
        mContext = builder.mContext;
        view = builder.mView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 固定宽度280dp，高度随内容
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtils.dip2px(mContext, 280),
                ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        // A second dialog built from the same Builder takes the view over from the earlier one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view, params);
    }

    public static class Builder {
        private Context mContext;
        private View mView;

        public Builder(Context context) {
            this.mContext = context;
            // Inflated with a null root, so the layout root's own layout params are dropped;
            // onCreate supplies the width and height instead.
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_image_dialog, null);
        }

        //设置取消（暂不购买）按钮
        public Builder setCloseListener(View.OnClickListener onCloseListener) {
            // Only sets a click listener; the dialog does not close itself, so the listener has to
            // dismiss it.
            mView.findViewById(R.id.common_dialog_cancel_tv).setOnClickListener(onCloseListener);
            return this;
        }

        //设置确定（立即购买）按钮
        public Builder setConfirmListener(View.OnClickListener onConfirmListener) {
            mView.findViewById(R.id.common_dialog_confirm_tv).setOnClickListener(onConfirmListener);
            return this;
        }

        /**
         * 点击外部、返回键都不能关闭，只能点两个按钮之一
         */
        public ImageDialog build() {
            ImageDialog dialog = new ImageDialog(this, R.style.image_dialog_style);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}

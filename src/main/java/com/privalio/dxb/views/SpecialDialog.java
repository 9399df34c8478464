/*
 * A single-button AlertDialog built the same way as ImageDialog. The Builder inflates the layout
 * once, and each setter writes straight into that inflated view. Setters can be called in any
 * order before build, and a later call for the same field overwrites the earlier one. build()
 * wraps the view in a dialog that the user can leave only through the button. The view is placed
 * into the dialog window only in onCreate, at a fixed width of 280dp.
 */
package com.privalio.dxb.views;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.dxb.R;
import com.privalio.dxb.utils.DpUtils;

/**
 * 单按钮的特殊dialog（如必修课的“您在观看吗？”确认框），只能通过Builder创建
 */
public class SpecialDialog extends AlertDialog {

    private Context mContext;
    private View view;

    /**
     * Private, so the Builder is the only way to create one; the context and view come from it.
     */
    private SpecialDialog(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        this.mContext = builder.mContext;
        this.view = builder.mView;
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
            mContext = context;
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_special_dialog, null);
        }

        public Builder setTitle(String title) {
            // Each setter looks its view up again by id; the Builder keeps no references to child
            // views.
            TextView tv = mView.findViewById(R.id.common_dialog_title_tv);
            tv.setText(title);
            return this;
        }

        /**
         * Takes a CharSequence so that a Spanned with ClickableSpans keeps its links.
         */
        public Builder setContent(CharSequence content) {
            TextView tv = mView.findViewById(R.id.common_dialog_message_tv);
            // LinkMovementMethod 既能滚动也能响应可点击的span
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(content);
            return this;
        }

        public Builder setSingleName(String name) {
            // setSingleName, setSingleTextColor and setSingleListener all target this same button.
            TextView tv = mView.findViewById(R.id.common_dialog_confirm_tv_sigle);
            tv.setText(name);
            return this;
        }

        /**
         * 颜色字符串由Color.parseColor解析，如"#ee0a24"
         */
        public Builder setSingleTextColor(String textColor) {
            TextView tv = mView.findViewById(R.id.common_dialog_confirm_tv_sigle);
            // An unparseable string throws IllegalArgumentException right here, before any dialog
            // exists.
            tv.setTextColor(Color.parseColor(textColor));
            return this;
        }

        public Builder setSingleListener(View.OnClickListener listener) {
            // Only sets the click listener; the dialog stays open unless the listener dismisses
            // it.
            mView.findViewById(R.id.common_dialog_confirm_tv_sigle).setOnClickListener(listener);
            return this;
        }

        /**
         * 点击外部、返回键都不能关闭，只能点按钮
         */
        public SpecialDialog build() {
            // Both cancel flags are turned off below, so the button is the only way out of the
            // dialog.
            SpecialDialog dialog = new SpecialDialog(this, R.style.common_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }
    }
}

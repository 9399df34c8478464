/*
 * A confirmation dialog whose whole content is one inflated layout with a title, a message and
 * either a confirm/cancel pair or a single button. The Builder inflates that layout when it is
 * constructed, and its setters write straight into it, so text and listeners are in place before
 * any dialog exists. build then copies the theme and the two cancel flags into a new dialog. When
 * the dialog is created, it sizes the view by screen orientation and installs it as its content.
 */
package com.privalio.dxb.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.dxb.R;
import com.privalio.dxb.utils.DpUtils;
import com.privalio.dxb.utils.LogUtils;

public class PrivateCommonDialog extends AlertDialog {
    private View view;
    private Context mContext;


    private PrivateCommonDialog(Builder builder){
        this(builder, -1);
    }

    private PrivateCommonDialog(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        mContext = builder.mContext;
        view = builder.mView;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Landscape uses 290 by 180 dp, and portrait uses 280 dp wide with a WRAP_CONTENT height.
        // Any other orientation value leaves both at 0. The values pass through DpUtils.dip2px
        // before use.
        int currentOrientation = mContext.getResources().getConfiguration().orientation;
        int widthDp = 0;
        int heightDP = 0;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.d("屏幕", "横屏");
            widthDp = 290;
            heightDP = 180;
        }

        else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.d("屏幕", "竖屏");
            widthDp = 280;//弹出来的框的宽
            heightDP = ViewGroup.LayoutParams.WRAP_CONTENT;//弹出来的框的高
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtils.dip2px(mContext,widthDp), DpUtils.dip2px(mContext,heightDP),0);//计算出实际的宽高

        // A second dialog built from the same Builder takes the view over from the earlier one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The view replaces all of the AlertDialog's own content, so the title and buttons come
        // only from the inflated layout.
        setContentView(view,params);//设置给对话框
    }

    public static class Builder {

        private Context mContext;
        private View mView;
        private PrivateCommonDialog mCommonDialog;
        //默认点击外部无法关闭对话框
        private boolean isCancelOnTouchOutside = false;
        //点击返回按键，默认不能关闭
        private boolean isCancelableOnBack = false;
        //样式
        private int themeResId = R.style.common_dialog;

        /**
         * Inflating here means mView is set before any setter runs.
         */
        public Builder(Context context){
            this.mContext = context;
            buildView();
        }

        private Builder buildView() {
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_private,null);
            return this;
        }

        /**
         * The theme defaults to common_dialog and is read only in build.
         */
        public Builder style(int resId){
            this.themeResId = resId;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean isCancelOnTouchOutside) {
            this.isCancelOnTouchOutside = isCancelOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelableOnBack = isCancelable;
            return this;
        }

        /**
         * These are plain click listeners on the layout's views, and nothing in this class
         * dismisses the dialog on a press, so the listener must close it if it should close.
         */
        public Builder setNegativeListener(View.OnClickListener listener) {
            if(mView != null){
                mView.findViewById(R.id.common_dialog_cancel_tv).setOnClickListener(listener);
            }
            return this;
        }

        public Builder setPositiveListener(View.OnClickListener listener) {
            if(mView != null){
                mView.findViewById(R.id.common_dialog_confirm_tv).setOnClickListener(listener);
            }
            return this;
        }

        public Builder setSingleListener(View.OnClickListener listener){
            if(mView != null){
                mView.findViewById(R.id.common_dialog_confirm_tv_sigle).setOnClickListener(listener);
            }
            return this;
        }


        public Builder setNegativeName(String negativeText) {
            if(mView != null){
                TextView tv = mView.findViewById(R.id.common_dialog_cancel_tv);
                tv.setText(negativeText);
            }
            return this;
        }

        public Builder setPositiveName(String positiveText) {
            if(mView != null){
                TextView tv = mView.findViewById(R.id.common_dialog_confirm_tv);
                tv.setText(positiveText);
            }
            return this;
        }

        /**
         * Switches to a single button. The confirm and cancel views become GONE rather than
         * invisible, so they take no space, and the single button shows this text.
         */
        public Builder setSingleName(String singleText){
            if(mView != null){
                mView.findViewById(R.id.common_dialog_confirm_tv).setVisibility(View.GONE);
                mView.findViewById(R.id.common_dialog_cancel_tv).setVisibility(View.GONE);

                TextView tv = mView.findViewById(R.id.common_dialog_confirm_tv_sigle);
                tv.setVisibility(View.VISIBLE);
                tv.setText(singleText);
            }
            return this;
        }

        public Builder setTitle(String title) {
            if(mView != null){
                TextView tv = mView.findViewById(R.id.common_dialog_title_tv);
                tv.setText(title);
            }
            return this;
        }

        /**
         * The second setMovementMethod replaces the first. LinkMovementMethod is a subclass of
         * ScrollingMovementMethod, so the text still scrolls and its links become clickable.
         */
        public Builder setContent(CharSequence content) {
            if(mView != null){
                TextView tv = mView.findViewById(R.id.common_dialog_message_tv);
                tv.setMovementMethod(ScrollingMovementMethod.getInstance());
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setText(content);

            }
            return this;
        }

        /**
         * The cancel flags and the theme are read here, so changing them on the Builder afterwards
         * does not affect a dialog already built. Each call wraps the same view in a new dialog.
         */
        public PrivateCommonDialog build() {
            PrivateCommonDialog commonDialog =  new PrivateCommonDialog(this, themeResId);
            commonDialog.setCanceledOnTouchOutside(isCancelOnTouchOutside);
            commonDialog.setCancelable(isCancelableOnBack);
            return commonDialog;
        }

        /**
         * Only the latest dialog is kept in mCommonDialog; a dialog from an earlier show stays
         * open unless it is dismissed elsewhere.
         */
        public PrivateCommonDialog show() {
            mCommonDialog = build();
            mCommonDialog.show();
            return mCommonDialog;
        }
    }
}

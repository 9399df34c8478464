/*
 * Builds a dialog from one layout that is inflated when the Builder is created. The text and
 * listener setters edit that view at once, while the theme and the two cancel flags are only
 * stored and applied when build() creates the dialog. The dialog keeps a reference to the same
 * view and, in onCreate, sizes it by screen orientation and sets it as its content. Because every
 * dialog from one Builder shares this view, building again moves the view into the newer dialog.
 */
package com.privalio.dxb.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privalio.dxb.R;
import com.privalio.dxb.utils.DpUtils;
import com.privalio.dxb.utils.LogUtils;

/**
 * 通用的dialog
 */
public class CommonDialog extends AlertDialog {

    /**
     * Context taken from the Builder; onCreate reads the current orientation from its resources.
     */
    private Context mContext;
    /**
     * The Builder's inflated view, held by reference, so edits made through the Builder after
     * build() still appear in this dialog.
     */
    private View view;


    private CommonDialog(Builder builder) {
        this(builder, -1);
    }

    private CommonDialog(Builder builder, int themeResId) {
        super(builder.mContext, themeResId);
        this.mContext = builder.mContext;
        this.view = builder.mView;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read when the dialog is created, so the size follows the orientation at that moment.
        int orientation = mContext.getResources().getConfiguration().orientation;//获取屏幕方向
        // Sizes are in dp and converted by DpUtils.dip2px below. An orientation other than
        // landscape or portrait leaves both at 0.
        int width = 0;
        int height = 0;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            LogUtils.d("屏幕","横屏");
            // Landscape gets a fixed 290 x 180 dp box.
            width = 290;
            height = 180;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            LogUtils.d("屏幕","竖屏");
            // Portrait is 280 dp wide, with WRAP_CONTENT so the content sets the height.
            width = 280;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }


        // Weight 0, so the params give a fixed size instead of sharing leftover space.
        LinearLayout.LayoutParams linearParams = new
                LinearLayout.LayoutParams(DpUtils.dip2px(mContext, width),
                DpUtils.dip2px(mContext, height), 0);
        // A second dialog built from the same Builder takes the view over from the earlier one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        setContentView(view, linearParams);
    }

    public static class Builder {

        private Context mContext;
        private View mView;
        /**
         * Both flags default to false, so unless they are set the dialog ignores back presses and
         * outside taps. They are applied only in build(), so changing them afterwards does not
         * affect a dialog already built.
         */
        private boolean isCancelOnTouchOutside = false;//点击外部是否可以取消
        private boolean isCancelableOnBack =  false;//按下返回键是否可以取消
        /**
         * Passed to the dialog in build(); style() replaces it.
         */
        private int themeResId = R.style.common_dialog;

        public Builder(Context context) {
            mContext = context;
            // Inflating here gives every setter below a view to edit, whatever order they are
            // called in.
            buildView();
        }

        private Builder buildView() {
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog, null);
            return this;
        }

        public Builder style(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.isCancelOnTouchOutside = cancel;
            return this;
        }

        /**
         * With isShowClose true and a null listener, the button becomes visible but keeps whatever
         * listener it already had.
         */
        public Builder isShowCloseButton(boolean isShowClose,View.OnClickListener listener){
            if(mView !=null){
                ImageButton ib_close = (ImageButton) mView.findViewById(R.id.ib_close);
                if (isShowClose){
                    ib_close.setVisibility(View.VISIBLE);
                    if (listener!=null){
                        ib_close.setOnClickListener(listener);
                    }
                }else{
                    ib_close.setVisibility(View.GONE);
                }
            }
            return this;
        }


        public Builder setCancelable(boolean cancel) {
            this.isCancelableOnBack = cancel;
            return this;
        }

        /**
         * None of these listener setters dismisses the dialog, so a listener must call dismiss
         * itself if the dialog should close.
         */
        public Builder setNegativeListener( View.OnClickListener listener) {
            if(mView !=null){
                View dialog_cancel_tv = mView.findViewById(R.id.common_dialog_cancel_tv);
                dialog_cancel_tv.setOnClickListener(listener);
            }

            return this;
        }


        public Builder setPositiveListener( View.OnClickListener listener) {
            if(mView !=null){
                View dialog_confirm_tv = mView.findViewById(R.id.common_dialog_confirm_tv);
                dialog_confirm_tv.setOnClickListener(listener);
            }

            return this;
        }

        public Builder setSingleListener(View.OnClickListener listener) {
            if(mView !=null){
                View dialog_confirm_tv_sigle = mView.findViewById(R.id.common_dialog_confirm_tv_sigle);
                dialog_confirm_tv_sigle.setOnClickListener(listener);
            }

            return this;
        }

        public Builder setNegativeName(String name) {
            if(mView !=null){
                TextView dialog_cancel_tv =(TextView)mView.findViewById(R.id.common_dialog_cancel_tv);
                dialog_cancel_tv.setText(name);
            }

            return this;
        }

        public Builder setPositiveName(String name) {
            if(mView !=null){
                TextView dialog_confirm_tv =(TextView)mView.findViewById(R.id.common_dialog_confirm_tv);
                dialog_confirm_tv.setText(name);
            }

            return this;
        }

        /**
         * Switches to single-button mode by hiding the confirm and cancel pair and showing the
         * single button. The single button is made visible only here, so setSingleListener alone
         * does not display it.
         */
        public Builder setSingleName(String name) {
            if(mView !=null){
                mView.findViewById(R.id.common_dialog_confirm_tv).setVisibility(View.GONE);
                mView.findViewById(R.id.common_dialog_cancel_tv).setVisibility(View.GONE);
                TextView dialog_confirm_tv_sigle =(TextView)mView.findViewById(R.id.common_dialog_confirm_tv_sigle);
                dialog_confirm_tv_sigle.setVisibility(View.VISIBLE);
                dialog_confirm_tv_sigle.setText(name);
            }

            return this;
        }

        /**
         * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
         * IllegalArgumentException on a string it cannot parse.
         */
        public Builder setSingleTextColor(String textColor) {
            if(mView !=null){
                TextView tv = (TextView)mView.findViewById(R.id.common_dialog_confirm_tv_sigle);
                tv.setTextColor(Color.parseColor(textColor));
            }

            return this;
        }


        public Builder setTitle( String title) {
            if(mView !=null){
                TextView dialog_title = (TextView) mView.findViewById(R.id.common_dialog_title_tv);
                dialog_title.setText(title);
            }

            return this;
        }

        /**
         * This CharSequence overload keeps spans such as links, while a String argument selects
         * the overload below.
         */
        public Builder setContent( CharSequence content) {
          if(mView !=null){
              TextView dialog_message = (TextView) mView.findViewById(R.id.common_dialog_message_tv);
              dialog_message .setMovementMethod(ScrollingMovementMethod.getInstance());
              // Replaces the scrolling method set just above. LinkMovementMethod extends
              // ScrollingMovementMethod, so the text both scrolls and has clickable links.
              dialog_message.setMovementMethod(LinkMovementMethod.getInstance());
              dialog_message.setText(content);
          }

            return this;
        }

        public Builder setContent( String content) {
            if(mView !=null){
                TextView dialog_message = (TextView) mView.findViewById(R.id.common_dialog_message_tv);
                dialog_message .setMovementMethod(ScrollingMovementMethod.getInstance());
                dialog_message.setMovementMethod(LinkMovementMethod.getInstance());
                dialog_message.setText(content);
            }

            return this;
        }





        /**
         * Refers only to the dialog from the latest show(); each show() builds a new one and
         * overwrites this reference.
         */
        private CommonDialog mCommonDialog;


        /**
         * Each call creates a new dialog around the same view. The cancel flags are copied at this
         * point, so later Builder changes to them reach only dialogs built afterwards.
         */
        public CommonDialog build() {
            CommonDialog commonDialog = new CommonDialog(this, themeResId);
            commonDialog.setCanceledOnTouchOutside(isCancelOnTouchOutside);
            commonDialog.setCancelable(isCancelableOnBack);
            return commonDialog;
        }

        /**
         * Builds and shows in one step, and returns the dialog so the caller can dismiss it later.
         */
        public CommonDialog show() {
            mCommonDialog = build();
            mCommonDialog.show();
            return mCommonDialog;
        }

    }
}

/*
 * Builds and shows a modal dialog for choosing among four backend environments: product,
 * pre-product, UAT and dev. The Builder inflates layout_switch_dialog once, in its constructor.
 * Each setter then wires listeners or flags into that single view, and build() hands the view to a
 * new SwitchDialog. setEnvironmentListener pre-selects a radio button from the stored
 * "environment" preference, or from Constants.ENVIRONMENT when nothing is stored, reports that
 * choice to the caller, and then reports each later change. When the dialog is created, onCreate
 * sizes the content by screen orientation and attaches the shared view.
 */
package com.privalio.dxb.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.privalio.dxb.R;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnEnvironmentSelectListener;
import com.privalio.dxb.utils.DpUtils;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.SPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Both constructors are private, so instances come only from Builder; the dialog takes the
 * builder's context and its inflated view.
 */
public class SwitchDialog extends AlertDialog {
    private Context mContext;
    private View view;

    private SwitchDialog(Builder builder) {
        this(builder, -1);
    }

    private SwitchDialog(Builder builder, int theme) {
        super(builder.mContext, theme);
        mContext = builder.mContext;
        view = builder.mView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int orientation = mContext.getResources().getConfiguration().orientation;
        // 横竖屏使用不同的对话框尺寸(dp)
        int width = 0;
        int height = 0;
        // Landscape gets 290x180 dp and portrait gets 303x208 dp; any other orientation value
        // leaves both sizes at 0 before conversion.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.d("屏幕", "横屏");
            width = 290;
            height = 180;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.d("屏幕", "竖屏");
            width = 303;
            height = 208;
        }
        // The dp sizes are converted to pixels for the current screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpUtils.dip2px(mContext, width),
                DpUtils.dip2px(mContext, height), 0);
        // A second dialog built from the same Builder takes the view over from the earlier one.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The explicit params set the size, because the layout was inflated with a null parent and
        // so its root layout attributes were not kept.
        setContentView(view, params);
    }

    /**
     * Collects dialog options, and each setter returns this for chaining. The listener setters act
     * at once on the view inflated in the constructor rather than storing options, so their effect
     * carries to every dialog built from this Builder.
     */
    public static class Builder {
        private Context mContext;
        /**
         * Both cancel flags default to false, so unless they are changed the dialog ignores
         * outside touches and the back key.
         */
        private boolean isCancelOnTouchOutside = false;
        private boolean isCancelableOnBack = false;
        private View mView;
        /**
         * Theme used by build() unless style() replaces it.
         */
        private int themeResId = R.style.image_dialog_style;
        /**
         * Holds the dialog most recently created by show(); each call replaces it.
         */
        private SwitchDialog mSwitchDialog;

        public Builder(Context context) {
            this.mContext = context;
            buildView();
        }

        private Builder buildView() {
            // Inflated with a null parent, so the view has no parent until a dialog's onCreate
            // attaches it.
            mView = LayoutInflater.from(mContext).inflate(R.layout.layout_switch_dialog, null);
            return this;
        }

        //设置dialog dim的样式
        public Builder style(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        //设置点击外部使dialog cancel的功能
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            isCancelOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        //设置返回键能否关闭dialog
        public Builder setCancelable(boolean cancelable) {
            isCancelableOnBack = cancelable;
            return this;
        }

        //设置取消的按钮
        public Builder setCloseListener(View.OnClickListener onCloseListener) {
            if (mView != null) {
                // The layout must contain common_dialog_cancel_tv; the new listener replaces any
                // earlier one set on that view.
                View cancelView = mView.findViewById(R.id.common_dialog_cancel_tv);
                cancelView.setOnClickListener(onCloseListener);
            }
            return this;
        }

        //设置确定按钮
        public Builder setConfirmListener(View.OnClickListener onConfirmListener) {
            if (mView != null) {
                View confirmView = mView.findViewById(R.id.common_dialog_confirm_tv);
                confirmView.setOnClickListener(onConfirmListener);
            }
            return this;
        }

        //设置环境选择listener的方法
        public Builder setEnvironmentListener(final OnEnvironmentSelectListener onEnvironmentSelectListener) {
            RadioGroup rgSelectEnvironment = mView.findViewById(R.id.rg_select_environment);
            RadioButton rbProduct = mView.findViewById(R.id.rb_product);
            RadioButton rbPreProduct = mView.findViewById(R.id.rb_pre_product);
            RadioButton rbUat = mView.findViewById(R.id.rb_uat);
            RadioButton rbDev = mView.findViewById(R.id.rb_dev);

            // Reads the saved environment index, defaulting to -1 when nothing is stored; the cast
            // to int requires the stored value to be an integer.
            int environment = (int) SPUtils.get(BaseApplication.getContext(), "environment", -1);
            LogUtils.d("TAG", "environment----->" + environment);
            // With no saved choice, the checked button follows Constants.ENVIRONMENT and the
            // listener receives -1, kept apart from the saved indices 0 to 3. A constant matching
            // none of the four strings checks nothing and makes no callback.
            if (environment == -1) {
                if ("UAT".equals(Constants.ENVIRONMENT)) {
                    rbUat.setChecked(true);
                    rgSelectEnvironment.check(R.id.rb_uat);
                    if (onEnvironmentSelectListener != null) {
                        onEnvironmentSelectListener.onEnvironmentSelect(-1);
                    }
                } else if ("PRODUCT".equals(Constants.ENVIRONMENT)) {
                    rbProduct.setChecked(true);
                    rgSelectEnvironment.check(R.id.rb_product);
                    if (onEnvironmentSelectListener != null) {
                        onEnvironmentSelectListener.onEnvironmentSelect(-1);
                    }
                } else if ("DEV".equals(Constants.ENVIRONMENT)) {
                    rbDev.setChecked(true);
                    rgSelectEnvironment.check(R.id.rb_dev);
                    if (onEnvironmentSelectListener != null) {
                        onEnvironmentSelectListener.onEnvironmentSelect(-1);
                    }
                } else if ("PREPRODUCT".equals(Constants.ENVIRONMENT)) {
                    rbPreProduct.setChecked(true);
                    rgSelectEnvironment.check(R.id.rb_pre_product);
                    if (onEnvironmentSelectListener != null) {
                        onEnvironmentSelectListener.onEnvironmentSelect(-1);
                    }
                }
            } else if (environment == 0) {
                rbProduct.setChecked(true);
                rgSelectEnvironment.check(R.id.rb_product);
                if (onEnvironmentSelectListener != null) {
                    onEnvironmentSelectListener.onEnvironmentSelect(0);
                }
            } else if (environment == 1) {
                rbUat.setChecked(true);
                rgSelectEnvironment.check(R.id.rb_uat);
                if (onEnvironmentSelectListener != null) {
                    onEnvironmentSelectListener.onEnvironmentSelect(1);
                }
            } else if (environment == 2) {
                rbDev.setChecked(true);
                rgSelectEnvironment.check(R.id.rb_dev);
                if (onEnvironmentSelectListener != null) {
                    onEnvironmentSelectListener.onEnvironmentSelect(2);
                }
            } else if (environment == 3) {
                rbPreProduct.setChecked(true);
                rgSelectEnvironment.check(R.id.rb_pre_product);
                if (onEnvironmentSelectListener != null) {
                    onEnvironmentSelectListener.onEnvironmentSelect(3);
                }
            }
            // Attached after the initial check, so the pre-selection above does not fire it; only
            // later changes reach it, using the same index mapping.
            rgSelectEnvironment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (onEnvironmentSelectListener != null) {
                        if (checkedId == R.id.rb_product) {
                            onEnvironmentSelectListener.onEnvironmentSelect(0);
                        } else if (checkedId == R.id.rb_uat) {
                            onEnvironmentSelectListener.onEnvironmentSelect(1);
                        } else if (checkedId == R.id.rb_dev) {
                            onEnvironmentSelectListener.onEnvironmentSelect(2);
                        } else if (checkedId == R.id.rb_pre_product) {
                            onEnvironmentSelectListener.onEnvironmentSelect(3);
                        }
                    }
                    // The change goes to the analytics helper whether or not a listener was given.
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                }
            });
            return this;
        }

        public SwitchDialog build() {
            // Each call makes a new dialog around the same inflated view, using the current theme
            // and cancel flags.
            SwitchDialog dialog = new SwitchDialog(this, themeResId);
            dialog.setCanceledOnTouchOutside(isCancelOnTouchOutside);
            dialog.setCancelable(isCancelableOnBack);
            return dialog;
        }

        //仅生成dialog显示
        public SwitchDialog show() {
            mSwitchDialog = build();
            mSwitchDialog.show();
            return mSwitchDialog;
        }

    }
}

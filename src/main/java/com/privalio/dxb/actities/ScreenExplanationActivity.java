/*
 * Shows the activity_screen_explanation layout with no views or data to set up; its only behavior
 * is applying the saved "isCanScreen" setting to the window.
 */
package com.privalio.dxb.actities;

import android.view.WindowManager;

import com.privalio.dxb.R;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.utils.SPUtils;

public class ScreenExplanationActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_screen_explanation;
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        boolean isCanScreen = (boolean) SPUtils.get(BaseApplication.getContext(), "isCanScreen", true);//当前是否允许录屏
        // Capture is allowed unless the setting was saved as false, in which case FLAG_SECURE is
        // added.
        if (isCanScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}

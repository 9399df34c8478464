/*
 * Runs the launch screen. It applies the screenshot setting and restores the stored user id and
 * platform identifiers into Constants. Everything then depends on the stored privacy consent.
 * Without consent it deletes any cached splash image and shows the agreement dialog, whose
 * callbacks either record consent and start the SDKs or exit the process. The splash path fetches
 * image metadata, picks the image nearest the screen height, downloads it only when the cached
 * file or stored id is stale, and opens MainActivity with or without the response bean. Each route
 * into MainActivity finishes this activity.
 */
package com.privalio.dxb.actities;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.privalio.dxb.R;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.beans.request.SplashImageInfoRequestBean;
import com.privalio.dxb.beans.response.SplashImageInfoResponseBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.OnCountdownCompleteListener;
import com.privalio.dxb.interfaces.OnDialogListener;
import com.privalio.dxb.interfaces.OnDownloadListener;
import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.utils.ActivityManager;
import com.privalio.dxb.utils.AgreementUtils;
import com.privalio.dxb.utils.Eyes;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.OkHttpUtils;
import com.privalio.dxb.utils.PermissionUtils;
import com.privalio.dxb.utils.RxUtils;
import com.privalio.dxb.utils.SPUtils;
import com.privalio.dxb.utils.SensorsDataUtils;
import com.privalio.dxb.utils.SmallUtils;
import com.privalio.dxb.utils.TbsUtils;
import com.privalio.dxb.utils.StrUtils;
import com.privalio.dxb.utils.ToastUtils;
import com.privalio.dxb.utils.WeChatUtils;
import com.privalio.dxb.utils.WeWorkUtils;
import com.privalio.dxb.utils.retrofit2.RetrofitUtils;
import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.core.RichAuth;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动界面
 */
public class LunChui extends BaseActivity implements OnDialogListener {

    private static final String TAG = LunChui.class.getSimpleName();
    /**
     * Image URL chosen by getSplashFromServer when the cached splash must be replaced. It stays
     * null until then, and onRequestPermissionsResult reuses it to start the download once
     * permissions pass.
     */
    private String imageUrl;

    /**
     * Consent as read at start-up. onDialogConfirm does not update it, so a permission denial
     * after agreeing in this session goes through goToNavigation instead of enterMainWithoutImage.
     */
    private boolean isAlreadyAgree = false;

    /**
     * Last metadata response. It is set on success before any enterMain call, so MainActivity
     * receives it as the "splash" extra.
     */
    private SplashImageInfoResponseBean mSplashImageInfoResponseBean;


    @Override
    protected int getLayout() {
        return R.layout.activity_lunchui;
    }

    @Override
    protected void initConfig() {
        super.initConfig();
        //是否允许截屏
        boolean isCanScreen = (boolean) SPUtils.get(BaseApplication.getContext(), "isCanScreen", true);
        // The default is true, so screenshots stay allowed unless the preference was stored as
        // false. FLAG_SECURE blocks screenshots and hides the window content in the recent-apps
        // view.
        if (isCanScreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void initView() {
        //设置沉浸式
        Eyes.translucentStatusBar(this, true);

        // Login recording and push binding run only when consent and a non-empty stored user id
        // both exist, so nothing is sent for an unconsented or logged-out user.
        boolean isAgree = (boolean) SPUtils.get(this, "isAgree", false);
        String user_id = (String) SPUtils.get(BaseApplication.getContext(), "user_id", "");
        LogUtils.d(TAG, "user_id------>" + user_id);
        if (isAgree && !StrUtils.isEmpty(user_id)) {
            Constants.USERID = user_id;
            SensorsDataUtils.recordLogin(user_id);

            //信鸽
            boolean isBind = (boolean) SPUtils.get(BaseApplication.getContext(), "isBind", false);
            // isBind is written only in onSuccess, so a failed upsert is tried again on the next
            // launch. The account is registered with the UNKNOWN account type and the user id.
            if (!isBind) {
                XGIOperateCallback xgCallback = new XGIOperateCallback() {
                    @Override
                    public void onSuccess(Object data, int flag) {
                        SPUtils.put(BaseApplication.getContext(), "isBind", true);
                        LogUtils.i("TPush", "onSuccess, data:" + data + ", flag:" + flag);
                    }

                    @Override
                    public void onFail(Object data, int errCode, String msg) {
                        LogUtils.w("TPush", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
                    }
                };
                List<XGPushManager.AccountInfo> infos = new ArrayList<>();
                infos.add(new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), user_id));
                XGPushManager.upsertAccounts(this, infos, xgCallback);
            }
        }
        // Stored identifiers replace the Constants values only when non-empty. getSplashFromServer
        // later sends these values in its request.
        String platform_code = (String) SPUtils.get(BaseApplication.getContext(), "platformCode", "");
        if (!StrUtils.isEmpty(platform_code)) {
            Constants.PLATFORM_CODE = platform_code;
        }

        String saasId = (String) SPUtils.get(BaseApplication.getContext(), "saasId", "");
        if (!StrUtils.isEmpty(saasId)) {
            Constants.SASSID = saasId;
        }

        String platformId = (String) SPUtils.get(BaseApplication.getContext(), "platformId", "");
        if (!StrUtils.isEmpty(platformId)) {
            Constants.PLATFORM_ID = platformId;
        }
        isAlreadyAgree = isAgree;
        // Without consent the cached splash image is removed and the agreement dialog is shown
        // with this activity as its listener. onDialogConfirm or onDialogCancel then decides what
        // happens next.
        if (!isAgree) {
            deleteSplash();
            AgreementUtils.showAgreementAndPolicy(this, this);
        } else {
            checkPermissions();
        }

        // Paired with removeActivity in onDestroy.
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void initData() {
        //设置沉浸式
        Eyes.translucentStatusBar(this, true);

        // Repeats the consent check of initView. It records the login when a user id is stored,
        // takes the same agreement-or-continue branch and registers the activity with
        // ActivityManager again.
        boolean isAgree = (boolean) SPUtils.get(this, "isAgree", false);
        if (isAgree) {
            String user_id = (String) SPUtils.get(BaseApplication.getContext(), "user_id", "");
            if (!StrUtils.isEmpty(user_id)) {
                //记录sensors data
                SensorsDataUtils.recordLogin(user_id);
            }
        }
        isAlreadyAgree = isAgree;
        if (!isAgree) {
            deleteSplash();
            AgreementUtils.showAgreementAndPolicy(this, this);
        } else {
            checkPermissions();
        }

        ActivityManager.getInstance().addActivity(this);
    }

    private void deleteSplash() {
        // Looks in the app-specific external Pictures directory, which can be null when external
        // storage is unavailable, hence the null check.
        File dirs = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dirs != null && dirs.exists()) {
            String outDir = dirs.getAbsolutePath();
            String splash_path = outDir + File.separator + "splash.jpg";
            File source = new File(splash_path);
            if (source.exists()) {
                source.delete();
            }
        }
    }


    /**
     * 获取启动页图片
     */
    private void getSplashFromServer() {
        // Sends the platform identifiers restored from preferences and an empty nowTime,
        // serialised to JSON with fastjson.
        SplashImageInfoRequestBean mSplashImageInfoRequestBean = new SplashImageInfoRequestBean();
        mSplashImageInfoRequestBean.setPlatformId(Constants.PLATFORM_ID);
        mSplashImageInfoRequestBean.setSaasId(Constants.SASSID);
        mSplashImageInfoRequestBean.setNowTime("");
        mSplashImageInfoRequestBean.setPlatformCode(Constants.PLATFORM_CODE);
        String json = JSON.toJSONString(mSplashImageInfoRequestBean);
        LogUtils.d(TAG, "json----->" + json);
        RetrofitUtils.getSplashImage(json, new OnResultListener<SplashImageInfoResponseBean>() {
            @Override
            public void onSuccess(SplashImageInfoResponseBean data) {
                mSplashImageInfoResponseBean = data;
                //获取设备宽高
                WindowManager wm = getWindowManager();
                Display display = wm.getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                // Only the pixel height is used to choose an image. Specs are read as
                // width*height, and the part after the asterisk is parsed as the height.
                int height = dm.heightPixels;
                //服务器返回的启动页图片信息
                List<SplashImageInfoResponseBean.ApplicationScreenImageListBean> applicationScreenImageList = data.getApplicationScreenImageList();
                String firstSpecs = applicationScreenImageList.get(0).getSpecs();
                // An empty spec on the first entry skips the splash entirely.
                if (TextUtils.isEmpty(firstSpecs)) {
                    enterMainWithoutImage();
                    return;
                } else {
                    LogUtils.d(TAG, "firstSpecs---->" + firstSpecs);
                    // Seeds the search with the first entry. The loop revisits it with an equal
                    // diff, and because the comparison is strictly less, ties keep the earlier
                    // entry. Example: a height of 2340 with specs 1080*1920 (diff 420) and
                    // 1080*2400 (diff 60) selects the second.
                    int minDiff = Math.abs(height - Integer.parseInt(firstSpecs.split("[*]")[1]));
                    SplashImageInfoResponseBean.ApplicationScreenImageListBean imageListBean = applicationScreenImageList.get(0);
                    String splashSize;
                    for (SplashImageInfoResponseBean.ApplicationScreenImageListBean responseBean : applicationScreenImageList) {
                        splashSize = responseBean.getSpecs();
                        int h = Integer.parseInt(splashSize.split("[*]")[1]);
                        int diff = Math.abs(height - h);
                        if (diff < minDiff) {
                            minDiff = diff;
                            imageListBean = responseBean;
                        }
                    }
                    //判断是否是同一张图片
                    String id_img = (String) SPUtils.get(BaseApplication.getContext(), "id_img", "");
                    String newId = imageListBean.getId();
                    File dirs = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dirs != null && dirs.exists()) {
                        String outDir = dirs.getAbsolutePath();
                        String splash_path = outDir + "/splash.jpg";
                        LogUtils.d(TAG, "splash_path----->" + splash_path);
                        // A download is needed when the cached splash.jpg is missing or empty, no
                        // id is stored, or the stored id differs from the chosen image's id.
                        // Otherwise the cached file is reused and enterMain runs at once.
                        if (TextUtils.isEmpty(splash_path) || !new File(splash_path).exists() || new File(splash_path).length() <= 0 ||
                                TextUtils.isEmpty(id_img) || !id_img.equals(newId)) {
                            imageUrl = imageListBean.getImageUrl();
                            // The new id and the screen title are stored before the download
                            // starts, so they are saved even if the download later fails.
                            SPUtils.put(BaseApplication.getContext(), "id_img", newId);
                            SPUtils.put(BaseApplication.getContext(), "name", data.getApplicationScreen().getTitle());
                            if (!TextUtils.isEmpty(imageUrl)) {
                                getSplash(imageUrl);
                            }
                        } else {
                            LogUtils.d(TAG, "同一张图片");
                            enterMain();
                        }
                    } else {
                        enterMainWithoutImage();
                    }
                }
            }

            @Override
            public void onFail(String exception) {
                // The network toast appears only for the host-resolution failure message. Every
                // failure still records a "-1" startup exposure and continues without an image.
                if (!TextUtils.isEmpty(exception) && exception.contains("No address associated with hostname")) {
                    ToastUtils.show(LunChui.this, "当前您的手机网络信号异常，请检查手机网络，确保移动网络或WIFI可以正常使用。");
                }
                SensorsDataUtils.startupExposure("-1", "暂无开屏图片");
                //暂无开屏图片
                enterMainWithoutImage();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取启动页图片
     *
     * @param imageUrl 启动页图片链接
     */
    private void getSplash(String imageUrl) {
        // On success it waits through a countdown of 1 before enterMain. On failure it records a
        // "0" exposure and continues without the image.
        OkHttpUtils.getSplashBitmap(this, imageUrl, new OnDownloadListener() {
            @Override
            public void onDownloadSuccessListener() {
                RxUtils.countdown(1, new OnCountdownCompleteListener() {
                    @Override
                    public void onCountdownComplete() {
                        enterMain();
                    }
                });
            }

            @Override
            public void onDownloadFailListener() {
                SensorsDataUtils.startupExposure("0", "下载开屏图片失败");
                enterMainWithoutImage();
            }
        });
    }


    /**
     * 有启动页图片跳转到首页
     */
    private void enterMain() {
        // Sets the stored "splash" flag to true and passes the metadata response as the "splash"
        // extra. It then applies the custom enter and exit animations before finishing.
        SPUtils.put(BaseApplication.getContext(), "splash", true);
        //跳转到首页
        Intent intent = new Intent(LunChui.this, MainActivity.class);
        LogUtils.d(TAG, "mGetSplashImageResponseBean-------->" + mSplashImageInfoResponseBean);
        intent.putExtra("splash", mSplashImageInfoResponseBean);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter, R.anim.activity_exit);
        finish();
    }


    /**
     * 无启动页图片跳转到首页
     */
    private void enterMainWithoutImage() {
        // The "splash" flag is stored as false, and no extra or custom animation is used.
        SPUtils.put(BaseApplication.getContext(), "splash", false);
        startActivity(new Intent(LunChui.this, MainActivity.class));
        finish();
    }

    @Override
    public void onDialogConfirm() {
        // Consent is persisted before init, so the SDKs in init start only after agreement and
        // later launches skip the dialog.
        SPUtils.put(this, "isAgree", true);
        //初始化
        init();
        checkPermissions();
    }

    private void init() {
        // Starts the analytics and crash tracking first. The login is recorded only when a user id
        // is stored.
        SensorsDataUtils.initSensorsData(BaseApplication.getContext());

        //自动追踪APP异常退出
        SensorsDataUtils.trackAppCrash();

        String user_id = (String) SPUtils.get(BaseApplication.getContext(), "user_id", "");
        if (!StrUtils.isEmpty(user_id)) {
            SensorsDataUtils.recordLogin(user_id);
        }
        //初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), Constants.BUGLY_APP_ID, false);

        //初始化闪验
        RichAuth.getInstance().init(BaseApplication.getContext(), Constants.RICH_AUTH_APP_ID, new InitCallback() {
            // Both init callbacks are empty, so the outcome of this initialisation, bounded by the
            // 20 * 1000 timeout argument, does not affect the launch flow.
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(String errMsg) {
            }
        }, 20 * 1000);

        SmallUtils.init(BaseApplication.getInstance());
        //注册企业微信
        WeWorkUtils.registerWeWork(this);
        //微信登陆
        WeChatUtils.init(getApplicationContext());
        //X5 内核与推送注册（应用启动时尚未同意协议，未执行）
        TbsUtils.initTbs();
        BaseApplication.getInstance().registerPush();
    }

    @Override
    public void onDialogCancel() {
        // Declining the agreement ends the whole process, not just this activity.
        System.exit(0);
    }

    /**
     * 不申请权限，直接进入首页
     */
    private void checkPermissions() {
        // This always takes the no-image route, so the stored "splash" flag becomes false on every
        // path through here.
        enterMainWithoutImage();
    }

    /**
     * 准备跳转首页
     */
    private void goToNavigation() {
        // Unlike enterMainWithoutImage, this leaves the stored "splash" flag unchanged and sets no
        // extra.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only request code 1001 is handled. A non-empty array from isCompletePermissions shows
        // the warning, stores the current time as time_stamp and leaves for MainActivity. An empty
        // array starts the splash download when imageUrl is set. super is called for every request
        // code.
        if (requestCode == 1001) {//启动页权限
            if (PermissionUtils.isCompletePermissions(permissions, grantResults).length > 0) {
                ToastUtils.show(this, "拒绝权限申请可能导致功能异常！");
                SPUtils.put(this, "time_stamp", System.currentTimeMillis());
                if (isAlreadyAgree) {
                    enterMainWithoutImage();
                } else {
                    goToNavigation();
                }
            } else {
                if (!TextUtils.isEmpty(imageUrl)) {
                    LogUtils.d(TAG, "imageUrl----->" + imageUrl);
                    getSplash(imageUrl);
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the ActivityManager registration made during start-up.
        ActivityManager.getInstance().removeActivity(this);
    }
}

/*
 * Provides a base activity for screens that host a web view and answer its file-upload requests
 * with the album, the camera or a file manager. onCreate applies the window flags and then calls
 * the subclass hooks in a fixed order. onResume and onPause register and clear this activity as
 * the file-chooser listener of the shared LzgWebChromeClient. A chooser request is stored in
 * mFilePathCallback and routed by its first accept type. It then passes through runtime permission
 * checks and is finally answered from onActivityResult or onRequestPermissionsResult, or with null
 * when the user cancels. Permission grants for other request codes are forwarded to an optional
 * listener.
 */
package com.privalio.dxb.actities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.privalio.dxb.album.setting.Setting;
import com.privalio.dxb.application.BaseApplication;
import com.privalio.dxb.chome.LzgWebChromeClient;
import com.privalio.dxb.interfaces.OnDialogListener;
import com.privalio.dxb.interfaces.OnPermissionCompleteListener;
import com.privalio.dxb.interfaces.OnShowFileChooserListener;
import com.privalio.dxb.utils.AlbumPopupWindowUtils;
import com.privalio.dxb.utils.CameraAndAlbumUtils;
import com.privalio.dxb.utils.HandleResultUtils;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.PermissionUtils;
import com.privalio.dxb.utils.SPUtils;
import com.privalio.dxb.utils.StrUtils;
import com.privalio.dxb.utils.ToastUtils;
import com.privalio.dxb.utils.WebUtils;
import com.privalio.dxb.utils.dialog.DialogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public abstract class BaseWebActivity extends AppCompatActivity implements OnShowFileChooserListener {
    public final static String TAG = BaseWebActivity.class.getSimpleName();

    public String mPath;
    //拍照用到的临时文件
    private File mTempFile;
    //文件数组
    private ValueCallback<Uri[]> mFilePathCallback;

    /**
     * Optional receiver of the granted request code. While it is null, a full grant for the
     * listener-driven codes in onRequestPermissionsResult ends with no action.
     */
    private OnPermissionCompleteListener mOnPermissionCompleteListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The stored flag defaults to true, so screenshots and screen recording stay allowed
        // unless the preference was saved as false. False adds FLAG_SECURE, which blocks them for
        // this window.
        boolean isCanScreen = (boolean) SPUtils.get(BaseApplication.getContext(),"isCanScreen",true);
        if (isCanScreen){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Hook order matters to subclasses: initBeforeAddView runs before any layout exists, so it
        // must not look up views. initConfig, initView and initData run after setContentView has
        // inflated getLayoutId().
        initBeforeAddView();
        setContentView(getLayoutId());
        initConfig();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume because onPause clears the listener, so the activity
        // resumed last is the one the singleton calls.
        LzgWebChromeClient.getInstance().setOnShowFileChooserListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set again in onResume; cleared here so the singleton does not keep a finished activity.
        LzgWebChromeClient.getInstance().setOnShowFileChooserListener(null);
    }

    public void setOnPermissionCompleteListener(OnPermissionCompleteListener listener){
        this.mOnPermissionCompleteListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The callback and temp file were stored by onChooseFile and by the camera launch in
        // showAlbumAndCameraWindow, and each branch hands them to the matching HandleResultUtils
        // method.
        if (resultCode == RESULT_OK) {
            if (requestCode == CameraAndAlbumUtils.REQUEST_CODE_CAMERA_IMAGE) {//拍照
                HandleResultUtils.handlePhotoCameraResult(this, mFilePathCallback, mTempFile);
            } else if (requestCode == CameraAndAlbumUtils.REQUEST_CODE_CAMERA_VIDEO) {//录像
                HandleResultUtils.handleVideoCameraResult(this, intent, mFilePathCallback, mTempFile);
            } else if (requestCode == CameraAndAlbumUtils.REQUEST_CODE_FILE) {//选择文件
                HandleResultUtils.handleFileResult(intent, mFilePathCallback);
            }
        } else {//如果失败，返回数据为空
            // Cancelled or failed results for the three chooser codes still go to
            // handleResultErrors with the same pending callback. Other request codes are ignored
            // here.
            switch (requestCode) {
                case CameraAndAlbumUtils.REQUEST_CODE_CAMERA_IMAGE:
                case CameraAndAlbumUtils.REQUEST_CODE_CAMERA_VIDEO:
                case CameraAndAlbumUtils.REQUEST_CODE_FILE:
                    HandleResultUtils.handleResultErrors(mFilePathCallback);
                    break;
            }
        }
    }

    protected int getSeconds() {
        return 5;
    }

    /**
     * 需要展示的Web界面
     */
    @Nullable
    protected WebView getShowLayout() {
        // Default null. A subclass that hosts a web view returns it here so that onDestroy can
        // hand it to WebUtils.clearWebView.
        return null;
    }

    /**
     * 具体布局的方法之前初始化
     */
    protected void initBeforeAddView() {
    }

    /**
     * 加载布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化配置
     */
    protected void initConfig() {
    }

    /**
     * 初始化页面
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected void initData() {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy with whatever getShowLayout returns, which is null unless a
        // subclass overrides it.
        WebUtils.clearWebView(getShowLayout());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String[] refusePermission;
        switch(requestCode){
            // Codes 1001, 1004, 1005, 1007, 1009, 1010, 1011 and 1022 reach the listener only when
            // nothing was refused, and they pass their own code back.
            case 1001:
                refusePermission = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (refusePermission.length>0){
                    ToastUtils.show(this,"您已拒绝该权限");
                }else {
                    //权限通过回调函数
                    if (mOnPermissionCompleteListener!=null){
                        mOnPermissionCompleteListener.onPermissionComplete(1001);
                    }
                }
                break;
            // 1023 (album) and 1008 (photo or video) are the codes showPermissionDialog uses.
            // Whatever the outcome, the pending chooser callback is answered with null because the
            // upload is not resumed, so after a grant the user must start it again.
            case 1008:
            case 1023:
                String[] refusedPermissions = PermissionUtils.isCompletePermissions(permissions, grantResults);
                for (String refusedPermission : refusedPermissions) {
                    LogUtils.d(TAG, "Permission------>" + refusedPermission);
                }
                if (refusedPermissions.length>0){
                    ToastUtils.show(this,"您已拒绝该权限");
                }else {
                    //获取权限后需要重新点击选择文件
                    ToastUtils.show(this,"权限获取成功");
                }
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                break;
            case 1007:
            case 1022:
                refusePermission = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (refusePermission.length > 0) {
                    ToastUtils.show(this, "您已拒绝该权限");
                } else {
                    if (mOnPermissionCompleteListener != null) {
                        mOnPermissionCompleteListener.onPermissionComplete(requestCode);
                    }
                }
                break;
            // 1002 and 1003 only report the outcome with a toast and never call the listener.
            case 1002:
                refusePermission = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (refusePermission.length > 0) {
                    ToastUtils.show(this, "您已拒绝该权限");
                } else {
                    ToastUtils.showLong(this,"权限申请成功，可以拨打电话");
                }
                break;
            case 1003:
                refusePermission = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (refusePermission.length > 0) {
                    ToastUtils.show(this, "您已拒绝该权限");
                } else {
                    ToastUtils.showLong(this,"权限申请成功，可以录音");
                }
                break;
            case 1004:
                refusePermission = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (refusePermission.length > 0) {
                    ToastUtils.show(this, "您已拒绝该权限");
                } else {
                    //权限通过回调函数
                    if (mOnPermissionCompleteListener != null) {
                        mOnPermissionCompleteListener.onPermissionComplete(1004);
                    }
                }
                break;
            case 1005:
                refusePermission = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (refusePermission.length > 0) {
                    ToastUtils.show(this, "您已拒绝该权限");
                } else {
                    //权限通过回调函数
                    if (mOnPermissionCompleteListener != null) {
                        mOnPermissionCompleteListener.onPermissionComplete(1005);
                    }
                }
                break;
            case 1009:
                refusePermission = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (refusePermission.length > 0) {
                    ToastUtils.show(this, "您已拒绝该权限");
                } else {
                    //权限通过回调函数
                    if (mOnPermissionCompleteListener != null) {
                        mOnPermissionCompleteListener.onPermissionComplete(1009);
                    }
                }
                break;
            case 1010:
                refusePermission = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (refusePermission.length > 0) {
                    ToastUtils.show(this, "您已拒绝该权限");
                } else {
                    //权限通过回调函数
                    if (mOnPermissionCompleteListener != null) {
                        mOnPermissionCompleteListener.onPermissionComplete(1010);
                    }
                }
                break;
            case 1011:
                refusePermission = PermissionUtils.isCompletePermissions(permissions, grantResults);
                if (refusePermission.length > 0) {
                    ToastUtils.show(this, "您已拒绝该权限");
                } else {
                    //权限通过回调函数
                    if (mOnPermissionCompleteListener != null) {
                        mOnPermissionCompleteListener.onPermissionComplete(1011);
                    }
                }
                break;
        }
    }

    public void setCameraUri(String path) {
        this.mPath = path;
    }
    /*
     * 选择文件上传
     * */
    @Override
    public void onChooseFile(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored first so that every later path can answer this same request: the permission
        // dialog, the permission result and the activity result. A newer request replaces an older
        // unanswered one.
        this.mFilePathCallback = filePathCallback;
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        LogUtils.d(TAG, "acceptTypes---------->" + acceptTypes[0]);
        if (StrUtils.isEmpty(acceptTypes[0])) {
            CameraAndAlbumUtils.openFileManager(this, acceptTypes);
            return;
        }
        if (acceptTypes[0].contains("video/") || acceptTypes[0].contains("image/")) {
            showAlbumAndCameraWindow(this, webView, acceptTypes, filePathCallback);
        } else {
            CameraAndAlbumUtils.openFileManager(this, acceptTypes);
        }
    }

    /**
     * Popup index 0 is the album, 1 a photo and 2 a video. Any other index counts as cancel and
     * answers filePathCallback with null.
     */
    private void showAlbumAndCameraWindow(Activity activity, WebView webView, String[] acceptTypes, ValueCallback<Uri[]> filePathCallback) {
        AlbumPopupWindowUtils.getInstance().showShareWindow(activity, webView, acceptTypes, index -> {
            // Sets a default FileProvider authority of the form package plus ".fileprovider" only
            // when none was set, so a value configured elsewhere is kept. For example, package
            // com.example.app gives com.example.app.fileprovider.
            if (TextUtils.isEmpty(Setting.fileProviderAuthority)) {
                Setting.fileProviderAuthority = webView.getContext().getPackageName() + ".fileprovider";
            }
            LogUtils.d(TAG, "version------>" + Build.VERSION.SDK_INT);
            String[] missingPermissions;
            if (index == 0) {
                // Picks the permission list by API level, with TIRAMISU (33) as the cut-off. Each
                // of the three branches repeats this choice with its own pair of lists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    missingPermissions = PermissionUtils.checkPermissions(this, PermissionUtils.permissions_33);
                }else{
                    missingPermissions = PermissionUtils.checkPermissions(this, PermissionUtils.permissions);
                }
                if (missingPermissions.length > 0) {
                    // Missing permissions do not fail the request yet: the dialog either asks for
                    // them under code 1023 or answers the callback with null.
                    showPermissionDialog(activity,missingPermissions,"当前设备尚未获取存储权限以浏览相册内容，请点击确认获取",1023);
                } else {
                    CameraAndAlbumUtils.doOperationByAcceptType(activity, acceptTypes, filePathCallback);
                }
            } else if (index == 1){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    missingPermissions = PermissionUtils.checkPermissions(this, PermissionUtils.camera_permission_33);
                }else{
                    missingPermissions = PermissionUtils.checkPermissions(this, PermissionUtils.camera_permission);
                }
                if (missingPermissions.length > 0) {
                    showPermissionDialog(activity,missingPermissions,"当前设备尚未获取摄像头、存储权限以拍摄并保存该图片，请点击确认获取",1008);
                } else {
                    // Uses the first accept type containing "image/", and return stops the loop so
                    // that only one camera launch starts. mTempFile is kept in a field because
                    // onActivityResult passes it to the camera result handlers.
                    for (String acceptType : acceptTypes) {
                        if (acceptType.contains("image/")) {
                            mTempFile = CameraAndAlbumUtils.createCameraTempImageFile(activity, acceptType);
                            //启动相机获取文件内容
                            CameraAndAlbumUtils.launchCamera(this, acceptType, mTempFile);
                            return;
                        }
                    }
                }
            } else if (index == 2){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    missingPermissions = PermissionUtils.checkPermissions(this, PermissionUtils.camera_video_33);
                }else{
                    missingPermissions = PermissionUtils.checkPermissions(this, PermissionUtils.camera_video);
                }
                if (missingPermissions.length > 0) {
                    showPermissionDialog(activity,missingPermissions,"当前设备尚未获取摄像头、存储以及录音权限以拍摄视频并保存该视频，请点击确认获取",1008);
                } else {
                    for (String acceptType : acceptTypes) {
                        // Same as the photo branch, but it matches "video/" and passes that type
                        // to the same temp-file and launch helpers.
                        if (acceptType.contains("video/")) {
                            mTempFile = CameraAndAlbumUtils.createCameraTempImageFile(activity, acceptType);
                            //启动相机获取文件内容
                            CameraAndAlbumUtils.launchCamera(this, acceptType, mTempFile);
                            return;
                        }
                    }
                }
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
        });
    }

    /**
     * On confirm, requests the permissions with the caller's code, 1023 or 1008, which match the
     * onRequestPermissionsResult cases that answer the chooser. On cancel, answers the stored
     * mFilePathCallback with null so the page's request gets a reply. The dialog is dismissed
     * before either step.
     */
    private void showPermissionDialog(Activity activity, String[] permissions,String message,int requestCode){
        DialogUtils.showDialog(activity, message, new OnDialogListener() {
            @Override
            public void onDialogConfirm() {
                DialogUtils.dismiss();
                PermissionUtils.requestPermissions(activity, permissions, requestCode);
            }

            @Override
            public void onDialogCancel() {
                DialogUtils.dismiss();
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
            }
        });
    }
}

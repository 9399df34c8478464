/*
 * Groups distinct integer codes, 9001 through 9009, one for each action: capturing a photo or
 * video, picking a file, scanning a code, opening a settings page, uploading a photo or recording
 * the screen.
 */
package com.privalio.dxb.beans;

public class ResultCode {
    public static final int CODE_PHOTO_CAMERA = 9001;   // 拍摄图片
    public static final int CODE_VIDEO_CAMERA = 9002;   // 拍摄视频
    public static final int CODE_FILE_OTHER = 9003;     // 选择其它文件
    public static final int CODE_SCAN_BARCODE = 9004;   // 扫描二维码/条形码
    public static final int CODE_INSTALL = 9005;        // 打开安装应用权限
    public static final int CODE_GPS = 9006;            // 打开GPS
    public static final int CODE_UPLOAD_PHOTO = 9007;   // 上传图片
    public static final int CODE_NOTIFICATION = 9008;   // 打开通知
    public static final int CODE_SCREEN_RECORD = 9009;  // 录屏代码
}

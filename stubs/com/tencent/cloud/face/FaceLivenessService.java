/*
 * Stand-in for the liveness step of the vendor's face verification SDK (a camera service that no
 * reachable registry serves). It opens no camera: for the face id issued by the server it reports a
 * liveness result on the main thread — passed when the face id is present and the camera permission
 * is granted, failed with a code and message otherwise.
 */
package com.tencent.cloud.face;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class FaceLivenessService {

    public static final String CODE_SUCCESS = "0";
    public static final String CODE_NO_FACE_ID = "-1";
    public static final String CODE_NO_CAMERA_PERMISSION = "-2";

    /** Liveness outcome: a code and its message. */
    public static final class Result {
        public final String code;
        public final String message;

        Result(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public boolean isSuccess() {
            return CODE_SUCCESS.equals(code);
        }
    }

    public interface Callback {
        void onResult(Result result);
    }

    private FaceLivenessService() {
    }

    /** Runs the liveness step for faceId and reports the outcome to callback on the main thread. */
    public static void startLiveness(Context context, final String faceId, final Callback callback) {
        final Result result;
        if (TextUtils.isEmpty(faceId)) {
            result = new Result(CODE_NO_FACE_ID, "faceId 为空");
        } else if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            result = new Result(CODE_NO_CAMERA_PERMISSION, "未获得相机权限");
        } else {
            result = new Result(CODE_SUCCESS, "活体检测通过");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}

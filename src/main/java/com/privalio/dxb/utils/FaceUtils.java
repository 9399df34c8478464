/*
 * Runs identity verification by face as a chain of asynchronous steps. A faceId is requested with
 * the card number, name, saasId and recording flag. FaceLivenessService then runs a liveness
 * check, followed by a comparison request and a request that saves the result. Each step starts
 * the next only from its success callback, and every failure branch and the final success call
 * finish. The parameter JSON is carried forward and extended, first with faceId and liveness, then
 * with status.
 */
package com.privalio.dxb.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.beans.event.EventBusInfoBean;
import com.privalio.dxb.beans.parameters.FaceParameterBean;
import com.privalio.dxb.beans.response.FaceInfoResponseBean;
import com.privalio.dxb.beans.response.FaceRecognitionResponseBean;
import com.privalio.dxb.beans.response.SaveFaceResultResponseBean;
import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.utils.retrofit2.RetrofitUtils;
import com.tencent.cloud.face.FaceLivenessService;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸核身：获取 faceId → 活体检测 → 比对 → 保存结果，最后把结果作为 sticky EventBusInfoBean
 * （code 1008，type "face"，faceCode "0" 为通过，其余为失败码，json 为结果详情）交给页面。
 * videoDataFlag 为 "1" 时核身期间在录屏，结束时释放录屏并停止录屏服务。
 */
public class FaceUtils {

    private static final String TAG = "FaceUtils";

    /**
     * FACE_CODE_FAIL marks request and comparison failures. Liveness failures pass the SDK's own
     * code instead, so listeners must treat any value other than "0" as a failure.
     */
    public static final int EVENT_CODE = 1008;
    public static final String EVENT_TYPE = "face";
    public static final String FACE_CODE_SUCCESS = "0";
    public static final String FACE_CODE_FAIL = "-1";

    /**
     * 开始人脸核身
     *
     * @param activity      当前页面
     * @param videoDataFlag "1" 录屏，"0" 不录屏
     * @param cardno        身份证号
     * @param name          姓名
     * @param saasId        平台 saasId
     */
    public static void startDetection(final Activity activity, final String videoDataFlag, final String cardno, final String name, final String saasId) {
        FaceParameterBean bean = new FaceParameterBean();
        bean.setCardno(cardno);
        bean.setName(name);
        bean.setPlatformSaasId(saasId);
        bean.setVideoDataFlag(videoDataFlag);
        // Serialized once so that later requests carry the same card number, name, saasId and
        // recording flag.
        final String parameterJson = JSON.toJSONString(bean);
        LogUtils.d(TAG, "getFaceInfo----->" + parameterJson);
        RetrofitUtils.getFaceInfo(parameterJson, new OnResultListener<FaceInfoResponseBean>() {
            @Override
            public void onSuccess(FaceInfoResponseBean result) {
                final String faceId = result.getFaceId();
                // The faceId from the first response links the liveness run to the later
                // comparison and save requests.
                FaceLivenessService.startLiveness(activity, faceId, new FaceLivenessService.Callback() {
                    @Override
                    public void onResult(FaceLivenessService.Result liveness) {
                        if (liveness.isSuccess()) {
                            checkFace(activity, parameterJson, faceId, videoDataFlag);
                        } else {
                            // A failed liveness check ends the run with the SDK's code and
                            // message, and no comparison is requested.
                            finish(activity, videoDataFlag, faceId, liveness.code, liveness.message);
                        }
                    }
                });
            }

            @Override
            public void onFail(String errorMessage) {
                // No faceId exists yet, so the result carries null for it.
                finish(activity, videoDataFlag, null, FACE_CODE_FAIL, errorMessage);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 比对：status 为 "SUCCESS" 时保存结果，否则以失败结束
     */
    private static void checkFace(final Activity activity, final String parameterJson, final String faceId, final String videoDataFlag) {
        JSONObject request = JSON.parseObject(parameterJson);
        request.put("faceId", faceId);
        // 只在活体检测通过后比对，上报活体结果
        request.put("liveness", true);
        final String requestJson = request.toJSONString();
        RetrofitUtils.checkFace(requestJson, new OnResultListener<FaceRecognitionResponseBean>() {
            @Override
            public void onSuccess(FaceRecognitionResponseBean result) {
                // Only the exact string "SUCCESS" counts as a match. Any other status, including
                // null, ends the run with FACE_CODE_FAIL and the server message or a default text.
                if ("SUCCESS".equals(result.getStatus())) {
                    saveFaceResult(activity, requestJson, faceId, videoDataFlag);
                } else {
                    String message = StrUtils.isEmpty(result.getMessage()) ? "人脸比对未通过" : result.getMessage();
                    finish(activity, videoDataFlag, faceId, FACE_CODE_FAIL, message);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                finish(activity, videoDataFlag, faceId, FACE_CODE_FAIL, errorMessage);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private static void saveFaceResult(final Activity activity, String requestJson, final String faceId, final String videoDataFlag) {
        JSONObject request = JSON.parseObject(requestJson);
        // The save request is the comparison request plus status "SUCCESS".
        request.put("status", "SUCCESS");
        RetrofitUtils.saveFaceResult(request.toJSONString(), new OnResultListener<SaveFaceResultResponseBean>() {
            @Override
            public void onSuccess(SaveFaceResultResponseBean result) {
                // The save response body is not inspected; reaching onSuccess is enough for
                // faceCode "0".
                finish(activity, videoDataFlag, faceId, FACE_CODE_SUCCESS, "人脸核身通过");
            }

            @Override
            public void onFail(String errorMessage) {
                finish(activity, videoDataFlag, faceId, FACE_CODE_FAIL, errorMessage);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 结束核身：释放录屏，把结果交给页面
     */
    private static void finish(Activity activity, String videoDataFlag, String faceId, String faceCode, String message) {
        LogUtils.d(TAG, "人脸核身结果----->" + faceCode + " " + message);
        // Recording is released only for flag "1"; any other value, including null, leaves it
        // alone.
        if ("1".equals(videoDataFlag)) {
            ScreenRecordUtils.getInstance().releaseScreen(activity);
        }
        JSONObject json = new JSONObject();
        // fastjson leaves null-valued keys out by default, so a failure before a faceId exists
        // produces JSON without faceId.
        json.put("faceId", faceId);
        json.put("code", faceCode);
        json.put("message", message);
        json.put("videoDataFlag", videoDataFlag);
        EventBusInfoBean bean = new EventBusInfoBean();
        bean.setCode(EVENT_CODE);
        bean.setType(EVENT_TYPE);
        bean.setFaceCode(faceCode);
        bean.setJson(json.toJSONString());
        // A sticky post keeps the latest result in EventBus, so a page that registers after the
        // flow ends still receives it.
        EventBus.getDefault().postSticky(bean);
    }
}

/*
 * Wraps backend requests in static methods that each build a Retrofit ApiService proxy, send one
 * request and pass the answer on. The RxJava methods run the call on a new worker thread and hand
 * results to an OnResultListener on the Android main thread. Several of them map a "SUCCESS"
 * status to onSuccess and any other status or error to onFail, while checkFace, postTimestamp and
 * getWeChatAccessTokenOrOpenId pass every response to onSuccess. Six home-data methods instead
 * enqueue plain Callbacks and publish the raw Response into static Constants fields, or null on
 * failure, so readers of those fields must check for null. submit builds a call-record request
 * from two JSON inputs and hands it to SubmitChatModel.
 */
package com.privalio.dxb.utils.retrofit2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privalio.dxb.beans.event.CallJsonBean;
import com.privalio.dxb.beans.request.CallChatRequestBean;
import com.privalio.dxb.beans.response.AccessTokenAndOpenIdBean;
import com.privalio.dxb.beans.response.Base64AmrToMp3ResponseBean;
import com.privalio.dxb.beans.response.CallChatResponseBean;
import com.privalio.dxb.beans.response.FaceInfoResponseBean;
import com.privalio.dxb.beans.response.FaceRecognitionResponseBean;
import com.privalio.dxb.beans.response.GetDomainNameResponseBean;
import com.privalio.dxb.beans.response.GetOpeningRoomResponseBean;
import com.privalio.dxb.beans.response.ImgSignResponseBean;
import com.privalio.dxb.beans.response.PostTimeResponseBean;
import com.privalio.dxb.beans.response.QueryRoomNoResponseBean;
import com.privalio.dxb.beans.response.SaveFaceResultResponseBean;
import com.privalio.dxb.beans.response.SplashImageInfoResponseBean;
import com.privalio.dxb.beans.response.UpdateInfoResponseBean;
import com.privalio.dxb.constants.Constants;
import com.privalio.dxb.interfaces.ApiService;
import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.model.SubmitChatModel;
import com.privalio.dxb.observers.SubmitChatObserver;
import com.privalio.dxb.utils.FileUtils;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.StrUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static methods and no mutable state of its own. Every method calls create on the
 * Retrofit returned by RetrofitManager, so a new ApiService proxy is made per request.
 */
public class RetrofitUtils {
    /**
     * Log tag used by every LogUtils call in this class. It is a different thing from
     * Constants.TAG, which tag() overwrites with a Response.
     */
    public static final String TAG = "RetrofitUtils";

    /**
     * 获取更新信息
     *
     * @param json                json串
     * @param onResultListener 返回结果监听器
     */
    public static void getUpdateInfo(String json, OnResultListener onResultListener) {
        // 获取Retrofit示例
        RetrofitManager.getRetrofit(Constants.BASE_SERVER_URL)
                // 通过Retrofit创建ApiService的动态代理对象
                .create(ApiService.class)
                // 使用动态代理对象调用getUpdateInfo()方法获取Observable示例
                .getUpdateInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                // 在工作线程中订阅
                .subscribeOn(Schedulers.newThread())
                // 在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅
                .subscribe(new Observer<UpdateInfoResponseBean>() {
                    // The Disposable is not kept, so the caller has no handle to cancel the update
                    // request once subscribe has started it.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // Runs on the main thread because of observeOn, so the listener may touch
                    // views. Only the exact string "SUCCESS" counts as success; any other status,
                    // including null, goes to onFail. With a null listener the result is dropped
                    // without any exception.
                    @Override
                    public void onNext(UpdateInfoResponseBean responseBean) {
                        String status = responseBean.getStatus();
                        if ("SUCCESS".equals(status)) {
                            if (onResultListener != null) {
                                onResultListener.onSuccess(responseBean);
                            }
                        } else {
                            if (onResultListener != null) {
                                String message = responseBean.getMessage();
                                // Falls back to a fixed text when the server gives no message. For
                                // example, status "FAIL" with message "" still reaches onFail with
                                // the default string.
                                if (StrUtils.isEmpty(message)) {
                                    message = "更新接口请求失败";
                                }
                                onResultListener.onFail(message);
                            }
                        }
                    }

                    // Network, HTTP and parsing failures arrive here instead of onNext.
                    // getMessage() may be null, and that null is passed to onFail unchanged.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtils.d(TAG, "e---->" + e.getMessage());
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    // Completion is not forwarded, so for this method the listener learns the
                    // outcome only through onSuccess or onFail.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 提交聊天信息
     */
    public static void postChatInfo(OnResultListener onResultListener, String json, String access_token) {
        // Uses the no-argument getRetrofit(), so the base URL is whatever RetrofitManager chooses,
        // not Constants.BASE_SERVER_URL as in getUpdateInfo. access_token goes to submitChatInfo
        // as its own argument next to the JSON body. Status checks and listener calls are left to
        // SubmitChatObserver.
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .submitChatInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json), access_token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmitChatObserver(onResultListener));
    }

    /**
     * 上报时间戳
     */
    public static void postTimestamp(final OnResultListener<PostTimeResponseBean> onResultListener, String json) {
        // No status check and no null check are done here. Every emitted response goes straight to
        // onSuccess, so onResultListener must be non-null and the caller must inspect the bean
        // itself to tell success from failure.
        RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .postTimestamp(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PostTimeResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PostTimeResponseBean postTimeResponseBean) {
                        onResultListener.onSuccess(postTimeResponseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onResultListener.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 下载图片
     */
    public static void downloadImg(String requestPath, final OnResultListener onResultListener) {
        // The Observable is built first and subscribed on the next statement. Retrofit sends
        // nothing until subscribe is called, so this split does not change when the request
        // starts.
        Observable<ResponseBody> responseBodyObservable = RetrofitManager.getRetrofit()
                .create(ApiService.class)
                .downloadImg(requestPath);
        //创建观察者，观察Obserable
        responseBodyObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // BitmapFactory reads the whole stream before close is called; closing first
                    // would leave nothing to decode. decodeStream returns null when the bytes are
                    // not an image, and that null is still passed to onSuccess, so the listener
                    // must check for it.
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //处理结果
                        InputStream inputStream = responseBody.byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        responseBody.close();
                        onResultListener.onSuccess(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the message string is reported and no bitmap is
                        // delivered.
                        onResultListener.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 动态代理的Interface的对象直接执行方法调用

    /**
     * 微信接口用-获取Token 获取OpenId
     *
     * @param url                 请求地址
     * @param onResultListener 监听器
     */
    public static void getWeChatAccessTokenOrOpenId(String url, final OnResultListener<AccessTokenAndOpenIdBean> onResultListener) {
        // 获取Retrofit示例
        RetrofitManager.getRetrofit()
                // 通过Retrofit创建ApiService的动态代理对象
                .create(ApiService.class)
                // 使用动态代理对象调用方法获取Observable示例
                .getWeChatAccessTokenOrOpenId(url)
                // 在工作线程中订阅
                .subscribeOn(Schedulers.newThread())
                // 在主线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅
                .subscribe(new Observer<AccessTokenAndOpenIdBean>() {
                    // Follows the postTimestamp pattern: the bean is passed to onSuccess whatever
                    // it contains, and the listener must be non-null because it is called without
                    // a check.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(AccessTokenAndOpenIdBean accessTokenAndOpenIdBean) {
                        onResultListener.onSuccess(accessTokenAndOpenIdBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onResultListener.onFail(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Does no Retrofit work itself. It logs the URL and hands both the download and the saving to
     * FileUtils.getImage, which takes its arguments as (url, context). Nothing is reported back to
     * the caller from here.
     */
    public static void downloadImgToFile(Context context, String url) {
        LogUtils.d(TAG, "url---->" + url);
        //下载项目配置图片并放到指定文件夹中
        FileUtils.getImage(url, context);
    }


    /**
     * 光速流程
     */
    public static void submit(String v6Token, String resultEvent, String v6Bytes, String v6Mobile, String v6CallId, String dn, String ln, int isEvaluated) {
        // 解析V6登录成功的结果
        CallJsonBean callJsonBean = JSON.parseObject(v6Bytes, CallJsonBean.class);

        // v6Bytes, parsed just above, must contain userInfo with its nested objects, because
        // getters are chained on it below without null checks. resultEvent must parse to a JSON
        // object with a sessionId; if it does not, a call further down throws before any request
        // is sent.
        JSONObject jsonObject = JSON.parseObject(resultEvent);
        String resultSessionId = jsonObject.getString("sessionId");
        LogUtils.d(TAG, "sessionId----->" + resultSessionId);
        String[] sessionArrays;
        // Worked example: a sessionId "a:b:c:d" splits into four parts, and part index 2, "c",
        // becomes the request's sessionId further down. A value with fewer than three parts makes
        // that index throw ArrayIndexOutOfBoundsException.
        sessionArrays = resultSessionId.split(":");

        // The request is filled from three sources. The parsed v6Bytes bean gives agent code,
        // mark, client id, mobile, SaaS id and user id. The event JSON gives call type, connection
        // flag and session. Plain arguments give dn, ln, v6Mobile and isEvaluated.
        CallChatRequestBean callChatRequestBean = new CallChatRequestBean();
        // 座席ID
        callChatRequestBean.setAgentCode(callJsonBean.getUserInfo().getUserbaseinfo().getAgentcode());
        // 坐席号码 外理DN
        callChatRequestBean.setAgentDn(dn);
        // 座席登陆标识 外理LN
        callChatRequestBean.setAgentMark(callJsonBean.getAgentMark());
        // 客户端Id
        callChatRequestBean.setClientNewId(callJsonBean.getClientNewId());
        // 座席登录名
        callChatRequestBean.setAgentLn(ln);

        // 呼入方向 0 呼入 1 呼出
        String direction = jsonObject.getString("callType");
        // Maps the event's callType text to a number: "CallTypeOutbound" becomes 1 and
        // "CallTypeInbound" becomes 0. Any other value, including null, leaves callType unset, so
        // the bean keeps its own default.
        if ("CallTypeOutbound".equals(direction)) {
            callChatRequestBean.setCallType(1);
        } else if ("CallTypeInbound".equals(direction)) {
            callChatRequestBean.setCallType(0);
        }

        // 客户号码
        callChatRequestBean.setCustomerNumber(callJsonBean.getMobile());
        // 是否接通 0=未接通 1=接通
        String isAnswer = jsonObject.getString("isConnected");
        // TextUtils.isEmpty treats null and "" alike, so a missing isConnected becomes 0. Any
        // other text must be a decimal integer: "1" gives 1, while "true" would throw
        // NumberFormatException and abort submit.
        if (!TextUtils.isEmpty(isAnswer)) {
            callChatRequestBean.setIsAnswer(Integer.parseInt(isAnswer));
        } else {
            callChatRequestBean.setIsAnswer(0);
        }
        // 企业Id
        callChatRequestBean.setEntId(v6Mobile);
        // 是否评价 0：评价 1：不评价
        callChatRequestBean.setTalkStatus(isEvaluated);
        // SaasId
        callChatRequestBean.setSaasId(callJsonBean.getUserInfo().getLoginResponseDO().getSaasId());
        // Session格式固定  eg：203.0.113.33:4100:20180118231442557695:1666
        callChatRequestBean.setSessionId(sessionArrays[2]);
        // 挂机时间
        callChatRequestBean.setEndTime("");
        // 振铃时长
        callChatRequestBean.setLineTime(20);
        // 通话时长
        callChatRequestBean.setTalkTime(20);
        // 接听时间
        callChatRequestBean.setStartTime("");
        // 用户Id
        callChatRequestBean.setUserId(callJsonBean.getUserInfo().getUserid());

        // fastjson serializes the bean through its getters. The full body is logged before
        // sending; the token is not part of it and travels separately.
        String json_submit = JSON.toJSONString(callChatRequestBean);
        LogUtils.d(TAG, "json_submit----->" + json_submit);
        SubmitChatModel submitChatModel = new SubmitChatModel();
        // This listener only writes to the log. submit therefore reports nothing to its caller,
        // and a failed post shows up only in the log. v6Token is passed last, after the JSON
        // string.
        submitChatModel.postChatInfo(new OnResultListener<CallChatResponseBean>() {
            @Override
            public void onSuccess(CallChatResponseBean callChatResponseBean) {
                LogUtils.d(TAG, "请求成功");
            }

            @Override
            public void onFail(String message) {
                LogUtils.d(TAG, "请求失败----->" + message);
            }

            @Override
            public void onComplete() {

            }
        }, json_submit, v6Token);
    }

    /**
     * 发送请求获取闪屏页面
     *
     * @param json                json
     * @param onResultListener 结果监听
     */
    public static void getSplashImage(String json, final OnResultListener<SplashImageInfoResponseBean> onResultListener) {
        RetrofitManager.getRetrofit(Constants.BASE_SERVER_URL)
                .create(ApiService.class)
                .getSplashImage(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SplashImageInfoResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // requireNonNull runs before the status check, so a null listener makes every
                    // response throw NullPointerException with that message, while onError below
                    // accepts a null listener. A non-"SUCCESS" response gets a fixed failure text;
                    // the server's own message is not used.
                    @Override
                    public void onNext(SplashImageInfoResponseBean splashImageInfoResponseBean) {
                        String status = splashImageInfoResponseBean.getStatus();
                        Objects.requireNonNull(onResultListener, "onResultListener 不能为空!");
                        if ("SUCCESS".equals(status)) {
                            LogUtils.d(TAG, "请求闪屏页成功");
                            onResultListener.onSuccess(splashImageInfoResponseBean);
                        } else {
                            LogUtils.d(TAG, "请求闪屏页失败");
                            onResultListener.onFail("请求Splash接口失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and printed, then forwarded with the throwable's
                        // message, which may be null.
                        LogUtils.d(TAG, "请求闪屏页异常");
                        e.printStackTrace();
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 请求获取移动端――＞顶部菜单请求
     */
    public static void getMobileMenuList(String json) {
        // Uses Retrofit's Call API with enqueue instead of RxJava, so the method returns at once
        // and the outcome appears later. The result is published only through
        // Constants.MOBILE_MENU_LIST: a 2xx answer stores the Response itself with its body
        // unread, and any other code or a transport failure stores null.
        RetrofitManager.getRetrofit(Constants.HOME_DATA_URL)
                .create(ApiService.class)
                .getMobileMenuList(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // isSuccessful is true only for HTTP codes 200 to 299. For example, a 404
                        // still arrives in onResponse, but it clears the field.
                        if (response.isSuccessful()) {
                            Constants.MOBILE_MENU_LIST = response;
                        } else {
                            Constants.MOBILE_MENU_LIST = null;
                        }
                    }

                    // Covers failures that produce no HTTP response at all, such as no connection
                    // or a timeout. The field is cleared so an earlier Response is not left in
                    // place.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        Constants.MOBILE_MENU_LIST = null;
                    }
                });
    }


    /**
     * 查询外部数据接口
     */
    public static void queryExternalData(String json) {
        // Uses the same scheme as getMobileMenuList but writes Constants.QUERY_EXTERNAL_DATA.
        // Until the callback runs, readers see the previous value; afterwards they see either the
        // new Response or null.
        RetrofitManager.getRetrofit(Constants.HOME_DATA_URL)
                .create(ApiService.class)
                .queryExternalData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            Constants.QUERY_EXTERNAL_DATA = response;
                        } else {
                            Constants.QUERY_EXTERNAL_DATA = null;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        Constants.QUERY_EXTERNAL_DATA = null;
                    }
                });
    }

    /**
     * 标签列表接口
     */
    public static void tag(String json) {
        // Writes Constants.TAG, a Constants field that has nothing to do with this class's TAG
        // string.
        RetrofitManager.getRetrofit(Constants.HOME_DATA_URL)
                .create(ApiService.class)
                .tag(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // This log runs before the isSuccessful check, so it is written for any
                        // HTTP response, including error codes.
                        LogUtils.d(TAG, "成功了");
                        if (response.isSuccessful()) {
                            Constants.TAG = response;
                        } else {
                            Constants.TAG = null;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.d(TAG, "失败了---->");
                        t.printStackTrace();
                        Constants.TAG = null;
                    }
                });
    }


    /**
     * 顶部广告接口
     */
    public static void adListFront(String json) {
        // Publishes into Constants.AD_LIST_FRONT with the same rule: the Response on 2xx, null
        // otherwise.
        RetrofitManager.getRetrofit(Constants.HOME_DATA_URL)
                .create(ApiService.class)
                .adListFront(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            Constants.AD_LIST_FRONT = response;
                        } else {
                            Constants.AD_LIST_FRONT = null;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        Constants.AD_LIST_FRONT = null;
                    }
                });
    }


    /**
     * 列表广告接口
     */
    public static void getLists(String json) {
        // Stores into Constants.GET_LIST. As in tag(), the success log line is written before the
        // status code is checked.
        RetrofitManager.getRetrofit(Constants.HOME_DATA_URL)
                .create(ApiService.class)
                .getLists(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.d(TAG, "成功了");
                        if (response.isSuccessful()) {
                            Constants.GET_LIST = response;
                        } else {
                            Constants.GET_LIST = null;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        Constants.GET_LIST = null;
                    }
                });
    }

    /**
     * 弹窗广告接口
     */
    public static void adPopupListFront(String json) {
        // Stores into Constants.AD_POP_LIST_FRONT. The six enqueue methods differ only in the
        // ApiService method called and the Constants field written, so a new method of this kind
        // can follow the same shape.
        RetrofitManager.getRetrofit(Constants.HOME_DATA_URL)
                .create(ApiService.class)
                .adPopupListFront(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            Constants.AD_POP_LIST_FRONT = response;
                        } else {
                            Constants.AD_POP_LIST_FRONT = null;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        Constants.AD_POP_LIST_FRONT = null;
                    }
                });
    }


    /**
     * 获取图像签名相关信息
     *
     * @param onResultListener 结果回调监听器
     */
    public static void getImgSignInfo(final OnResultListener<ImgSignResponseBean> onResultListener) {
        // Sends no request body: Constants.BUCKET_NAME is passed as the ApiService argument, and
        // the base URL is Constants.COS_INFO_URL.
        RetrofitManager.getRetrofit(Constants.COS_INFO_URL)
                .create(ApiService.class)
                .getImgSignInfo(Constants.BUCKET_NAME)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ImgSignResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ImgSignResponseBean imgSignResponseBean) {
                        String status = imgSignResponseBean.getStatus();
                        LogUtils.d(TAG, "status----->" + status);
                        if ("SUCCESS".equals(status)) {
                            if (onResultListener != null) {
                                onResultListener.onSuccess(imgSignResponseBean);
                            }
                        } else {
                            if (onResultListener != null) {
                                String message = imgSignResponseBean.getMessage();
                                // Uses the server's message when there is one, otherwise a fixed
                                // text, so onFail always gets a non-empty string on this branch.
                                if (StrUtils.isEmpty(message)) {
                                    message = "获取Cos相关信息失败";
                                }
                                onResultListener.onFail(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "------>" + e.getMessage());
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    // Unlike getUpdateInfo, completion is forwarded. After a normal response the
                    // listener gets onSuccess or onFail and then onComplete. After onError, RxJava
                    // sends no onComplete, so the listener sees only onFail.
                    @Override
                    public void onComplete() {
                        if (onResultListener != null) {
                            onResultListener.onComplete();
                        }
                    }
                });
    }


    /**
     * 人脸核身 - 人脸识别 - 比对选项
     *
     * @param json                json串
     * @param onResultListener 结果回调监听
     */
    public static void checkFace(String json, final OnResultListener<FaceRecognitionResponseBean> onResultListener) {
        // Uses getFaceRetrofit() instead of getRetrofit, so the base URL and client setup come
        // from that separate instance in RetrofitManager.
        RetrofitManager.getFaceRetrofit().create(ApiService.class)
                .checkFace(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FaceRecognitionResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The status is only logged. Every response, whatever its status, goes to
                    // onSuccess, so the caller must read the bean's status to tell a passed check
                    // from a failed one.
                    @Override
                    public void onNext(FaceRecognitionResponseBean faceRecognitionResponseBean) {
                        String status = faceRecognitionResponseBean.getStatus();
                        LogUtils.d(TAG, "oldstatus----->" + status);
                        if (onResultListener != null) {
                            onResultListener.onSuccess(faceRecognitionResponseBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtils.d(TAG, "------>" + e.getMessage());
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Forwards completion the same way getImgSignInfo does, after onNext has
                        // delivered the bean.
                        if (onResultListener != null) {
                            onResultListener.onComplete();
                        }
                    }
                });
    }


    /**
     * 获取人脸核身相关信息
     *
     * @param json                json串
     * @param onResultListener 结果回调监听器
     */
    public static void getFaceInfo(String json, final OnResultListener<FaceInfoResponseBean> onResultListener) {
        // Uses the same face Retrofit as checkFace and saveFaceResult, but unlike checkFace it
        // splits results into onSuccess or onFail by status.
        RetrofitManager.getFaceRetrofit()
                .create(ApiService.class)
                .getFaceInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FaceInfoResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FaceInfoResponseBean faceInfoResponseBean) {
                        String status = faceInfoResponseBean.getStatus();
                        // A null listener throws here on every response, before the branch runs. A
                        // non-"SUCCESS" status yields a fixed message instead of the server's.
                        Objects.requireNonNull(onResultListener, "onResultListener 不能为空!");
                        if ("SUCCESS".equals(status)) {
                            onResultListener.onSuccess(faceInfoResponseBean);
                        } else {
                            onResultListener.onFail("获取人脸合身相关信息失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 保存人脸核身相关信息
     *
     * @param json                json串
     * @param onResultListener 结果回调监听器
     */
    public static void saveFaceResult(String json, final OnResultListener<SaveFaceResultResponseBean> onResultListener) {
        RetrofitManager.getFaceRetrofit()
                .create(ApiService.class)
                .saveFaceResult(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SaveFaceResultResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SaveFaceResultResponseBean saveFaceResultResponseBean) {
                        String status = saveFaceResultResponseBean.getStatus();
                        // Same rule as getFaceInfo: the listener is required, and a non-"SUCCESS"
                        // status gives a fixed failure text.
                        Objects.requireNonNull(onResultListener, "onResultListener 不能为空!");
                        if ("SUCCESS".equals(status)) {
                            onResultListener.onSuccess(saveFaceResultResponseBean);
                        } else {
                            onResultListener.onFail("保存人脸核身相关信息失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 查询房间号
     *
     * @param headMap             头信息
     * @param json                json串
     * @param onResultListener 结果回调监听器
     */
    public static void queryRoomNo(Map<String, String> headMap, String json, final OnResultListener<QueryRoomNoResponseBean> onResultListener) {
        // headMap's entries are passed to ApiService.queryRoomNo alongside the JSON body. This
        // method neither reads nor changes them.
        RetrofitManager.getRetrofit(Constants.BASE_SERVER_URL)

                .create(ApiService.class)
                .queryRoomNo(headMap, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryRoomNoResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryRoomNoResponseBean queryRoomNoResponseBean) {
                        String status = queryRoomNoResponseBean.getStatus();
                        Objects.requireNonNull(onResultListener, "onResultListener 不能为空!");
                        // A status other than "SUCCESS" ends in a fixed failure text, so the
                        // server's message never reaches the caller.
                        if ("SUCCESS".equals(status)) {
                            onResultListener.onSuccess(queryRoomNoResponseBean);
                        } else {
                            onResultListener.onFail("查询房间号失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 提交音频，并转换为mp3
     *
     * @param json                json
     * @param onResultListener 结果回调监听器
     */
    public static void base64AmrToMp3(String json, final OnResultListener<Base64AmrToMp3ResponseBean> onResultListener) {
        // This method only wraps json in a UTF-8 JSON body and maps the reply status, with the
        // same listener rules as queryRoomNo.
        RetrofitManager.getRetrofit(Constants.BASE_SERVER_URL)
                .create(ApiService.class)
                .base64AmrToMp3(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Base64AmrToMp3ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Base64AmrToMp3ResponseBean base64AmrToMp3ResponseBean) {
                        String status = base64AmrToMp3ResponseBean.getStatus();
                        Objects.requireNonNull(onResultListener, "onResultListener 不能为空!");
                        if ("SUCCESS".equals(status)) {
                            onResultListener.onSuccess(base64AmrToMp3ResponseBean);
                        } else {
                            onResultListener.onFail("提交语音失败！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 接警号 - 获取打开房间号
     */
    public static void getOpeningRoom(Map<String, String> headers, String userId, String copId, final OnResultListener<GetOpeningRoomResponseBean> onResultListener) {
        // Sends headers, userId and copId as separate ApiService arguments instead of a JSON body.
        // Like getDomainName, it forwards onComplete to the listener.
        RetrofitManager.getRetrofit(Constants.BASE_SERVER_URL)
                .create(ApiService.class)
                .getOpeningRoom(headers, userId, copId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetOpeningRoomResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetOpeningRoomResponseBean getOpeningRoomResponseBean) {
                        String status = getOpeningRoomResponseBean.getStatus();
                        LogUtils.d(TAG, "status----->" + status);
                        if ("SUCCESS".equals(status)) {
                            if (onResultListener != null) {
                                onResultListener.onSuccess(getOpeningRoomResponseBean);
                            }
                        } else {
                            // Uses the server's message when present, otherwise a fixed text that
                            // names the endpoint; for example, an empty message yields
                            // "查询【getOpeningRoom】接口失败".
                            if (onResultListener != null) {
                                String message = getOpeningRoomResponseBean.getMessage();
                                if (StrUtils.isEmpty(message)) {
                                    message = "查询【getOpeningRoom】接口失败";
                                }
                                onResultListener.onFail(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "------>" + e.getMessage());
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (onResultListener != null) {
                            onResultListener.onComplete();
                        }
                    }
                });
    }

    /**
     * 接警号 - 获取平台域名
     */
    public static void getDomainName(final OnResultListener<GetDomainNameResponseBean> onResultListener) {
        // Takes no input besides the listener. The request is defined entirely by
        // ApiService.getDomainName and Constants.BASE_SERVER_URL.
        RetrofitManager.getRetrofit(Constants.BASE_SERVER_URL)
                .create(ApiService.class)
                .getDomainName()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetDomainNameResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetDomainNameResponseBean getDomainNameResponseBean) {
                        String status = getDomainNameResponseBean.getStatus();
                        LogUtils.d(TAG, "status----->" + status);
                        if ("SUCCESS".equals(status)) {
                            if (onResultListener != null) {
                                onResultListener.onSuccess(getDomainNameResponseBean);
                            }
                        } else {
                            if (onResultListener != null) {
                                String message = getDomainNameResponseBean.getMessage();
                                if (StrUtils.isEmpty(message)) {
                                    message = "查询【getDomainName】接口失败";
                                }
                                onResultListener.onFail(message);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(TAG, "------>" + e.getMessage());
                        if (onResultListener != null) {
                            onResultListener.onFail(e.getMessage());
                        }
                    }

                    // Runs only when the stream ends normally, after onNext has already called
                    // onSuccess or onFail. It is not called after onError.
                    @Override
                    public void onComplete() {
                        if (onResultListener != null) {
                            onResultListener.onComplete();
                        }
                    }
                });
    }
}

package com.privalio.dxb.interfaces;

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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * @Packagename: com.privalio.dxb.interfaces
 * @ClassName: ApiService
 */
public interface ApiService {

    /**
     * @param params 更新参数
     * @return 版本更新接口
     */
    @POST("funapi/melzg/appVersion/latest")
    Observable<UpdateInfoResponseBean> getUpdateInfo(@Body RequestBody params);

    /**
     * @param params 请求参数
     * @return 开机广告获取接口
     */
    @POST("funapi/melzg/advertisement/adScreenListFront")
    Observable<SplashImageInfoResponseBean> getSplashImage(@Body RequestBody params);

    /**
     * @param bucketName 存储桶名称
     * @return 获取图片临时密钥
     */
    @GET("mobileapi/config/tpTencent/cos/sign/{bucketName}")
    Observable<ImgSignResponseBean> getImgSignInfo(@Path("bucketName") String bucketName);

    /**
     * @param fileUrl 文件下载地址
     * @return 文件下载接口
     */
    @GET
    Observable<ResponseBody> downloadImg(@Url String fileUrl);

    /**
     * @return 获取产品搜索标签
     */
    @POST("gateway/ipls/productSearchTag/tag")
    Call<ResponseBody> tag(@Body RequestBody body);

    /**
     * @return 获取ipls首页主推产品
     */
    @POST("gateway/ipls/product/getLists")
    Call<ResponseBody> getLists(@Body RequestBody body);

    /**
     * @return 检验人脸识别之后的结果
     */
    @Headers("Content-Type:application/json;charset=utf-8")
    @POST("lzgapi/config/tpAuthenticationRecord/authentication")
    Observable<FaceRecognitionResponseBean> checkFace(@Body RequestBody body);

    /**
     * @param body 检验人脸结果成功的请求参数
     * @return 人脸识别结果最后的保存
     */
    @POST("lzgapi/config/tpTencentFacerecognition/saveResult")
    Observable<SaveFaceResultResponseBean> saveFaceResult(@Body RequestBody body);

    /**
     * @param body 人脸识别第一步的请求参数
     * @return 人脸识别第一步获取faceId接口
     */
    @POST("lzgapi/config/tpTencentFacerecognition/getFaceId")
    Observable<FaceInfoResponseBean> getFaceInfo(@Body RequestBody body);

    /**
     * @return 获取微信AccessToken或OpenId
     */
    @GET
    Observable<AccessTokenAndOpenIdBean> getWeChatAccessTokenOrOpenId(@Url String request);

    /**
     * @return 查询外部数据
     */
    @POST("funapi/saasmanage/noAuthorized/queryExternalData")
    Call<ResponseBody> queryExternalData(@Body RequestBody body);

    /**
     * @return 获取mobileMenuList
     */
    @POST("funapi/sso/usersso/mobileMenuList")
    Call<ResponseBody> getMobileMenuList(@Body RequestBody body);

    /**
     * @param requestJson 请求参数
     * @return 直播间创建
     */
    @POST("funapi/melzg/rtcRoom/create")
    Observable<QueryRoomNoResponseBean> queryRoomNo(@HeaderMap Map<String, String> headers, @Body RequestBody requestJson);

    /**
     * @param requestJson 请求参数
     * @param path        接口路径
     * @return 提交通话记录
     */
    @POST("funapi/funzg/funzg/funCallRecord/{path}")
    Observable<CallChatResponseBean> submitChatInfo(@Body RequestBody requestJson, @Path("path") String path);

    /**
     * @param requestJson 上报app在线时长
     * @return 返回数据
     */
    @POST("funapi/funzg/funshare/share/cRead/appRead")
    Observable<PostTimeResponseBean> postTimestamp(@Body RequestBody requestJson);

    /**
     * @param requestJson 请求参数
     * @return amr转mp3结果
     */
    @POST("funapi/melzg/common/base64AmrToMp3")
    Observable<Base64AmrToMp3ResponseBean> base64AmrToMp3(@Body RequestBody requestJson);

    /**
     * @return 广告
     */
    @POST("funapi/melzg/advertisement/adPopupListFront")
    Call<ResponseBody> adPopupListFront(@Body RequestBody body);

    /**
     * @return 轮播图
     */
    @POST("funapi/melzg/advertisement/adListFront")
    Call<ResponseBody> adListFront(@Body RequestBody body);

    /**
     * @return 获取客户域名
     */
    @GET("funapi/melzg/melzg/config/getDomainName")
    Observable<GetDomainNameResponseBean> getDomainName();

    /**
     * @param saasId saasId
     * @param userId 用户Id
     * @return 正在进行的直播间
     */
    @GET("funapi/melzg/rtcRoom/getOpeningRoom/{saasId}/{userId}")
    Observable<GetOpeningRoomResponseBean> getOpeningRoom(@HeaderMap Map<String, String> headers,
                                                          @Path("saasId") String saasId,
                                                          @Path("userId") String userId);

}

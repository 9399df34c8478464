/*
 * Process-wide static state shared by the whole app. It holds the service base URLs and
 * third-party ids, fixed mini-program ids and payment-page Referer values, the logged-in user and
 * platform, the location, flags for external launches in progress, and home-page responses fetched
 * ahead of time. Non-final fields can be reassigned at runtime, so readers see whatever was last
 * written. Every field returns to its initializer when the process restarts.
 */
package com.privalio.dxb.constants;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 全局常量与运行期状态
 */
public class Constants {

    /**
     * 当前环境：PRODUCT / UAT / DEV / PREPRODUCT
     */
    public static String ENVIRONMENT = "PRODUCT";

    /**
     * 服务地址（启动与测试时可改为本机的替代服务）
     */
    public static String BASE_SERVER_URL = "https://api.privalio.example/";
    /**
     * Base address for the H5 pages, returned by getBaseLoadUrl. AgreementUtils appends page paths
     * directly to it, so the value must end with a slash.
     */
    public static String BASE_LOAD_URL = "https://h5.privalio.example/";
    public static String FACE_SERVER_URL = "https://face.privalio.example/";
    public static String HOME_DATA_URL = "https://wx.api.example/";
    public static String COS_INFO_URL = "https://cos.privalio.example/";
    public static String SA_SERVER_URL = "https://sa.privalio.example/sa?project=default";
    public static String BUCKET_NAME = "lzg-1300000000";
    public static String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * 第三方应用 id
     */
    public static String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static String RICH_AUTH_APP_ID = "YOUR_RICHAUTH_APP_ID";

    /**
     * 小程序原始 id
     */
    public static final String BUSINESS_CARD = "gh_businesscard";
    public static final String RISK_ASSESSMENT = "gh_riskassessment";
    public static final String LIVE_GH_ID = "gh_live";
    public static final String UPLOAD_GH_ID = "gh_upload";
    public static final String CLASS_LIVE_ID = "gh_classlive";
    public static final String SZR_PROGRAM_ID = "gh_szr";

    /**
     * 各保险公司支付页面的 Referer
     */
    public static final String AS_REFERER = "https://as.insurer.example";
    public static final String ZH_REFERER = "https://zh.insurer.example";
    public static final String HT_REFERER = "https://ht.insurer.example";
    public static final String TP_REFERER = "https://tp.insurer.example";
    public static final String DD_REFERER = "https://dd.insurer.example";
    public static final String LB_REFERER = "https://lb.insurer.example";
    public static final String ZA_REFERER = "https://za.insurer.example";
    public static final String DHJ_REFERER = "https://dhj.insurer.example";
    public static final String HG_REFERER = "https://hg.insurer.example";
    public static final String YGRS_REFERER = "https://ygrs.insurer.example";
    public static final String ZJBX_REFERER = "https://zjbx.insurer.example";
    public static final String PA_REFERER = "https://pa.insurer.example";
    public static final String ZGRMRS_REFERER = "https://zgrmrs.insurer.example";
    public static final String MY_REFERER = "https://my.insurer.example";
    public static final String ZY_REFERER = "https://zy.insurer.example";
    public static final String FHQL_REFERER = "https://fhql.insurer.example";
    public static final String TK_REFERER = "https://tk.insurer.example";
    public static final String TPYJK_REFERER = "https://tpyjk.insurer.example";
    public static final String RHSF_REFERER = "https://rhsf.insurer.example";

    /**
     * 登录用户与平台信息（平台编码与平台 id 默认为本应用的平台，设置中保存的值优先）
     */
    public static String USERID = "";
    /**
     * USERID and SASSID start as empty strings and stay that way until something assigns them. Any
     * request built from them before then sends empty values.
     */
    public static String SASSID = "";
    public static String PLATFORM_CODE = "2";
    public static String PLATFORM_ID = "2";

    /**
     * 支付完成后跳转的地址
     */
    public static String REDIRECTURL = "";

    /**
     * 定位信息
     */
    public static String PROVINCE = "";
    public static String CITY = "";
    /**
     * The default of 0.0 is itself a valid coordinate, so a zero alone cannot tell whether a
     * location has been recorded yet.
     */
    public static double LATITUDE = 0.0;
    public static double LONGITUDE = 0.0;

    /**
     * 是否正在启动其他应用（分享进行中）
     */
    public static boolean IS_START = false;
    public static boolean IS_SHOW_PREVIEW_FILE_ACTIVITY = false;

    /**
     * 首页预取的数据
     */
    public static Response<ResponseBody> MOBILE_MENU_LIST;
    public static Response<ResponseBody> QUERY_EXTERNAL_DATA;
    public static Response<ResponseBody> TAG;
    public static Response<ResponseBody> AD_LIST_FRONT;
    public static Response<ResponseBody> GET_LIST;
    public static Response<ResponseBody> AD_POP_LIST_FRONT;

    /**
     * Reads BASE_LOAD_URL on every call, so later callers pick up any reassignment made at
     * runtime.
     */
    public static String getBaseLoadUrl() {
        return BASE_LOAD_URL;
    }
}

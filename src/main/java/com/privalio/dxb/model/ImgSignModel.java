/*
 * Fetches image signing info by handing the listener straight to RetrofitUtils. A private helper
 * uses fastjson to serialise a sign request that holds the given file path and a fixed agent code.
 */
package com.privalio.dxb.model;

import com.alibaba.fastjson.JSON;
import com.privalio.dxb.beans.request.ImgSignRequestBean;
import com.privalio.dxb.beans.response.ImgSignResponseBean;
import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.utils.LogUtils;
import com.privalio.dxb.utils.retrofit2.RetrofitUtils;

/**
 * @Packagename: com.privalio.dxb.model
 * @ClassName: ImgSignModel
 */
public class ImgSignModel {
    public static final String TAG = "ImgSignModel";

    public static void getImgSignInfo(OnResultListener<ImgSignResponseBean> listener) {
        RetrofitUtils.getImgSignInfo(listener);
    }

    private static String getSignRequestJson(String currentFilePath) {
        ImgSignRequestBean imgSignRequestBean = new ImgSignRequestBean();
        imgSignRequestBean.setFilename(currentFilePath);
        // This is a fixed literal, so every request built here carries the same agent code, which
        // the log line labels as currentAccount.
        String agentCode = "100000001";
        LogUtils.d(TAG, "currentAccount----->" + agentCode);
        imgSignRequestBean.setAgentCode(agentCode);
        return JSON.toJSONString(imgSignRequestBean);
    }
}

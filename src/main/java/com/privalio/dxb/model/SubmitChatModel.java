package com.privalio.dxb.model;

import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.utils.retrofit2.RetrofitUtils;

/**
 * 通话记录提交
 */
public class SubmitChatModel extends BaseModel {

    /**
     * Arguments pass through unchanged; the JSON comes before the access token.
     */
    public void postChatInfo(OnResultListener listener,String json, String accessToken) {
        RetrofitUtils.postChatInfo(listener,json, accessToken);
    }
}

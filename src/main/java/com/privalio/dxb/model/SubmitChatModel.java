package com.privalio.dxb.model;

import com.privalio.dxb.interfaces.OnResultListener;
import com.privalio.dxb.utils.retrofit2.RetrofitUtils;

/**
 * 通话记录提交
 */
public class SubmitChatModel extends BaseModel {

    /**
     * Arguments pass through unchanged; picPath comes before the chat info.
     */
    public void postChatInfo(OnResultListener listener,String picPath, String postChatInfo) {
        RetrofitUtils.postChatInfo(listener,picPath, postChatInfo);
    }
}

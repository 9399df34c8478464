/* Stand-in for the WeCom (WeWork) SDK's WWSimpleRespMessage: the WeCom app's answer to a message. */
package com.tencent.wework.api.model;

import android.os.Bundle;

public class WWSimpleRespMessage extends BaseMessage {
    static final String TYPE = "simpleresp";

    public int errCode;
    public String errMsg;

    @Override
    protected String type() {
        return TYPE;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putInt("errCode", errCode);
        bundle.putString("errMsg", errMsg);
        return bundle;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        errCode = bundle.getInt("errCode");
        errMsg = bundle.getString("errMsg");
    }
}

/* Stand-in for the WeCom (WeWork) SDK's WWMediaText: a text message. */
package com.tencent.wework.api.model;

import android.os.Bundle;

public class WWMediaText extends BaseMessage {
    static final String TYPE = "text";

    public String text;

    public WWMediaText() {
    }

    public WWMediaText(String text) {
        this.text = text;
    }

    @Override
    protected String type() {
        return TYPE;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("text", text);
        return bundle;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        text = bundle.getString("text");
    }
}

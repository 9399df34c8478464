/* Stand-in for the WeCom (WeWork) SDK's WWMediaLink: a web page link card. */
package com.tencent.wework.api.model;

import android.os.Bundle;

public class WWMediaLink extends BaseMessage {
    static final String TYPE = "link";

    public String thumbUrl;
    public String webpageUrl;
    public String title;
    public String description;

    @Override
    protected String type() {
        return TYPE;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("thumbUrl", thumbUrl);
        bundle.putString("webpageUrl", webpageUrl);
        bundle.putString("title", title);
        bundle.putString("description", description);
        return bundle;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        thumbUrl = bundle.getString("thumbUrl");
        webpageUrl = bundle.getString("webpageUrl");
        title = bundle.getString("title");
        description = bundle.getString("description");
    }
}

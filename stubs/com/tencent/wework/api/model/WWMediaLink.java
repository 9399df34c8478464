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
        bundle.putString("_wwwebpageobject_thumbUrl", thumbUrl);
        bundle.putString("_wwwebpageobject_webpageUrl", webpageUrl);
        bundle.putString("_wwobject_title", title);
        bundle.putString("_wwobject_description", description);
        return bundle;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        thumbUrl = bundle.getString("_wwwebpageobject_thumbUrl");
        webpageUrl = bundle.getString("_wwwebpageobject_webpageUrl");
        title = bundle.getString("_wwobject_title");
        description = bundle.getString("_wwobject_description");
    }
}

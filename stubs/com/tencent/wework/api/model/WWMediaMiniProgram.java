/* Stand-in for the WeCom (WeWork) SDK's WWMediaMiniProgram: a mini program card. */
package com.tencent.wework.api.model;

import android.os.Bundle;

public class WWMediaMiniProgram extends BaseMessage {
    static final String TYPE = "miniprogram";

    public String schema;
    public String username;
    public String description;
    public String path;
    public byte[] hdImageData;
    public String title;

    @Override
    protected String type() {
        return TYPE;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("_wwminiprogram_schema", schema);
        bundle.putString("_wwminiprogram_username", username);
        bundle.putString("_wwminiprogram_path", path);
        bundle.putByteArray("_wwminiprogram_hdImageData", hdImageData);
        bundle.putString("_wwobject_title", title);
        bundle.putString("_wwobject_description", description);
        return bundle;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        schema = bundle.getString("_wwminiprogram_schema");
        username = bundle.getString("_wwminiprogram_username");
        path = bundle.getString("_wwminiprogram_path");
        hdImageData = bundle.getByteArray("_wwminiprogram_hdImageData");
        title = bundle.getString("_wwobject_title");
        description = bundle.getString("_wwobject_description");
    }
}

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
        bundle.putString("schema", schema);
        bundle.putString("username", username);
        bundle.putString("path", path);
        bundle.putByteArray("hdImageData", hdImageData);
        bundle.putString("title", title);
        bundle.putString("description", description);
        return bundle;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        schema = bundle.getString("schema");
        username = bundle.getString("username");
        path = bundle.getString("path");
        hdImageData = bundle.getByteArray("hdImageData");
        title = bundle.getString("title");
        description = bundle.getString("description");
    }
}

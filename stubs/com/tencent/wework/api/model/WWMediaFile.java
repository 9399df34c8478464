/* Stand-in for the WeCom (WeWork) SDK's WWMediaFile: a local file sent by name and path. */
package com.tencent.wework.api.model;

import android.os.Bundle;

public class WWMediaFile extends BaseMessage {
    static final String TYPE = "file";

    public String fileName;
    public String filePath;

    @Override
    protected String type() {
        return TYPE;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("fileName", fileName);
        bundle.putString("filePath", filePath);
        return bundle;
    }

    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        fileName = bundle.getString("fileName");
        filePath = bundle.getString("filePath");
    }
}

/* Stand-in for the WeCom (WeWork) SDK's WWMediaImage: a local image sent by name and path. */
package com.tencent.wework.api.model;

public class WWMediaImage extends WWMediaFile {
    static final String TYPE = "image";

    @Override
    protected String type() {
        return TYPE;
    }
}

/* Stand-in for the WeCom (WeWork) SDK's WWMediaVideo: a local video sent by name and path. */
package com.tencent.wework.api.model;

public class WWMediaVideo extends WWMediaFile {
    static final String TYPE = "video";

    @Override
    protected String type() {
        return TYPE;
    }
}

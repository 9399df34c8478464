/* Stand-in for the WeCom (WeWork) SDK's WWSimpleRespMessage: the kind of answer the WeCom app gives
 * to a message. The app only tests an answer for this type, and the stand-in receives no answers,
 * so it carries no fields of its own. */
package com.tencent.wework.api.model;

public class WWSimpleRespMessage extends BaseMessage {
    static final String TYPE = "simpleresp";

    @Override
    protected String type() {
        return TYPE;
    }
}

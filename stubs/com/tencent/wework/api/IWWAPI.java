/* Stand-in for the WeCom (WeWork) SDK's IWWAPI: the client that hands messages to the WeCom app. */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {

    /** Registers the app's WeCom schema (sent with every message). */
    boolean registerApp(String schema);

    /** Whether the WeCom app (package com.tencent.wework) is installed. */
    boolean isWWAppInstalled();

    /** Whether the installed WeCom app has an activity that takes the SDK's messages. */
    boolean isWWAppSupportAPI();

    /** Hands the message to the WeCom app; false when it could not be handed over. */
    boolean sendMessage(BaseMessage message);

    /** As {@link #sendMessage(BaseMessage)}; the SDK hands WeCom's answer to the handler (the stand-in gets none). */
    boolean sendMessage(BaseMessage message, IWWAPIEventHandler handler);
}

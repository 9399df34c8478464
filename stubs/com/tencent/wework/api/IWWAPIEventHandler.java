/* Stand-in for the WeCom (WeWork) SDK's IWWAPIEventHandler: receives the WeCom app's answer
 * (the stand-in takes no answers back, so it is never called). */
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPIEventHandler {

    void handleResp(BaseMessage resp);
}

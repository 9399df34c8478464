/* Stand-in for the Tencent push (TPNS) SDK's XGIOperateCallback: the answer of a push operation. */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

/* Stand-in for the Tencent push (TPNS) SDK's XGPushRegisterResult: a registration (the app reads none of its fields). */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}

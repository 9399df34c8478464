/* Stand-in for the Tencent push (TPNS) SDK's XGPushShowedResult: a notification that was shown (the app reads none of its fields). */
package com.tencent.android.tpush;

public class XGPushShowedResult {
}

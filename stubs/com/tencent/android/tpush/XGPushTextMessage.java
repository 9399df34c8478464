/* Stand-in for the Tencent push (TPNS) SDK's XGPushTextMessage: a pass-through (in-app) message (the app reads none of its fields). */
package com.tencent.android.tpush;

public class XGPushTextMessage {
}

/* Stand-in for the Tencent push (TPNS) SDK's XGPushConfig: only the debug switch the app sets. */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    private static volatile boolean sDebug;

    /** When on, the stand-in logs what it does under the tag "XGPush". */
    public static void enableDebug(Context context, boolean debug) {
        sDebug = debug;
    }

    static boolean isDebug() {
        return sDebug;
    }
}

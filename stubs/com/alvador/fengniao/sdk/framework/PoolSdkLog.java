// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

import android.util.Log;

public class PoolSdkLog {
    private static final String TAG = "PoolSdk";
    private static boolean sShowLog;

    public static void setIsShowLog(boolean showLog) {
        sShowLog = showLog;
    }

    public static void logInfo(String msg) {
        if (sShowLog) {
            Log.i(TAG, msg);
        }
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}

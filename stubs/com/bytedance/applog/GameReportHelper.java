// Stand-in for the analytics SDK's game report helper: each report becomes an AppLog event.
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEvent("register:" + method + ":" + isSuccess);
    }
}

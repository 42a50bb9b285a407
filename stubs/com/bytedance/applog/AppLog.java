// Stand-in for the analytics SDK's entry: keeps the config it was initialised with, the user id
// and the events reported after init (an event before init is dropped, as nothing would send it).
package com.bytedance.applog;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLog {
    private static InitConfig sConfig;
    private static String sUserUniqueId;
    private static boolean sEnableLog;
    private static final List<String> sEvents = new ArrayList<String>();

    public static void setEnableLog(boolean enableLog) {
        sEnableLog = enableLog;
    }

    public static void init(Context context, InitConfig config) {
        sConfig = config;
    }

    public static void setUserUniqueID(String id) {
        sUserUniqueId = id;
    }

    static void onEvent(String event) {
        if (sConfig != null) {
            sEvents.add(event);
        }
    }

    public static InitConfig getInitConfig() {
        return sConfig;
    }

    public static String getUserUniqueID() {
        return sUserUniqueId;
    }

    public static List<String> getEvents() {
        return sEvents;
    }
}

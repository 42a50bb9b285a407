// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

import android.content.Context;

import java.io.InputStreamReader;
import java.util.Properties;

/** The framework settings, read from the app asset poolsdk_config.properties at init. */
public class PoolSdkConfig {
    static final String ASSET = "poolsdk_config.properties";
    private static final Properties sConfig = new Properties();

    static void init(Context context) {
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(ASSET), "UTF-8")) {
            sConfig.clear();
            sConfig.load(reader);
        } catch (Exception e) {
            PoolSdkLog.logError("cannot read " + ASSET + ": " + e);
        }
    }

    /** "" for a key the config lacks. */
    public static String getConfigByKey(String key) {
        return sConfig.getProperty(key, "");
    }
}

// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

import java.security.MessageDigest;

/**
 * Stands in for the aggregator server's login check: a login with a channel token and open id is
 * accepted and signed; one without either is refused.
 */
public class PoolLoginChecker {
    private final PoolLoginInfo mInfo;
    private final PoolLoginListener mListener;

    public PoolLoginChecker(PoolLoginInfo info, PoolLoginListener listener) {
        mInfo = info;
        mListener = listener;
    }

    public void startCheck() {
        if (missing(mInfo.token) || missing(mInfo.openId)) {
            mListener.onLoginFailed("login check failed: no token or open id");
            return;
        }
        mInfo.userType = PoolSdkConfig.getConfigByKey("sdksimplename");
        mInfo.serverSign = md5(mInfo.openId + "&" + mInfo.token + "&" + mInfo.timestamp);
        mListener.onLoginSuccess(mInfo);
    }

    private static boolean missing(String value) {
        return value == null || value.isEmpty() || "null".equals(value);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

public interface PoolPayListener {
    /** paramCustom is a JSON array of {"orderId":...} objects. */
    void onPaySuccess(String paramCustom);

    void onPayFailed(String paramCustom, String errorMsg);
}

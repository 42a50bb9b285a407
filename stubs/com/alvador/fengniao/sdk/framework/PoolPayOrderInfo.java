// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

public class PoolPayOrderInfo {
    private final String mQueryId;

    PoolPayOrderInfo(String queryId) {
        mQueryId = queryId;
    }

    public String getQueryId() {
        return mQueryId;
    }
}

// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

import android.app.Activity;

/**
 * Stands in for the aggregator server's order creation: an order needs a logged-in user and an
 * amount; a created order is kept as unpaid by PoolPayOrderConfirmHandler.
 */
public class PoolPayCreateOrder {
    private static int sNextOrder = 1;
    private final PoolPayInfo mPayInfo;
    private final String mUserId;
    private final String mUrl;

    public PoolPayCreateOrder(PoolPayInfo payInfo, String userId, String url) {
        mPayInfo = payInfo;
        mUserId = userId;
        mUrl = url;
    }

    public void createOrder(Activity activity, PoolPayOrderListener listener) {
        if (mUserId == null || mUserId.isEmpty()) {
            listener.onCreateOrderFailed("create order failed: not logged in");
        } else if (mPayInfo.amount == null || mPayInfo.amount.isEmpty()) {
            listener.onCreateOrderFailed("create order failed: no amount");
        } else {
            String queryId = "PO" + System.currentTimeMillis() + "_" + (sNextOrder++);
            PoolPayOrderConfirmHandler.addOrder(queryId);
            PoolSdkLog.logInfo("order " + queryId + " created at " + mUrl + " for " + mUserId);
            listener.onCreateOrderSuccess(new PoolPayOrderInfo(queryId));
        }
    }
}

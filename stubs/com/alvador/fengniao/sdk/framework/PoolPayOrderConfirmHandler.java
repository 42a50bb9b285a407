// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the aggregator's payment confirmation: after a delay it asks every period for the
 * paid orders not yet delivered and reports them to the pay listener as a JSON array of
 * {"orderId":...}. Orders stay unpaid: only a test's own call to confirmOrder pays one.
 */
public class PoolPayOrderConfirmHandler {
    private static final String UNPAID = "unpaid", PAID = "paid";
    private static final Map<String, String> sOrders = new LinkedHashMap<String, String>();
    private static PoolPayOrderConfirmHandler sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mDelay;
    private final long mPeriod;
    private PoolPayListener mListener;
    private boolean mStarted;

    private PoolPayOrderConfirmHandler(long delay, long period) {
        mDelay = delay;
        mPeriod = period;
    }

    public static synchronized PoolPayOrderConfirmHandler getInstance(Activity activity, long delay, long period) {
        if (sInstance == null) {
            sInstance = new PoolPayOrderConfirmHandler(delay, period);
        }
        return sInstance;
    }

    public void startOrderConfirmOp(PoolPayListener listener) {
        mListener = listener;
        if (!mStarted) {
            mStarted = true;
            mHandler.postDelayed(mPoll, mDelay);
        }
    }

    private final Runnable mPoll = new Runnable() {
        @Override
        public void run() {
            JSONArray paid = new JSONArray();
            try {
                synchronized (sOrders) {
                    for (Map.Entry<String, String> order : sOrders.entrySet()) {
                        if (PAID.equals(order.getValue())) {
                            paid.put(new JSONObject().put("orderId", order.getKey()));
                        }
                    }
                }
            } catch (Exception e) {
                PoolSdkLog.logError("order confirm: " + e);
            }
            if (paid.length() > 0 && mListener != null) {
                mListener.onPaySuccess(paid.toString());
            }
            mHandler.postDelayed(this, mPeriod);
        }
    };

    static void addOrder(String orderId) {
        synchronized (sOrders) {
            sOrders.put(orderId, UNPAID);
        }
    }

    /** The payment of an order created here; for a test to call. Returns false for an unknown order. */
    public static boolean confirmOrder(String orderId) {
        synchronized (sOrders) {
            if (!sOrders.containsKey(orderId)) {
                return false;
            }
            sOrders.put(orderId, PAID);
            return true;
        }
    }

    /** The game delivered these orders (comma separated): they are no longer reported. */
    static void delivered(String orderIds) {
        synchronized (sOrders) {
            for (String orderId : orderIds.split(",")) {
                sOrders.remove(orderId);
            }
        }
    }
}

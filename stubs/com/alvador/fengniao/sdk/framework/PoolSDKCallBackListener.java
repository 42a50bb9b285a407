// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

public interface PoolSDKCallBackListener {
    /** code 11: init success. */
    void poolSdkCallBack(int code, String msg);
}

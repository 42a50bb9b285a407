// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

public interface PoolExitDialogListener {
    /** code 1 confirms the exit, -1 cancels it. */
    void onDialogResult(int code, String msg);
}

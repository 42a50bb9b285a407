// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import com.garrorix.haibao.sdk.PoolProxyChannel;

/**
 * The game's side of the framework: creates the channel, hands it the listeners and forwards every
 * call and lifecycle event to it.
 */
public class PoolSdkHelper {
    public static boolean hasInit = false;
    private static Activity sActivity;
    private static PoolProxy sChannel;

    public static void init(Activity activity, PoolSDKCallBackListener listener) {
        sActivity = activity;
        PoolSdkConfig.init(activity);
        sChannel = PoolProxyChannel.getInstance();
        sChannel.callBackListener = listener;
        sChannel.getChannelParams();
        sChannel.onCreate(activity);
    }

    public static void setPayListener(PoolPayListener listener) {
        sChannel.payListenter = listener;
    }

    public static void setLogoutCallback(PoolLogoutListener listener) {
        sChannel.logoutListener = listener;
    }

    public static void login(String custom, final PoolLoginListener listener) {
        sChannel.loginListener = new PoolLoginListener() {
            @Override
            public void onLoginSuccess(PoolLoginInfo info) {
                sChannel.sdkUserId = info.getOpenID();
                listener.onLoginSuccess(info);
            }

            @Override
            public void onLoginFailed(String errorMsg) {
                listener.onLoginFailed(errorMsg);
            }
        };
        sChannel.login(sActivity, custom);
    }

    public static void pay(PoolPayInfo payInfo, PoolPayListener listener) {
        sChannel.payListenter = listener;
        sChannel.pay(sActivity, payInfo);
    }

    /** The game delivered these orders (comma separated). */
    public static void paymentSuccess(Activity activity, String orderIds) {
        PoolPayOrderConfirmHandler.delivered(orderIds);
    }

    public static void submitRoleData(PoolRoleInfo roleInfo, PoolRoleListener listener) {
        sChannel.submitRoleData(sActivity, roleInfo);
        listener.onRoleDataSuccess(roleInfo.custom);
    }

    public static boolean hasLogout() {
        return sChannel.hasLogout();
    }

    public static void logout(Activity activity) {
        sChannel.logout(activity);
    }

    public static boolean hasSwitchAccount() {
        return sChannel.hasSwitchAccount();
    }

    public static void switchAccount(Activity activity) {
        sChannel.switchAccount(activity);
    }

    public static boolean hasExitDialog() {
        return sChannel.hasExitDialog();
    }

    public static void showExitDialog(PoolExitDialogListener listener) {
        sChannel.exitDialogListener = listener;
        sChannel.showExitDialog(sActivity);
    }

    /** The channel has no exit step of its own to run first, so the game exits at once. */
    public static void exitGame(PoolExitListener listener) {
        listener.onExitGame();
    }

    public static void openChannelCenter() {
        if (sChannel.hasChannelCenter(sActivity)) {
            sChannel.openChannelCenter(sActivity);
        } else {
            PoolSdkLog.logInfo("the channel has no center");
        }
    }

    public static void openForum() {
        PoolSdkLog.logInfo("the channel has no forum");
    }

    public static void expansionInterface(String custom, PoolExpansionListener listener) {
        listener.onSuccess(custom);
    }

    public static void onStart() { sChannel.onStart(sActivity); }
    public static void onStop() { sChannel.onStop(sActivity); }
    public static void onResume() { sChannel.onResume(sActivity); }
    public static void onPause() { sChannel.onPause(sActivity); }
    public static void onRestart() { sChannel.onRestart(sActivity); }
    public static void onDestroy() { sChannel.onDestroy(sActivity); }
    public static void onNewIntent(Intent intent) { sChannel.onNewIntent(sActivity, intent); }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        sChannel.onActivityResult(requestCode, resultCode, data);
    }

    public static void onConfigurationChanged(Configuration config) {
        sChannel.onConfigurationChanged(config);
    }

    /** The channel keeps no state and has no window hooks: nothing to forward. */
    public static void onSaveInstanceState(Bundle outState) { }
    public static void onRestoreInstanceState(Bundle savedInstanceState) { }
    public static void onWindowFocusChanged(boolean hasFocus) { }
    public static void onWindowAttributesChanged(WindowManager.LayoutParams params) { }
}

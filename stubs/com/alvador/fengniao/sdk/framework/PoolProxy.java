// Stand-in for the aggregator framework (one framework; the channel adapter and the self-test app both use it).
package com.alvador.fengniao.sdk.framework;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * What a channel implements, and the listeners PoolSdkHelper hands it.
 */
public abstract class PoolProxy {
    protected PoolSDKCallBackListener callBackListener;
    protected PoolLoginListener loginListener;
    protected PoolLogoutListener logoutListener;
    protected PoolPayListener payListenter;
    protected PoolExitDialogListener exitDialogListener;
    protected String loginCustomString;
    /** The user the aggregator's login check accepted last. */
    protected String sdkUserId;

    protected PoolLoginInfo createLoginInfo() {
        return new PoolLoginInfo();
    }

    protected String createPayCreateOrderUrl() {
        return PoolSdkConfig.getConfigByKey("createorderurl");
    }

    public abstract void onCreate(Activity activity);
    public abstract void onStart(Activity activity);
    public abstract void onStop(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onRestart(Activity activity);
    public abstract void onDestroy(Activity activity);
    public abstract void onNewIntent(Activity activity, Intent intent);
    public abstract void onConfigurationChanged(Configuration config);
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void login(Activity activity, String custom);
    public abstract void pay(Activity activity, PoolPayInfo payInfo);
    public abstract void submitRoleData(Activity activity, PoolRoleInfo roleInfo);
    public abstract boolean hasSwitchAccount();
    public abstract void switchAccount(Activity activity);
    public abstract boolean hasExitDialog();
    public abstract void showExitDialog(Activity activity);
    public abstract boolean hasLogout();
    public abstract void logout(Activity activity);
    public abstract boolean hasChannelCenter(Activity activity);
    public abstract void openChannelCenter(Activity activity);
    public abstract void getChannelParams();
}

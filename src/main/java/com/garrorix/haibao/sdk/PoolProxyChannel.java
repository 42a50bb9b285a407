/*
 * Adapts the PoolProxy framework to the YmSdkEntrance singleton. Lifecycle and activity-result
 * calls are forwarded unchanged, while login, payment, role submission and logout become
 * YmSdkEntrance calls. Their results come back asynchronously through ymEneventCallback: init is
 * reported to callBackListener, a login success starts a server-side check through
 * PoolLoginChecker, and a logout notifies logoutListener. onCreate must run before login or pay,
 * because it registers that callback with Init. The single instance comes from getInstance, and
 * the callback reaches listeners inherited from PoolProxy through that instance.
 */
package com.garrorix.haibao.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.syvenia.comm.YmEneventCallback;
import com.syvenia.comm.YmSdkEntrance;
import com.alvador.fengniao.sdk.framework.PoolLoginChecker;
import com.alvador.fengniao.sdk.framework.PoolLoginInfo;
import com.alvador.fengniao.sdk.framework.PoolPayCreateOrder;
import com.alvador.fengniao.sdk.framework.PoolPayInfo;
import com.alvador.fengniao.sdk.framework.PoolPayOrderInfo;
import com.alvador.fengniao.sdk.framework.PoolPayOrderListener;
import com.alvador.fengniao.sdk.framework.PoolProxy;
import com.alvador.fengniao.sdk.framework.PoolRoleInfo;
import com.alvador.fengniao.sdk.framework.PoolSdkHelper;

public class PoolProxyChannel extends PoolProxy {

    /**
     * Created lazily by getInstance; the event callback also reads callBackListener through this
     * field.
     */
    private static PoolProxyChannel instance;
    private Activity mContext;

    /**
     * The outer null test skips the lock once the instance exists, and the inner test stops two
     * threads that both passed the first test from each building one.
     */
    public static PoolProxyChannel getInstance() {
        if (instance == null) {
            synchronized (PoolProxyChannel.class) {
                if (instance == null) {
                    instance = new PoolProxyChannel();
                }
            }
        }
        return instance;
    }

    /**
     * Package-private, so code outside this package has to use getInstance.
     */
    PoolProxyChannel() {
    }

    /**
     * 各种生命周期函数
     */
    @Override
    public void onStart(Activity paramActivity) {
        YmSdkEntrance.GetInstance().onStart(paramActivity);
    }

    @Override
    public void onStop(Activity paramActivity) {
        YmSdkEntrance.GetInstance().onStop(paramActivity);
    }

    @Override
    public void onResume(Activity paramActivity) {
        YmSdkEntrance.GetInstance().onResume(paramActivity);
    }

    @Override
    public void onPause(Activity paramActivity) {
        YmSdkEntrance.GetInstance().onPause(paramActivity);
    }

    @Override
    public void onRestart(Activity paramActivity) {
        YmSdkEntrance.GetInstance().onRestart(paramActivity);
    }

    @Override
    public void onDestroy(Activity paramActivity) {
        YmSdkEntrance.GetInstance().onDestroy(paramActivity);
    }

    @Override
    public void onNewIntent(Activity paramActivity, Intent paramIntent) {
        YmSdkEntrance.GetInstance().onNewIntent(paramIntent);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
    }

    @Override
    public void onCreate(Activity paramActivity) {
        // Keeps the activity the SDK was initialised with.
        mContext = paramActivity;
        // Set before Init returns, so it records that initialisation was requested; the actual
        // success arrives later as Ym_InitSuccess.
        PoolSdkHelper.hasInit = true;
        // Registers ymEneventCallback; without this call, login, logout and init results would
        // have nowhere to go.
        YmSdkEntrance.GetInstance().Init(paramActivity, ymEneventCallback);
    }

    /**
     * 登录函数
     */
    @Override
    public void login(Activity paramActivity, String paramCustom) {
        // Stored in the inherited field so loginCheck can attach it when the asynchronous login
        // success event arrives.
        loginCustomString = paramCustom;
        // 打开登陆框
        YmSdkEntrance.GetInstance().Login();
    }

    /**
     * Runs only from the Ym_LoginSuccess handler; PoolLoginChecker verifies the token and reports
     * the outcome to the inherited loginListener.
     */
    private void loginCheck(String accessToken, String uid, String username) {
        PoolLoginInfo loginInfo = createLoginInfo();
        // Appending "" turns a null value into the text "null", so a missing token, uid or name
        // becomes a non-null string.
        loginInfo.setToken(accessToken + "");
        loginInfo.setTimestamp(System.currentTimeMillis() + "");
        loginInfo.setOpenId(uid + "");
        loginInfo.setCustom(loginCustomString);
        // The user name field stays empty, and the channel's user name goes into the other field
        // instead.
        loginInfo.setUserName("");
        loginInfo.setOther(username + "");// 自定义渠道内部返回
        PoolLoginChecker loginCheck = new PoolLoginChecker(loginInfo,
                loginListener);
        loginCheck.startCheck();
    }

    /**
     * 支付函数
     */
    @Override
    public void pay(Activity paramActivity, final PoolPayInfo poolPayInfo) {
        // Creates the order first, through the order URL and the inherited sdkUserId; the channel
        // payment opens only after that succeeds.
        PoolPayCreateOrder cpOrder = new PoolPayCreateOrder(poolPayInfo,
                sdkUserId, createPayCreateOrderUrl());
        cpOrder.createOrder(paramActivity, new PoolPayOrderListener() {

            @Override
            public void onCreateOrderSuccess(PoolPayOrderInfo poolOrderInfo) {
                // The amount must be a whole number: "6" parses to 6, but "6.00" throws
                // NumberFormatException. The order's query id links the channel payment to the
                // created order.
                YmSdkEntrance.GetInstance().Pay(poolPayInfo.getProductID(),
                        poolPayInfo.getServerID(), poolPayInfo.getRoleID(),
                        poolPayInfo.getRoleName(),
                        poolPayInfo.getRoleLevel(),
                        Integer.parseInt(poolPayInfo.getAmount()), poolOrderInfo.getQueryId());
            }

            @Override
            public void onCreateOrderFailed(String errorMsg) {
                // Order failure is reported only if a pay listener has been set.
                if (payListenter != null) {
                    payListenter.onPayFailed(poolPayInfo.getCustom(), errorMsg);
                }
            }
        });
    }

    /**
     * 带人物等级传参途径
     */
    @Override
    public void submitRoleData(Activity paramActivity,
                               PoolRoleInfo poolRoleInfo) {
        // Passes server, role id, name and level so the channel knows which role the player chose.
        YmSdkEntrance.GetInstance().ChooseRole(poolRoleInfo.getServerID(), poolRoleInfo.getRoleID(), poolRoleInfo.getRoleName(), poolRoleInfo.getRoleLevel());
    }

    /**
     * 是否有渠道的切换帐号功能
     */
    @Override
    public boolean hasSwitchAccount() {
        // Matches switchAccount, whose body is empty.
        return false;
    }

    /**
     * 切换帐号函数
     */
    @Override
    public void switchAccount(Activity mActivity) {
    }

    /**
     * 是否有渠道的退出功能
     */
    @Override
    public boolean hasExitDialog() {
        // Matches showExitDialog, whose body is empty.
        return false;
    }

    /**
     * 渠道的退出SDK调用
     */
    @Override
    public void showExitDialog(Activity mActivity) {
    }

    /**
     * The confirm button reports 1 and the cancel button reports -1 to exitDialogListener.
     */
    private void exitDialog(Activity mActivity) {
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(mActivity);
        exitDialog.setTitle("确定要退出游戏吗？");
        exitDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogListener.onDialogResult(1, "退出成功");
                    }
                });
        exitDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogListener.onDialogResult(-1, "取消退出");
                    }
                });
        exitDialog.show();
    }

    /**
     * 是否支持渠道的登出帐号功能
     */
    @Override
    public boolean hasLogout() {
        // True because logout forwards to the channel; completion arrives later as
        // Ym_LogoutSuccess.
        return true;
    }

    /**
     * 登出帐号功能
     */
    @Override
    public void logout(Activity paramActivity) {
        YmSdkEntrance.GetInstance().Logout();
    }

    /**
     * 有的渠道有自己的个人中心
     */
    @Override
    public boolean hasChannelCenter(Activity paramActivity) {
        // Matches openChannelCenter, whose body is empty.
        return false;
    }

    @Override
    public void openChannelCenter(Activity paramActivity) {
    }

    /**
     * 渠道返回的回调函数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        YmSdkEntrance.GetInstance().onActivityResult(requestCode, resultCode,
                data);
    }

    @Override
    public void getChannelParams() {

    }

    /**
     * Every asynchronous result from YmSdkEntrance passes through here; only login success reads
     * values from the data bundle.
     */
    YmEneventCallback ymEneventCallback = new YmEneventCallback() {
        @Override
        public void YmNotifyEvent(int code, String msg, Bundle data) {
            switch (code) {
                case Ym_InitSuccess: {
                    // 初始化完成,可以进去游戏
                    instance.callBackListener.poolSdkCallBack(11, "初始化成功");
                    break;
                }
                case Ym_LoginSuccess: {
                    // The user name, uid and token from the bundle go straight into the server
                    // login check.
                    String username = data.getString(Ym_UserNameKey);
                    String uid = data.getString(Ym_UidKey);
                    String accesstoken = data.getString(Ym_AccessToken);
                    loginCheck(accesstoken, uid, username);
                    break;
                }
                case Ym_LogoutSuccess: {
                    // 登出后的事件(可以回到login界面)
                    logoutListener.onLogoutSuccess();
                    break;
                }
                case Ym_RegisterSuccess: {
                    data.getString(Ym_UserNameKey);
                    break;
                }
                // Any other event code is ignored.
                default:
                    break;
            }
        }
    };
}

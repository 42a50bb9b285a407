/*
 * Runs a self-test screen for a game SDK: it shows buttons for login, payment, role-data
 * submission, logout, account switching, channel centre and forum, and prints each SDK callback
 * result into a text view. onCreate builds the views, starts SDK init and registers the pay and
 * logout listeners. When init reports success, login runs after a delay, and login also starts the
 * pending-order confirmation, which reuses the same pay listener. Every Activity lifecycle event,
 * and the back key, is passed on to PoolSdkHelper so the SDK can follow the Activity's state.
 */
package com.alvador.fengniao.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvador.fengniao.sdk.framework.PoolExitDialogListener;
import com.alvador.fengniao.sdk.framework.PoolExitListener;
import com.alvador.fengniao.sdk.framework.PoolExpansionListener;
import com.alvador.fengniao.sdk.framework.PoolLoginInfo;
import com.alvador.fengniao.sdk.framework.PoolLoginListener;
import com.alvador.fengniao.sdk.framework.PoolLogoutListener;
import com.alvador.fengniao.sdk.framework.PoolPayInfo;
import com.alvador.fengniao.sdk.framework.PoolPayListener;
import com.alvador.fengniao.sdk.framework.PoolPayOrderConfirmHandler;
import com.alvador.fengniao.sdk.framework.PoolReport;
import com.alvador.fengniao.sdk.framework.PoolRoleInfo;
import com.alvador.fengniao.sdk.framework.PoolRoleListener;
import com.alvador.fengniao.sdk.framework.PoolSDKCallBackListener;
import com.alvador.fengniao.sdk.framework.PoolSdkConfig;
import com.alvador.fengniao.sdk.framework.PoolSdkHelper;
import com.alvador.fengniao.sdk.framework.PoolSdkLog;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Serves as the click listener for all eight test buttons, so onClick tells them apart by
 * comparing view identity.
 */
public class AppTest extends AppCompatActivity implements View.OnClickListener {

    private Button btLogin;
    private Button btEnterGame;
    private Button btPay;
    private Button btLogout;
    private Button btSubRoleInfo;
    private TextView txMsg;
    private TextView txSdkMsg;

    private Button btOpenChannel;
    private Button btSwitchAcc;
    private Button btOpenBbs;

    /**
     * Set to this in onCreate before SDK init, because upTx uses it to reach the UI thread from
     * SDK callbacks.
     */
    private Activity mContext;
    /**
     * Shared by pay() and by the order-confirmation handler started in login(), so direct payments
     * and confirmed pending orders both end in the same success path.
     */
    private PoolPayListener mPoolPayListener = new PoolPayListener() {

        @Override
        public void onPaySuccess(String paramCustom) {

            // Null or empty payloads only log an error and never call paymentSuccess or update the
            // text view.
            if (paramCustom != null && paramCustom.length() > 0) {
                try {
                    PoolSdkLog.logInfo("paySuccess:" + paramCustom);
                    // Expects a JSON array of objects that each carry an orderId; a missing key or
                    // a non-array payload throws JSONException and skips the paymentSuccess
                    // report.
                    JSONArray jsonArray = new JSONArray(paramCustom);
                    StringBuilder orderIds = new StringBuilder();
                    int jsonLength = jsonArray.length();
                    for (int i = 0; i < jsonLength; i++) {
                        String orderId = jsonArray.getJSONObject(i).getString("orderId");
                        orderIds.append(orderId);
                        // Puts commas only between IDs: [{"orderId":"A1"},{"orderId":"B2"}]
                        // becomes "A1,B2", and a single element gives "A1" with no comma.
                        if (i != jsonLength - 1) {
                            orderIds.append(",");
                        }
                    }
                    PoolSdkHelper.paymentSuccess(AppTest.this, orderIds.toString());
                } catch (JSONException e) {

                    e.printStackTrace();
                }
                // Outside the try, so the raw payload is still shown even when parsing failed.
                upTx("支付成功回调：" + paramCustom);
            } else {

                PoolSdkLog.logError("paysuccess data error :" + paramCustom);
            }
        }

        @Override
        public void onPayFailed(String paramCustom, String errorMsg) {

            System.out.println("支付失败回调：" + paramCustom + "; errorMsg：" + errorMsg);
            upTx("支付失败回调：" + paramCustom + "; errorMsg：" + errorMsg);
        }

    };

    /**
     * These fields are filled only by initLoginView and initGameView; initView and onClick use the
     * pb_-prefixed buttons instead.
     */
    private Button yaSubmitRoleDataBt;// 提交角色数据
    private Button yaChannelCenter;// 渠道中心
    private Button yaPayBt;// 支付
    private Button yaLogoutBt;// 登出
    private Button yaSwitchAccountBt;// 切换账号
    private Button yaLoginBt;// 登录
    private Button yaEnterGameBt;// 进入游戏
    private Button yaForumBt;// 论坛


    /**
     * The order matters here: setContentView must come before initView so findViewById can find
     * the views, and initView must come before SDK init because callbacks and the sdk text at the
     * end write to txMsg and txSdkMsg.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PoolSdkLog.logError("OnCreate");
        // The layout is looked up by name at run time instead of through a generated R constant,
        // so the screen works as long as the host package contains that layout.
        int contentViewId = getResources().getIdentifier("public_sdk_self_test", "layout", this.getPackageName());
        setContentView(contentViewId);

        mContext = this;
        initView();
        PoolSdkLog.setIsShowLog(true);
        PoolSdkHelper.init(this, new PoolSDKCallBackListener() {

            @Override
            public void poolSdkCallBack(int code, String msg) {


                PoolSdkLog.logInfo("poolSdkCallBack：code：" + code + "，msg：" + msg);
                upTx("poolSdkCallBack：code：" + code + "，msg：" + msg);
                // Only code 11 starts login; every other code is just logged and shown.
                if (code == 11) {// init success

                    PoolSdkLog.logInfo("游戏中收到初始化成功回调");

                    // Login is posted 1000 ms later rather than called inside the init callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            login();
                        }
                    }, 1000);

                }

            }
        });
        PoolSdkHelper.setPayListener(mPoolPayListener);

        // A successful logout goes straight back to login, so the demo always returns to the login
        // flow.
        PoolSdkHelper.setLogoutCallback(new PoolLogoutListener() {

            @Override
            public void onLogoutSuccess() {
                login();
                PoolSdkLog.logInfo("游戏中收到logoutSuccess回调");
            }
        });

        // Shows four SDK config values, read by key, so a tester can check which build is running.
        txSdkMsg.setText("sdksimplename:" + PoolSdkConfig.getConfigByKey("sdksimplename") + "\n" + "sdkversioncode:"
                + PoolSdkConfig.getConfigByKey("sdkversioncode") + "\n" + "gamesimplename:"
                + PoolSdkConfig.getConfigByKey("gamesimplename") + "\n" + "logincheckurl:"
                + PoolSdkConfig.getConfigByKey("logincheckurl"));
    }

    /**
     * Each lifecycle override below calls super first and then forwards the same event to
     * PoolSdkHelper.
     */
    @Override
    public void onStart() {
        super.onStart();
        PoolSdkHelper.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        PoolSdkHelper.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PoolSdkHelper.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        PoolSdkHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        PoolSdkHelper.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        PoolSdkHelper.onRestart();
    }

    @Override
    public void onNewIntent(Intent newintent) {
        super.onNewIntent(newintent);
        PoolSdkHelper.onNewIntent(newintent);
    }

    /**
     * Forwards activity results to the SDK, which may have started its own activities for login or
     * payment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        PoolSdkHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        PoolSdkHelper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        PoolSdkHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        PoolSdkHelper.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        PoolSdkHelper.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        PoolSdkHelper.onWindowAttributesChanged(params);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // Only the back key's down event is taken over; every other key event, including back's up
        // event, goes to normal dispatch.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            // SDK自带退出弹窗
            if (PoolSdkHelper.hasExitDialog()) {
                PoolSdkHelper.showExitDialog(new PoolExitDialogListener() {
                    @Override
                    public void onDialogResult(int code, String msg) {
                        // Code 1 finishes the Activity and ends the process, -1 only logs the
                        // cancel, and any other code does nothing.
                        switch (code) {
                            case 1:
                                PoolSdkLog.logInfo("游戏调用自己退出逻辑");
                                AppTest.this.finish();
                                System.exit(0);
                                break;
                            case -1:
                                PoolSdkLog.logInfo("收到取消退出回调");
                                break;
                        }
                    }
                });
            }
            // 普通游戏退出
            else {
                showGameExitTips();
            }
            // Returns without calling super, so the back-down event never reaches the default
            // handling and the exit choice is left to the dialog.
            return false;
        }
        return super.dispatchKeyEvent(keyEvent);

    }

    /**
     * Fallback used when the SDK has no exit dialog of its own; the Activity is finished only
     * inside the onExitGame callback, after the player confirms.
     */
    private void showGameExitTips() {

        // 弹出退出确认页面
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The icon is resolved from the app's own package by name, not from the platform's
        // resources.
        int icon = getResIdByName("ic_dialog_alert", "drawable");
        dialog.setIcon(icon);
        dialog.setTitle("提示");
        dialog.setMessage("是否退出游戏?");

        // 点击确定后通过SDK退出游戏
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int i) {

                PoolSdkHelper.exitGame(new PoolExitListener() {

                    @Override
                    public void onExitGame() {
                        AppTest.this.finish();
                    }
                });
            }
        });

        // 选择【取消】按钮，关闭对话框
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Resolves every view by resource name from the layout set in onCreate, so it must run after
     * setContentView; a name missing from the layout leaves its field null and the matching
     * setOnClickListener call fails.
     */
    private void initView() {

        btLogin = (Button) findViewById(getResIdByName("pb_bt_login", "id"));
        btEnterGame = (Button) findViewById(getResIdByName("pb_bt_entergame", "id"));
        btPay = (Button) findViewById(getResIdByName("pb_bt_pay", "id"));
        btLogout = (Button) findViewById(getResIdByName("pb_bt_logout", "id"));
        btSubRoleInfo = (Button) findViewById(getResIdByName("pb_bt_subrole", "id"));
        btOpenChannel = (Button) findViewById(getResIdByName("pb_bt_openchannel", "id"));
        btSwitchAcc = (Button) findViewById(getResIdByName("pb_bt_switchacc", "id"));
        btOpenBbs = (Button) findViewById(getResIdByName("pb_bt_openbbs", "id"));// 论坛
        txMsg = (TextView) findViewById(getResIdByName("tx_msg", "id"));
        txSdkMsg = (TextView) findViewById(getResIdByName("tx_sdk_msg", "id"));

        btLogin.setOnClickListener(this);
        btEnterGame.setOnClickListener(this);
        btPay.setOnClickListener(this);
        btLogout.setOnClickListener(this);
        btSubRoleInfo.setOnClickListener(this);
        btOpenChannel.setOnClickListener(this);
        btSwitchAcc.setOnClickListener(this);
        btOpenBbs.setOnClickListener(this);
    }

    /**
     * Looks up the ya_-prefixed login buttons by name and sets their labels; it attaches no click
     * listeners.
     */
    private void initLoginView() {
        int ya_login_bt = getResIdByName("ya_login_bt", "id");
        yaLoginBt = (Button) findViewById(ya_login_bt);
        yaLoginBt.setText("登录");

        yaEnterGameBt = (Button) findViewById(getResIdByName("ya_enter_game_bt", "id"));
        yaEnterGameBt.setText("进入游戏");

    }

    /**
     * Looks up the ya_-prefixed in-game buttons and labels four of them; the logout and forum
     * buttons keep their layout text.
     */
    private void initGameView() {

        yaPayBt = (Button) findViewById(getResIdByName("ya_pay_bt", "id"));
        yaPayBt.setText("支付");

        yaSubmitRoleDataBt = (Button) findViewById(getResIdByName("ya_submit_role_data_bt", "id"));
        yaSubmitRoleDataBt.setText("提交角色数据");

        yaChannelCenter = (Button) findViewById(getResIdByName("ya_channel_center", "id"));
        yaChannelCenter.setText("渠道中心");
        yaSwitchAccountBt = (Button) findViewById(getResIdByName("ya_switch_account_bt", "id"));
        yaSwitchAccountBt.setText("切换账号");

        PoolSdkLog.logError(yaPayBt + "yachannel:" + yaChannelCenter);

        yaLogoutBt = (Button) findViewById(getResIdByName("logout_bt", "id"));
        yaForumBt = (Button) findViewById(getResIdByName("forum_bt", "id"));

    }

    public void yaOnClick(View v) {

    }

    /**
     * Clicks from views that match none of the pb_ button fields fall through and do nothing.
     */
    @Override
    public void onClick(View v) {

        if (v == btLogin) {
            login();
        } else if (v == btEnterGame) {
            // Reports entering the game with fixed demo player, role, level and server values.
            PoolReport.reportEnterGame("demo_player", "角色名", 12, "201", "服务器名");

        } else if (v == btPay) {
            pay();
        } else if (v == btLogout) {
            logout();
        } else if (v == btSubRoleInfo) {
            submitRoleData();
        } else if (v == btOpenChannel) {
            channelCenter();
        } else if (v == btSwitchAcc) {
            switchAccount();
        } else if (v == btOpenBbs) {
            openForum();
        }
    }

    private void openForum() {
        PoolSdkHelper.openForum();
    }

    /**
     * Logout runs only when the SDK reports that it supports it; otherwise the click has no
     * effect.
     */
    private void logout() {
        if (PoolSdkHelper.hasLogout()) {
            PoolSdkHelper.logout(this);
        }
    }

    /**
     * SDK callbacks may arrive on other threads, so the text update is handed to runOnUiThread;
     * msg is final so the Runnable can capture it.
     */
    private void upTx(final String msg) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                txMsg.setText(msg);
            }
        });
    }

    /**
     * Called from the login button, after init success and after logout success, so the listener
     * and the order-confirmation start can run more than once.
     */
    private void login() {
        PoolSdkLog.logError("调用login");
        PoolSdkHelper.login("登录自定义字段", new PoolLoginListener() {

            @Override
            public void onLoginSuccess(PoolLoginInfo poolLoginInfo) {
                // 请校验服务器登录接口
                String userType = poolLoginInfo.getUserType();
                String timeStamp = poolLoginInfo.getTimestamp();
                String signKey = poolLoginInfo.getServerSign();
                String openid = poolLoginInfo.getOpenID();
                System.out.println("登录成功回调：" + "userType = " + userType + "; " + "timestamp = " + timeStamp + "; " + "serverSign = "
                        + signKey + "; " + "openId = " + openid);
                upTx("登录成功回调：" + "userType = " + userType + "; " + "timestamp = " + timeStamp + "; " + "serverSign = "
                        + signKey + "; " + "openId = " + openid);

            }

            @Override
            public void onLoginFailed(String errorMsg) {

                System.out.println("登录失败回调 ：" + errorMsg);
                upTx("登录失败回调 ：" + errorMsg);
            }

        });

        // Started right after the login request so that orders confirmed later are delivered to
        // mPoolPayListener, the same listener direct payments use.
        PoolPayOrderConfirmHandler.getInstance(this, 2000, 1000).startOrderConfirmOp(mPoolPayListener);

    }

    /**
     * Builds a fixed test order whose server and role values match submitRoleData, then sends it
     * with the shared pay listener.
     */
    private void pay() {

        PoolPayInfo poolPayInfo = new PoolPayInfo();
        poolPayInfo.setAmount("1"); // 支付金额
        poolPayInfo.setServerID("28");
        poolPayInfo.setServerName("我是服务器名");
        poolPayInfo.setRoleID("123456");
        poolPayInfo.setRoleName("我是角色名");
        poolPayInfo.setRoleLevel("10");
        poolPayInfo.setProductID("1"); // 游戏内道具的id
        poolPayInfo.setProductName("金币"); // 商品名称，如60元宝、月卡之类
        poolPayInfo.setProductDesc("购买金币"); // 商品描述，如快速提升战斗力之类

        poolPayInfo.setExchange("10");
        poolPayInfo.setCustom("我是自定义参数");

        PoolSdkHelper.pay(poolPayInfo, mPoolPayListener);

    }

    /**
     * Sends a fixed demo role record; only a success callback is supplied, so no failure result is
     * shown.
     */
    private void submitRoleData() {

        final PoolRoleInfo poolRoleInfo = new PoolRoleInfo();
        poolRoleInfo.setServerID("28"); // 必填，服务器ID
        poolRoleInfo.setServerName("我是服务器名"); // 必填，服务器名称
        poolRoleInfo.setRoleID("123456"); // 必填，玩家角色ID
        poolRoleInfo.setRoleName("我是角色名");
        poolRoleInfo.setRoleLevel("10");
        poolRoleInfo.setRoleSex("0");// 0: 男, 1: 女
        poolRoleInfo.setCustom("角色创建时间");
        // Creation time is a fixed value in seconds, matching the seconds unit used for the change
        // time below.
        poolRoleInfo.setRoleCTime(1509331962);
        poolRoleInfo.setPartyName("公会名称");
        poolRoleInfo.setRoleType("狂战");
        // Converts milliseconds to whole seconds by integer division, for example 12345678 ms
        // becomes 12345.
        poolRoleInfo.setRoleChangeTime(System.currentTimeMillis() / 1000);
        poolRoleInfo.setVipLevel("10");
        poolRoleInfo.setDiamond("1000");
        poolRoleInfo.setMoneyType("金币");
        // Per the inline note, "1" marks this submission as a level-up rather than a creation or a
        // role-list return.
        poolRoleInfo.setCallType("1"); // 0：创建;1:升级；2：创建返回角色列表数据

        PoolSdkHelper.submitRoleData(poolRoleInfo, new PoolRoleListener() {

            @Override
            public void onRoleDataSuccess(String paramCustom) {

                System.out.println("提交角色数据成功：" + paramCustom);
                upTx("提交角色数据成功：" + paramCustom);

            }
        });

    }

    private void channelCenter() {
        PoolSdkHelper.openChannelCenter();
    }

    /**
     * Works like logout: switching accounts is attempted only when the SDK says it is available.
     */
    private void switchAccount() {
        if (PoolSdkHelper.hasSwitchAccount()) {
            PoolSdkHelper.switchAccount(this);
        }
    }

    /**
     * 用户扩展接口
     */
    private void expansionInterface() {

        // Passes a custom string through the SDK's extension call; the success callback ignores
        // the result.
        PoolSdkHelper.expansionInterface("自定义参数", new PoolExpansionListener() {

            @Override
            public void onSuccess(String paramCustom) {
            }
        });
    }

    /**
     * Resolves a resource ID from the app's own package by name and type; Resources.getIdentifier
     * returns 0 when no such resource exists.
     */
    private int getResIdByName(String name, String type) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

}

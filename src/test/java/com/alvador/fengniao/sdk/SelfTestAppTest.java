/*
 * Robolectric tests that start the aggregator's self-test activity AppTest and check how the
 * channel SDK's init, login, pay, logout, role, enter-game and exit flows reach it. They read the
 * tx_msg text and the list of shown dialogs. The main looper is advanced by hand through later, so
 * timed steps only happen when a test idles for them, such as the delayed login dialog and the
 * payment report. Helpers from SdkTestBase (id, click, dialog, waitFor, server) drive the views
 * and read the test server.
 */
package com.alvador.fengniao.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvador.fengniao.sdk.framework.PoolPayOrderConfirmHandler;
import com.alvador.fengniao.sdk.framework.PoolReport;
import com.sdk.demo.SdkTestBase;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.manager.LoginManger;
import com.syvenia.gamesdk.manager.PayManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The aggregator's self-test app driving the channel adapter. */
public class SelfTestAppTest extends SdkTestBase {
    /**
     * Set again by each test, directly or through startAndLogin, before any helper reads it.
     */
    private AppTest app;

    /**
     * The last callback line the self-test app shows; most assertions compare against it.
     */
    private String msg() {
        return ((TextView) app.findViewById(id("tx_msg"))).getText().toString();
    }

    private void later(int seconds) {
        // Runs the main-looper tasks that fall due within the given number of seconds of simulated
        // time, without real sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Counts every LoginManger dialog shown so far in the test, including ones already dismissed,
     * so a rise means a new login dialog was opened.
     */
    private int loginDialogsShown() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            count += dialog instanceof LoginManger ? 1 : 0;
        }
        return count;
    }

    private void startAndLogin() throws InterruptedException {
        app = Robolectric.buildActivity(AppTest.class).setup().get();
        // The login dialog appears only after a one-second delay, so quick login cannot be clicked
        // before this.
        later(1);
        click("ym_entrance_quicklogin");
        // Login completes asynchronously, so the text is polled rather than checked at once.
        waitFor("login success", () -> msg().startsWith("登录成功回调"));
    }

    @Test
    public void startInitsChannelAndShowsConfig() {
        app = Robolectric.buildActivity(AppTest.class).setup().get();
        assertEquals("poolSdkCallBack：code：11，msg：初始化成功", msg());
        assertEquals("sdksimplename:haibao\nsdkversioncode:1\ngamesimplename:security_demo\n"
                + "logincheckurl:http://pool.aggregator.example/login/check",
                ((TextView) app.findViewById(id("tx_sdk_msg"))).getText().toString());
        // No login dialog exists right after start; exactly one opens after one simulated second.
        assertEquals(0, loginDialogsShown());
        later(1);
        assertEquals(1, loginDialogsShown());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void loginPassesTheLoginCheck() throws Exception {
        startAndLogin();
        assertFalse(dialog().isShowing());
        assertTrue(msg(), msg().startsWith("登录成功回调：userType = haibao; timestamp = "));
        assertTrue(msg(), msg().endsWith("; openId = " + SdkComm.CurrentUid));
        // serverSign must be 32 lowercase hex characters, the shape of an MD5 hex digest such as
        // Utils.GetMd5 gives.
        assertTrue(msg(), msg().matches(".*serverSign = [0-9a-f]{32};.*"));
    }

    @Test
    public void payFailsWithoutALoginThenOpensThePayPageAndReportsAConfirmedOrder() throws Exception {
        app = Robolectric.buildActivity(AppTest.class).setup().get();
        app.findViewById(id("pb_bt_pay")).performClick();
        // Without a login the order fails at once, and the failure callback still carries the
        // custom parameter the app passed.
        assertEquals("支付失败回调：我是自定义参数; errorMsg：create order failed: not logged in", msg());

        later(1);
        click("ym_entrance_quicklogin");
        waitFor("login success", () -> msg().startsWith("登录成功回调"));
        app.findViewById(id("pb_bt_pay")).performClick();
        waitFor("pay page", () -> dialog() instanceof PayManger);
        String url = shadowOf((WebView) dialog().findViewById(id("ym_pay_webview"))).getLastLoadedUrl();
        assertTrue(url, url.contains("money=1") && url.contains("roleid=123456"));
        // The order id travels in the pay URL's game_other parameter, and the test uses it to
        // confirm the order on the framework side.
        String order = Uri.parse(url).getQueryParameter("game_other");

        // Three seconds pass with the order unconfirmed, and the message must still be the login
        // text.
        later(3);
        assertTrue("unpaid: nothing reported", msg().startsWith("登录成功回调"));
        assertTrue(PoolPayOrderConfirmHandler.confirmOrder(order));
        later(1);
        assertEquals("支付成功回调：[{\"orderId\":\"" + order + "\"}]", msg());
        // The text is overwritten on the UI thread and two more seconds pass; if it stays
        // unchanged, the delivered order was not reported a second time.
        app.findViewById(id("tx_msg")).post(() -> ((TextView) app.findViewById(id("tx_msg"))).setText("seen"));
        later(2);
        assertEquals("a delivered order is reported once", "seen", msg());
    }

    @Test
    public void logoutReachesTheLogoutListenerWhichOpensLoginAgain() throws Exception {
        startAndLogin();
        int shown = loginDialogsShown();
        app.findViewById(id("pb_bt_logout")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout opens one login dialog from the SDK and one from the app's logout listener, so
        // the count rises by two.
        assertEquals("the SDK's logout and the listener's login each open one", shown + 2, loginDialogsShown());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void submitRoleDataReportsTheRole() throws Exception {
        startAndLogin();
        final String name = SdkComm.CurrentUserName;
        app.findViewById(id("pb_bt_subrole")).performClick();
        assertEquals("提交角色数据成功：角色创建时间", msg());
        // The role reaches the server asynchronously and is stored as the submitted values joined
        // by commas.
        waitFor("role", () -> server.role(name) != null);
        assertEquals("28,123456,我是角色名,10", server.role(name));
    }

    @Test
    public void enterGameIsReportedAndTheChannelHasNoCenterSwitchOrForum() {
        app = Robolectric.buildActivity(AppTest.class).setup().get();
        app.findViewById(id("pb_bt_entergame")).performClick();
        // PoolReport records entering the game at once, with the values joined by commas.
        assertEquals("demo_player,角色名,12,201,服务器名", PoolReport.getLastEnterGame());
        String before = msg();
        int dialogs = ShadowDialog.getShownDialogs().size();
        // These three buttons must change neither the message nor the number of shown dialogs for
        // this channel.
        for (String button : new String[] {"pb_bt_openchannel", "pb_bt_switchacc", "pb_bt_openbbs"}) {
            app.findViewById(id(button)).performClick();
        }
        assertEquals(before, msg());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backKeyAsksThenExitsThroughTheFramework() {
        app = Robolectric.buildActivity(AppTest.class).setup().get();
        // dispatchKeyEvent returns false for the back key, yet an exit prompt opens.
        assertFalse(app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(prompt).getMessage().toString());
        // The negative button dismisses the prompt and leaves the activity running.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isFinishing());

        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isFinishing());
    }
}

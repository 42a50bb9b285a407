package com.sdk.demo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syvenia.comm.InfoReader;
import com.syvenia.comm.YmEneventCallback;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.util.ResStatic;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;

/**
 * Starts the account server stand-in once, points the app at it, and resets the app's singletons
 * before each test, so that every test starts the app as a new user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static AccountServer server;
    /** Events the app's callback got: "code:username" (username from the bundle, if any). */
    protected final List<String> events = new ArrayList<String>();

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = new AccountServer(new InfoReader(RuntimeEnvironment.getApplication(), "sdkconfig.ini")
                    .GetValue("ymsdkinfo", "private_key"));
        }
        server.useAsHttpsProxy();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Android/data/code/ym/y_m_db_us").delete();
        restart();
    }

    /** What a new process starts with: no singletons, no current user (saved files stay). */
    protected void restart() throws Exception {
        for (String[] singleton : new String[][] {{"com.syvenia.comm.YmSdkEntrance", "mInstance"},
                {"com.syvenia.gamesdk.GameSdk", "instance"}, {"com.syvenia.comm.SdkInfo", "mInstance"},
                {"com.syvenia.comm.PluginsControll", "mInstance"}, {"com.syvenia.gamesdk.manager.UserManger", "mInstance"},
                {"com.garrorix.haibao.sdk.PoolProxyChannel", "instance"},
                {"com.alvador.fengniao.sdk.framework.PoolPayOrderConfirmHandler", "sInstance"}}) {
            setStatic(Class.forName(singleton[0]), singleton[1], null);
        }
        com.syvenia.gamesdk.manager.LoginManger.isAuto = true;
        for (Field field : SdkComm.class.getFields()) {
            if (field.getType() == String.class) {
                field.set(null, "");
            }
        }
        SdkComm.CurrentBindStatus = 0;
    }

    /** Stops the auto-login countdowns still running, so that none logs in during a later test. */
    @After
    public void stopAutoLogins() {
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            View cancel = shown.findViewById(id("ym_autologin_cancle_btn"));
            if (cancel != null) {
                cancel.performClick();
            }
        }
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the demo app as the launcher does, recording what reaches its callback. */
    protected MainActivity startDemo() {
        return demoController().setup().get();
    }

    /** The demo app not yet created, its callback recording into events. */
    protected ActivityController<MainActivity> demoController() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        final YmEneventCallback app = controller.get().sdkCallback;
        controller.get().sdkCallback = new YmEneventCallback() {
            @Override
            public void YmNotifyEvent(int event, String msg, Bundle bundle) {
                events.add(event + ":" + (bundle == null ? null : bundle.getString("username")));
                app.YmNotifyEvent(event, msg, bundle);
            }
        };
        return controller;
    }

    /** Logs in through the dialog's quick login (a new account); returns its name. */
    protected String quickLogin(Activity activity) throws InterruptedException {
        click(activity, "btn_login");
        click("ym_entrance_quicklogin");
        waitFor("quick login", () -> !events.isEmpty() && events.get(events.size() - 1).startsWith("1:"));
        return SdkComm.CurrentUserName;
    }

    /** Runs the main looper until the condition holds (requests answer on their own threads). */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    protected static void waitForToast(final String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The get-code button counts down one a second, a second countdown running would make it two. */
    protected static void assertCountsDownOnceASecond(final TextView getCode) throws InterruptedException {
        waitFor("countdown", () -> "59s".equals(getCode.getText().toString()));
        assertFalse(getCode.isEnabled());
        long end = System.currentTimeMillis() + 2500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        int left = Integer.parseInt(getCode.getText().toString().replace("s", ""));
        assertTrue("counted down to " + left + " in 2.5 s", left >= 56);
    }

    protected static int id(String name) {
        return ResStatic.getId(RuntimeEnvironment.getApplication(), name);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view of that name in the open dialog, or null when the dialog shows another view. */
    protected static View inDialog(String name) {
        shadowOf(Looper.getMainLooper()).idle();
        return dialog() == null ? null : dialog().findViewById(id(name));
    }

    protected static void click(String name) {
        View view = inDialog(name);
        assertTrue(name + " is not shown", view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(String name, String text) {
        ((TextView) inDialog(name)).setText(text);
    }

    protected static void click(Activity activity, String name) {
        activity.findViewById(id(name)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

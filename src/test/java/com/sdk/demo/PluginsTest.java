/*
 * Drives the demo activity under Robolectric and checks what the SDK passes to its plugins. The
 * `loaded` helper reads the private plugin list of the PluginsControll singleton by reflection.
 * The first test appends a RecordingPlugin to that list between create() and start(). It then
 * clicks through login, role, order and logout, feeds a result, an intent and a lifecycle cycle,
 * and compares the recorded calls as one string. The second test clears the singleton so that
 * InitPlugin reloads from a config section that now names a class that does not exist.
 */
package com.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.applog.AppLog;
import com.syvenia.comm.MPlugin;
import com.syvenia.comm.PluginsControll;
import com.syvenia.comm.SdkInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The plugins get the SDK's actions, events and lifecycle; the toutiao plugin reports. */
public class PluginsTest extends SdkTestBase {

    @SuppressWarnings("unchecked")
    private static List<MPlugin> loaded() throws Exception {
        // The field is read by name, so renaming it breaks both tests only when they run. The
        // tests rely on this being the same list the controller dispatches to, so a plugin added
        // here gets the calls the configured plugins get.
        Field field = PluginsControll.class.getDeclaredField("mPluginList");
        field.setAccessible(true);
        return (List<MPlugin>) field.get(PluginsControll.GetInstance());
    }

    /** A second loaded plugin that records every call it gets. */
    static class RecordingPlugin extends MPlugin {
        /**
         * Each override appends a tag plus at most one telling argument (request code, price, role
         * name or username), so one string comparison checks both order and arguments.
         */
        final List<String> calls = new ArrayList<String>();

        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("onActivityResult " + requestCode); }
        @Override public void onNewIntent(Intent intent) { calls.add("onNewIntent"); }
        @Override public void Login() { calls.add("Login"); }
        @Override public void Pay(String appId, String sid, String rid, String name, String level, String price, String other) { calls.add("Pay " + price); }
        @Override public void Logout() { calls.add("Logout"); }
        @Override public void ChooseServer(String sid, String rid, String name, String level) { calls.add("ChooseServer " + name); }
        @Override public void onStart(Activity activity) { calls.add("onStart"); }
        @Override public void onRestart(Activity activity) { calls.add("onRestart"); }
        @Override public void onResume(Activity activity) { calls.add("onResume"); }
        @Override public void onPause(Activity activity) { calls.add("onPause"); }
        @Override public void onStop(Activity activity) { calls.add("onStop"); }
        @Override public void onDestroy(Activity activity) { calls.add("onDestroy"); }
        /**
         * The SDK must pass a bundle that carries "username"; the expected list puts the
         * quick-login name here.
         */
        @Override public void LoginSuccess(Bundle user) { calls.add("LoginSuccess " + user.getString("username")); }
        @Override public void RegiserSuccess(Bundle user) { calls.add("RegiserSuccess " + user.getString("username")); }
    }

    @Test
    public void pluginsGetEveryActionEventAndLifecycleCall() throws Exception {
        // Only create() runs before the recorder is added, so its first recorded call is onStart
        // and nothing from creation appears.
        ActivityController<MainActivity> controller = demoController().create();
        // Creation alone has already configured AppLog with the demo channel and the aid from the
        // config's toutiao section.
        assertEquals("demo_channel", AppLog.getInitConfig().getChannel());
        assertEquals("164000", AppLog.getInitConfig().getAid());
        RecordingPlugin recorder = new RecordingPlugin();
        loaded().add(recorder);
        MainActivity activity = controller.start().resume().get();
        // Remembers how many events startup reported, so the next assertion looks at the first
        // event raised by the login.
        int reported = AppLog.getEvents().size();

        String name = quickLogin(activity);
        // Quick login makes a new account, so the first report after it is a register event in
        // this form.
        assertEquals("register:normale:true", AppLog.getEvents().get(reported));
        click(activity, "btn_choose_role");
        click(activity, "btn_make_order");
        // The order is answered on another thread, so the test polls until the latest dialog is
        // the payment page.
        waitFor("pay page", () -> dialog() instanceof com.syvenia.gamesdk.manager.PayManger);
        click(activity, "btn_logout");
        // Cancelling the auto-login shown after logout keeps its countdown from logging in again
        // and adding a Login to the record.
        click("ym_autologin_cancle_btn");
        // A null intent is enough here, because the recorder keeps only the request code.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        // This chain yields onNewIntent followed by two pause/stop pairs around one
        // restart/start/resume, ending in onDestroy, as the expected string lists.
        controller.newIntent(new Intent()).pause().stop().restart().resume().pause().stop().destroy();

        assertEquals("[onStart, onResume, Login, RegiserSuccess " + name + ", LoginSuccess " + name + ", ChooseServer aj_11it, Pay 1, Logout, "
                + "onActivityResult 7, onNewIntent, onPause, onStop, onRestart, onStart, onResume, onPause, onStop, onDestroy]",
                recorder.calls.toString());
    }

    @Test
    public void aPluginNameWithNoClassIsSkipped() throws Exception {
        startDemo();
        // With the singleton gone, GetInstance builds a fresh controller, so InitPlugin reads the
        // plugins section again, including the entry added next.
        setStatic(PluginsControll.class, "mInstance", null);
        SdkInfo.getInstance(RuntimeEnvironment.getApplication()).GetPart("plugins").put("plugin0", "nosuchplugin");
        PluginsControll.GetInstance().InitPlugin(RuntimeEnvironment.getApplication());
        // Only the configured toutiao plugin is loaded; the entry with no class adds nothing and
        // does not make InitPlugin throw.
        assertEquals(1, loaded().size());
        assertTrue(loaded().get(0) instanceof com.syvenia.plugins.toutiao.CPlugin);
    }
}

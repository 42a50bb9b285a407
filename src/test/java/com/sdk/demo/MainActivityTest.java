/*
 * Robolectric tests of the demo MainActivity: what its start sets up, and how the logout,
 * make-order and choose-role buttons behave before and after a quick login. Before a login each of
 * those three buttons must only show a toast and send nothing to the test server. After a login
 * they reopen the login dialog, open the pay page or report a role.
 */
package com.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.syvenia.comm.PluginsControll;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.manager.PayManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The demo app's start and its logout, make-order and choose-role buttons. */
public class MainActivityTest extends SdkTestBase {

    @Test
    public void startShowsButtonsInitsSdkAndLoadsPlugins() throws Exception {
        MainActivity activity = startDemo();
        // All four buttons must be visible once start has finished.
        for (String button : new String[] {"btn_login", "btn_logout", "btn_make_order", "btn_choose_role"}) {
            assertEquals(View.VISIBLE, activity.findViewById(id(button)).getVisibility());
        }
        assertEquals("[0:null]", events.toString());
        assertEquals("1001", SdkComm.GameId);
        assertEquals("demo-private-key", SdkComm.Private_Key);
        assertEquals("1.0.0", SdkComm.Version);
        // The OAID is only checked for being non-empty, since the id SDK supplies it.
        assertTrue("OAID from the id SDK", SdkComm.Oaid.length() > 0);
        // The plugin list is private, so it is read by reflection; exactly one plugin, of the
        // toutiao class, must be loaded.
        Field plugins = PluginsControll.class.getDeclaredField("mPluginList");
        plugins.setAccessible(true);
        List<?> loaded = (List<?>) plugins.get(PluginsControll.GetInstance());
        assertEquals(1, loaded.size());
        assertEquals("com.syvenia.plugins.toutiao.CPlugin", loaded.get(0).getClass().getName());
    }

    /** Before a login each of the three buttons only asks the user to log in. */
    private void assertNeedsLogin(MainActivity activity, String button) {
        ShadowToast.reset();
        // Comparing the request count before and after the tap shows that the button sent nothing
        // to the server.
        int requests = server.requests().size();
        click(activity, button);
        assertEquals("请登陆之后再操作", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests().size());
    }

    @Test
    public void logoutReopensTheLoginDialogAndSendsEvent2() throws Exception {
        MainActivity activity = startDemo();
        assertNeedsLogin(activity, "btn_logout");
        String name = quickLogin(activity);
        // Clearing drops the earlier events so that only the logout event is compared.
        events.clear();
        Dialog loginDialog = dialog();
        assertFalse(loginDialog.isShowing());
        click(activity, "btn_logout");
        assertEquals("[2:null]", events.toString());
        // Logout builds a new dialog rather than reshowing the old one, and the saved account
        // sends it to the auto-login view.
        assertTrue(dialog() != loginDialog && dialog().isShowing());
        assertNotNull("saved account: auto-login view", inDialog("ym_autologin_number"));
        click("ym_autologin_cancle_btn");
        // Cancelling auto-login leaves the current user name unchanged.
        assertEquals(name, SdkComm.CurrentUserName);
    }

    @Test
    public void makeOrderOpensThePayPageWithSignedParams() throws Exception {
        MainActivity activity = startDemo();
        assertNeedsLogin(activity, "btn_make_order");
        String name = quickLogin(activity);
        click(activity, "btn_make_order");
        waitFor("pay dialog", () -> dialog() instanceof PayManger);
        Dialog pay = dialog();
        assertTrue(pay.isShowing());
        String url = shadowOf((WebView) pay.findViewById(id("ym_pay_webview"))).getLastLoadedUrl();
        // The pay URL must carry the order fields, the user name, the game id and a sign
        // parameter.
        assertTrue(url, url.startsWith("https://api.sdk-service.example/pay?"));
        for (String param : new String[] {"money=1", "apid=sdfsd", "roleid=34", "username=" + name, "gid=1001", "sign="}) {
            assertTrue(url + " lacks " + param, url.contains(param));
        }
        // The close button dismisses the pay dialog.
        pay.findViewById(id("ym_ympay_close_btn")).performClick();
        assertFalse(pay.isShowing());
    }

    @Test
    public void chooseRoleReportsTheRole() throws Exception {
        MainActivity activity = startDemo();
        assertNeedsLogin(activity, "btn_choose_role");
        final String name = quickLogin(activity);
        click(activity, "btn_choose_role");
        waitFor("role", () -> server.role(name) != null);
        // The server stores the role as the four values the choose-role button sends, joined by
        // commas.
        assertEquals("123,123,aj_11it,50", server.role(name));
    }
}

/*
 * Robolectric tests of the demo app's login dialog, one flow per test: which view opens for the
 * saved accounts, quick login, account login, the saved-accounts drop-down, account and phone
 * registration, the auto-login countdown and persistence across a restart. Each test taps and
 * types by view name and waits for SDK callbacks, which collect in events as "code:userName"
 * strings. In the expected sequences, 0 comes with start, 3 with a registration and 1 with a
 * login. UserManger seeds and reads the saved accounts, and LoginManger.isAuto is cleared where a
 * test needs the plain login view.
 */
package com.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.data.User;
import com.syvenia.gamesdk.manager.LoginManger;
import com.syvenia.gamesdk.manager.UserManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The login dialog opened from the demo app's login button. */
public class LoginDialogTest extends SdkTestBase {

    /**
     * Reads a named view in the current dialog; a view that is not shown gives null from inDialog
     * and so a NullPointerException here.
     */
    private String text(String name) {
        return ((TextView) inDialog(name)).getText().toString();
    }

    private void waitForEvents(final String expected) throws InterruptedException {
        // Compares the whole list as text, so the order and every entry must match, not just the
        // last one.
        waitFor("events " + expected, () -> events.toString().equals(expected));
    }

    /** Registers an account through the dialog's account registration, then closes the dialog by logging in. */
    private MainActivity demoWithAccount(String name, String password) throws Exception {
        MainActivity activity = startDemo();
        click(activity, "btn_login");
        click("ym_entrance_quickregister");
        click("ym_mobileregister_tonormal");
        type("ym_normalregister_user_edit", name);
        type("ym_normalregister_pwd_edit", password);
        click("ym_normalregister_commit");
        // Registering fires a register event and then a login event after the start event;
        // clearing the list leaves each test to expect only its own events.
        waitForEvents("[0:null, 3:" + name + ", 1:" + name + "]");
        events.clear();
        return activity;
    }

    @Test
    public void loginButtonActivatesThenOpensTheViewTheSavedAccountsCallFor() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "btn_login");
        // Activation fills DeviceNo and Customer asynchronously after the first tap.
        waitFor("activation", () -> !SdkComm.DeviceNo.isEmpty());
        assertEquals("客服QQ 8001001", SdkComm.Customer);
        assertTrue(dialog().isShowing());
        // With no saved account, the dialog opens on the entrance view.
        assertNotNull("no saved account: entrance view", inDialog("ym_entrance_quicklogin"));

        UserManger.GetInstance().AddUser("saved", "pw");
        click(activity, "btn_login");
        // With a saved account, the first opening shows auto-login counting down from 3.
        assertEquals("saved accounts, first open: auto-login view", "3", text("ym_autologin_number"));
        click("ym_autologin_cancle_btn");
        // Cancelling auto-login fills the login view with the saved name.
        assertEquals("cancel goes to the login view", "saved", text("ym_login_user_edit"));

        click(activity, "btn_login");
        // The next opening goes straight to the login view with the saved password filled in, not
        // to auto-login again.
        assertEquals("then the login view", "pw", text("ym_login_pwd_edit"));
    }

    @Test
    public void quickLoginRegistersANewUserThenLogsInAsTheLastSaved() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "btn_login");
        click("ym_entrance_quicklogin");
        waitFor("auto register and login", () -> events.size() == 3);
        // events.get(1) is "3:" followed by the generated name, so dropping the first two
        // characters leaves the name.
        String name = events.get(1).substring(2);
        assertTrue(name.startsWith("ym"));
        assertEquals("[0:null, 3:" + name + ", 1:" + name + "]", events.toString());
        assertFalse(dialog().isShowing());
        assertEquals(name, SdkComm.CurrentUserName);
        // Only the token's length is checked: 32 characters, the length of an MD5 hex string.
        assertEquals(32, SdkComm.CurrentAccessToken.length());
        List<User> users = UserManger.GetInstance().GetUsers();
        assertEquals(name, users.get(0).mUserName);

        UserManger.GetInstance().AddUser("someone", "other");   // saved earlier, unknown to the server
        UserManger.GetInstance().AddUser(name, users.get(0).mPassword);
        LoginManger.isAuto = false;
        click(activity, "btn_login");
        click("ym_login_btn_back");
        click("ym_entrance_quicklogin");
        // Re-adding the known account makes it the last saved one, so quick login now logs in as
        // it with one more login event and no registration.
        waitForEvents("[0:null, 3:" + name + ", 1:" + name + ", 1:" + name + "]");
    }

    @Test
    public void accountLoginRefusesAWrongPasswordAndTogglesThePassword() throws Exception {
        MainActivity activity = demoWithAccount("alice", "secret1");
        LoginManger.isAuto = false;
        click(activity, "btn_login");
        EditText password = (EditText) inDialog("ym_login_pwd_edit");
        // Each tap switches the field between the visible and the hidden password input type and
        // flips the label between hide and show.
        click("ym_login_pwd_down");
        assertEquals("隐藏密码", text("ym_login_pwd_down"));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click("ym_login_pwd_down");
        assertEquals("显示密码", text("ym_login_pwd_down"));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        type("ym_login_pwd_edit", "wrong");
        click("ym_login_commit_btn");
        // A wrong password gives a toast, keeps the dialog open and fires no event.
        waitForToast("用户名或密码错误");
        assertTrue(dialog().isShowing());
        assertTrue(events.isEmpty());

        type("ym_login_pwd_edit", "secret1");
        click("ym_login_commit_btn");
        waitForEvents("[1:alice]");
        assertFalse(dialog().isShowing());
    }

    @Test
    public void savedAccountsDropDownPicksAndDeletes() throws Exception {
        MainActivity activity = startDemo();
        UserManger.GetInstance().AddUser("first", "p1");
        UserManger.GetInstance().AddUser("second", "p2");
        UserManger.GetInstance().AddUser("third", "p3");
        LoginManger.isAuto = false;
        click(activity, "btn_login");
        click("ym_login_down_img");
        assertEquals("▲", text("ym_login_down_img"));
        // The drop-down is a PopupWindow rather than a view of the dialog, so it is found through
        // the application's shadow.
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // The list shows the newest saved account first, the reverse of the GetUsers order.
        assertEquals("newest first", "third", ((User) list.getAdapter().getItem(0)).mUserName);

        // Position 2 is the oldest account, "first"; picking it fills both fields and closes the
        // list.
        list.performItemClick(null, 2, 2);
        assertEquals("first", text("ym_login_user_edit"));
        assertEquals("p1", text("ym_login_pwd_edit"));
        assertFalse(popup.isShowing());
        assertEquals("▼", text("ym_login_down_img"));

        click("ym_login_down_img");
        // Deleting row 0 removes the newest account, "third", and leaves first and second in the
        // order they were saved.
        list.getAdapter().getView(0, null, list).findViewById(id("ym_account_delete")).performClick();
        List<User> users = UserManger.GetInstance().GetUsers();
        assertEquals(2, users.size());
        assertEquals("second", users.get(1).mUserName);
        // The newest remaining account then fills the fields.
        assertEquals("the next account fills the fields", "second", text("ym_login_user_edit"));
        assertFalse(popup.isShowing());
    }

    @Test
    public void normalRegisterRefusesATakenNameThenRegistersAndLogsIn() throws Exception {
        MainActivity activity = demoWithAccount("bob", "pw1");
        click(activity, "btn_login");
        click("ym_autologin_cancle_btn");
        click("ym_login_registerbtn");
        click("ym_mobileregister_tonormal");
        type("ym_normalregister_user_edit", "bob");
        type("ym_normalregister_pwd_edit", "pw2");
        click("ym_normalregister_commit");
        // The server refuses a name that is taken, and a toast reports it.
        waitForToast("用户名已存在");

        // Tapping the agreement box hides its check mark, and the commit is then refused locally.
        click("ym_normalregister_protocal_bg");
        assertEquals(View.GONE, inDialog("ym_normalregister_protocal_sign").getVisibility());
        click("ym_normalregister_commit");
        assertEquals("您未同意用户协议", ShadowToast.getTextOfLatestToast());
        // Tapped again to agree before the registration that succeeds.
        click("ym_normalregister_protocal_bg");

        type("ym_normalregister_user_edit", "carol");
        type("ym_normalregister_pwd_edit", "pw3");
        click("ym_normalregister_commit");
        waitForEvents("[3:carol, 1:carol]");
        // Index 1, because bob was saved first by demoWithAccount.
        assertEquals("carol", UserManger.GetInstance().GetUsers().get(1).mUserName);
    }

    @Test
    public void phoneRegisterSendsACodeCountsDownAndRegisters() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "btn_login");
        click("ym_entrance_quickregister");
        // With the phone field empty, the format check refuses the tap before any request is sent.
        click("ym_mobileregister_getcode");
        assertEquals("手机号码格式错误，请检查", ShadowToast.getTextOfLatestToast());

        click("ym_mobileregister_protocal_tipsend");
        assertNotNull("agreement link opens the protocol view", inDialog("ym_protocal_webview"));
        click("ym_protocal_close");
        assertNotNull(inDialog("ym_mobileregister_getcode"));

        type("ym_mobileregister_phone_edit", "13800000001");
        click("ym_mobileregister_getcode");
        click("ym_mobileregister_getcode");     // tapped again before the first answer
        waitForToast("验证码已发送");
        assertCountsDownOnceASecond((TextView) inDialog("ym_mobileregister_getcode"));

        click("ym_mobileregister_pwd_down");
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((TextView) inDialog("ym_mobileregiser_pwd_edit")).getInputType());

        click("ym_mobileregister_protocal_bg");
        click("ym_mobileregister_commit");
        assertEquals("您未同意用户协议", ShadowToast.getTextOfLatestToast());
        click("ym_mobileregister_protocal_bg");

        // Chooses a code that surely differs from the one the server sent, so the server refuses
        // it.
        type("ym_mbileregiser_code_edit", "000000".equals(server.sentCode("13800000001")) ? "111111" : "000000");
        type("ym_mobileregiser_pwd_edit", "phonepw");
        click("ym_mobileregister_commit");
        waitForToast("验证码错误");

        type("ym_mbileregiser_code_edit", server.sentCode("13800000001"));
        click("ym_mobileregister_commit");
        // Phone registration names the account after the phone number.
        waitForEvents("[0:null, 3:13800000001, 1:13800000001]");
        assertFalse(dialog().isShowing());
    }

    @Test
    public void autoLoginCountsDownThenLogsInAsTheLastSaved() throws Exception {
        MainActivity activity = demoWithAccount("dave", "pw4");
        click(activity, "btn_login");
        final TextView number = (TextView) inDialog("ym_autologin_number");
        // The counter reaches 1 with no event yet, so the login waits for the countdown to end.
        waitFor("count 1", () -> "1".equals(number.getText().toString()));
        assertTrue(events.isEmpty());
        waitForEvents("[1:dave]");
        assertFalse(dialog().isShowing());
    }

    @Test
    public void savedAccountsSurviveARestart() throws Exception {
        demoWithAccount("erin", "pw5");
        restart();
        MainActivity activity = startDemo();
        // After the restart the users must come back from storage with name and password intact.
        List<User> users = UserManger.GetInstance().GetUsers();
        assertEquals(1, users.size());
        assertEquals("erin", users.get(0).mUserName);
        assertEquals("pw5", users.get(0).mPassword);
        click(activity, "btn_login");
        // With the stored account there is no entrance view, and auto-login opens counting down
        // from 3.
        assertNull(inDialog("ym_entrance_quicklogin"));
        assertEquals("3", text("ym_autologin_number"));
        click("ym_autologin_cancle_btn");
    }
}

/*
 * Robolectric tests of the login dialog's find-password, reset-password, bind-phone, customer and
 * protocol views, driven by tapping and typing into named views of the demo app. Accounts are
 * created directly through RequestAction calls against the test server, which also gives back the
 * SMS codes it sent. Results are checked through toasts, through which view the dialog shows,
 * through the saved users list and through the events list of SDK callbacks.
 */
package com.sdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.data.ResultData;
import com.syvenia.gamesdk.data.User;
import com.syvenia.gamesdk.manager.LoginManger;
import com.syvenia.gamesdk.manager.UserManger;
import com.syvenia.gamesdk.request.RequestAction;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The password, bind-phone, customer and protocol views of the login dialog. */
public class AccountViewsTest extends SdkTestBase {

    /** The demo app started, with an account the server knows (registered by phone when phone is given). */
    private MainActivity demoWith(String name, String password, String phone) throws Exception {
        // The RequestAction calls run synchronously and return the server's raw reply, which is
        // parsed here to check for status 200.
        MainActivity activity = startDemo();
        String reply;
        if (phone != null) {
            // A code must be requested first, so the server has one to return through sentCode for
            // the phone registration.
            RequestAction.Rquest_GetCode(activity, phone);
            reply = RequestAction.Rquest_MobileRegister(activity, phone, password, server.sentCode(phone));
        } else {
            reply = RequestAction.Rquest_Register(activity, name, password);
        }
        assertEquals(200, ResultData.GetResultData(reply).mStatusCode);
        // Cleared so that the newly registered account does not lead the dialog into the counting
        // auto-login view.
        LoginManger.isAuto = false;
        return activity;
    }

    private void assertSaved(String name, String password) {
        List<User> users = UserManger.GetInstance().GetUsers();
        // The most recently added user is last in GetUsers, so this checks the account the flow
        // just saved.
        User last = users.get(users.size() - 1);
        assertEquals(name, last.mUserName);
        assertEquals(password, last.mPassword);
    }

    @Test
    public void findPasswordByPhoneNeedsEveryFieldThenSavesTheNewPassword() throws Exception {
        MainActivity activity = demoWith("13900000002", "oldpw", "13900000002");
        click(activity, "btn_login");
        click("ym_entrance_login");
        click("ym_login_findpwdbtn");
        // With the phone field empty, the format check refuses the tap before any request is sent.
        click("ym_mobilefind_getcode");
        assertEquals("手机号码格式错误，请检查", ShadowToast.getTextOfLatestToast());
        type("ym_mobilefind_phone_edit", "13900000002");
        click("ym_mobilefind_getcode");
        click("ym_mobilefind_getcode");     // tapped again before the first answer
        waitForToast("验证码已发送");
        // Even after the double tap, the label must step down once a second, so two taps must not
        // start two countdowns.
        assertCountsDownOnceASecond((TextView) inDialog("ym_mobilefind_getcode"));

        type("ym_mobilefind_user_edit", "13900000002");
        type("ym_mobilefind_newpwd_edit", "newpw");
        click("ym_mobilefind_commit");
        // With the code still empty, the commit is refused locally and no findpwd request reaches
        // the server.
        assertEquals("不允许数据为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("user/findpwd"));

        type("ym_mobilefind_code_edit", server.sentCode("13900000002"));
        click("ym_mobilefind_commit");
        waitForToast("修改成功");
        // A successful change returns to the login view, saves the new password locally, and the
        // server accepts it for login.
        assertNotNull("back to the login view", inDialog("ym_login_commit_btn"));
        assertSaved("13900000002", "newpw");
        assertEquals(200, ResultData.GetResultData(RequestAction.Rquest_Login(activity, "13900000002", "newpw")).mStatusCode);
    }

    @Test
    public void resetPasswordChecksTheOldOneThenSavesTheNewPassword() throws Exception {
        MainActivity activity = demoWith("frank", "pw6", null);
        click(activity, "btn_login");
        click("ym_entrance_login");
        click("ym_login_findpwdbtn");
        // Switches to the view that resets the password by checking the old one instead of a phone
        // code.
        click("ym_mobilefind_to_normal");
        type("ym_normalfind_user_edit", "frank");
        type("ym_normalfind_newpwd_edit", "pw7");
        click("ym_normalfind_commit");
        assertEquals("不允许数据为空", ShadowToast.getTextOfLatestToast());

        type("ym_normalfind_oldpwd_edit", "wrong");
        click("ym_normalfind_commit");
        // The server checks the old password, and a wrong one is refused with a toast.
        waitForToast("原密码错误");

        type("ym_normalfind_oldpwd_edit", "pw6");
        click("ym_normalfind_commit");
        waitForToast("修改成功");
        assertNotNull(inDialog("ym_login_commit_btn"));
        assertSaved("frank", "pw7");
    }

    private void loginAs(MainActivity activity, String name, String password) throws Exception {
        click(activity, "btn_login");
        // The entrance view shows only on some openings, so its login button is tapped only when
        // it is present.
        if (inDialog("ym_entrance_login") != null) {
            click("ym_entrance_login");
        }
        type("ym_login_user_edit", name);
        type("ym_login_pwd_edit", password);
        click("ym_login_commit_btn");
        // The bind-phone view follows a login only when the server asks for binding; the tests set
        // this through setBindStatus.
        waitFor("bind phone view", () -> inDialog("ym_bindphone_suce") != null);
    }

    @Test
    public void bindPhoneAfterALoginThatAsksForIt() throws Exception {
        MainActivity activity = demoWith("gina", "pw8", null);
        // With status 3, binding is required: cancelling leads back to login and fires no login
        // event.
        server.setBindStatus("gina", 3);
        loginAs(activity, "gina", "pw8");
        click("ym_bindphone_cancle");
        assertEquals("请绑定之后再进入游戏", ShadowToast.getTextOfLatestToast());
        assertNotNull("must bind: back to the login view", inDialog("ym_login_commit_btn"));
        // Only the start event is there; the cancelled login reported nothing.
        assertEquals("[0:null]", events.toString());

        loginAs(activity, "gina", "pw8");
        type("ym_bindphone_phone_edit", "13700000003");
        click("ym_bindphone_getcode");
        waitForToast("验证码已发送");
        type("ym_bindphone_code_edit", server.sentCode("13700000003"));
        click("ym_bindphone_suce");
        waitFor("login success", () -> events.contains("1:gina"));
        assertFalse(dialog().isShowing());
        // Once the phone is bound, the server reports bind_phone_status 1 for the account.
        assertEquals(1, ResultData.GetResultData(RequestAction.Rquest_Login(activity, "gina", "pw8")).mData.getInt("bind_phone_status"));

        assertEquals(200, ResultData.GetResultData(RequestAction.Rquest_Register(activity, "hank", "pw9")).mStatusCode);
        // With status 2, binding is offered, but cancelling still completes the login.
        server.setBindStatus("hank", 2);
        loginAs(activity, "hank", "pw9");
        click("ym_bindphone_cancle");
        assertEquals("may skip: logged in", "[0:null, 1:gina, 1:hank]", events.toString());
        assertFalse(dialog().isShowing());
    }

    @Test
    public void customerViewShowsTheActivationTextAndClosesBack() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "btn_login");
        // Activation fills the customer text after the login dialog opens, so the test waits for
        // it first.
        waitFor("activation", () -> !SdkComm.Customer.isEmpty());
        click("ym_entrance_customer_tip");
        assertEquals(SdkComm.Customer, ((TextView) inDialog("ym_customer_qq")).getText().toString());
        click("ym_customer_close_btn");
        assertNotNull(inDialog("ym_entrance_quicklogin"));
    }

    @Test
    public void protocolViewLoadsTheAgreementAndClosesBack() throws Exception {
        MainActivity activity = startDemo();
        click(activity, "btn_login");
        click("ym_entrance_quickregister");
        click("ym_mobileregister_tonormal");
        click("ym_normalregister_protocal_tipsend");
        WebView page = (WebView) inDialog("ym_protocal_webview");
        // The agreement page loads in a WebView with JavaScript on; closing it goes back to the
        // normal register view it came from.
        assertEquals("http://api.provider.example/agree", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        click("ym_protocal_close");
        assertNotNull(inDialog("ym_normalregister_commit"));
    }
}

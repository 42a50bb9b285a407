/*
 * Drives a phone-number registration screen: it wires click handlers onto views found by resource
 * name, then sends a verification-code request and a registration request as EventAsyncTask
 * background work. After a successful registration it logs in with the same phone number and
 * password. Login results go into the shared SdkComm fields and the saved user list. The callback
 * then either switches to the phone-binding view or reports login success and closes. A successful
 * code request starts a one-second Timer whose ticks go to the callback; RefreshCode counts
 * mCodeNumber down from 60, and RefreshUi clears the form and stops any countdown.
 */
package com.syvenia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvenia.gamesdk.SdkProxy;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.common.SdkComm.LoginViewType;
import com.syvenia.gamesdk.common.SdkComm.OtherAction;
import com.syvenia.gamesdk.data.ResultData;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.manager.UserManger;
import com.syvenia.gamesdk.request.RequestAction;
import com.syvenia.gamesdk.util.EventAsyncTask;
import com.syvenia.gamesdk.util.ResStatic;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机号注册
 */
public class MobileRegisterView extends BaseView implements AdapterView.OnItemClickListener
{
    /**
     * Activity whose base context resolves every resource id and string here and which owns the
     * background tasks.
     */
    private Activity mLoginAc;

    /**
     * Callback to the hosting screen for view switches, messages, actions and closing.
     */
    private ActivityInter mInter;

    /**
     * Whether the user agreement is accepted; starts true, is flipped by ChangeProtocalSelect and
     * is checked before registering.
     */
    private boolean mAgree = true;

    /**
     * Inflates the named layout, then stores the activity and callback before InitView, since
     * InitView and every handler resolve ids through mLoginAc.
     */
    public MobileRegisterView(Activity ac, ActivityInter inter)
    {
        super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(), "ym_mobile_register_view"));
        mLoginAc = ac;
        mInter = inter;
        InitView();
    }

    /**
     * Sets neither the activity nor the callback and does not call InitView, so no listeners are
     * attached through this path.
     */
    public MobileRegisterView(Context context, int layoutId)
    {
        super(context, layoutId);
    }

    /**
     * Routes clicks of all eight controls to onClick and keeps the code button in mGetCodeBtn for
     * the countdown.
     */
    private void InitView()
    {
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileresigter_btn_back")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_pwd_down")).setOnClickListener(this);
        mGetCodeBtn = (Button) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_getcode"));
        mGetCodeBtn.setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_protocal_bg")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_protocal_tipsend")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_commit")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_tologin")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_tonormal")).setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        // Ids are looked up by name at runtime, so they are not compile-time constants and an
        // if-else chain stands in for a switch; an unmatched id does nothing.
        int uiId = view.getId();
        if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileresigter_btn_back"))
        {
            mInter.ChangeView(LoginViewType.Login_View);
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_pwd_down"))
        {
            ChangePwdState();
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_getcode"))
        {
            GetCode();
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_protocal_bg"))
        {
            ChangeProtocalSelect();
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_protocal_tipsend"))
        {
            mInter.ChangeView(LoginViewType.Protocal_View);
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_commit"))
        {
            RegisterCommit();
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_tologin"))
        {
            mInter.ChangeView(LoginViewType.Login_View);
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_tonormal"))
        {
            mInter.ChangeView(LoginViewType.NormalRegister_View);
        }
    }

    /**
     * Refuses to send unless the agreement is accepted, then reads phone, password and code as
     * typed, with no local checks, and registers in the background. On status 200 it reports the
     * registration and chains straight into LoginCommit with the same phone and password;
     * otherwise it shows the server message.
     */
    private void RegisterCommit()
    {
        if (!mAgree)
        {
            mInter.ShowMsg("您未同意用户协议");
            return;
        }
        EditText phoneEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_phone_edit"));

        EditText passwordEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregiser_pwd_edit"));

        EditText codeEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mbileregiser_code_edit"));

        // Captured as finals on the UI thread so the background request and the follow-up login
        // use the values from the moment of the click.
        final String phoneStr = phoneEditor.getText().toString();
        final String passwordStr = passwordEditor.getText().toString();
        final String codeStr = codeEditor.getText().toString();
        new EventAsyncTask<String>()
        {

            @Override
            public Activity GetOwnerActivity()
            {
                return mLoginAc;
            }

            @Override
            protected String DoInBackground()
            {
                return RequestAction.Rquest_MobileRegister(mLoginAc.getBaseContext(), phoneStr, passwordStr, codeStr);
            }

            @Override
            protected void OnPostExecute(String ret)
            {
                ResultData rd = ResultData.GetResultData(ret);
                if (rd.mStatusCode == 200)
                {
                    // The phone number serves as the user name both for this notification and for
                    // the login that follows.
                    SdkProxy.instance.notifyRegisterSuccess(phoneStr);
                    LoginCommit(phoneStr, passwordStr);
                }
                else
                {
                    mInter.ShowMsg(rd.mMessage);
                }
            }

            @Override
            protected void OnCancelled()
            {

            }
        }.execute();
    }

    // 登陆请求(注册成功后请求)
    private void LoginCommit(String userName, String pwd)
    {
        // The background request reads these shared fields rather than the parameters, so they
        // must be set before execute.
        SdkComm.CurrentUserName = userName;
        SdkComm.CurrentPassword = pwd;
        new EventAsyncTask<String>()
        {

            @Override
            public Activity GetOwnerActivity()
            {
                return mLoginAc;
            }

            @Override
            protected String DoInBackground()
            {
                return RequestAction.Rquest_Login(mLoginAc.getBaseContext(), SdkComm.CurrentUserName, SdkComm.CurrentPassword);
            }

            @Override
            protected void OnPostExecute(String ret)
            {
                ResultData rd = ResultData.GetResultData(ret);
                if (rd.mStatusCode == 200)
                {
                    try
                    {
                        // Reads token, uid and binding status from the login data; if any read or
                        // later step throws, the trace is printed and the screen stays as it is
                        // with no message.
                        String access_token = rd.mData.getString("access_token");
                        String uid = rd.mData.getString("uid");
                        int bindStatus = rd.mData.getInt("bind_phone_status");
                        SdkComm.CurrentUid = uid;
                        SdkComm.CurrentAccessToken = access_token;
                        SdkComm.CurrentBindStatus = bindStatus;
                        // Stores the credentials in the saved user list before the branch, so they
                        // are kept whether or not phone binding follows.
                        UserManger.GetInstance().AddUser(SdkComm.CurrentUserName, SdkComm.CurrentPassword);
                        // Binding status 2 or 3 opens the phone-binding view without reporting
                        // login success here; any other value, for example 1, reports success with
                        // uid, name and token and closes the view.
                        if (bindStatus == 2 || bindStatus == 3)
                        {
                            mInter.ChangeView(LoginViewType.BindPhone_View);
                        }
                        else
                        {
                            SdkProxy.instance.notifyLoginSuccess(uid, SdkComm.CurrentUserName,access_token);
                            mInter.FinshView();
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    mInter.ShowMsg(rd.mMessage);
                }
            }

            @Override
            protected void OnCancelled()
            {

            }
        }.execute();
    }

    /**
     * Hides the sign mark when agreement is withdrawn and shows it when restored, so its
     * visibility tracks mAgree after the flip.
     */
    private void ChangeProtocalSelect()
    {
        TextView select = (TextView) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_protocal_sign"));
        if (mAgree)
        {
            select.setVisibility(View.GONE);
        }
        else
        {
            select.setVisibility(View.VISIBLE);
        }
        mAgree = !mAgree;
    }

    Button mGetCodeBtn;

    /**
     * Countdown timer; replaced on each successful code request and cancelled by RefreshCode at
     * zero or by RefreshUi.
     */
    Timer mCodeTimer;

    /**
     * Seconds left in the countdown; 60 means not yet started, and RefreshCode decrements it once
     * per tick.
     */
    public int mCodeNumber = 60;

    /**
     * Rejects only an empty phone field; any other text goes to the code request. The server
     * message is shown whether or not the request succeeds.
     */
    private void GetCode()
    {
        EditText phoneEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_phone_edit"));
        final String phoneStr = phoneEditor.getText().toString();
        if ("".equals(phoneStr))
        {
            mInter.ShowMsg("手机号码格式错误，请检查");
            return;
        }
        new EventAsyncTask<String>()
        {

            @Override
            public Activity GetOwnerActivity()
            {
                return mLoginAc;
            }

            @Override
            protected String DoInBackground()
            {
                return RequestAction.Rquest_GetCode(mLoginAc.getBaseContext(), phoneStr);
            }

            @Override
            protected void OnPostExecute(String ret)
            {
                ResultData rd = ResultData.GetResultData(ret);
                mInter.ShowMsg(rd.mMessage);
                if (rd.mStatusCode == 200)
                {
                    try
                    {
                        // Cancels any earlier countdown so two timers never tick the same counter.
                        if (mCodeTimer != null)
                        {
                            mCodeTimer.cancel();
                        }
                        mCodeTimer = new Timer();
                        // ticks once a second; the activity calls RefreshCode on each tick
                        TimerTask timeTask = new TimerTask()
                        {
                            @Override
                            public void run()
                            {
                                // Runs on the Timer thread and only forwards the tick to the
                                // callback as a MobileRegisterGetCode action, touching no view
                                // itself.
                                mInter.CallAction(OtherAction.MobileRegisterGetCode);
                            }
                        };
                        // Reset before scheduling because the first tick fires with zero delay.
                        mCodeNumber = 60;
                        mCodeTimer.schedule(timeTask, 0, 1000);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void OnCancelled()
            {

            }
        }.execute();
    }

    /**
     * Advances the countdown by one tick. Trace: the first tick sees 60, disables the button and
     * goes to 59 without changing the label; later ticks show 59s, 58s and so on down to 01s,
     * zero-padded by %02d, decrementing each time. The tick that sees 0 restores the label,
     * enables the button, stops the timer and resets to 60, so a full cycle takes 61 ticks, about
     * one minute.
     */
    public void RefreshCode()
    {
        if (mCodeNumber == 60)
        {
            mGetCodeBtn.setEnabled(false);
            mCodeNumber--;
        }
        else if (mCodeNumber > 0 && mCodeNumber < 60)
        {
            mGetCodeBtn.setText(String.format("%02ds", mCodeNumber));
            mCodeNumber--;
        }
        else
        {
            // Reached at 0, and also for any value above 60 or below 1.
            mGetCodeBtn.setText("获取验证码");
            mGetCodeBtn.setEnabled(true);
            mCodeTimer.cancel();
            mCodeNumber = 60;
        }
    }

    /**
     * Uses the label text as the state: if it reads the show string the field is masked, so it is
     * unmasked and the label switches to hide; any other label text masks the field and restores
     * the show label.
     */
    private void ChangePwdState()
    {
        TextView pwdDown = (TextView) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_pwd_down"));
        EditText passEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregiser_pwd_edit"));
        String nowStr = (String) pwdDown.getText();
        String showStr = ResStatic.GetString(mLoginAc.getBaseContext(), "ym_show_pwd_btn");
        String hideStr = ResStatic.GetString(mLoginAc.getBaseContext(), "ym_hide_pwd_btn");
        if (nowStr.equals(showStr))
        {
            pwdDown.setText(hideStr);
            passEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        else
        {
            pwdDown.setText(showStr);
            passEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Empty; present only to satisfy the item-click interface.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
    {

    }

    /**
     * Resets the form to its start: all three fields empty, password masked under the show label,
     * and, if a countdown was ever started, the code button re-enabled, its timer stopped and the
     * counter back at 60. The agreement flag is left as it was.
     */
    @Override
    public void RefreshUi()
    {
        EditText phoneEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_phone_edit"));
        EditText passwordEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregiser_pwd_edit"));
        EditText codeEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mbileregiser_code_edit"));

        phoneEditor.setText("");
        passwordEditor.setText("");
        codeEditor.setText("");

        String showStr = ResStatic.GetString(mLoginAc.getBaseContext(), "ym_show_pwd_btn");
        TextView pwdDown = (TextView) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_mobileregister_pwd_down"));
        pwdDown.setText(showStr);
        passwordEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // mCodeTimer stays null until the first successful code request, so the button is not
        // touched before then.
        if (mGetCodeBtn != null&& mCodeTimer!=null)
        {
            mGetCodeBtn.setText("获取验证码");
            mGetCodeBtn.setEnabled(true);
            mCodeTimer.cancel();
            mCodeNumber = 60;
        }
    }

}

/*
 * Drives a user-name registration screen with no verification code or countdown. Clicks on views
 * found by resource name are routed in onClick. RegisterCommit sends name and password as a
 * background EventAsyncTask and, on status 200, reports the registration and logs in with the same
 * credentials. LoginCommit stores the returned uid, token and binding status in the shared SdkComm
 * fields and the saved user list. It then either opens the phone-binding view or reports login
 * success and closes; RefreshUi clears both fields and re-masks the password.
 */
package com.syvenia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvenia.gamesdk.SdkProxy;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.common.SdkComm.LoginViewType;
import com.syvenia.gamesdk.data.ResultData;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.manager.UserManger;
import com.syvenia.gamesdk.request.RequestAction;
import com.syvenia.gamesdk.util.EventAsyncTask;
import com.syvenia.gamesdk.util.ResStatic;

public class NormalRegisterView extends BaseView implements AdapterView.OnItemClickListener
{

    /**
     * Source of the context used for every resource lookup and owner of the background tasks.
     */
    private Activity mLoginAc;

    /**
     * Callback to the hosting screen for view switches, messages and closing.
     */
    private ActivityInter mInter;

    /**
     * Agreement flag; starts accepted, is toggled by ChangeProtocalSelect and is checked by
     * RegisterCommit.
     */
    private boolean mAgree = true;

    /**
     * Stores the activity and callback before InitView, which needs mLoginAc to resolve ids.
     */
    public NormalRegisterView(Activity ac, ActivityInter inter)
    {
        super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(), "ym_normal_register_view"));
        mLoginAc = ac;
        mInter = inter;
        InitView();
    }

    /**
     * Leaves the activity and callback unset and attaches no listeners.
     */
    public NormalRegisterView(Context context, int layoutId)
    {
        super(context, layoutId);
    }

    private void InitView()
    {
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_back")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_pwd_down")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_protocal_bg")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_commit")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_tologin")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_tomobile")).setOnClickListener(this);
        findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_protocal_tipsend")).setOnClickListener(this);

    }

    @Override
    public void onClick(View view)
    {
        // Ids resolved by name at runtime are not constants, hence the if-else chain; an unmatched
        // id does nothing.
        int uiId = view.getId();
        if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_back"))
        {
            mInter.ChangeView(LoginViewType.Login_View);
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_pwd_down"))
        {
            ChangePwdState();
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_protocal_tipsend"))
        {
            mInter.ChangeView(LoginViewType.Protocal_View);
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_protocal_bg"))
        {
            ChangeProtocalSelect();
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_commit"))
        {
            RegisterCommit();
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_tologin"))
        {
            mInter.ChangeView(LoginViewType.Login_View);
        }
        else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_tomobile"))
        {
            mInter.ChangeView(LoginViewType.MobileRegister_View);
        }

    }

    /**
     * Only the agreement flag is checked locally; name and password go to the server as typed,
     * empty or not. A 200 status reports the registration and chains into LoginCommit, and any
     * other status shows the server message.
     */
    private void RegisterCommit()
    {
        if (!mAgree)
        {
            mInter.ShowMsg("您未同意用户协议");
            return;
        }
        EditText userEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_user_edit"));

        EditText passwordEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_pwd_edit"));

        // Read on the UI thread into finals so the request and the follow-up login use the same
        // values.
        final String userStr = userEditor.getText().toString();
        final String passwordStr = passwordEditor.getText().toString();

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
                return RequestAction.Rquest_Register(mLoginAc.getBaseContext(), userStr, passwordStr);
            }

            @Override
            protected void OnPostExecute(String ret)
            {
                ResultData rd = ResultData.GetResultData(ret);
                if (rd.mStatusCode == 200)
                {
                    SdkProxy.instance.notifyRegisterSuccess(userStr);
                    LoginCommit(userStr, passwordStr);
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
        // Set before execute because the background request reads these shared fields, not the
        // parameters.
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
                        // If any field read or later step throws, the trace is only printed: no
                        // message appears and the view does not change.
                        String access_token = rd.mData.getString("access_token");
                        String uid = rd.mData.getString("uid");
                        int bindStatus = rd.mData.getInt("bind_phone_status");
                        SdkComm.CurrentUid = uid;
                        SdkComm.CurrentAccessToken = access_token;
                        SdkComm.CurrentBindStatus = bindStatus;
                        // Saves the credentials to the user list before the branch, so they are
                        // kept whether or not phone binding follows.
                        UserManger.GetInstance().AddUser(SdkComm.CurrentUserName, SdkComm.CurrentPassword);
                        // Status 2 or 3 opens the phone-binding view and holds back the success
                        // report; any other status reports uid, name and token and closes.
                        if(bindStatus==2||bindStatus==3)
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
     * Hides the sign mark when turning agreement off and shows it when turning it on, then flips
     * mAgree.
     */
    private void ChangeProtocalSelect()
    {
        TextView select = (TextView) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_protocal_sign"));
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

    /**
     * The label text is the state: the show string means the field is masked, so it is unmasked
     * and the label becomes hide; any other text masks it and restores show.
     */
    private void ChangePwdState()
    {
        TextView pwdDown = (TextView) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_pwd_down"));
        EditText passEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_pwd_edit"));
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
     * Returns the form to its start: empty fields, the show label and a masked password. The
     * agreement flag is left as it was.
     */
    @Override
    public void RefreshUi()
    {
        EditText userEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_user_edit"));
        EditText passwordEditor = (EditText) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_pwd_edit"));

        userEditor.setText("");
        passwordEditor.setText("");

        String showStr = ResStatic.GetString(mLoginAc.getBaseContext(), "ym_show_pwd_btn");
        TextView pwdDown = (TextView) findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_normalregister_pwd_down"));
        pwdDown.setText(showStr);
        passwordEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

}

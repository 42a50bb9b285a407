/*
 * Resets a password through a phone number: the user requests a verification code, then submits
 * user name, phone, new password and code. GetCode sends the code request and, on a 200 status,
 * starts a one-second Timer whose task signals the host through mInter.CallAction. RefreshCode
 * advances the get-code button's countdown one step per call. ResetCommit sends the reset request
 * and, on success, returns to the login view and stores the new credentials with UserManger.
 * mGetCodeBtn, mCodeTimer and mCodeNumber are shared by these methods and by RefreshUi, which
 * clears the form and stops any countdown.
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

import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.data.ResultData;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.manager.UserManger;
import com.syvenia.gamesdk.request.RequestAction;
import com.syvenia.gamesdk.util.EventAsyncTask;
import com.syvenia.gamesdk.util.ResStatic;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneFindpwdView extends BaseView implements AdapterView.OnItemClickListener {

    private Activity mLoginAc;

    private ActivityInter mInter;

    public PhoneFindpwdView(Activity ac, ActivityInter inter) {
        super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(), "ym_phone_findpwd_view"));
        this.mLoginAc = ac;
        this.mInter = inter;
        InitView();
    }

    /**
     * Plain BaseView constructor: mLoginAc, mInter and mGetCodeBtn stay null and no listeners are
     * wired.
     */
    public PhoneFindpwdView(Context context, int resource) {
        super(context, resource);
    }

    /**
     * At 60 it only disables the button and drops to 59. From 59 down to 1 it shows the value as
     * two digits plus s (5 shows as 05s) and decrements. At 0 or below it restores the button
     * text, enables the button, cancels the timer and goes back to 60. With one call per tick, the
     * button stays disabled for 60 calls and is restored on the 61st.
     */
    public void RefreshCode() {
        if (this.mCodeNumber == 60) {
            this.mGetCodeBtn.setEnabled(false);
            this.mCodeNumber--;
        } else if (this.mCodeNumber > 0 && this.mCodeNumber < 60) {
            this.mGetCodeBtn.setText(String.format("%02ds", this.mCodeNumber));
            this.mCodeNumber--;
        } else {
            this.mGetCodeBtn.setText("获取验证码");
            this.mGetCodeBtn.setEnabled(true);
            this.mCodeTimer.cancel();
            // Back to 60 so the next countdown starts from the disabling step again.
            this.mCodeNumber = 60;
        }
    }

    private void InitView() {
        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_mobilefind_btn_back")).setOnClickListener(this);

        // Kept in a field because RefreshCode and RefreshUi change its text and enabled state.
        mGetCodeBtn = (Button) this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_mobilefind_getcode"));

        mGetCodeBtn.setOnClickListener(this);

        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_mobilefind_commit")).setOnClickListener(this);

        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_mobilefind_to_normal")).setOnClickListener(this);

        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_mobilefind_customer")).setOnClickListener(this);

        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_mobilefind_newpwd_down")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared in turn; unmatched views do nothing.
        int uiId = v.getId();
        if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_btn_back")) {
            this.mInter.ChangeView(SdkComm.LoginViewType.Login_View);
        } else if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_getcode")) {
            this.GetCode();
        }  else if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_newpwd_down")) {
            this.ChangePwdState();
        }else if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_commit")) {
            this.ResetCommit();
        } else if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_to_normal")) {
            this.mInter.ChangeView(SdkComm.LoginViewType.NormalResetPwd_View);
        } else if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_customer")) {
            this.mInter.ChangeView(SdkComm.LoginViewType.Customer_View);
        }
    }


    /**
     * Validates the four fields, then sends the reset request and reacts to the parsed result.
     */
    private void ResetCommit() {
        EditText userEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_user_edit"));
        EditText phoneEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_phone_edit"));
        EditText passwordEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_newpwd_edit"));
        EditText codeEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_code_edit"));

        final String finalUser = userEditor.getText().toString();
        final String finalPhone = phoneEditor.getText().toString();
        final String finalNewPwd = passwordEditor.getText().toString();
        final String finalCode = codeEditor.getText().toString();

        // All four fields must be non-empty; only exactly empty text is rejected.
        if ("".equals(finalUser) || "".equals(finalPhone) || "".equals(finalNewPwd) || "".equals(finalCode)) {
            this.mInter.ShowMsg("不允许数据为空");
            return;
        }

        new EventAsyncTask<String>() {

            @Override
            public Activity GetOwnerActivity() {
                return mLoginAc;
            }

            @Override
            protected String DoInBackground() {
                // The arguments go in the order user, new password, phone, code, not in the order
                // the fields were read.
                return RequestAction.Rquest_MobileFindPwd(mLoginAc.getBaseContext(), finalUser, finalNewPwd, finalPhone, finalCode);
            }

            @Override
            protected void OnPostExecute(String response) {
                ResultData result = ResultData.GetResultData(response);
                // Only status 200 counts as success; otherwise the server's mMessage is shown.
                if (result.mStatusCode == 200) {
                    mInter.ChangeView(SdkComm.LoginViewType.Login_View);
                    UserManger.GetInstance().AddUser(finalUser, finalNewPwd);
                    mInter.ShowMsg("修改成功");
                } else
                    mInter.ShowMsg(result.mMessage);
            }

            @Override
            protected void OnCancelled() {
            }
        }.execute();
    }

    /**
     * Requests a verification code for the entered phone and starts the countdown when the server
     * accepts.
     */
    private void GetCode() {
        EditText phoneEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_phone_edit"));
        final String phoneStr = phoneEditor.getText().toString();

        // An empty phone field is the only input rejected here; any non-empty text is sent.
        if ("".equals(phoneStr)) {
            this.mInter.ShowMsg("手机号码格式错误，请检查");
            return;
        }

        new EventAsyncTask<String>() {
            @Override
            public Activity GetOwnerActivity() {
                return mLoginAc;
            }

            @Override
            protected String DoInBackground() {
                return RequestAction.Rquest_GetCode(mLoginAc.getBaseContext(), phoneStr);
            }

            @Override
            protected void OnPostExecute(String response) {
                ResultData result = ResultData.GetResultData(response);
                // The server message is shown on both success and failure.
                mInter.ShowMsg(result.mMessage);
                if (result.mStatusCode == 200) {
                    try {
                        // Ticks once a second; the owner drives RefreshCode for the countdown
                        if (mCodeTimer != null) {
                            // Cancelling the previous timer first keeps a repeated successful
                            // request from leaving two timers ticking at once.
                            mCodeTimer.cancel();
                        }
                        // A new Timer is needed each time because a cancelled java.util.Timer
                        // cannot schedule further tasks.
                        mCodeTimer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Runs on the Timer's own background thread, not the UI thread; it
                                // only signals the host through CallAction.
                                mInter.CallAction(SdkComm.OtherAction.MobileResetPwdGetCode);
                            }
                        };
                        // Set before scheduling because the first tick fires at once (delay 0), so
                        // the first RefreshCode step is the disabling one.
                        mCodeNumber = 60;
                        mCodeTimer.schedule(timerTask, 0, 1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            protected void OnCancelled() {
            }
        }.execute();
    }

    /**
     * Same label-driven toggle as in the normal reset form: the show string makes the field
     * visible and swaps in the hide string, and any other label text masks it again.
     */
    private void ChangePwdState() {
        TextView pwdDown = (TextView) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_newpwd_down"));
        EditText passEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_newpwd_edit"));
        String nowStr = (String) pwdDown.getText();
        String showStr =  ResStatic.GetString(this.mLoginAc.getBaseContext(), "ym_show_pwd_btn");
        String hideStr =  ResStatic.GetString(this.mLoginAc.getBaseContext(), "ym_hide_pwd_btn");

        if (nowStr.equals(showStr)) {
            pwdDown.setText(hideStr);
            passEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdDown.setText(showStr);
            passEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Set in InitView; stays null under the Context-and-resource constructor.
     */
    Button mGetCodeBtn;
    /**
     * Null until the first successful GetCode, and cancelled by RefreshCode at zero or by
     * RefreshUi.
     */
    Timer mCodeTimer;
    /**
     * Seconds left on the countdown; 60 is the idle value that RefreshCode treats as the starting
     * step.
     */
    public int mCodeNumber = 60;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Empties all four fields and sets the toggle label to the show string with the new password
     * masked.
     */
    @Override
    public void RefreshUi() {
        EditText userEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_user_edit"));
        EditText phoneEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_phone_edit"));
        EditText passwordEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_newpwd_edit"));
        EditText codeEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_code_edit"));
        userEditor.setText("");
        phoneEditor.setText("");
        passwordEditor.setText("");
        codeEditor.setText("");

        TextView pwdDown = (TextView) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_mobilefind_newpwd_down"));
        String showStr = ResStatic.GetString(this.mLoginAc.getBaseContext(), "ym_show_pwd_btn");
        pwdDown.setText(showStr);
        passwordEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // Only when both button and timer exist: stops any running countdown and returns the
        // button to its idle text and enabled state, the same end state RefreshCode reaches at
        // zero.
        if (this.mGetCodeBtn != null && this.mCodeTimer != null) {
            this.mGetCodeBtn.setText("获取验证码");
            this.mGetCodeBtn.setEnabled(true);
            this.mCodeTimer.cancel();
            this.mCodeNumber = 60;
        }
    }
}

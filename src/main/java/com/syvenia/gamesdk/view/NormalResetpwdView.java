/*
 * Shows a form for changing an account password from the user name, old password and new password,
 * and sends it to the server. The Activity constructor inflates the layout and wires the buttons,
 * and onClick routes each button to a view switch through mInter, the visibility toggle, or
 * ResetCommit. ResetCommit reads the three fields and runs the request on an EventAsyncTask. On a
 * 200 status it records the new credentials with UserManger and returns to the login view.
 * RefreshUi puts the form back to empty fields with a masked new password.
 */
package com.syvenia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.data.ResultData;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.manager.UserManger;
import com.syvenia.gamesdk.request.RequestAction;
import com.syvenia.gamesdk.util.EventAsyncTask;
import com.syvenia.gamesdk.util.ResStatic;

public class NormalResetpwdView extends BaseView implements AdapterView.OnItemClickListener {

    /**
     * Host activity; its base context is used for every resource id and string lookup, and it is
     * the owner activity of the request task.
     */
    private Activity mLoginAc;

    /**
     * Callback into the host, used to switch views and show messages.
     */
    private ActivityInter mInter;

    /**
     * Plain BaseView constructor: it leaves mLoginAc and mInter null and wires no listeners, while
     * the methods below all read mLoginAc.
     */
    public NormalResetpwdView(Context context, int resource) {
        super(context, resource);
    }

    public NormalResetpwdView(Activity ac, ActivityInter inter) {
        super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(), "ym_normal_resetpwd_view"));
        this.mLoginAc = ac;
        this.mInter = inter;
        // Must run after both fields are set, because InitView resolves ids through mLoginAc.
        InitView();
    }

    private void InitView() {
        // This view is the click listener for all five buttons; onClick tells them apart by id.
        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_normalfind_btn_back")).setOnClickListener(this);

        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_normalfind_newpwd_down")).setOnClickListener(this);

        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_normalfind_commit")).setOnClickListener(this);

        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_normalfind_to_mobile")).setOnClickListener(this);

        this.findViewById(ResStatic.getId(this.mLoginAc
                .getBaseContext(), "ym_normalfind_customer")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name on each click and compared in turn; a view matching none of
        // them is ignored.
        int uiId = v.getId();
        if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_btn_back")) {
            this.mInter.ChangeView(SdkComm.LoginViewType.Login_View);
        } else if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_newpwd_down")) {
            this.ChangeNewPwdState();
        } else if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_commit")) {
            this.ResetCommit();
        } else if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_to_mobile")) {
            this.mInter.ChangeView(SdkComm.LoginViewType.MobileFindPwd_View);
        } else if (uiId == ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_customer")) {
            this.mInter.ChangeView(SdkComm.LoginViewType.Customer_View);
        }
    }

    /**
     * Validates the three fields, then sends the change request off the click handler and reacts
     * to the parsed result.
     */
    private void ResetCommit() {
        EditText userEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_user_edit"));
        final EditText oldpwdEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_oldpwd_edit"));
        final EditText newpwdEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_newpwd_edit"));

        final String finalUser = userEditor.getText().toString();
        final String finalOldpwd = oldpwdEditor.getText().toString();
        final String finalNewpwd = newpwdEditor.getText().toString();

        // Only exactly empty text is rejected, so a value of spaces passes through to the server;
        // the message says empty input is not allowed.
        if ("".equals(finalUser) || "".equals(finalOldpwd) || "".equals(finalNewpwd)) {
            this.mInter.ShowMsg("不允许数据为空");
            return;
        }

        // The values are held in final locals so the anonymous task can still read them after this
        // method has returned.
        new EventAsyncTask<String>() {
            @Override
            public Activity GetOwnerActivity() {
                return mLoginAc;
            }

            @Override
            protected String DoInBackground() {
                // Returns the raw response string, which OnPostExecute turns into a ResultData.
                return RequestAction.Rquest_NormalResetPwd(mLoginAc.getBaseContext(), finalUser, finalOldpwd, finalNewpwd);
            }

            @Override
            protected void OnPostExecute(String response) {
                ResultData result = ResultData.GetResultData(response);
                // Only status 200 counts as success; any other code shows the server's mMessage
                // instead.
                if (result.mStatusCode == 200) {
                    // Saves the user name with the new password before the view switch and the
                    // success message.
                    UserManger.GetInstance().AddUser(finalUser, finalNewpwd);

                    mInter.ChangeView(SdkComm.LoginViewType.Login_View);
                    mInter.ShowMsg("修改成功");
                } else {
                    mInter.ShowMsg(result.mMessage);
                }
            }

            @Override
            protected void OnCancelled() {
            }
        }.execute();
    }

    /**
     * Toggles the new-password field between masked and visible text. The label's current text
     * decides: if it equals the show string, the field becomes visible and the label becomes the
     * hide string; any other text masks the field and restores the show string.
     */
    private void ChangeNewPwdState() {
        TextView pwdDown = (TextView) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_newpwd_down"));
        EditText passEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_newpwd_edit"));
        String nowStr = (String) pwdDown.getText();
        String showStr = ResStatic.GetString(this.mLoginAc.getBaseContext(), "ym_show_pwd_btn");
        String hideStr = ResStatic.GetString(this.mLoginAc.getBaseContext(), "ym_hide_pwd_btn");
        if (nowStr.equals(showStr)) {
            pwdDown.setText(hideStr);
            passEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            pwdDown.setText(showStr);
            passEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Returns the form to its starting state: all three fields emptied, the toggle label set to
     * the show string and the new-password field masked, which is the state ChangeNewPwdState
     * expects before its next tap.
     */
    @Override
    public void RefreshUi() {
        EditText userEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_user_edit"));
        EditText oldpwdEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_oldpwd_edit"));
        EditText newpwdEditor = (EditText) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_newpwd_edit"));
        userEditor.setText("");
        oldpwdEditor.setText("");
        newpwdEditor.setText("");

        TextView pwdDown = (TextView) this.findViewById(ResStatic.getId(this.mLoginAc.getBaseContext(), "ym_normalfind_newpwd_down"));
        String showStr = ResStatic.GetString(this.mLoginAc.getBaseContext(), "ym_show_pwd_btn");
        pwdDown.setText(showStr);
        newpwdEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}

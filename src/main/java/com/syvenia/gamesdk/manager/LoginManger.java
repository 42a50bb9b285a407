/*
 * Runs the SDK login flow as a Dialog that shows one full view at a time, covering the entrance,
 * login, registration, password recovery, phone binding, customer service and agreement screens.
 * Views call ChangeView, CallAction or FinshView through ActivityInter. Each call posts a Message
 * whose code is an enum ordinal, or -1 to close, to a Handler created in onCreate, and the Handler
 * does the actual work. Each screen is built on first use and then reused. A stack of shown screen
 * types lets Last_View step back to the previous screen.
 */
package com.syvenia.gamesdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.data.User;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.util.ResStatic;
import com.syvenia.gamesdk.view.AutoLoginView;
import com.syvenia.gamesdk.view.BindPhoneView;
import com.syvenia.gamesdk.view.CustomerView;
import com.syvenia.gamesdk.view.EntranceView;
import com.syvenia.gamesdk.view.LoginMainView;
import com.syvenia.gamesdk.view.MobileRegisterView;
import com.syvenia.gamesdk.view.NormalRegisterView;
import com.syvenia.gamesdk.view.NormalResetpwdView;
import com.syvenia.gamesdk.view.PhoneFindpwdView;
import com.syvenia.gamesdk.view.ProtocalView;

import java.util.List;
import java.util.Stack;

public class LoginManger extends Dialog implements View.OnClickListener, ActivityInter {
    private Activity mAc;
    private Handler mUiHandel;
    private Handler mActionHandel;
    /**
     * History of shown screen types, with the current screen on top.
     */
    private Stack<SdkComm.LoginViewType> mViewTypeList;

    /**
     * Static, so the flag spans every dialog in the process. Only the first dialog that finds
     * saved users opens auto-login, and later ones open the plain login screen.
     */
    public static boolean isAuto = true;

    //主界面
    private LoginMainView mLoginMain;
    //自动登录
    private AutoLoginView mAutoLogin;
    //手机号注册
    private MobileRegisterView mMobileRegister;
    //正常注册
    private NormalRegisterView mNormalRegister;
    //手机号找回密码
    private PhoneFindpwdView mPhoneFindpwd;
    //正常修改密码
    private NormalResetpwdView mNormalResetpwd;
    //绑定手机
    private BindPhoneView mBindPhone;
    //客服中心
    private CustomerView mCustomer;
    //游戏入口
    private EntranceView mEntrance;
    //用户协议
    private ProtocalView mProtocal;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewTypeList = new Stack<>();
        // The Handler binds to the looper of the thread running onCreate, so screen changes posted
        // from any thread run there. Non-negative codes are LoginViewType ordinals, and any
        // negative code closes the dialog.
        mUiHandel = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what >= 0) {
                    SdkComm.LoginViewType type = SdkComm.LoginViewType.values()[msg.what];
                    OriHandelChangeView(type);
                } else if (msg.what < 0)
                    OriHandelFinsh();
            }
        };

        // A separate Handler is needed because OtherAction ordinals 0 to 2 overlap LoginViewType
        // ordinals.
        mActionHandel = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what >= 0) {
                    SdkComm.OtherAction action = SdkComm.OtherAction.values()[msg.what];
                    OriHandelAction(action);
                } else if (msg.what < 0)
                    OriHandelFinsh();
            }
        };
        // Must come after both handlers exist, since the first ChangeView posts to mUiHandel.
        initCreate();
    }

    private void initCreate() {
        setContentView(ResStatic.getLayoutId(mAc.getBaseContext(), "ym_login_activity"));
        List<User> users = UserManger.GetInstance().GetUsers();
        // With saved users and isAuto still true, opens auto-login and clears the flag. With saved
        // users after that, opens the login screen, and with none, opens the entrance screen.
        if (users.size() > 0 && isAuto) {
            ChangeView(SdkComm.LoginViewType.AutoLogin_View);
            isAuto = false;
        } else if (users.size() > 0 && !isAuto) {
            ChangeView(SdkComm.LoginViewType.Login_View);
        } else {
            ChangeView(SdkComm.LoginViewType.Entrance_View);
        }
    }

    /**
     * Only stores the activity. The handlers exist only after onCreate, so ChangeView, CallAction
     * and FinshView must not be called before the dialog is shown.
     */
    public LoginManger(Activity ac, int themeResId) {
        super(ac, themeResId);
        mAc = ac;
    }

    @Override
    public void ShowMsg(String msg) {
        Toast.makeText(mAc.getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void ChangeView(SdkComm.LoginViewType type) {
        // Posts the change rather than switching directly, so a view may request it from its own
        // click handler or from a worker thread.
        Message message = new Message();
        message.what = type.ordinal();
        mUiHandel.sendMessage(message);
    }

    @Override
    public void CallAction(SdkComm.OtherAction action) {
        Message message = new Message();
        message.what = action.ordinal();
        mActionHandel.sendMessage(message);
    }

    /**
     * Refreshes the code widget on the screen that asked for it. If that screen was never built,
     * the action is ignored.
     */
    private void OriHandelAction(SdkComm.OtherAction action) {
        switch (action) {
            case MobileRegisterGetCode:
                if (mMobileRegister != null)
                    mMobileRegister.RefreshCode();
                break;
            case MobileResetPwdGetCode:
                if (mPhoneFindpwd != null)
                    mPhoneFindpwd.RefreshCode();
                break;
            case MobileBindGetCode:
                if (mBindPhone != null)
                    mBindPhone.RefreshCode();
                break;
        }
    }

    private void OriHandelChangeView(SdkComm.LoginViewType type) {
        // Set only by Last_View, which posts the previous screen again and must not record itself
        // in the history.
        boolean isLastView = false;
        switch (type) {
            // Every screen case follows the same steps: build the view once with this dialog as
            // its host, make it the content view, then call RefreshUi each time it is shown,
            // including when an existing view is reused.
            case Entrance_View:
                if (mEntrance == null)
                    mEntrance = new EntranceView(mAc, this);
                setContentView(mEntrance);
                mEntrance.RefreshUi();
                break;
            case Login_View:
                if (mLoginMain == null)
                    mLoginMain = new LoginMainView(mAc, this);
                setContentView(mLoginMain);
                mLoginMain.RefreshUi();
                break;
            case MobileRegister_View:
                if (mMobileRegister == null)
                    mMobileRegister = new MobileRegisterView(mAc, this);
                setContentView(mMobileRegister);
                mMobileRegister.RefreshUi();
                break;
            case NormalRegister_View:
                if (mNormalRegister == null)
                    mNormalRegister = new NormalRegisterView(mAc, this);
                setContentView(mNormalRegister);
                mNormalRegister.RefreshUi();
                break;
            case AutoLogin_View:
                if (mAutoLogin == null)
                    mAutoLogin = new AutoLoginView(mAc, this);
                setContentView(mAutoLogin);
                mAutoLogin.RefreshUi();
                break;
            case MobileFindPwd_View:
                if (mPhoneFindpwd == null)
                    mPhoneFindpwd = new PhoneFindpwdView(mAc, this);
                setContentView(mPhoneFindpwd);
                mPhoneFindpwd.RefreshUi();
                break;
            case NormalResetPwd_View:
                if (mNormalResetpwd == null)
                    mNormalResetpwd = new NormalResetpwdView(mAc, this);
                setContentView(mNormalResetpwd);
                mNormalResetpwd.RefreshUi();
                break;
            case BindPhone_View:
                if (mBindPhone == null)
                    mBindPhone = new BindPhoneView(mAc, this);
                setContentView(mBindPhone);
                mBindPhone.RefreshUi();
                break;
            case Customer_View:
                if (mCustomer == null)
                    mCustomer = new CustomerView(mAc, this);
                setContentView(mCustomer);
                mCustomer.RefreshUi();
                break;
            case Protocal_View:
                if (mProtocal == null)
                    mProtocal = new ProtocalView(mAc, this);
                setContentView(mProtocal);
                mProtocal.RefreshUi();
                break;
            // Pops the current screen, pops the one below it and posts that one again, and
            // handling the post pushes it back. For example, [Entrance, Login, NormalRegister]
            // becomes [Entrance], then [Entrance, Login] with Login shown. With fewer than two
            // entries, Stack.pop throws EmptyStackException.
            case Last_View:
                mViewTypeList.pop();
                SdkComm.LoginViewType lastType = mViewTypeList.pop();
                ChangeView(lastType);
                isLastView = true;
                break;
        }
        // Every shown screen is recorded, so showing the same type twice in a row stacks it twice,
        // and Last_View then returns to that same screen.
        if (!isLastView)
            mViewTypeList.push(type);
    }

    @Override
    public void FinshView() {
        Message message = new Message();
        // The screen handler treats -1 as close, so dismissal runs after any screen changes
        // already queued.
        message.what = -1;
        mUiHandel.sendMessage(message);
    }

    private void OriHandelFinsh() {
        dismiss();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager im = (InputMethodManager) mAc.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null && getCurrentFocus() != null) {
            im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

}

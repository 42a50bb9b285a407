/*
 * Binds a phone number to the logged-in account. It requests an SMS code, runs a 60-second resend
 * countdown on the code button, and submits phone and code for SdkComm.CurrentUserName. Network
 * calls go through EventAsyncTask, so responses are handled on the UI thread. The countdown timer
 * task touches no views: each second it only calls mInter.CallAction with MobileBindGetCode, while
 * RefreshCode holds the countdown steps. Cancel either lets the user into the game or sends them
 * back to login, depending on SdkComm.CurrentBindStatus.
 */
package com.syvenia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.syvenia.gamesdk.SdkProxy;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.common.SdkComm.LoginViewType;
import com.syvenia.gamesdk.common.SdkComm.OtherAction;
import com.syvenia.gamesdk.data.ResultData;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.request.RequestAction;
import com.syvenia.gamesdk.util.EventAsyncTask;
import com.syvenia.gamesdk.util.ResStatic;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneView extends BaseView implements OnItemClickListener {
	private Activity mLoginAc;
	private ActivityInter mInter;
	Timer mCodeTimer;
	/**
	 * 60 means idle; RefreshCode moves it down to 0 and then back to 60.
	 */
	public int mCodeNumber = 60;
	Button mGetCodeBtn;

	public BindPhoneView(Activity ac, ActivityInter inter) {
		super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(),
				"ym_bind_phone_view"));
		mLoginAc = ac;
		mInter = inter;
		InitView();
	}

	public BindPhoneView(Context context, int resid) {
		super(context, resid);

	}

	/**
	 * Each call is one tick. At 60 it only disables the button and steps to 59. From 59 down to 1
	 * it shows the value and steps down; for example, 5 is shown as "05s". At 0 it restores the
	 * button text, enables it, stops the timer and resets to 60. A full run therefore takes 61
	 * ticks.
	 */
	public void RefreshCode() {
		if (mCodeNumber == 60) {
			mGetCodeBtn.setEnabled(false);
			mCodeNumber--;
		} else if (mCodeNumber > 0 && mCodeNumber < 60) {
			mGetCodeBtn.setText(String.format("%02ds", mCodeNumber));
			mCodeNumber--;
		} else {
			mGetCodeBtn.setText("获取验证码");
			mGetCodeBtn.setEnabled(true);
			mCodeTimer.cancel();
			mCodeNumber = 60;
		}
	}
	private void InitView() {
		mGetCodeBtn = (Button) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_bindphone_getcode"));
		mGetCodeBtn.setOnClickListener(this);

		View cancle = findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_bindphone_cancle"));
		cancle.setOnClickListener(this);

		View sure = findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_bindphone_suce"));
		sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		int uiId = arg0.getId();
		if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_bindphone_getcode")) {
			GetCode();
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_bindphone_cancle")) {
			JudgeCancel();
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_bindphone_suce")) {
			BindCommit();
		}
	}

	/**
	 * Phone and code are sent as typed, with no local check.
	 */
	private void BindCommit() {
		EditText phone = (EditText) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_bindphone_phone_edit"));
		EditText code = (EditText) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_bindphone_code_edit"));
		final String finalPhone = phone.getText().toString();
		final String finalCode = code.getText().toString();
		new EventAsyncTask<String>() {
			@Override
			public Activity GetOwnerActivity() {
				return mLoginAc;
			}

			@Override
			protected String DoInBackground() {
				return RequestAction.Rquest_BindPhone(
						mLoginAc.getBaseContext(),
						SdkComm.CurrentUserName,
						finalPhone,
						finalCode);
			}

			@Override
			protected void OnPostExecute(String response) {
				ResultData result = ResultData.GetResultData(response);
				if (result.mStatusCode == 200) {
					// Reports the uid and token stored in SdkComm by the earlier login, since the
					// bind response itself is not read for them.
					SdkProxy.instance.notifyLoginSuccess(SdkComm.CurrentUid, SdkComm.CurrentUserName, SdkComm.CurrentAccessToken);
					mInter.FinshView();
				} else {
					mInter.ShowMsg(result.mMessage);
				}
			}

			@Override
			protected void OnCancelled() {

			}

		}.execute();

	}

	private void JudgeCancel() {
		// Status 2 lets the user skip binding and enter the game. Status 3 requires binding and
		// returns to login. Any other status leaves the view unchanged.
		if(SdkComm.CurrentBindStatus==2){
			SdkProxy.instance.notifyLoginSuccess(SdkComm.CurrentUid, SdkComm.CurrentUserName, SdkComm.CurrentAccessToken);
			mInter.FinshView();
		}else if(SdkComm.CurrentBindStatus==3){
			mInter.ShowMsg("请绑定之后再进入游戏");
			mInter.ChangeView(LoginViewType.Login_View);
		}
	}

	private void GetCode() {
		EditText phone = (EditText) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_bindphone_phone_edit"));
		final String phoneStr = phone.getText().toString();
		// Only an empty number is rejected here; any other format is left to the server to judge.
		if ("".equals(phoneStr)) {
			mInter.ShowMsg("手机号码格式错误，请检查");
		} else {
			new EventAsyncTask<String>() {
				@Override
				public Activity GetOwnerActivity() {
					return mLoginAc;
				}

				@Override
				protected String DoInBackground() {
					return RequestAction.Rquest_GetCode(
							mLoginAc.getBaseContext(),
							phoneStr);
				}

				@Override
				protected void OnPostExecute(String response) {
					ResultData result = ResultData.GetResultData(response);
					// The server message is shown on success and failure alike.
					mInter.ShowMsg(result.mMessage);
					if (result.mStatusCode==200){
						try{
							// A cancelled Timer cannot be scheduled again, so any running one is
							// stopped and a fresh Timer is made for each successful request.
							if(mCodeTimer!=null){
								mCodeTimer.cancel();
							}
							mCodeTimer = new Timer();
							TimerTask task = new TimerTask() {
								@Override
								public void run() {
									mInter.CallAction(OtherAction.MobileBindGetCode);
								}
							};
							mCodeNumber = 60;
							mCodeTimer.schedule(task, 0, 1000);
						}catch(Exception ex){
							ex.printStackTrace();
						}
					}
				}

				@Override
				protected void OnCancelled() {

				}

			}.execute();

		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	public void RefreshUi() {
		EditText phone = (EditText)findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_bindphone_phone_edit"));
		EditText code =  (EditText)findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_bindphone_code_edit"));
		phone.setText("");
		code.setText("");
		// The button and timer are reset only if a code was ever requested successfully, because
		// mCodeTimer stays null until then.
		if(mGetCodeBtn!=null&&mCodeTimer!=null){
			mGetCodeBtn.setText("获取验证码");
			mGetCodeBtn.setEnabled(true);
			mCodeTimer.cancel();
			mCodeNumber=60;
		}
	}
}

/*
 * Shows a three-second countdown and then logs in with the most recently saved account, with no
 * user input needed. A java.util.Timer ticks once a second on its own thread and passes each count
 * to a Handler. The Handler updates the digit and, once the count goes negative, stops the timer
 * and starts the login request through EventAsyncTask. On success the session goes into SdkComm
 * and the user is sent to phone binding or into the game; on failure the user falls back to manual
 * login. The cancel button stops the countdown.
 */
package com.syvenia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.syvenia.gamesdk.SdkProxy;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.common.SdkComm.LoginViewType;
import com.syvenia.gamesdk.data.ResultData;
import com.syvenia.gamesdk.data.User;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.manager.UserManger;
import com.syvenia.gamesdk.request.RequestAction;
import com.syvenia.gamesdk.util.EventAsyncTask;
import com.syvenia.gamesdk.util.ResStatic;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoLoginView extends BaseView implements OnItemClickListener {
	private Activity mLoginAc;
	private ActivityInter mInter;
	TextView mAutoCode;
	Handler mLoginHandler;
	Timer mLoginTimer;

	public AutoLoginView(Context context, int resid) {
		super(context, resid);

	}

	public AutoLoginView(Activity ac, ActivityInter inter) {
		super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(),
				"ym_autologin_view"));
		mLoginAc = ac;
		mInter = inter;
		InitView();
		// A Handler built with no Looper argument is bound to the constructing thread's Looper, so
		// the timer's counts reach the TextView on that thread, not on the timer thread.
		mLoginHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what >= 0){
					if(mAutoCode!=null){
						mAutoCode.setText(msg.what+"");
					}
				}else{
					// The timer is stopped before logging in; each further negative count would
					// start another login request.
					mLoginTimer.cancel();
					LoginCommit();
				}
			}
		};
		mLoginTimer = new Timer();
		TimerTask task = new TimerTask() {
			// Counts sent are 3, 2, 1, 0, then -1. The first is sent at once, so the login starts
			// about four seconds after construction.
			int i =3;
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = i--;
				mLoginHandler.sendMessage(msg);
			}
		};
		mLoginTimer.schedule(task, 0, 1000);
	}

	private void InitView() {
		View back = findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_autologin_cancle_btn"));
		back.setOnClickListener(this);
		mAutoCode = (TextView)findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_autologin_number"));
	}

	@Override
	public void onClick(View arg0) {
		int uiId = arg0.getId();
		if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_autologin_cancle_btn")) {
			// Cancel switches to manual login and puts the digit back to 3 for the next time this
			// view is shown.
			mInter.ChangeView(LoginViewType.Login_View);
			if (mAutoCode != null) {
				mAutoCode.setText("3");
			}
			if (mLoginTimer != null) {
				mLoginTimer.cancel();
				
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	private void LoginCommit() {
		List<User> users = UserManger.GetInstance().GetUsers();
		if (!(users.size() <= 0)) {
			// When several accounts are saved, only the last one in the list is tried.
			final String finalUserName = users.get(users.size() - 1).mUserName;
			final String finalPwd = users.get(users.size() - 1).mPassword;
			new EventAsyncTask<String>() {
				@Override
				public Activity GetOwnerActivity() {
					return mLoginAc;
				}

				@Override
				protected String DoInBackground() {
					return RequestAction.Rquest_Login(mLoginAc.getBaseContext(),
							finalUserName, finalPwd);
				}

				@Override
				protected void OnPostExecute(String response) {
					ResultData result = ResultData.GetResultData(response);
					if (result.mStatusCode == 200) {
						try {
							// All fields are read before anything is assigned, so if a read
							// throws, SdkComm is left unchanged and the error is only logged.
							String accessToken = result.mData
									.getString("access_token");
							String uid = result.mData.getString("uid");
							int bind = result.mData.getInt("bind_phone_status");
							SdkComm.CurrentUserName = finalUserName;
							SdkComm.CurrentPassword = finalPwd;
							SdkComm.CurrentUid = uid;
							SdkComm.CurrentAccessToken = accessToken;
							SdkComm.CurrentBindStatus = bind;

							UserManger.GetInstance().AddUser(finalUserName,
									finalPwd);

							// For bind status 2 or 3, login success is not reported here;
							// BindPhoneView reports it after binding, or on cancel when the status
							// is 2.
							if (bind == 2 || bind == 3) {
								mInter.ChangeView(LoginViewType.BindPhone_View);
							} else {
								SdkProxy.instance.notifyLoginSuccess(uid, finalUserName, accessToken);
								mInter.FinshView();
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						// Any status other than 200 shows the server message and returns to manual
						// login.
						mInter.ShowMsg(result.mMessage);
						mInter.ChangeView(LoginViewType.Login_View);
					}
				}

				@Override
				protected void OnCancelled() {

				}

			}.execute();

		} else {
			// With no saved account there is nothing to log in with, so the user is sent to manual
			// login.
			mInter.ShowMsg("不存在有效的账号");
			mInter.ChangeView(LoginViewType.Login_View);
		}
	}
	/**
	 * Resets only the shown digit; the countdown timer is not restarted here.
	 */
	public void RefreshUi() {
		if(mAutoCode!= null){
			mAutoCode.setText("3");
		}
	}
}

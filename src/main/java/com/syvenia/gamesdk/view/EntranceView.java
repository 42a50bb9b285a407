/*
 * The first login screen. It routes to mobile registration, manual login or the support view, and
 * it offers one-tap login. One-tap login uses the last saved account; when none is saved, it asks
 * the server to create an account, saves it and logs in with it. Both paths end in UserLogin,
 * which stores the session in SdkComm and then either opens phone binding or reports login success
 * and closes.
 */
package com.syvenia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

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

public class EntranceView extends BaseView implements OnItemClickListener {
	private Activity mLoginAc;
	private ActivityInter mInter;

	public EntranceView(Context context, int resid) {
		super(context, resid);

	}

	public EntranceView(Activity ac, ActivityInter inter) {
		super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(),
				"ym_entrance_view"));
		mLoginAc = ac;
		mInter = inter;
		InitView();
	}

	private void InitView() {
		findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(),
						"ym_entrance_quickregister")).setOnClickListener(this);
		findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(), "ym_entrance_login"))
				.setOnClickListener(this);
		findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(),
						"ym_entrance_quicklogin")).setOnClickListener(this);

		findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(),
						"ym_entrance_customer_tip")).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		int uiId = arg0.getId();
		if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_entrance_quickregister")) {
			mInter.ChangeView(LoginViewType.MobileRegister_View);
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_entrance_login")) {
			mInter.ChangeView(LoginViewType.Login_View);
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_entrance_quicklogin")) {
			QuickLogin();
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_entrance_customer_tip")) {
			mInter.ChangeView(LoginViewType.Customer_View);
		}
	}

	/**
	 * Accounts come from UserManger; when several are saved, only the last one in the list is
	 * used.
	 */
	private void QuickLogin() {
		List<User> users = UserManger.GetInstance().GetUsers();
		if (users.size() <= 0) {
			// 没有账号就需要自动注册
			new EventAsyncTask<String>() {
				@Override
				public Activity GetOwnerActivity() {
					return mLoginAc;
				}

				@Override
				protected String DoInBackground() {
					return RequestAction.Rquest_AutoRegister(mLoginAc
							.getBaseContext());
				}

				@Override
				protected void OnPostExecute(String response) {
					ResultData result = ResultData.GetResultData(response);
					if (result.mStatusCode == 200) {
						try {
							String userName = result.mData
									.getString("username");
							String password = result.mData
									.getString("password");

							// 添加到通知里面
							SdkProxy.instance.notifyRegisterSuccess(userName);

							boolean isSuccess = UserManger.GetInstance()
									.AddUser(userName, password);
							// 进行账号登陆 并且处理登陆之后的操作
							if (!isSuccess && SdkComm.RegisterRetry > 0) {
								SdkComm.RegisterRetry--;
								String tip = "";
								// The extra tip is added only when the server returned a null or
								// empty username.
								if (userName == null || "".equals(userName)) {
									tip = "新账号为空";
								}
								mInter.ShowMsg("网络故障，请重试一次 " + tip);
							} else {
								UserLogin(userName, password);
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else {
						mInter.ShowMsg(result.mMessage);
					}
				}

				@Override
				protected void OnCancelled() {

				}

			}.execute();
		} else {

			User lastUser = users.get(users.size() - 1);
			UserLogin(lastUser.mUserName, lastUser.mPassword);

		}
	}

	/**
	 * The credentials are written to SdkComm before the request, and the background thread reads
	 * them back from there. The request therefore uses whatever those shared fields hold when it
	 * runs.
	 */
	private void UserLogin(String userName, String pwd) {
		SdkComm.CurrentUserName = userName;
		SdkComm.CurrentPassword = pwd;
		new EventAsyncTask<String>() {
			@Override
			public Activity GetOwnerActivity() {
				return mLoginAc;
			}

			@Override
			protected String DoInBackground() {
				return RequestAction.Rquest_Login(mLoginAc.getBaseContext(),
						SdkComm.CurrentUserName, SdkComm.CurrentPassword);
			}

			@Override
			protected void OnPostExecute(String response) {
				ResultData result = ResultData.GetResultData(response);
				if (result.mStatusCode == 200) {
					try {
						String accessToken = result.mData
								.getString("access_token");
						String uid = result.mData.getString("uid");
						int bind = result.mData.getInt("bind_phone_status");
						SdkComm.CurrentUid = uid;
						SdkComm.CurrentAccessToken = accessToken;
						SdkComm.CurrentBindStatus = bind;

						// AddUser runs only after the server accepts the credentials; for an
						// account taken from the saved list, it is called again with the same
						// values.
						UserManger.GetInstance().AddUser(
								SdkComm.CurrentUserName,
								SdkComm.CurrentPassword);

						// For bind status 2 or 3, login success is not reported here;
						// BindPhoneView reports it after binding, or on cancel when the status is
						// 2.
						if (bind == 2 || bind == 3) {
							mInter.ChangeView(LoginViewType.BindPhone_View);
						} else {
							SdkProxy.instance.notifyLoginSuccess(uid,
									SdkComm.CurrentUserName, accessToken);
							mInter.FinshView();
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					// On failure the message is shown and this view stays open, whereas
					// AutoLoginView falls back to the login view.
					mInter.ShowMsg(result.mMessage);
				}
			}

			@Override
			protected void OnCancelled() {

			}

		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}

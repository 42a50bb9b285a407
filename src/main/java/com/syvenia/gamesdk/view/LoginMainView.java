/*
 * A login screen that fills in the most recently saved account and lets the user pick or delete
 * saved accounts from a drop-down popup, show or hide the password, and submit credentials. On a
 * 200 response it stores the session in SdkComm and saves the account with UserManger. It then
 * either asks the host to show the phone-binding view or notifies SdkProxy and closes. Every click
 * goes through onClick, which matches the view id against ids that ResStatic looks up by name. The
 * popup lists UserManger's users newest first, so a list position maps back to the stored list by
 * reversing the index.
 */
package com.syvenia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvenia.gamesdk.SdkProxy;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.data.ResultData;
import com.syvenia.gamesdk.data.User;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.manager.UserManger;
import com.syvenia.gamesdk.request.RequestAction;
import com.syvenia.gamesdk.util.EventAsyncTask;
import com.syvenia.gamesdk.util.ResStatic;

import java.util.ArrayList;
import java.util.List;

public class LoginMainView extends BaseView implements
		AdapterView.OnItemClickListener{

	/**
	 * Supplies the context for every resource lookup and owns the background login task; it must
	 * be non-null before any handler runs.
	 */
	private Activity mLoginAc;
	/**
	 * Host callback used to switch views, show error messages and close the login flow.
	 */
	private ActivityInter mInter;
	private ListView mUserListView = null;
	/**
	 * Built lazily by InitUserWindow and reused afterwards; ShowUserWindow and the delete handlers
	 * assume it already exists.
	 */
	private PopupWindow mUsersWindow = null;

	private AccountAdatper mAccountAdatper;


	public LoginMainView(Activity ac, ActivityInter inter) {
		super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(),
				"ym_login_view"));
		mLoginAc = ac;
		mInter = inter;
		InitView();
	}

	/**
	 * Leaves the activity and host callback unset and wires no listeners.
	 */
	public LoginMainView(Context context, int layoutId) {
		super(context, layoutId);
	}

	/**
	 * Registers this view as the click listener for six controls, then fills both fields from the
	 * last element of the saved-user list; with no saved users the fields stay as the layout
	 * defines them.
	 */
	private void InitView() {

		findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(), "ym_login_btn_back"))
				.setOnClickListener(this);

		findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(), "ym_login_down_img"))
				.setOnClickListener(this);

		findViewById(
				ResStatic
						.getId(mLoginAc.getBaseContext(), "ym_login_pwd_down"))
				.setOnClickListener(this);

		findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(),
						"ym_login_commit_btn")).setOnClickListener(this);

		findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(),
						"ym_login_registerbtn")).setOnClickListener(this);

		findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(),
						"ym_login_findpwdbtn")).setOnClickListener(this);

		List<User> users = UserManger.GetInstance().GetUsers();
		if (users.size() > 0) {
			EditText passwordEditor = (EditText) findViewById(ResStatic
					.getId(mLoginAc.getBaseContext(), "ym_login_pwd_edit"));

			EditText userEditor = (EditText) findViewById(ResStatic.getId(
					mLoginAc.getBaseContext(), "ym_login_user_edit"));

			if (userEditor != null) {
				userEditor.setText(users.get(users.size() - 1).mUserName);
			}

			if (passwordEditor != null) {
				passwordEditor.setText(users.get(users.size() - 1).mPassword);
			}
		}
	}

	@Override
	public void onClick(View view) {

		// Resource ids are resolved by name on each click, so the branch taken depends only on
		// which named view was tapped.
		int uiId = view.getId();

		if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_login_btn_back")) {
			mInter.ChangeView(SdkComm.LoginViewType.Entrance_View);
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_login_down_img")) {
			ControlUserList();
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_login_pwd_down")) {
			ChangePwdStates();
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_login_commit_btn")) {
			LoginCommit();
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_login_registerbtn")) {
			mInter.ChangeView(SdkComm.LoginViewType.MobileRegister_View);
		} else if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_login_findpwdbtn")) {
			mInter.ChangeView(SdkComm.LoginViewType.MobileFindPwd_View);
		}
	}

	private void LoginCommit() {

		EditText userEditor = (EditText) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_user_edit"));

		EditText passwordEditor = (EditText) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_pwd_edit"));

		// Both values are read on the calling thread and captured as finals, so the background
		// request never touches the views.
		final String finalUserName = userEditor.getText().toString();

		final String finalPwd = passwordEditor.getText().toString();

		new EventAsyncTask<String>() {

			@Override
			public Activity GetOwnerActivity() {
				return mLoginAc;
			}

			@Override
			protected String DoInBackground() {
				return RequestAction.Rquest_Login(
						mLoginAc.getBaseContext(),
						finalUserName,
						finalPwd);
			}

			@Override
			protected void OnPostExecute(String response) {

				// A status code of 200 means success; any other code only shows the server message
				// and leaves the session fields unchanged.
				ResultData result = ResultData.GetResultData(response);

				if (result.mStatusCode == 200) {

					// 登陆成功
					try {
						// All three response fields are read before any assignment, so a missing
						// or mistyped key throws before SdkComm changes and no view switch
						// happens.
						String accessToken = result.mData
								.getString("access_token");
						String uid = result.mData.getString("uid");

						int bind = result.mData.getInt("bind_phone_status");

						// The session fields and the saved account are updated before the branch,
						// so both the binding path and the finish path see them.
						SdkComm.CurrentUserName = finalUserName;
						SdkComm.CurrentPassword = finalPwd;
						SdkComm.CurrentUid = uid;
						SdkComm.CurrentAccessToken = accessToken;
						SdkComm.CurrentBindStatus = bind;

						UserManger.GetInstance().AddUser(finalUserName,
								finalPwd);

						// A bind status of 2 or 3 sends the user to phone binding without
						// notifying SdkProxy; any other value, for example 1, completes the login
						// and closes the view.
						if (bind == 2 || bind == 3) {
						    
							mInter.ChangeView(SdkComm.LoginViewType.BindPhone_View);
						} else {
							SdkProxy.instance.notifyLoginSuccess(uid,finalUserName,accessToken);

							mInter.FinshView();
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
	}

	/**
	 * The button label holds the toggle state: if it reads the show text, the password becomes
	 * visible and the label switches to the hide text, and otherwise the reverse happens.
	 */
	private void ChangePwdStates() {

		TextView pwdDown = (TextView) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_pwd_down"));

		EditText passEditor = (EditText) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_pwd_edit"));

		String nowStr = (String) pwdDown.getText();
		String showStr = ResStatic.GetString(mLoginAc.getBaseContext(),
				"ym_show_pwd_btn");
		String hideStr = ResStatic.GetString(mLoginAc.getBaseContext(),
				"ym_hide_pwd_btn");

		if (nowStr.equals(showStr)) {
			pwdDown.setText(hideStr);
			passEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			pwdDown.setText(showStr);
			passEditor.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	/**
	 * Rebuilds the popup contents on every tap so the list matches the current saved users, then
	 * uses the label text to decide whether to open or close it.
	 */
	private void ControlUserList() {

		TextView userDownImg = (TextView) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_down_img"));

		String nowStr = (String) userDownImg.getText();
		String showStr = ResStatic.GetString(mLoginAc.getBaseContext(),
				"ym_show_users_btn");
		String hideStr = ResStatic.GetString(mLoginAc.getBaseContext(),
				"ym_hide_users_btn");

		InitUserWindow();

		if (nowStr.equals(showStr)) {
			userDownImg.setText(hideStr);
			ShowUserWindow();
		} else {
			userDownImg.setText(showStr);
			// The close branch dismisses only when the popup is open or there are no saved users
			// left.
			if (mUsersWindow.isShowing()
					|| UserManger.GetInstance().GetUsers().size() == 0) {
				mUsersWindow.dismiss();
			}
		}
	}

	/**
	 * The popup takes its width from the anchor layout when it is first created; later calls reuse
	 * that window and do not resize it.
	 */
	private void InitUserWindow() {

		int width = findViewById(
				ResStatic.getId(mLoginAc.getBaseContext(), "ym_login_popwindow"))
				.getWidth();

		// A reversed copy is handed to the adapter, so deleting through UserManger does not change
		// what the adapter is iterating.
		List<User> temUsers = new ArrayList<User>();
		List<User> users = UserManger.GetInstance().GetUsers();

		// newest users first
		for(int i = users.size() -1;i >=0;i--)
		{
			temUsers.add(users.get(i));
		}

		if (mAccountAdatper == null) {
			mAccountAdatper = new AccountAdatper();
		}

		mAccountAdatper.RefreshUsers(temUsers);

		if (mUserListView == null) {
			mUserListView = new ListView(mLoginAc.getBaseContext());
		}

		mUserListView.setDivider(getResources()
				.getDrawable(
						ResStatic.getDrawableId(mLoginAc.getBaseContext(),
								"ym_line_bg")));

		mUserListView.setCacheColorHint(0xffefeee8);
		mUserListView.setOnItemClickListener(this);
		mUserListView.setAdapter(mAccountAdatper);

		if (mUsersWindow == null) {
			mUsersWindow = new PopupWindow(mUserListView, width,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
		}

		mUsersWindow.setFocusable(true);
		mUsersWindow.setOutsideTouchable(true);
		mUsersWindow.setBackgroundDrawable(getResources().getDrawable(
				ResStatic.getDrawableId(mLoginAc.getBaseContext(),
						"ym_input_down")));

		// Resetting the label here means any dismissal, including an outside touch, returns the
		// toggle to its show state.
		mUsersWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						TextView userDownImg = (TextView) findViewById(ResStatic
								.getId(mLoginAc.getBaseContext(),
										"ym_login_down_img"));

						String showStr = ResStatic.GetString(
								mLoginAc.getBaseContext(), "ym_show_users_btn");
						userDownImg.setText(showStr);
					}
				});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		List<User> users = UserManger.GetInstance().GetUsers();
		// The adapter shows users in reverse order, so the position is mapped back: with 3 stored
		// users, position 0 reads index 2, the newest.
		User user = users.get(users.size() - position -1);
		
		String  username = user.mUserName;
		String passwd = user.mPassword;

		EditText userEditor = (EditText) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_user_edit"));

		EditText passwordEditor = (EditText) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_pwd_edit"));

		userEditor.setText(username);
		passwordEditor.setText(passwd);

		mUsersWindow.dismiss();
	}

	/**
	 * Displays the reversed list it was last given; RefreshUsers must be called before the list is
	 * shown.
	 */
	public class AccountAdatper extends BaseAdapter {

		List<User> mUsers;

		public void RefreshUsers(List<User> users) {
			this.mUsers = users;
		}

		public int getCount() {
			return mUsers.size();
		}

		public Object getItem(int position) {
			return mUsers.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycles row views by keeping their child views in a UserItem stored as the row's tag,
		 * which avoids repeated lookups.
		 */
		public View getView(int position, View contentView, ViewGroup parent) {

			UserItem item;

			if (contentView == null) {
				LayoutInflater inflater = LayoutInflater.from(mLoginAc
						.getBaseContext());

				contentView = inflater.inflate(ResStatic.getLayoutId(
						mLoginAc.getBaseContext(), "ym_account_list"), null);

				item = new UserItem();

				item.mAccount = (TextView) contentView.findViewById(ResStatic
						.getId(mLoginAc.getBaseContext(), "ym_account_name"));

				item.mDelete = (RelativeLayout) contentView
						.findViewById(ResStatic.getId(
								mLoginAc.getBaseContext(), "ym_account_delete"));

				contentView.setTag(item);
			} else {
				item = (UserItem) contentView.getTag();
			}

			item.mAccount.setText(mUsers.get(position).mUserName);

			String itemTag = mUsers.get(position).mUserName;

			// The username is kept on the delete control so the shared click logic knows which
			// account to remove.
			item.mDelete.setTag(itemTag);
			item.mDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String userName = view.getTag().toString();

					UserManger.GetInstance().DeleteUser(userName);

					EditText userEditor = (EditText) findViewById(ResStatic
							.getId(mLoginAc.getBaseContext(),
									"ym_login_user_edit"));

					EditText passwordEditor = (EditText) findViewById(ResStatic
							.getId(mLoginAc.getBaseContext(),
									"ym_login_pwd_edit"));


					// mUsers still holds the snapshot taken before the delete, newest first. The
					// fields get the first entry, or the second if the first was the one deleted.
					// For example, with [c,b,a], deleting c fills b and deleting b fills c. With
					// one entry, the fields are cleared.
					if (mUsers.size() > 1) {

						String tempUserName = mUsers.get(0).mUserName;
						String temPassword = mUsers.get(0).mPassword;

						if (tempUserName.equals(userName)) {

							tempUserName = mUsers.get(1).mUserName;
							temPassword = mUsers.get(1).mPassword;
						}

						userEditor.setText(tempUserName);
						passwordEditor.setText(temPassword);
					} else {
						userEditor.setText("");
						passwordEditor.setText("");
					}

					mUsersWindow.dismiss();
				}
			});

			return contentView;
		}
	}

	private class UserItem {
		TextView mAccount;
		RelativeLayout mDelete;
	}

	/**
	 * Requires InitUserWindow to have run first, since it assumes the popup exists; the popup
	 * drops down directly under the anchor layout with no offset.
	 */
	public void ShowUserWindow() {

		RelativeLayout view = (RelativeLayout) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_popwindow"));

		mUsersWindow.showAsDropDown(view, 0, 0);
	}


	/**
	 * Puts the screen back in its initial state: it closes an open popup and resets its label,
	 * hides the password and resets that toggle's label, then fills the fields again from the most
	 * recently saved user.
	 */
	@Override
	public void RefreshUi() {
		if (mUsersWindow != null && mUsersWindow.isShowing()) {
			TextView userDownImg = (TextView) findViewById(ResStatic.getId(
					mLoginAc.getBaseContext(), "ym_login_down_img"));

			userDownImg.setText(ResStatic.GetString(
					mLoginAc.getBaseContext(), "ym_show_users_btn"));

			mUsersWindow.dismiss();
		}

		TextView pwdDown = (TextView) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_pwd_down"));

		EditText passEditor = (EditText) findViewById(ResStatic.getId(
				mLoginAc.getBaseContext(), "ym_login_pwd_edit"));

		String showStr = ResStatic.GetString(mLoginAc.getBaseContext(),
				"ym_show_pwd_btn");

		pwdDown.setText(showStr);
		passEditor.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		List<User> users = UserManger.GetInstance().GetUsers();
		if (users.size() > 0) {
			EditText passwordEditor = (EditText) findViewById(ResStatic
					.getId(mLoginAc.getBaseContext(), "ym_login_pwd_edit"));

			EditText userEditor = (EditText) findViewById(ResStatic.getId(
					mLoginAc.getBaseContext(), "ym_login_user_edit"));

			if (userEditor != null) {
				userEditor.setText(users.get(users.size() - 1).mUserName);
			}

			if (passwordEditor != null) {
				passwordEditor.setText(users.get(users.size() - 1).mPassword);
			}
		}
	}
}

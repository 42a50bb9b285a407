/*
 * Demo activity that drives the YmSdkEntrance singleton: onCreate inflates the layout, wires four
 * buttons and calls Init with sdkCallback, so the SDK is set up before any click reaches Login,
 * Logout, Pay or ChooseRole. Every lifecycle callback, new intent and activity result is passed on
 * to the same singleton. Layout and view ids are looked up by name at runtime instead of through
 * generated resource constants. SDK events come back through sdkCallback's YmNotifyEvent.
 */
package com.sdk.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syvenia.comm.YmEneventCallback;
import com.syvenia.comm.YmSdkEntrance;

public class MainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId(this, "ym_activity_main"));

		findViewById(getId(this, "btn_login")).setOnClickListener(this);
		findViewById(getId(this, "btn_logout")).setOnClickListener(this);
		findViewById(getId(this, "btn_make_order")).setOnClickListener(this);
		findViewById(getId(this, "btn_choose_role")).setOnClickListener(this);

		YmSdkEntrance.GetInstance().Init(this, sdkCallback);
	}

	@Override
	public void onClick(View v) {
		// Ids are resolved by name on every click and compared with an if chain, because
		// runtime-looked-up ids are not compile-time constants and cannot be switch labels.
		int loginid = getId(this,"btn_login");
		int outid = getId(this,"btn_logout");
		int markid = getId(this,"btn_make_order");
		int chooseid = getId(this,"btn_choose_role");

		if (v.getId() == loginid) {
			YmSdkEntrance.GetInstance().Login();
		} else if (v.getId() == outid) {
			YmSdkEntrance.GetInstance().Logout();
		} else if (v.getId() == markid) {
			YmSdkEntrance.GetInstance().Pay("sdfsd", "234", "34", "234", "2", 1, "");
		} else if (v.getId() == chooseid) {
			YmSdkEntrance.GetInstance().ChooseRole("123", "123", "aj_11it", "50");
		}
	}

	@Override
	protected void onPause()
	{
		// Each lifecycle override calls the superclass first, then hands this activity to the SDK.
		super.onPause();
		YmSdkEntrance.GetInstance().onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		YmSdkEntrance.GetInstance().onResume(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		YmSdkEntrance.GetInstance().onStart(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		YmSdkEntrance.GetInstance().onRestart(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		YmSdkEntrance.GetInstance().onDestroy(this);
	}

	@Override
	public void onNewIntent(Intent paramIntent)
	{
		super.onNewIntent(paramIntent);
		// 讲透传信息传递给SDK
		YmSdkEntrance.GetInstance().onNewIntent(paramIntent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		YmSdkEntrance.GetInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStop()
	{
		super.onStop();
		YmSdkEntrance.GetInstance().onStop(this);
	}
	
	static public int getLayoutId(Context context, String name) {
		// getIdentifier returns 0 when no resource of that name and type exists in this package,
		// so a misspelled name yields 0 rather than an exception.
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	static public int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/** 监听用户登录事件的回调 */
	YmEneventCallback sdkCallback = new YmEneventCallback() {
		/** 重写此函数接收用户登录登出事件 */
		@Override
		public void YmNotifyEvent(int wState, String acctName, Bundle bundleExtra) {

			// Only login and register success are handled; any other state is ignored, and
			// bundleExtra is only read in these two cases.
			switch (wState) {

			case Ym_LoginSuccess:
				bundleExtra.getString(Ym_UserNameKey);
				bundleExtra.getString(Ym_UidKey);
				bundleExtra.getString(Ym_AccessToken);
				break;
			case Ym_RegisterSuccess:
				bundleExtra.getString(Ym_UserNameKey);
				break;
			}
		}
	};
}

/*
 * YmSdkEntrance is a lazily created singleton that the game calls instead of GameSdk. Each call
 * goes to GameSdk first and is then mirrored to PluginsControll. Init must run first: it stores
 * the activity and event callback, sets up GameSdk and its register listener, reports init
 * success, then prepares SdkInfo and the plugins. The mIsInitSuccess flag gates account and
 * payment calls, while lifecycle hooks are forwarded without any check.
 */
package com.syvenia.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvenia.gamesdk.GameSdk;
import com.syvenia.gamesdk.interfaces.LoginCallback;
import com.syvenia.gamesdk.interfaces.RegisterCallback;

public class YmSdkEntrance {

	/**
	 * Set only when Init was given a non-null callback; until then Login, Logout, Pay and
	 * ChooseRole return without doing anything.
	 */
	private boolean mIsInitSuccess = false;
	private boolean mLoginSuccess = true;
	
	private Activity mContext;
	private static YmSdkEntrance mInstance;
	private YmEneventCallback mCallback;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static YmSdkEntrance GetInstance()
	{
		if(mInstance==null)
		{
		   mInstance = new YmSdkEntrance();
		}
		   return mInstance;
	}

	public void Init(Activity initAc,YmEneventCallback callback)
	{		
		this.mContext =initAc;
		this.mCallback = callback;
		
		GameSdk.GetInsance().init(this.mContext);
		// The listener forwards only when mCallback is non-null, and the game and the plugins
		// receive the same Bundle holding the user name.
		GameSdk.GetInsance().ResterRegisterCallback(new RegisterCallback() {
			
			@Override
			public void onRegisterSuccess(String userName) {
				if(mCallback!=null)
				{
				    Bundle data = new Bundle();
				    data.putString(YmEneventCallback.Ym_UserNameKey, userName);
				    mCallback.YmNotifyEvent(YmEneventCallback.Ym_RegisterSuccess, "register success", data);
				    //插件注册事件
				    PluginsControll.GetInstance().RegisterSuccess(data);
				}
			}
		});
		
		//通知初始化成功
		if(mCallback!=null)
		{
			// Success is reported and the gate opened before SdkInfo and the plugins are
			// initialized below, so the game sees init success first.
			mCallback.YmNotifyEvent(YmEneventCallback.Ym_InitSuccess, "init success", new Bundle());
			mIsInitSuccess= true;
		}
		
		//初始化设备信息插件信息
		SdkInfo.getInstance(this.mContext.getBaseContext());
	    //插件初始化事件
		PluginsControll.GetInstance().InitPlugin(this.mContext.getBaseContext());
	}
	
	/**
	 * Opens the SDK login dialog and then starts plugin login at once, without waiting for the
	 * SDK's onSuccess.
	 */
	public void Login()
	{
		
		if(!this.mIsInitSuccess)return;
		
		//SDK开始登陆
		GameSdk.GetInsance().login(new LoginCallback() {
			
			@Override
			public void onSuccess(String id,String name,String  ut) {
				if(mCallback!=null)
				{
					// The name, uid and access token go into one Bundle that is shared by the game
					// event and PluginsControll.LoginSuccess.
					mLoginSuccess = true;
				    Bundle data = new Bundle();
				    data.putString(YmEneventCallback.Ym_UserNameKey, name);
				    data.putString(YmEneventCallback.Ym_UidKey, id);
				    data.putString(YmEneventCallback.Ym_AccessToken, ut);
				    mCallback.YmNotifyEvent(YmEneventCallback.Ym_LoginSuccess, "login success", data);
				    //插件登陆事件
				    PluginsControll.GetInstance().LoginSuccess(data);
				}
			}
			
		});
		
	    //插件进行登陆
	    PluginsControll.GetInstance().Login();
	}
	
	public void Logout()
	{
		if(!this.mIsInitSuccess)return;
		
		GameSdk.GetInsance().logout();
		// The logout event is sent even when GameSdk.logout only showed its not-logged-in toast.
		if(mCallback!=null)
		{
			mCallback.YmNotifyEvent(YmEneventCallback.Ym_LogoutSuccess, "登陆成功", new Bundle());
		}
		//插件注销事件
		PluginsControll.GetInstance().Logout();
	}
	
	public void Pay(String  apid,String sid,String rid,String roleName,String rLevel,int money,String gameOther)
	{
		if(!this.mIsInitSuccess)return;
		
		// money is turned into its decimal string, so 600 becomes "600", for both the SDK and the
		// plugin.
		GameSdk.GetInsance().pay(apid, sid, rid, roleName, rLevel, money+"",gameOther);
	    //插件支付事件
	    PluginsControll.GetInstance().Pay(apid, sid, rid, roleName, rLevel, money+"", gameOther);
	    
	    
	}
	
	public void ChooseRole(String sid,String rid,String roleName,String rLevel)
	{
		if(!this.mIsInitSuccess)return;
		
		GameSdk.GetInsance().chooseRole(sid, rid, roleName, rLevel);
	    //插件选服事件
	    PluginsControll.GetInstance().ChooseServer(sid, rid, roleName, rLevel);
	}
	

	/**
	 * 各个生命周期 分发方法 如果在游戏里面不分发 可能导致 
	 * 1 其他sdk不能调用
	 * 2 一些互动中不能正常使用
	 * */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Each hook below passes its arguments unchanged, to GameSdk first and then to the
	    // plugins.
	    GameSdk.GetInsance().onActivityResult(requestCode, resultCode, data);	
	    PluginsControll.GetInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent data) {
	    GameSdk.GetInsance().onNewIntent(data);	
	    PluginsControll.GetInstance().onNewIntent(data);
	}
	
	public void onStart(Activity act) {
	    GameSdk.GetInsance().onStart(act);	
	    PluginsControll.GetInstance().onStart(act);
	}
	
	public void onResume(Activity act) {
	    GameSdk.GetInsance().onResume(act);	
	    PluginsControll.GetInstance().onResume(act);
	}
	
	public void onPause(Activity act) {
	    GameSdk.GetInsance().onPause(act);	
	    PluginsControll.GetInstance().onPause(act);
	}
	
	public void onRestart(Activity act) {
	    GameSdk.GetInsance().onRestart(act);	
	    PluginsControll.GetInstance().onRestart(act);
	}
	
	public void onDestroy(Activity act) {
	    GameSdk.GetInsance().onDestroy(act);	
	    PluginsControll.GetInstance().onDestroy(act);
	}
	
	public void onStop(Activity act) {
	    GameSdk.GetInsance().onStop(act);	
	    PluginsControll.GetInstance().onStop(act);
	}
}

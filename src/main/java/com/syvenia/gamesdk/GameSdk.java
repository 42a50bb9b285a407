/*
 * GameSdk is a lazily created singleton that runs the SDK's own account and payment flows on top
 * of static session fields in SdkComm. init reads six config values through SdkInfo into SdkComm
 * and asks MiitHelper for device ids, whose callback stores the OAID. login sends an activation
 * request and opens a fresh login dialog. chooseRole and pay require SdkComm.CurrentUserName to be
 * set, then send background requests through RequestAction using the current uid, name and token.
 * A successful pay can open a payment page, and the lifecycle hooks have empty bodies.
 */
package com.syvenia.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.syvenia.comm.SdkInfo;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.data.ResultData;
import com.syvenia.gamesdk.interfaces.LoginCallback;
import com.syvenia.gamesdk.interfaces.RegisterCallback;
import com.syvenia.gamesdk.manager.LoginManger;
import com.syvenia.gamesdk.manager.PayManger;
import com.syvenia.gamesdk.otherlib.mdid.AppIdsUpdater;
import com.syvenia.gamesdk.otherlib.mdid.MdinInit;
import com.syvenia.gamesdk.otherlib.mdid.MiitHelper;
import com.syvenia.gamesdk.request.RequestAction;
import com.syvenia.gamesdk.util.EventAsyncTask;
import com.syvenia.gamesdk.util.ResStatic;
import com.syvenia.gamesdk.util.Utils;

public class GameSdk {
	
	/**
	 * Activity saved by init; background tasks, toasts and dialogs all use it, so init must run
	 * before any other method here.
	 */
	private Activity mSdkAc ;
	/**
	 * Kept so that logout can reopen login with the same callback.
	 */
	private LoginCallback mLoginCall;
	/**
	 * At most one login dialog is kept; login closes the previous one before creating the next.
	 */
	private LoginManger mLoginCt;
	private PayManger mPayCt;
	
	private static GameSdk instance ;
	public static GameSdk GetInsance()
	{
		if(instance==null)
		{
		   instance = new GameSdk();
		}
		return instance;
	}
    
	/**
	 * SDK初始化MDinInit*/
	public void init(Activity initAc)
	{
		this.mSdkAc = initAc;
		
		// Each key is read from the SdkInfo singleton, and the six values are then handed together
		// to SdkComm.InitSdkKey.
		String gid = SdkInfo.getInstance(mSdkAc.getBaseContext()).GetValueForKey("gid");
		String ctype = SdkInfo.getInstance(mSdkAc.getBaseContext()).GetValueForKey("ctype");
		String tl_ctype = SdkInfo.getInstance(mSdkAc.getBaseContext()).GetValueForKey("tl_ctype");
		String private_key = SdkInfo.getInstance(mSdkAc.getBaseContext()).GetValueForKey("private_key");
		String appId = SdkInfo.getInstance(mSdkAc.getBaseContext()).GetValueForKey("appId");
		String version = SdkInfo.getInstance(mSdkAc.getBaseContext()).GetValueForKey("version");
		//初始化基本模块
		SdkComm.InitSdkKey(gid, ctype, tl_ctype,private_key,appId,version);
		
		//初始化获取支持组件信息库
		MdinInit.Init(initAc.getApplicationContext());
	    AppIdsUpdater oaidUpdater = new AppIdsUpdater() {
			 @Override
			 public void OnIdsAvalid(String oaid) {
				 // A null OAID leaves SdkComm.Oaid at whatever value it already had.
				 if (oaid != null)
				 {
				    SdkComm.Oaid = oaid;
				 }
			 }
	    };
		MiitHelper miitHelper = new MiitHelper(oaidUpdater);
		miitHelper.getDeviceIds(initAc.getApplicationContext());
	}
	
	/**
	 * Runs the activation request on a background task; it is called at the start of each login,
	 * not from init.
	 */
	private void RealInit()
	{    //在此发起激活  
		 new EventAsyncTask<String>(){

			@Override
			public Activity GetOwnerActivity() {
				return mSdkAc;
			}

			@Override
			protected String DoInBackground() {
				return RequestAction.Request_Active(mSdkAc.getBaseContext());
			}

			@Override
			protected void OnPostExecute(String result) {
				ResultData data = ResultData.GetResultData(result);
				// On status 200 the device number and customer are copied into SdkComm; if
				// "deviceno" is present but "customer" is missing, only DeviceNo changes and the
				// exception is printed. Any other status shows the server message as a long toast.
				if(data.mStatusCode==200)
				{
					try {
			              SdkComm.DeviceNo = data.mData.getString("deviceno");
			              SdkComm.Customer = data.mData.getString("customer");
					} catch (Exception e) {
							e.printStackTrace();
					}
				}else {
					Toast.makeText(mSdkAc.getBaseContext(), data.mMessage,Toast.LENGTH_LONG).show();
				}
			}

			@Override
			protected void OnCancelled() {
				
			}
			 
		 }.execute();
		 
		 
	}
    
	
	/**
	 * 注册监听*/
	public void ResterRegisterCallback(RegisterCallback callback)
	{
		// The register listener is held by SdkProxy, not by this class.
		SdkProxy.instance.SetRegisterCallback(callback);
	}
	
	
	/**
	 * chooseRole*/
	public void chooseRole(String sid,String roleId,String roleName,String rolelevel)
	{
		// A null or empty current user name counts as not logged in, so a toast is shown and no
		// request is sent.
		if (SdkComm.CurrentUserName == null
		||"".equals(SdkComm.CurrentUserName)) {
			Utils.ShowToast(mSdkAc,"请登陆之后再操作");
			return;
		}
		
		final String finalSid = sid;
		final String finalrid = roleId;
		final String finalrName = roleName;
		final String finalrLevel = rolelevel;
		new EventAsyncTask<String>(){

			@Override
			public Activity GetOwnerActivity() {
				return mSdkAc;
			}

			@Override
			protected String DoInBackground() {
				// Uid, name and token are read from SdkComm when the background step runs, not
				// when chooseRole was called.
				return RequestAction.Rquest_EnterServer(mSdkAc.getBaseContext(), SdkComm.CurrentUid,
						SdkComm.CurrentUserName,
						SdkComm.CurrentAccessToken,
						finalSid,finalrid,finalrName,finalrLevel);
			}

			@Override
			protected void OnPostExecute(String result) {
				
			}

			@Override
			protected void OnCancelled() {
				
			}
			
		}.execute();
	}
	
	
	/**
	 * 登陆界面*/
	public void login(LoginCallback call)
	{   
		//真实的初始化信息
		RealInit();
		// The callback is kept both here, for logout, and in SdkProxy.
		this.mLoginCall = call;
		SdkProxy.instance.SetLoginCallback(call);
		if(mLoginCt!=null)
		{
			mLoginCt.FinshView();
			mLoginCt = null;
		}
		// Styled with the "ym_loginbg_dialog" resource looked up by name.
		mLoginCt = new LoginManger(mSdkAc,ResStatic.getStyleId(mSdkAc.getBaseContext(), "ym_loginbg_dialog"));
		mLoginCt.show();
	}
	
	/**
	 * 支付 
	 * **/
	public void pay(String apId,String sid,String roleId,String roleName,String rolelevel,String money,String gameOther)
	{  
		if (SdkComm.CurrentUserName == null
		||"".equals(SdkComm.CurrentUserName)) {
			Utils.ShowToast(mSdkAc,"请登陆之后再操作");
			return;
		}
		
		final String finalApid = apId;
		final String finalSid = sid;
		final String finalRid = roleId;
		final String finalRName = roleName;
		final String finalLevel = rolelevel;
		final String finalMoney = money;
		final String finalOther = gameOther;
		new EventAsyncTask<String>(){

			@Override
			public Activity GetOwnerActivity() {
				return mSdkAc;
			}

			@Override
			protected String DoInBackground() {
				return RequestAction.Rquest_Pay(mSdkAc.getBaseContext(), SdkComm.CurrentUid,
						SdkComm.CurrentUserName,
						SdkComm.CurrentAccessToken, 
						finalApid, finalSid, finalRid , finalRName, finalLevel, finalMoney, System.currentTimeMillis()+"", finalOther);
			}

			@Override
			protected void OnPostExecute(String result) {
				ResultData data = ResultData.GetResultData(result);
				if(data.mStatusCode==200)
				{
					 try {
						 // The payment page opens only when field "o" equals 1. Its address is
						 // field "p", then "?", then the string from GetPayFullUrl; for "p" = U
						 // and parameters Q the page loads "U?Q".
						 if(data.mData.getInt("o")==1)
						 {
							 String url = data.mData.getString("p");
							 String fullParams = RequestAction.GetPayFullUrl(mSdkAc.getBaseContext(), SdkComm.CurrentUid,
										SdkComm.CurrentUserName,
										SdkComm.CurrentAccessToken, 
										finalApid, finalRid , finalRName, finalLevel, finalMoney , finalOther);
							 
							 // A new PayManger replaces the field on each payment and is shown
							 // before RefreshUrl loads the address.
							 mPayCt = new PayManger(mSdkAc,ResStatic.getStyleId(mSdkAc.getBaseContext(), "ym_loginbg_dialog"));
							 mPayCt.show();
							 mPayCt.RefreshUrl(url+"?"+fullParams);
							 
						 }
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					// Any non-200 status gets the same not-logged-in toast.
					Utils.ShowToast(mSdkAc,"请登陆之后再操作");
				}
			}

			@Override
			protected void OnCancelled() {
				
			}
			
		}.execute();
	}
	
    
	/**
	 * 注销
	 * **/
	public void logout()
	{
		if (SdkComm.CurrentUserName == null
		||"".equals(SdkComm.CurrentUserName)) {
			Utils.ShowToast(mSdkAc,"请登陆之后再操作");
			return;
		}
		
		// Logging out reopens login with the stored callback, which also sends the activation
		// request again.
		login(mLoginCall);
	}
	
	/**
	 * This hook and the ones below have empty bodies and exist so that YmSdkEntrance can forward
	 * to them.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}
	
	
	public void onNewIntent(Intent data)
	{
		
		
	}
	
	
	public void onStart(Activity act)
	{
		
		
	}
	public void onResume(Activity act)
	{
		
		
	}
	public void onPause(Activity act)
	{
		
		
	}
	public void onRestart(Activity act)
	{
		
		
	}
	public void onDestroy(Activity act)
	{
		
		
	}
	public void onStop(Activity act)
	{
		
	}
	
}

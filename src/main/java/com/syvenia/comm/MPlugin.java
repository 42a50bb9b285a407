/*
 * Base class for plugins loaded by PluginsControll. Every method is an empty no-op, so a subclass
 * overrides only the SDK actions, Activity lifecycle hooks and success events it needs.
 */
package com.syvenia.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public class MPlugin {
	/**
	 * Called right after construction with the config section named after the plugin's value. That
	 * section is an empty map, not null, when absent.
	 */
	public void Init(Context context, Map<String, String> ininfo){}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}
	
	public void onNewIntent(Intent intent)
	{
		
	}
	
	//sdkaction 
	public void Login(){}
	public void Regiser(){}
	public void Pay(String strAppId, String strServerid, 
		String strRoleid, String strRolename, String strRolelevel, String strPrice, String gameOther)
	{
		
	}
	public void Logout(){}
	public void ChooseServer(String strServerid, String strRoleId, String strRoleName, String strRoleLevel)
	{
		
	}
	public void onStart(Activity activity)
	{
		
	}
	public void onRestart(Activity activity)
	{
		
	}
	public void onResume(Activity activity)
	{
		
	}
	public void onPause(Activity activity)
	{
		
	}
	public void onStop(Activity activity)
	{
		
	}
	
	public void onDestroy(Activity activity)
	{
		
	}
	
	//event call
	public void LoginSuccess(Bundle userbld){}
	public void RegiserSuccess(Bundle userbld){}
	public void PaySuccess(Bundle orderbld){}
}

/*
 * Loads plugin classes listed in the SDK config and fans out each SDK action, success event and
 * Activity callback to them. InitPlugin must run first: it fills the shared plugin list by
 * reflection from the "plugins" section, then passes each plugin its own config section. Every
 * other public method walks that list and forwards its arguments unchanged, so before InitPlugin
 * they do nothing. GetInstance shares one instance, though the public constructor still allows
 * separate ones.
 */
package com.syvenia.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PluginsControll {
	private static PluginsControll mInstance;
	private static String TAG = "PluginsControll";
	private static String mPluginPackName = "com.syvenia.plugins.";
	private static String mPluginListInfoName = "plugins"; 
	/**
	 * Holds plugins in the order they loaded. Every dispatch method iterates this list, and
	 * nothing removes entries.
	 */
	private List<MPlugin> mPluginList;
	private Context mContext; 
	public PluginsControll(){
		mPluginList = new LinkedList<MPlugin>(); 
	}
	
	public static PluginsControll GetInstance(){
		if(mInstance == null){
			mInstance = new PluginsControll();
		}
		return mInstance;
	}
	
	/**
	 * Each value in the "plugins" section names a plugin. Value "abc" loads class
	 * com.syvenia.plugins.abc.CPlugin, which must extend MPlugin and have a public no-arg
	 * constructor. The list is never cleared, so a second call adds plugins again.
	 */
	public void InitPlugin(Context context){
		mContext = context;
		// Plugin classes must be visible to the class loader that loaded PluginsControll.
		ClassLoader classLoader = this.getClass().getClassLoader();
        // Only the values of this section matter; its keys are ignored. A missing section gives an
        // empty map, so nothing loads.
        Map<String,String> plugins = SdkInfo.getInstance(context).GetPart(mPluginListInfoName);
        if(plugins != null && !plugins.isEmpty()){
        	Class<?> childClass;
        	MPlugin plugin;
        	List<String> readedPlugins = new LinkedList<String>();
	        Iterator<String> iter = plugins.values().iterator();	//获得value的迭代器，不要重复引入同一个插件
	        // HashMap iteration order is unspecified, so load and dispatch order need not follow
	        // the file order.
	        while (iter.hasNext()){
	        	String name = iter.next();
	            // Two keys naming the same plugin load it once; for example, p1=abc and p2=abc
	            // create one abc.CPlugin. An empty value is skipped.
	            if(!name.isEmpty() && !readedPlugins.contains(name)){
	            	readedPlugins.add(name);
	                String classname = mPluginPackName + name + ".CPlugin";
	                try
	                {
	                    childClass = classLoader.loadClass(classname);
	                    plugin = (MPlugin)childClass.newInstance();
	                    mPluginList.add(plugin);
	                }
	                catch(Exception ex)
	                {
	                	// Any failure above, from a missing class to a failed constructor or cast,
	                	// is logged and skips only this plugin before it is added or initialised.
	                	ex.printStackTrace();
	                    Log.e(TAG, classname + "not found " + ex);
	                    continue;
	                }
	                // Settings come from the section named exactly like the value, for example
	                // [abc].
	                Map<String, String> pluginparams = SdkInfo.getInstance(mContext).GetPart(name);
	                if(plugin != null){
	                	plugin.Init(mContext, pluginparams);
	                }
	            }
	        }
        }
	}
	
	/**
	 * 登陆
	 */
	public void Login(){
		// Each dispatch method calls plugins in list order with no catch. An exception from one
		// plugin stops the later plugins from being called.
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.Login();
		}
	}
	/**
	 * 注册
	 */
	public void Register() {
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			// Forwards to Regiser, as the base class spells it, so a plugin must override that
			// name to react.
			plugin.Regiser();
		}
		
	}
	/**
	 * 支付
	 */
	public void Pay(String strAppId, String strServerid, 
		String strRoleid, String strRolename, String strRolelevel, String strPrice, String gameOther)
	{
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.Pay(strAppId, strServerid, strRoleid, strRolename, strRolelevel, strPrice, gameOther);
		}
		
	}
	/**
	 * 选择服务器
	 */
	public void ChooseServer(String strServerid, String strRoleId, String strRoleName, String strRoleLevel)
	{
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.ChooseServer(strServerid, strRoleId, strRoleName, strRoleLevel);
		}
	}

	/**
	 * 退出登陆
	 */
	public void Logout(){
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.Logout();
		}
	}
	
	public void LoginSuccess(Bundle userbld){
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.LoginSuccess(userbld);
		}
		
	}
	
	public void RegisterSuccess(Bundle userbld){
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			// Forwards to RegiserSuccess, the base class's spelling, which plugins must override.
			plugin.RegiserSuccess(userbld);
		}
	}
	
	public void PaySuccess(Bundle orderbld){
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.PaySuccess(orderbld);
		}
		
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every plugin receives every result whatever its requestCode, so each plugin must pick
		// out its own.
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void onNewIntent(Intent intent)
	{
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.onNewIntent(intent);
		}
	}
	
	public void onStop(Activity activity)
	{
		// Lifecycle hooks reach plugins only if the host Activity forwards its callbacks here;
		// this class registers for none itself.
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.onStop(activity);
		}
	}
	public void onPause(Activity activity)
	{
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.onPause(activity);
		}
	}
	public void onResume(Activity activity)
	{
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.onResume(activity);
		}
	}
	public void onStart(Activity activity)
	{
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.onStart(activity);
		}
	}
	public void onRestart(Activity activity)
	{
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.onRestart(activity);
		}
	}
	public void onDestroy(Activity activity)
	{
		Iterator<MPlugin> iter = mPluginList.iterator();
		while(iter.hasNext()){
			MPlugin plugin = iter.next();
			plugin.onDestroy(activity);
		}
	}
}

package com.syvenia.plugins.toutiao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.syvenia.comm.CommUtil;
import com.syvenia.comm.MPlugin;

import java.util.Map;

public class CPlugin extends MPlugin
{

	
	private Context mContext;
	/**
	 * <b>函数名称</b>：Pay<br>
	 * <b>功能说明</b>： 支付<br>
	 * <b>参数说明</b>：<br>
	 * @param sid 服务器ID
	 * @param roleId 玩家id
	 * @param roleName 玩家名称
	 * @param roleLevel 玩家级别
	 * @param money 费用
	 * @param gameOther 透传参数
	 */
	public void Pay(String apid,String sid,String roleId,String roleName,String roleLevel
			,String money,String gameOther
			)
	{
		
	}
	
	public void Regiser()
	{}
	
	public void Login()
	{}
	
	public void Logout()
	{
		
	}

	/**
	 * Reads toutiao_appname, toutiao_channel and toutiao_aid from param and keeps the context.
	 * Only the channel and the app id reach the SDK config.
	 */
	public void Init(Context context, Map<String, String> param)
	{
		mContext = context;
		String app_name =param.get("toutiao_appname");
		String channel =param.get("toutiao_channel");
		String app_id = param.get("toutiao_aid");
		// parseInt throws NumberFormatException when toutiao_aid is absent or not a decimal
		// integer, so AppLog is never initialised in that case.
		int app = Integer.parseInt(app_id);
		String id = CommUtil.GetImei(context);
		/*1-应用的app_id, 2-宣传渠道channel*/
		InitConfig config = new InitConfig(app_id, channel);
		config.setUriConfig(0);
		/*关闭SDK日志输出 */
		AppLog.setEnableLog(false);
		config.setEnablePlay(true);
		/*初始化SDK */
		AppLog.init(context,config);
		AppLog.setUserUniqueID(id);

	}

	public void RegiserSuccess(Bundle bundle)
	{
		Log.i("test","register ======");

		// Every registration is reported as successful with method "normale", whatever the bundle
		// holds.
		GameReportHelper.onEventRegister("normale", true);
	}
	public void LoginSuccess( Bundle bundle)
	{}
	public void PaySuccess( Bundle bundle)
	{}

	@Override
	public void onStart( Activity activity) {}
	@Override
	public void onRestart( Activity activity) {}
	@Override
	public void onResume( Activity activity) {
	}
	@Override
	public void onPause( Activity activity) {
	}
	@Override
	public void onDestroy( Activity activity) {}
	/**
	 * <b>函数名称</b>：ChooseServer<br>
	 * <b>功能说明</b>： 选择服务器时的数据报送<br>
	 * <b>参数说明</b>：<br>
	 * @param sid 服务器ID
	 * @param roleId 角色ID
	 * @param roleName  角色名称
	 * @param roleLevel 角色等级
	 */
	public void ChooseServer(String sid,String roleId,String roleName,String roleLevel){}

}

/*
 * Builds the form parameters for each server call as a string map. Each Build*_Params method first
 * puts its own request fields. It then calls BuildCommParams to add the game, channel, app and
 * device fields shared by every request, and finally calls BuildSign. BuildSign runs last so that
 * the signature covers every field, including the common ones. RequestAction later turns these
 * maps into request bodies.
 */
package com.syvenia.gamesdk.request;

import android.content.Context;

import com.syvenia.comm.CommUtil;
import com.syvenia.gamesdk.common.Constants;
import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.util.DeviceUtil;
import com.syvenia.gamesdk.util.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class BuildUrlParams {
	/**
	 * Activation and auto-registration send only the common fields plus the signature.
	 */
	public static Map<String,String> BuildActive_Params(Context context){
		Map<String,String> params=new HashMap<String,String>();
		BuildCommParams(context,params);
		BuildSign(params);
		
		return params;
	}
	
	public static Map<String,String> BuildAutoRegister_Params(Context context){
		Map<String,String> params=new HashMap<String,String>();
		BuildCommParams(context,params);		
		BuildSign(params);	
		
		return params;
	}
	
	public static Map<String,String> BuildLogin_Params(Context context,String userName,String password){
		Map<String,String> params=new HashMap<String,String>();
		params.put("username", userName);
		params.put("password", password);
		BuildCommParams(context,params);		
		BuildSign(params);	
		
		return params;
	}
	
	public static Map<String,String> BuildEnterServer_Params(Context context,String uid,String userName,String acctoken,String sid,String rid,String roleName,String level){
		Map<String,String> params=new HashMap<String,String>();
		params.put("uid", uid);
		params.put("username", userName);
		params.put("access_token", acctoken);
		params.put("sid", sid);
		params.put("roleid", rid);
		params.put("rolename", roleName);
		params.put("rolelevel", level);
		
		BuildCommParams(context,params);		
		BuildSign(params);	
		
		return params;
	}
	
	
	public static Map<String,String> BuildLogout_Params(Context context,String uid,String userName,String accessToken){
		Map<String,String> params=new HashMap<String,String>();
		params.put("uid", uid);
		params.put("username", userName);
		params.put("access_token", accessToken);
		BuildCommParams(context,params);		
		BuildSign(params);	
		
		return params;
	}
	
	public static Map<String,String> BuildRegister_Params(Context context,String userName,String password){
		Map<String,String> params=new HashMap<String,String>();
		params.put("username", userName);
		params.put("password", password);	

		BuildCommParams(context,params);
		BuildSign(params);		
		
		return params;
	}
	
	public static Map<String,String> BuildPay_Params(Context context,String uid,String userName,String accessToken,String apid,String sid,String rid,String roleName,String level,String money,String ts,String other){
		Map<String,String> params=new HashMap<String,String>();
		params.put("uid", uid);
		params.put("username", userName);
		params.put("access_token", accessToken);
		params.put("apid", apid);
		params.put("sid", sid);
		params.put("roleid", rid);
		params.put("rolename", roleName);
		params.put("rolelevel", level);
		// sanbox is always sent as "0" here, while BuildPayFull_Params does not send it at all.
		params.put("sanbox", "0");
		params.put("money", money);
		params.put("ts", ts);		
		params.put("game_other",other);
		
		BuildCommParams(context,params);
		BuildSign(params);	
		return params;
	}
	
	public static Map<String,String> BuildMobileRegister_Params(Context context,String phone,String password,String code){
		Map<String,String> params=new HashMap<String,String>();
		params.put("username", phone);
		params.put("password", password);
		params.put("vcode", code);
		
		BuildCommParams(context,params);
		BuildSign(params);
		
		return params;
	}
	
	public static Map<String,String> BuildResetPwd_Params(Context context,String userName,String password,String newPassword){
		Map<String,String> params=new HashMap<String,String>();
		
		params.put("username", userName);
		params.put("old_password", password);
		params.put("new_password", newPassword);
		
		BuildCommParams(context,params);		
		BuildSign(params);
		
		return params;
	}
	
	public static Map<String,String> BuildGetCode_Params(Context context,String phone){
		Map<String,String> params=new HashMap<String,String>();
		params.put("phone", phone);		
		BuildCommParams(context,params);
		BuildSign(params);	 
		return params;
	}
	
	public static Map<String,String> BuildBindPhone_Params(Context context,String userName,String phone,String code){
		Map<String,String> params=new HashMap<String,String>();
		
		params.put("phone", phone);
		params.put("username", userName);
		params.put("vcode", code);
		BuildCommParams(context,params);	
		BuildSign(params);
		
		return params;
	}
	
	public static Map<String,String> BuildMobileFindPwd_Params(Context context,String userName,String pwd,String phone,String code){
		Map<String,String> params=new HashMap<String,String>();
		
		params.put("phone", phone);
		params.put("username", userName);
		params.put("vcode", code);
		params.put("password", pwd);
		
		BuildCommParams(context,params);
		BuildSign(params);	 
		
		return params;
	}
	
	public static Map<String,String> BuildPayFull_Params(Context context,String uid,String userName,String accesstoken,String apid,String roleId,String roleName,String level,String money,String other){
		Map<String,String> params=new HashMap<String,String>();
		
		params.put("uid", uid);
		params.put("username", userName);
		params.put("access_token", accesstoken);
		params.put("apid", apid);
		params.put("roleid", roleId);
		params.put("rolename", roleName);
		params.put("rolelevel", level);
		params.put("money", money);		
		params.put("game_other",other);		
		// Unlike BuildPay_Params, the timestamp comes from the device clock in milliseconds, and
		// no sid is sent.
		params.put("ts", System.currentTimeMillis()+"");
		
		BuildCommParams(context,params);
		BuildSign(params);
		
		return params;		
	}
	
	
	/**
	 * Does nothing when either argument is null, so a null context leaves only the
	 * request-specific fields to be signed. None of these keys match the request fields the
	 * builders put. If one did, the value put here would win, because it goes later into the same
	 * HashMap.
	 */
	public static void BuildCommParams(Context context,Map<String,String> params){
		if(params!=null&&context!=null){
			
			params.put("gid", SdkComm.GameId);
			params.put("ctype", SdkComm.Ctype);
			params.put("tl_ctype", SdkComm.Tl_Ctype);			
			params.put("ver", SdkComm.Version);
			params.put("type", "android");
			params.put("devidfa",CommUtil.GetImei(context));	
			// devidfv and deviceno are always sent as empty strings.
			params.put("devidfv", "");
			params.put("phone_ip", DeviceUtil.GetIPAddress(context));
			params.put("phone_model", DeviceUtil.GetDeviceType());
			params.put("nname",DeviceUtil.GetWifiName(context));
			params.put("ntype", DeviceUtil.GetNetworkTypeName(context));	
			params.put("appid", SdkComm.Appid);
			params.put("deviceno","");  ///  not get .
			params.put("app_ver", DeviceUtil.GetAppVersion(context));
			params.put("package_name", DeviceUtil.GetPackageName(context));
			params.put("system_version", DeviceUtil.GetSystemVersion());
			params.put("sdk_version",Constants.YM_SDK_VERSION);
			// Oaid and the other SdkComm fields are read when the map is built, so a request built
			// before they are set carries whatever they hold at that moment.
			params.put("oaid", SdkComm.Oaid);
			params.put("androidid", DeviceUtil.getAndroidId(context));
			
		}

	}
	
	// sign = md5 of the values joined by '&' in key order, followed by the private key
	private static void BuildSign(Map<String,String> params){
		
		// With a null or empty Private_Key, no sign field is added at all.
		if(SdkComm.Private_Key!=null&&!"".equals(SdkComm.Private_Key)){
			 StringBuffer sb = new StringBuffer();  
			 // The TreeSet sorts keys in natural String order, so the signed string does not
			 // depend on HashMap iteration order; only values are joined, not keys. For {a=1, b=2}
			 // with key K, the buffer becomes &1&2K, and substring(1) drops the leading ampersand
			 // to give 1&2K before hashing.
			 TreeSet<String> keyset = new TreeSet<String>(params.keySet());  
		     for (String key : keyset) {  
		            // A null value is appended as the text null, because StringBuffer.append
		            // writes that for a null String.
		            sb.append('&').append(params.get(key));  
		     }  
		       
			sb.append(SdkComm.Private_Key);	       	       	       	
			// The sign entry is put only after hashing, so it is not part of its own input.
			params.put("sign", Utils.GetMd5(sb.substring(1)).toLowerCase());
		}		
		
	}
	


}

/*
 * Sends each SDK request to its server endpoint and returns the raw response text. Each Rquest_*
 * method builds a signed parameter map through BuildUrlParams and encodes it with GetHttpBody into
 * a form-urlencoded body. It then passes the URL and body to ReqTool.DoRequest. GetPayFullUrl only
 * builds the encoded string and sends nothing. Every method returns an empty string for a null
 * context, and the sending methods also return it on any exception, so callers cannot tell these
 * cases from an empty reply.
 */
package com.syvenia.gamesdk.request;

import android.content.Context;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class RequestAction {
	
	public static String Request_Active(Context context){
		String s="";
		// The empty branch leaves s as "", which is what a null context returns.
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildActive_Params(context);
				String reqUrl="https://api.sdk-service.example/device/active";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}		
		return s;
	}
	
	/**
	 * Auto-registration sends no user fields, only the common device and app fields and the
	 * signature.
	 */
	public static String Rquest_AutoRegister(Context context){
		String s="";
		if(context==null){
			
		}else{
    		try{
    			Map<String,String> map=BuildUrlParams.BuildAutoRegister_Params(context);
    			String reqUrl="https://api.sdk-service.example/user/autoreg";
    			
    			s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
    			
    		}catch(Exception ex){
    			ex.printStackTrace();
    		}
		}
		
		return s;
	}
	

	public static  String Rquest_Login(Context context,String userName,String password){
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildLogin_Params(context,userName,password);
				String reqUrl="https://api.sdk-service.example/user/login";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
			
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	
	/**
	 * acctoken goes into the body as access_token and rid as roleid, the same keys the pay call
	 * uses.
	 */
	public static String Rquest_EnterServer(Context context,String uid,String userName,String acctoken,String sid,String rid,String roleName,String level){
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildEnterServer_Params(context,uid,userName,acctoken,sid,rid,roleName,level);
				String reqUrl="https://api.sdk-service.example/user/chserver";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	public static String Rquest_Logout(Context context,String uid,String userName,String accessToken){
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildLogout_Params(context,uid,userName,accessToken);
				String reqUrl="https://api.sdk-service.example/user/logout";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	public static String Rquest_Register(Context context,String userName,String password){	
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildRegister_Params(context,userName,password);
				String reqUrl="https://api.sdk-service.example/user/reg";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	/**
	 * ts is sent as the caller gives it, whereas GetPayFullUrl takes it from the device clock.
	 */
	public static String Rquest_Pay(Context context,String uid,String userName,String accessToken,String apid,String sid,String rid,String roleName,String level,String money,String ts,String other){
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildPay_Params(context,uid,userName,accessToken,apid,sid,rid,roleName,level,money,ts,other);
				String reqUrl="https://api.sdk-service.example/cnwp/type";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	
	public static String Rquest_MobileRegister(Context context,String phone,String password,String code){
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildMobileRegister_Params(context,phone,password,code);
				String reqUrl="https://api.sdk-service.example/user/phonereg";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	
	/**
	 * The current and new passwords are sent as old_password and new_password.
	 */
	public static String Rquest_NormalResetPwd(Context context,String userName,String password,String newPassword){
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildResetPwd_Params(context, userName, password, newPassword);
				String reqUrl="https://api.sdk-service.example/user/chpwd";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	
	public static String Rquest_GetCode(Context context,String phone){
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildGetCode_Params(context, phone);
				String reqUrl="https://api.sdk-service.example/msg/send";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	public static String Rquest_BindPhone(Context context,String userName,String phone,String code){
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildBindPhone_Params(context, userName, phone, code);
				String reqUrl="https://api.sdk-service.example/user/bind_phone";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	public static String Rquest_MobileFindPwd(Context context,String userName,String pwd,String phone,String code){
		String s="";
		if(context==null){
			
		}else{
			try{
				Map<String,String> map=BuildUrlParams.BuildMobileFindPwd_Params(context, userName, pwd, phone, code);
				String reqUrl="https://api.sdk-service.example/user/findpwd";
				
				s = ReqTool.DoRequest(context, reqUrl, GetHttpBody(map));
				
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return s;
	}
	
	/**
	 * Returns only the encoded key=value string, with no scheme, host or path in front of it.
	 * Unlike the Rquest_* methods, no exception is caught here.
	 */
	public static String GetPayFullUrl(Context context,String uid,String userName,String accessToken,String apid,String roleId,String roleName,String level,String money,String other){
		String s="";
		if(context==null){
			
		}else{
			Map<String,String> map=BuildUrlParams.BuildPayFull_Params(context, uid, userName, accessToken, apid, roleId, roleName, level, money, other);
			s=GetHttpBody(map);
		}
		return s;
	}
	
	/**
	 * Joins the entries as key=value pairs separated by &, encoding both sides with URLEncoder in
	 * UTF-8. Spaces become + and an & inside a value becomes %26, so {username=a b} gives
	 * username=a+b. Pairs come in HashMap iteration order and are not sorted, unlike the signature
	 * input.
	 */
	private static String GetHttpBody(Map<String,String> params){
		String body="";
		StringBuffer buffer = new StringBuffer();
		try{
			for(Iterator<Map.Entry<String,String>> iter = params.entrySet().iterator(); iter.hasNext(); ){
				
				Map.Entry<String,String> element = iter.next();
				// Entries with a null key or value are left out of the body entirely.
				if(element.getValue()!=null&&element.getKey()!=null){
					buffer.append(URLEncoder.encode(element.getKey(),"UTF-8"));
					buffer.append("=").append(URLEncoder.encode(element.getValue(),"UTF-8")).append("&");
				}			
			}
			
			// Drops the trailing & after the last pair; an empty map, or one with only null
			// values, yields an empty body.
			if (buffer.length() > 0){  
				body = buffer.deleteCharAt(buffer.length() - 1).toString(); 
			}
			
		}catch(Exception ex){
			
			// If encoding fails, the empty string is returned, because body is only assigned after
			// the loop completes.
			ex.printStackTrace();
		}
		return  body;
	}
	

}

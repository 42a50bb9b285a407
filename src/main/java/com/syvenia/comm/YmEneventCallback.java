/*
 * Callback interface for SDK event reports as an int code, a message and a Bundle; the int
 * constants serve as event codes, the string constants as Bundle keys.
 */
package com.syvenia.comm;

import android.os.Bundle;

public interface YmEneventCallback {
	public static final int Ym_InitSuccess = 0;
	public static final int Ym_LoginSuccess = 0x1;
	public static final int Ym_LogoutSuccess = 0x2;
	public static final int Ym_RegisterSuccess = 0x3;
	public static final int Ym_PaySuccess = 0x4;
	
	public static final String Ym_AccessToken = "accessToken";
	public static final String Ym_UserNameKey = "username";
	public static final String Ym_UidKey = "uid";
	
	/**
	* 
	* @param event
	* @param msg
	* @param paramBundle 用户名key：Ym_UserNameKey 用户id：Ym_UidKey Token：Ym_AccessToken
	*/
	public void YmNotifyEvent(int event, String msg, Bundle paramBundle);
}

/*
 * Returns the telephony service's device ID, falling back to an empty string on null or any
 * exception, so callers never get null.
 */
package com.syvenia.comm;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CommUtil {
	public static String GetImei(Context context){
		String strImei = "";
		try{
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
			strImei = telephonyManager.getDeviceId();
			if(strImei == null){
				strImei = "";
			}
		}catch(Exception e){
			strImei = "";
		}
		return strImei;
	}
}

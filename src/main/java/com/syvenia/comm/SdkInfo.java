/*
 * Process-wide holder of the parsed sdkconfig.ini asset. The first getInstance call fixes the
 * Context and parses the file, and later calls ignore their argument.
 */
package com.syvenia.comm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SdkInfo{
	private static String TAG = "SdkInfo";
	private static SdkInfo mInstance = null;
	private static final String mInfoName = "ymsdkinfo";
	private static final String mConfigFile = "sdkconfig.ini";
	
	private Context mContext = null;
	private InfoReader mConfig;
	
	private SdkInfo(Context context){
		mContext = context;
		mConfig = new InfoReader(context, mConfigFile);
		
	}
	
	public static SdkInfo getInstance(Context context){
		if(mInstance == null){
			mInstance = new SdkInfo(context);
		}
		return mInstance;
	}
	
	public String GetValueForKey(String key){
		if(mConfig == null){
			return "";
		}
		// Looks keys up only in the ymsdkinfo section, returning an empty string when the section
		// or key is missing.
		return mConfig.GetValue(mInfoName, key);
	}
	
	public Map<String, String> GetPart(String part){
		if(mConfig == null){
			return new HashMap<String, String>();
		}else{
			return mConfig.GetPart(part);
		}
	}
}

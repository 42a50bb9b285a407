/*
 * Hands login and registration success events to callbacks that the host registers on one shared
 * instance. Each setter stores one callback, and each notify method forwards to it, silently
 * dropping the event if none is set.
 */
package com.syvenia.gamesdk;

import com.syvenia.gamesdk.interfaces.LoginCallback;
import com.syvenia.gamesdk.interfaces.RegisterCallback;

public class SdkProxy {

	public static SdkProxy instance = new SdkProxy();
	
	private LoginCallback mLoginCallback;
	private RegisterCallback mRegisterCallback;
	/**
	 * A later call replaces the earlier callback, and passing null turns notification off.
	 */
	public void SetLoginCallback(LoginCallback _callback){
		mLoginCallback = _callback;
	}
	
	public void SetRegisterCallback(RegisterCallback _callback){
		mRegisterCallback = _callback;
	}
	
	public void notifyLoginSuccess(String _uid,String _userName,String _token){
		if(mLoginCallback != null){
			mLoginCallback.onSuccess(_uid, _userName, _token);
		}
	}
	
	public void notifyRegisterSuccess(String _userName){
		if(mRegisterCallback != null){
			mRegisterCallback.onRegisterSuccess(_userName);
		}
	}
}

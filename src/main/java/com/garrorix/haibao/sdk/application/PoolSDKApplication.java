/*
 * Application subclass that adds nothing to the platform's onCreate.
 */
package com.garrorix.haibao.sdk.application;

import android.app.Application;

public class PoolSDKApplication extends Application{

	@Override
	public void onCreate() {
		super.onCreate();
	}

}

/*
 * Base for the SDK's screens: a LinearLayout that either inflates a layout by resource id or wraps
 * a given view, then adds it as a child that fills the whole area. Subclasses supply onClick, and
 * RefreshUi is a hook that does nothing unless overridden.
 */
package com.syvenia.gamesdk.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public  abstract class BaseView extends LinearLayout implements View.OnClickListener{

	LayoutInflater mInflater;
	public View mCenterView;
	public String mViewId =null;
	public BaseView(Context context ,int resid) {
		super(context);
		mInflater = LayoutInflater.from(context);
		mCenterView = mInflater.inflate(resid, null);
		mCenterView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		this.addView(mCenterView,new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		
	}
	public BaseView(Context context ,View v) {
		super(context);
		mCenterView =v;
		mCenterView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		this.addView(mCenterView,new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		
	}

	public void RefreshUi(){
		
	}
	

}

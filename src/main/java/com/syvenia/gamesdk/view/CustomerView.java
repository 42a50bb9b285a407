/*
 * Shows the support contact text held in SdkComm.Customer, with a close button that leaves this
 * view. The text is filled in RefreshUi rather than in the constructor. So it appears only after
 * RefreshUi has been called, and it shows the value SdkComm.Customer had at that moment.
 */
package com.syvenia.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.syvenia.gamesdk.common.SdkComm;
import com.syvenia.gamesdk.common.SdkComm.LoginViewType;
import com.syvenia.gamesdk.interfaces.ActivityInter;
import com.syvenia.gamesdk.util.ResStatic;

public class CustomerView extends BaseView implements OnItemClickListener {
	private Activity mLoginAc;
	private ActivityInter mInter;

	public CustomerView(Context context, int resid) {
		super(context, resid);
		
	}

	public CustomerView(Activity ac, ActivityInter inter) {
		super(ac.getBaseContext(), ResStatic.getLayoutId(ac.getBaseContext(),
				"ym_customer_view"));
		mLoginAc = ac;
		mInter = inter;
		InitView();
	}

	private void InitView() {
		View back = findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_customer_close_btn"));
		back.setOnClickListener(this);

	}

	@Override
	public void RefreshUi() {
		TextView qqtext = (TextView)findViewById(ResStatic.getId(mLoginAc.getBaseContext(), "ym_customer_qq"));
		qqtext.setText(SdkComm.Customer);
	}

	@Override
	public void onClick(View arg0) {
		int uiId = arg0.getId();
		if (uiId == ResStatic.getId(mLoginAc.getBaseContext(),
				"ym_customer_close_btn")) {
			// Navigation is handed back through ChangeView with Last_View; this view keeps no
			// record of where it came from.
			mInter.ChangeView(LoginViewType.Last_View);
		} 
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

}

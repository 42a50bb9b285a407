package com.syvenia.gamesdk.otherlib.mdid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

/**
 * Asks the id SDK for the device's ids and hands the OAID to the updater.
 */
public class MiitHelper implements SupplierListener {
	private AppIdsUpdater mUpdater;

	public MiitHelper(AppIdsUpdater updater) {
		mUpdater = updater;
	}

	public void getDeviceIds(Context context) {
		MdidSdkHelper.InitSdk(context, true, this);
	}

	@Override
	public void OnSupport(boolean isSupport, IdSupplier supplier) {
		if (mUpdater != null) {
			mUpdater.OnIdsAvalid(isSupport && supplier != null ? supplier.getOAID() : null);
		}
	}
}

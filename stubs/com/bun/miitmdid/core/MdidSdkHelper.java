// Stand-in for the MSA device-id SDK's helper: a plain device that answers an OAID derived from
// the device's Android id. The ids are only available after JLibrary.InitEntry.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.supplier.IdSupplier;
import com.bun.miitmdid.utils.SupplierListener;

import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_NOT_LOADED = 1008615;

    /** Answers the listener at once; returns INIT_OK, or the error code when the entry is not initialised. */
    public static int InitSdk(Context context, boolean isLogOn, SupplierListener listener) {
        if (JLibrary.sContext == null) {
            listener.OnSupport(false, null);
            return INIT_ERROR_NOT_LOADED;
        }
        listener.OnSupport(true, new DeviceIds(context));
        return INIT_OK;
    }

    static class DeviceIds implements IdSupplier {
        private final String mAndroidId;

        DeviceIds(Context context) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            mAndroidId = id == null ? "" : id;
        }

        private String derive(String kind) {
            return UUID.nameUUIDFromBytes((kind + ":" + mAndroidId).getBytes()).toString();
        }

        @Override public void a(SupplierListener listener) { listener.OnSupport(true, this); }
        @Override public boolean b() { return true; }
        @Override public boolean isSupported() { return true; }
        @Override public String getAAID() { return derive("aaid"); }
        @Override public String getOAID() { return derive("oaid"); }
        @Override public String getUDID() { return derive("udid"); }
        @Override public String getVAID() { return derive("vaid"); }
        @Override public void shutDown() { }
    }
}

// Stand-in for the MSA device-id SDK's library entry (the real one loads the vendor's native
// library, which only a device has). It records that the entry was initialised.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context sContext;

    public static void InitEntry(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}

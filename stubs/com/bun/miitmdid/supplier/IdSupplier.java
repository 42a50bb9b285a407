// Stand-in for the MSA device-id SDK's supplier interface (the members IdProvider implements).
package com.bun.miitmdid.supplier;

import com.bun.miitmdid.utils.SupplierListener;

public interface IdSupplier {
    void a(SupplierListener listener);

    boolean b();

    boolean isSupported();

    String getAAID();

    String getOAID();

    String getUDID();

    String getVAID();

    void shutDown();
}

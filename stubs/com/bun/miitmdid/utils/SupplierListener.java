// Stand-in for the MSA device-id SDK's listener: told whether ids are supported, and by whom.
package com.bun.miitmdid.utils;

import com.bun.miitmdid.supplier.IdSupplier;

public interface SupplierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

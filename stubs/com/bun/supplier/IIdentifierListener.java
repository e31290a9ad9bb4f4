/*
 * Stand-in for the MSA OAID SDK's listener (a device-identifier service; see
 * stubs/com/bun/miitmdid/core/MdidSdkHelper.java).
 */
package com.bun.supplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}

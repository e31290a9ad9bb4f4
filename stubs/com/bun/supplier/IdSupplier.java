/*
 * Stand-in for the MSA OAID SDK's id holder (see stubs/com/bun/miitmdid/core/MdidSdkHelper.java).
 */
package com.bun.supplier;

public interface IdSupplier {

    String getOAID();
}

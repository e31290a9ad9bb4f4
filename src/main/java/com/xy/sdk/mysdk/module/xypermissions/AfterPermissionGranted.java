/*
 * Marks a method with an int request code. RUNTIME retention keeps the code readable through
 * reflection.
 */
package com.xy.sdk.mysdk.module.xypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

    /** Request code return after user grants permissions. */
    int value();
}

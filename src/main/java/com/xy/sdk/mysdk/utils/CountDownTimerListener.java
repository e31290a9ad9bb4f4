/*
 * Callback with a single method, onChange, that takes no arguments and returns nothing.
 */
package com.xy.sdk.mysdk.utils;

public interface CountDownTimerListener {
	public void onChange();
}

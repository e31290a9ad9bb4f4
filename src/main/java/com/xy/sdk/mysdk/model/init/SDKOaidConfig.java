package com.xy.sdk.mysdk.model.init;

import android.content.Context;

/**
 * Receives the OAID from oaid/MiitHelper, which loads this class by name.
 */
public class SDKOaidConfig {

	public void putOIAD(Context context, String oaid) {
		SDKDataConfig.putOIAD(context, oaid);
	}
}

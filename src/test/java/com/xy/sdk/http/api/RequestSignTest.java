/*
 * Checks request signing and reply parsing in the http api package. setUp stores the app key
 * "secret" through SDKDataConfig, and the signing helpers read it from the same context. Signing
 * is tested both directly and through addCommonParams, and reply parsing through responseData.
 */
package com.xy.sdk.http.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.xy.sdk.mysdk.model.init.SDKDataConfig;
import com.xy.sdk.mysdk.utils.SDKUtils;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestSignTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The expected signatures below end in this key.
        SDKDataConfig.putAppKey(context, "secret");
    }

    @Test
    public void signSortsKeysSkipsEmptyAndNullValuesAndAppendsTheAppkey() throws Exception {
        // Worked example: with c=x, a=1, b="" and ext=null, the signed text is a=1&c=x&secret. The
        // keys are sorted, the empty and null values are dropped, and the key is appended after
        // "&". getKey and getType must give the same MD5.
        HashMap<String, String> params = new HashMap<>();
        params.put("c", "x");
        params.put("a", "1");
        params.put("b", "");
        params.put("ext", null);
        assertEquals(SDKUtils.Md5("a=1&c=x&secret"), httpUtils.getKey(params, context));
        assertEquals(SDKUtils.Md5("a=1&c=x&secret"), httpUtils.getType(params, context));
    }

    @Test
    public void commonParamsAreSignedWithTheStoredAppkey() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("pkg_name", context.getPackageName());
        // addCommonParams adds os, sdk_ver and sign. The sign is removed before re-signing, so the
        // expected value is computed over the same parameters the helper signed.
        XYHttpUtils.addCommonParams(context, params);
        String sign = params.remove("sign");
        assertEquals(httpUtils.getKey(params, context), sign);
        // 32 characters, the length of an MD5 hex string.
        assertEquals(32, sign.length());
        assertEquals("android", params.get("os"));
        assertEquals("1.1.0", params.get("sdk_ver"));
    }

    @Test
    public void responseDataReadsCodeMsgAndDataAsText() {
        // The code string "200" is read as the int 200, and data is returned as the JSON text of
        // the nested object.
        ResponseData data = XYHttpUtils.responseData("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"uid\":\"7\"}}");
        assertEquals(200, data.getCode());
        assertEquals("ok", data.getMsg());
        assertEquals("{\"uid\":\"7\"}", data.getData());
        // A reply without a code reads as 0.
        assertEquals(0, XYHttpUtils.responseData("{\"msg\":\"no code\"}").getCode());
    }
}

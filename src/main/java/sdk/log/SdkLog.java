package sdk.log;

import com.xy.sdk.mysdk.utils.LogUtil;

/**
 * LogUtil under the name the sdk.login copies use.
 */
public class SdkLog extends LogUtil {

    public static void log(String msg) {
        d(msg);
    }
}

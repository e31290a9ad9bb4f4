/*
 * Static helpers under other names: the style id lookup and the fast-click check come from the
 * inherited JJUtils, and the dp-to-px conversion comes from DeviceUtils.
 */
package sdk.util;

import android.content.Context;
import android.content.res.Resources;

import com.zalbetix.sdk.api.utils.DeviceUtils;
import com.zalbetix.sdk.api.utils.JJUtils;

/**
 * JJUtils and DeviceUtils under the names the sdk.login copies use.
 */
public class SdkUtils extends JJUtils {

    public static int getStyleId(Context context, String name) {
        return getStyleResId(context, name);
    }

    /**
     * Unlike its neighbours, this one goes to DeviceUtils, with the caller's Resources.
     */
    public static int dp2px(Resources resources, float dp) {
        return DeviceUtils.dipToPx(resources, dp);
    }

    public static boolean isFastClick() {
        return isFastDoubleClick();
    }
}

/*
 * Clickable text span: a tap asks the callback of the held RealNameFragment2 to open
 * ApiUrl.XY_FATIGUE_INFO in a web page titled with one of that fragment's strings.
 */
package sdk.login.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.xy.sdk.http.api.ApiUrl;

public class FatigueInfoSpan extends ClickableSpan {
    public final RealNameFragment2 fragment;

    public FatigueInfoSpan(RealNameFragment2 realNameFragment) {
        fragment = realNameFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.callback.showWebFragment(fragment.getString(fragment.getStringId("xy_realname_title_msg1")), ApiUrl.XY_FATIGUE_INFO,false, true);
    }
}

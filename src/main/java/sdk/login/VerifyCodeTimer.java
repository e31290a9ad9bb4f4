package sdk.login;

import android.content.Context;
import android.widget.TextView;

import com.zalbetix.sdk.api.ui.SMSTimer;

/**
 * SMSTimer under the name the sdk.login copies use.
 */
public class VerifyCodeTimer extends SMSTimer {

    public VerifyCodeTimer(Context context, TextView button, String mobile, int type) {
        super(context, button, mobile, type);
    }

    public void stop() {
        cancelTimer();
    }
}

/*
 * Adds no behaviour: the only constructor hands context, callback and the userLogin JSON unchanged
 * to LoginBaseCallback.
 */
package sdk.login.ui;

import android.content.Context;

import com.zalbetix.sdk.api.ui.fragment.AllCallback;
import com.zalbetix.sdk.api.ui.fragment.LoginBaseCallback;

import org.json.JSONObject;

/**
 * LoginBaseCallback under the name the sdk.login copies use.
 */
public class AccountResponseHandler extends LoginBaseCallback {

    public AccountResponseHandler(Context context, AllCallback callback, JSONObject userLogin) {
        super(context, callback, userLogin);
    }
}

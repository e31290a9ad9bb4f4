package sdk.login.adapter;

import android.content.Context;

import com.zalbetix.sdk.api.ui.adapter.EditPopAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * EditPopAdapter under the name the sdk.login copies use; accounts is the list it shows.
 */
public class AccountListAdapter extends EditPopAdapter {

    public final ArrayList<JSONObject> accounts;

    public AccountListAdapter(ArrayList<JSONObject> accounts, Context context) {
        super(accounts, context);
        this.accounts = accounts;
    }
}

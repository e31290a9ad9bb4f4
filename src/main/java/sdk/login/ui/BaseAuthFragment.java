/*
 * Maps BaseLogoFragment's template hooks onto abstract methods for a subclass: getContentView
 * calls createView, initData calls setupViews, and onClick passes the view id to onViewClick.
 * onAttach copies the parent's mCallback into callback, so subclasses should read callback only
 * after attach.
 */
package sdk.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalbetix.sdk.api.ui.fragment.AllCallback;
import com.zalbetix.sdk.api.ui.fragment.BaseLogoFragment;

/**
 * BaseLogoFragment under the names the sdk.login copies use.
 */
public abstract class BaseAuthFragment extends BaseLogoFragment {

    /**
     * Same object as mCallback once onAttach has run; null before that.
     */
    protected AllCallback callback;

    public abstract View createView();

    public abstract void setupViews();

    public abstract void onViewClick(int viewId);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read after super.onAttach, so it picks up whatever the parent holds at that point.
        callback = mCallback;
    }

    @Override
    protected View getContentView() {
        return createView();
    }

    @Override
    protected void initData() {
        setupViews();
    }

    @Override
    protected void onClick(int id) {
        onViewClick(id);
    }

    /**
     * Resource ids by name, delegated to the parent's lookup helpers.
     */
    protected int getViewId(String name) {
        return getIDResId(name);
    }

    protected int getStringId(String name) {
        return getStringResId(name);
    }

    protected int getDrawableId(String name) {
        return getDrawableResId(name);
    }

    protected int getLayoutId(String name) {
        return getLayoutResId(name);
    }

    /**
     * showPassword and hidePassword pass the same icon and field to the parent's showPwd and
     * passwordTrans.
     */
    public void showPassword(ImageView icon, EditText password) {
        showPwd(icon, password);
    }

    public void hidePassword(ImageView icon, EditText password) {
        passwordTrans(icon, password);
    }
}

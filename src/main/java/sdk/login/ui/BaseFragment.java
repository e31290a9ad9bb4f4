/*
 * Adapts BaseBackFragment's hooks to abstract methods for a subclass: the content view, the
 * container, view setup and clicks are each forwarded. initData stores the parent's xy_title_close
 * view as ivClose before calling setupViews, so subclasses can use it there. A close request goes
 * through onClose, which subclasses may override. onAttach copies mCallback into callback.
 */
package sdk.login.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalbetix.sdk.api.ui.fragment.AllCallback;
import com.zalbetix.sdk.api.ui.fragment.BaseBackFragment;

/**
 * BaseBackFragment under the names the sdk.login copies use.
 */
public abstract class BaseFragment extends BaseBackFragment {

    /**
     * Same object as mCallback once onAttach has run; null before that.
     */
    protected AllCallback callback;
    protected ImageView ivClose;

    public abstract View createContentView();

    public abstract void setupContainer(FrameLayout container);

    public abstract void setupViews();

    public abstract void onViewClick(int viewId);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callback = mCallback;
    }

    @Override
    protected View getContentView() {
        return createContentView();
    }

    @Override
    protected void isWebHeight(FrameLayout container) {
        setupContainer(container);
    }

    @Override
    protected void initData() {
        ivClose = xy_title_close;
        setupViews();
    }

    @Override
    protected void onClick(int id) {
        onViewClick(id);
    }

    /**
     * The parent's close path is routed to the overridable onClose.
     */
    @Override
    protected void closeFragment() {
        onClose();
    }

    public void onClose() {
        // Calls the parent's closeFragment directly, not this class's override, so the onClose and
        // closeFragment pair can't loop.
        super.closeFragment();
    }

    /** Hides the close button. */
    public void setCancelEnabled(boolean enabled) {
        hideClose(enabled);
    }

    /** Hides the back button. */
    public void setFullScreen(boolean fullScreen) {
        hideBack(fullScreen);
    }

    /**
     * Resource ids by name, through the parent's lookup helpers.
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
}

/*
 * Frames a screen with a title bar holding one icon above a content area filled by the subclass's
 * getContentView. A tap on that icon calls showKeFuFragment on the host callback if one is
 * attached; any other click the subclass registered goes to its onClick(int).
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class BaseLogoFragment extends BaseFragment implements View.OnClickListener {
    private ImageView xy_title_logo_iv_kefu;
    private FrameLayout xy_base_title_fl_content;

    @Override
    protected int getLayoutId() {
        return getLayoutResId("xy_fragment_base_title_logo");
    }

    @Override
    protected void initView(View view) {
        View main_in_title = view.findViewById(getIDResId("xy_main_in_title"));
        xy_title_logo_iv_kefu = main_in_title.findViewById(getIDResId("xy_title_iv_kefu"));
        xy_base_title_fl_content = view.findViewById(getIDResId("xy_base_title_fl_content"));
        xy_base_title_fl_content.addView(getContentView());
        xy_title_logo_iv_kefu.setOnClickListener(this);
    }

    protected abstract View getContentView();

    protected abstract void onClick(int id);

    /**
     * Lets subclasses add or change views in the content frame after initView has run.
     */
    protected FrameLayout getContentRootLayout() {
        return xy_base_title_fl_content;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == getIDResId("xy_title_iv_kefu")) {
            if (mCallback != null) {
                mCallback.showKeFuFragment();
            }
        } else {
            onClick(id);
        }
    }
}

/*
 * Gives screens a shared frame: a title bar with back, close and title views above a content area.
 * While BaseFragment creates the view, initView fills that area with the subclass's getContentView
 * and then passes it to isWebHeight, so the subclass's view fields exist before initData runs.
 * Clicks on the three title views become back, close or clickTitle. Every other click goes to the
 * subclass's onClick(int), but only for views the subclass registered with this fragment as
 * listener.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseBackFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout xy_base_title_fl_content;
    protected ImageView xy_title_back;
    protected ImageView xy_title_close;
    protected ImageView xy_iv_no_data;
    private TextView xy_title_tv_title;


    @Override
    protected int getLayoutId() {
        return getLayoutResId("xy_fragment_base_title_back");
    }

    @Override
    protected void initView(View view) {
        // The title views are looked up inside the included title view, while the content frame is
        // looked up in the whole layout.
        View main_in_title = view.findViewById(getIDResId("xy_main_in_title"));
        xy_title_back = main_in_title.findViewById(getIDResId("xy_title_back"));
        xy_title_close = main_in_title.findViewById(getIDResId("xy_title_close"));
        xy_title_tv_title = main_in_title.findViewById(getIDResId("xy_title_tv_title"));
        xy_base_title_fl_content = view.findViewById(getIDResId("xy_base_title_fl_content"));
        // The subclass's content is built here, before any listener is set or data is loaded.
        xy_base_title_fl_content.addView(getContentView());
        xy_title_back.setOnClickListener(this);
        xy_title_close.setOnClickListener(this);
        xy_title_tv_title.setOnClickListener(this);
        isWebHeight(xy_base_title_fl_content);

    }

    protected abstract View getContentView();

    protected abstract void isWebHeight(FrameLayout xy_base_title_fl_content);

    protected abstract void onClick(int id);

    protected boolean isFullscreen() {
        return false;
    }

    protected void backFragment() {
        if (mCallback != null) {
            mCallback.backFragment(this);
        }
    }

    protected void closeFragment() {
        if (mCallback != null) {
            mCallback.closeFragment(this);
        }
    }

    protected void showNoDataView() {
        // The placeholder image is added only once; further calls while it is shown do nothing,
        // and hideNoDataView must run before it can be added again.
        if (xy_iv_no_data == null && xy_base_title_fl_content != null && getActivity() != null) {
            xy_iv_no_data = new ImageView(xy_base_title_fl_content.getContext());
            xy_iv_no_data.setImageResource(getDrawableResId("xy_no_data"));
            xy_iv_no_data.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            xy_base_title_fl_content.addView(xy_iv_no_data);
        }
    }

    protected void hideNoDataView() {
        if (xy_iv_no_data != null && xy_base_title_fl_content != null && getActivity() != null) {
            xy_base_title_fl_content.removeView(xy_iv_no_data);
            // Clearing the field lets the next showNoDataView create a fresh image.
            xy_iv_no_data = null;
        }
    }

    protected void addView(View view) {
        if (xy_base_title_fl_content == null) {
            return;
        }
        xy_base_title_fl_content.addView(view);
    }

    protected void setTitle(String title) {
        if (xy_title_tv_title == null) {
            return;
        }
        xy_title_tv_title.setText(title);
    }

    /**
     * Zero clears the title, and zero is what the string lookup returns for an unknown name; this
     * overload needs initView to have run.
     */
    protected void setTitle(int id) {
        if (id == 0) {
            xy_title_tv_title.setText("");
        } else {
            xy_title_tv_title.setText(id);
        }
    }

    protected void hideBack(boolean b) {
        if (b) {
            xy_title_back.setVisibility(View.GONE);
        } else {
            xy_title_back.setVisibility(View.VISIBLE);
        }
    }

    protected void hideClose(boolean b) {
        if (b) {
            xy_title_close.setVisibility(View.GONE);
        } else {
            xy_title_close.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name on each click; only ids that match none of the three title
        // views reach the subclass hook.
        if (id == getIDResId("xy_title_back")) {
            backFragment();
        } else if (id == getIDResId("xy_title_close")) {
            closeFragment();
        } else if (id == getIDResId("xy_title_tv_title")) {
            clickTitle();
        } else {
            onClick(id);
        }
    }

    /**
     * Empty by default; subclasses override it to react to taps on the title text.
     */
    protected void clickTitle() {
    }

}

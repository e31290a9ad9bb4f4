/*
 * Shows exit and cancel buttons in the one-icon title frame and reports the choice to the host
 * through exitGame, passing 0 for exit and 203 for cancel.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.view.View;
import android.widget.Button;

public class ExitFragment extends BaseLogoFragment {
    private Button xy_exit_btn_exit;
    private Button xy_exit_btn_cancel;

    public static ExitFragment newInstance() {
        return new ExitFragment();
    }


    @Override
    protected View getContentView() {
        View view = inflate("xy_fragment_exit");
        xy_exit_btn_exit = view.findViewById(getIDResId("xy_exit_btn_exit"));
        xy_exit_btn_cancel = view.findViewById(getIDResId("xy_exit_btn_cancel"));
        // The buttons are wired while the view is built, so initData has nothing left to do.
        xy_exit_btn_exit.setOnClickListener(this);
        xy_exit_btn_cancel.setOnClickListener(this);
        return view;
    }

    @Override
    protected void onClick(int id) {
        if (id == getIDResId("xy_exit_btn_exit")) {
            mCallback.exitGame(0);
        } else if (id == getIDResId("xy_exit_btn_cancel")) {
            mCallback.exitGame(203);
        }
    }

    @Override
    protected void initData() {

    }
}

/*
 * Modal dialog that shows a title, an HTML-formatted message and one or two buttons, filled from a
 * `MsgDialogModel`. It cannot be cancelled, so it closes only through its buttons or a null model.
 * The left button always closes it after notifying the listener. The right button closes it only
 * when the model's `closeRight` is true.
 */
package com.zalbetix.sdk.api.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalbetix.sdk.api.utils.JJUtils;

/**
 * 信息提示框
 */

public class MsgDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    private MsgDialogModel mModel;
    private TextView xy_dialog_msg_tv_title;
    private TextView xy_dialog_msg_tv_msg;
    private Button xy_dialog_msg_btn_left;
    private Button xy_dialog_msg_btn_right;
    private View xy_dialog_msg_line;
    private OnClickButton mClickButton;

    public MsgDialog(Context c, MsgDialogModel model, OnClickButton clickButton) {
        // The dialog style is looked up by name at runtime.
        super(c, JJUtils.getStyleResId(c, "xy_style_dialog_windowbackground_translucent"));
        mModel = model;
        mClickButton = clickButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(JJUtils.getLayoutResId(getContext(), "xy_dialog_msg"));
        // Back and outside touches do not close the dialog; only the button handlers call
        // `dismiss`.
        setCancelable(false);
        setOnDismissListener(this);
        xy_dialog_msg_tv_title = findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_msg_tv_title"));
        xy_dialog_msg_tv_msg = findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_msg_tv_msg"));
        xy_dialog_msg_btn_left = findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_msg_btn_left"));
        xy_dialog_msg_btn_right = findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_msg_btn_right"));
        xy_dialog_msg_line = findViewById(JJUtils.getIDResId(getContext(), "xy_dialog_msg_line"));
        xy_dialog_msg_btn_left.setOnClickListener(this);
        xy_dialog_msg_btn_right.setOnClickListener(this);
        // Lets a long message scroll inside its `TextView`.
        xy_dialog_msg_tv_msg.setMovementMethod(ScrollingMovementMethod.getInstance());
        // With no model, the dialog closes at once and the views stay unfilled.
        if (mModel == null){
            dismiss();
        } else {
            xy_dialog_msg_tv_title.setText(mModel.getTitle());
            // Both branches parse the message as HTML in legacy mode; Android N and later need the
            // overload that takes a flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                xy_dialog_msg_tv_msg.setText(Html.fromHtml(mModel.getMsg(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                xy_dialog_msg_tv_msg.setText(Html.fromHtml(mModel.getMsg()));
            }
            xy_dialog_msg_btn_left.setText(mModel.getBtnLeft());
            // `isEmpty` is true for null or "", and in either case the right button and its
            // divider are hidden, leaving a single-button dialog.
            if (TextUtils.isEmpty(mModel.getBtnRight())) {
                xy_dialog_msg_line.setVisibility(View.GONE);
                xy_dialog_msg_btn_right.setVisibility(View.GONE);
            } else {
                xy_dialog_msg_line.setVisibility(View.VISIBLE);
                xy_dialog_msg_btn_right.setText(mModel.getBtnRight());
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Without a listener, either button simply closes the dialog.
        if (mClickButton == null){
            dismiss();
            return;
        }
        // Any view other than the left button is treated as the right one.
        if (v.getId() == JJUtils.getIDResId(getContext(), "xy_dialog_msg_btn_left")) {
            mClickButton.leftClick(v);
            dismiss();
        } else {
            mClickButton.rightClick(v);
            if (mModel.isCloseRight()){
                dismiss();
            }
        }
    }

    /**
     * Registered as the dismiss listener in `onCreate`, but takes no action.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }

    //点击事件
    public interface OnClickButton {
        void leftClick(View v);

        void rightClick(View v);
    }
}

/*
 * Shows a notice dialog with no title bar, built from a layout and view ids that ResUtil looks up
 * by name. It has a title, clickable content text and one or two buttons. The constructor and
 * setBtName only store values, and the views are bound in onCreate, so setBtName must be called
 * before the dialog is first shown. The listener is read only when a button is clicked. isRealShow
 * selects the mode: false shows only the left button with a fixed label, while true also shows the
 * divider and the second button. Each button dismisses the dialog, then passes a view to the
 * shared listener.
 */
package com.xy.sdk.mysdk.module.fatigue;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xy.sdk.mysdk.privacy.ResUtil;

public class FatigueDialog extends Dialog {

    private TextView tv_content, tv_tittle, tv_dialog_yhzs, tv_dialog_smrz, tv_dialog_queding;
    private Context context;
    private String strContent, title, smrz;
    private View.OnClickListener mClickListener;
    private View line;
    // 是否显示实名认证的按钮
    private boolean isRealShow = false;
    private String btnName;

    public FatigueDialog(Context context, boolean isRealShow, String strContent, String title) {
        // Resolves the "MyDialog" style by name for this constructor.
        super(context, ResUtil.getStyleResId(context, "MyDialog"));
        this.context = context;
        this.isRealShow = isRealShow;
        this.strContent = strContent;
        this.title = title;
    }

    /**
     * Uses the default dialog theme and leaves isRealShow false, so only the single-button mode is
     * possible; content and title stay null.
     */
    public FatigueDialog(Context context) {
        super(context);
        this.context = context;
    }

    public FatigueDialog setOnClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }

    public FatigueDialog setBtName(String btnName, String smrz) {
        this.btnName = btnName;
        this.smrz = smrz;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutResId(context, "layout_dialog_user"));
        initView();
    }

    private void initView() {
        // Field names do not match their ids: tv_dialog_smrz is bound to tv_dialog_ok, and
        // tv_dialog_yhzs is bound to tv_dialog_no.
        tv_dialog_smrz = (TextView) findViewById(ResUtil.getIdResId(context, "tv_dialog_ok"));
        tv_tittle = (TextView) findViewById(ResUtil.getIdResId(context, "tv_sprint_title"));
        tv_content = (TextView) findViewById(ResUtil.getIdResId(context, "tv_sprint_content"));
        tv_dialog_yhzs = (TextView) findViewById(ResUtil.getIdResId(context, "tv_dialog_no"));
        // No listener is attached to this view; it is only handed to the callback as the marker
        // for a left-button click in the single-button mode.
        tv_dialog_queding = (TextView) findViewById(ResUtil.getIdResId(context, "tv_dialog_queding"));
        line = findViewById(ResUtil.getIdResId(context, "line"));

        // 可点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Custom labels are applied only when non-empty, otherwise the layout's text stays. In
        // single-button mode the left label is overwritten further down anyway, so btnName shows
        // only when isRealShow is true.
        if (!TextUtils.isEmpty(btnName)) {
            tv_dialog_yhzs.setText(btnName);
        }
        if (!TextUtils.isEmpty(smrz)) {
            tv_dialog_smrz.setText(smrz);
        }

        tv_content.setTextColor(context.getResources().getColor(ResUtil.getColorResId(context, "color_a1a1a1")));

        // The back key cancels the dialog, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        tv_dialog_yhzs.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, and it is dismissed even when
                // no listener has been set.
                dismiss();
                if (mClickListener != null) {
                    // The listener tells the modes apart by the view it receives: the left button
                    // itself when isRealShow is true, and tv_dialog_queding otherwise.
                    if (isRealShow) {
                        mClickListener.onClick(tv_dialog_yhzs);
                    } else {
                        mClickListener.onClick(tv_dialog_queding);
                    }
                }
            }
        });
        tv_dialog_smrz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickListener != null) {
                    mClickListener.onClick(tv_dialog_smrz);
                }
            }
        });
        // With the one-argument constructor, both strings are null and the views are left blank.
        tv_content.setText(strContent);
        tv_tittle.setText(title);
        if (!isRealShow) {
            tv_dialog_yhzs.setText("\u786e\u5b9a");
            line.setVisibility(View.GONE);
            tv_dialog_smrz.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            tv_dialog_smrz.setVisibility(View.VISIBLE);
        }

    }
}

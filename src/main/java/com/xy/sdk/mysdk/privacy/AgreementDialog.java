/*
 * Shows a dialog built from a layout that is looked up by name, filling in the title, body text
 * and button labels. setBtName returns the dialog for chaining and must be called before the
 * dialog is first shown, because onCreate reads the labels only once. The listener field is read
 * at click time instead, so it can be set or changed later. Both buttons share one handler that
 * passes the tapped view on, so the caller's listener tells the choice apart by the view.
 */
package com.xy.sdk.mysdk.privacy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 用户协议弹窗：与 FatigueDialog 同一布局，两个按钮都显示，正文中的链接可点击
 */
public class AgreementDialog extends Dialog {

    private final Context context;
    private final CharSequence content;
    private final String title;
    private String okName;
    private String noName;
    private View.OnClickListener mClickListener;

    /**
     * The third argument is not used.
     */
    public AgreementDialog(Context context, CharSequence content, String unused, String title) {
        super(context, ResUtil.getStyleResId(context, "MyDialog"));
        this.context = context;
        this.content = content;
        this.title = title;
    }

    public AgreementDialog setBtName(String okName, String noName) {
        this.okName = okName;
        this.noName = noName;
        return this;
    }

    public AgreementDialog setOnClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtil.getLayoutResId(context, "layout_dialog_user"));
        // Neither the back key nor an outside touch closes the dialog, so closing it is left to
        // code such as the caller's listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tvTitle = findViewById(ResUtil.getIdResId(context, "tv_sprint_title"));
        TextView tvContent = findViewById(ResUtil.getIdResId(context, "tv_sprint_content"));
        TextView tvOk = findViewById(ResUtil.getIdResId(context, "tv_dialog_ok"));
        TextView tvNo = findViewById(ResUtil.getIdResId(context, "tv_dialog_no"));
        tvTitle.setText(title);
        tvContent.setText(content);
        // LinkMovementMethod makes clickable spans in the content, such as QMUITouchableSpan,
        // respond to taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvOk.setText(okName);
        tvNo.setText(noName);
        // Both buttons and the view named line are made visible here, rather than left to the
        // layout's defaults.
        tvOk.setVisibility(View.VISIBLE);
        tvNo.setVisibility(View.VISIBLE);
        findViewById(ResUtil.getIdResId(context, "line")).setVisibility(View.VISIBLE);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing, and since cancelling is turned off the
                // dialog then stays open.
                if (mClickListener != null) {
                    mClickListener.onClick(v);
                }
            }
        };
        tvOk.setOnClickListener(click);
        tvNo.setOnClickListener(click);
    }
}

/*
 * A modal confirm dialog whose message, button labels and layout are taken from strings and
 * resource names. Texts are stored by the constructor and setters and applied to the views only in
 * onCreate. Each button click is forwarded to the ConfirmListener.
 */
package com.xy.sdk.mysdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xy.sdk.mysdk.utils.LayoutUtil;

public class SDKConfirmDialog extends Dialog {
    private Context context;
    private TextView msg_tv;
    private Button cancel, confirm;
    /**
     * Each of these strings is read only in onCreate, so set them before the dialog is first
     * shown. Setting them later does not change the displayed views.
     */
    private String text, cancelTxt, confirmTxt;
    public ConfirmListener listener;

    /**
     * This constructor leaves text null, so the message view shows no text.
     */
    public SDKConfirmDialog(Context context) {
        super(context);
        this.context = context;
    }

    public SDKConfirmDialog(Context context, int themeResId, String text) {
        super(context, themeResId);
        this.context = context;
        this.text = text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and view ids are looked up by resource name at runtime, so the hosting app must
        // contain these names.
        setContentView(LayoutUtil.getIdByName("xygame_confirm_dialog", "layout", context));
        msg_tv = (TextView) findViewById(LayoutUtil.getIdByName("message", "id", context));
        cancel = (Button) findViewById(LayoutUtil.getIdByName("cancel", "id", context));
        confirm = (Button) findViewById(LayoutUtil.getIdByName("confirm", "id", context));

        confirm.setText(confirmTxt);
        cancel.setText(cancelTxt);

        msg_tv.setText(text);
        // Neither click handler dismisses the dialog, so the listener has to close it. With no
        // listener, clicks do nothing.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onCancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onConfirm();
            }
        });
        // Touching outside the dialog does not close it. The back key is not affected by this
        // call.
        setCanceledOnTouchOutside(false);
    }

    public void setCancelText(String str) {
        this.cancelTxt = str;
    }

    /**
     * A null argument is ignored and keeps the current listener. The public field can still be
     * assigned directly.
     */
    public void setConfirmListenr(ConfirmListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    public void setConfirmText(String str) {
        this.confirmTxt = str;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

}

/*
 * A modal, translucent dialog with no title bar that shows a progress bar centered on screen,
 * using a drawable looked up by name. The constructor first sets up the window: system bars hidden
 * via AdapterUtil, centered, and dimmed to half. It then builds the view tree in code.
 * setCancelable(false) means the back key does not dismiss the dialog, so the code that shows it
 * must also dismiss it.
 */
package com.xy.sdk.mysdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadingProgressDialog extends Dialog {

    private Context mContext;
    private WindowManager.LayoutParams lp;
    private ProgressBar bar;

    public LoadingProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.mContext = context;
        // lp is the window's own attributes. AdapterUtil only writes flags into it, so the
        // setAttributes call below is what applies them.
        lp = getWindow().getAttributes();
        AdapterUtil.hideBottomUIMenu(lp);
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        lp.alpha = 1f;

        getWindow().setAttributes(lp);
        this.setCancelable(false);
        // Any exception while building the views is swallowed, and the dialog keeps whatever
        // content was already set.
        try {
            RelativeLayout rl = new RelativeLayout(mContext);
            rl.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));
            // The content view is set before the drawable lookup, so if that lookup fails the
            // dialog still shows a transparent full-screen layout.
            this.setContentView(rl);
            rl.setBackgroundColor(Color.TRANSPARENT);
            ProgressBar bar = new ProgressBar(mContext);
            // An unknown drawable name gives id 0, getDrawable then throws, and the catch leaves
            // the dialog with no progress bar.
            bar.setIndeterminateDrawable(mContext.getResources().getDrawable(
                    getDrawableResId(mContext, "xy_bg_progressbar")));
            RelativeLayout.LayoutParams pp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            pp.addRule(RelativeLayout.CENTER_IN_PARENT);
            bar.setLayoutParams(pp);
            rl.addView(bar);
        } catch (Exception e) {
        }

    }

    protected int getDrawableResId(Context ctx, String res) {
        try {
            // The name is resolved in the dialog context's package, not in the package of ctx.
            return ctx.getResources().getIdentifier(res, "drawable",
                    getContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}

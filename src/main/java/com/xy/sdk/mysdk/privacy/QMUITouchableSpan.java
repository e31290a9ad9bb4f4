/*
 * A ClickableSpan that draws its text in a fixed colour on a fixed background and passes each tap
 * to the subclass's onSpanClick.
 */
package com.xy.sdk.mysdk.privacy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的文字：文字色和背景色，点击交给 onSpanClick
 */
public abstract class QMUITouchableSpan extends ClickableSpan {

    private final int textColor;
    private final int bgColor;

    /**
     * LinkMovementMethod reports no pressed state, so the span is drawn in its normal colours.
     */
    public QMUITouchableSpan(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
        this.textColor = normalTextColor;
        this.bgColor = normalBgColor;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        // bgColor is a public TextPaint field; a value of 0 is transparent, which means no
        // background.
        ds.bgColor = bgColor;
        // Turns off ClickableSpan's default link underline, so only the colours mark the link.
        ds.setUnderlineText(false);
    }
}

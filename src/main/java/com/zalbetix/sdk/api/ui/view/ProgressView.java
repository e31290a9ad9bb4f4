/*
 * Draws a bar that fills the view from its left edge to a width proportional to `progress`, read
 * as a percentage. The size is cached in `onSizeChanged`; `setProgress` stores the value and
 * requests a redraw.
 */
package com.zalbetix.sdk.api.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private Paint mPaint;//画笔
    private int mWidth;//定义控件宽度
    private int mHeight;//定义控件高度
    /**
     * Read as a percentage; it is not clamped to 0 to 100.
     */
    private int progress;//定义控件内部进度

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the paint is set up whichever constructor is
     * used.
     */
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5);
        // The paint keeps the default fill style, so the rectangle is drawn solid red.
        mPaint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying before dividing keeps integer precision: width 300 and progress 45 give
        // 13500 / 100 = 135 px.
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    //刷新进度
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();//Ui线程刷新
    }

    public void setColor(int color) {
        // Does not redraw; the new colour appears at the next draw.
        mPaint.setColor(color);
    }
}

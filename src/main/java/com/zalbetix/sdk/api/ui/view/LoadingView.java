/*
 * Overlay that shows a logo which scales and fades in over 400 ms, then drops and bounces without
 * end, while swallowing every touch. A 40-second countdown starts at construction and calls the
 * listener's `loadViewDismiss` when it finishes. `hideLoadingView` cancels both the countdown and
 * the animation. Cancelling the animation runs its cancel listener, which plays a 300 ms
 * shrink-and-fade and then detaches the view from its `FrameLayout` parent.
 */
package com.zalbetix.sdk.api.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalbetix.sdk.api.utils.JJUtils;
import com.zalbetix.sdk.api.utils.LogXY;

/**
 * loadingView
 */

public class LoadingView extends FrameLayout {
    /**
     * Nulled by `hideLoadingView`, so a second hide finds nothing to cancel.
     */
    private AnimatorSet animatorSet;
    private onDismissListener mDismissListener;
    private CountDownTimer mLoadTimer;

    /**
     * The animation and countdown start here, so the 40 s are counted from construction, not from
     * when the view is attached.
     */
    public LoadingView(Context context, onDismissListener onDismissListener) {
        super(context);
        mDismissListener = onDismissListener;
        initLoadingView();
    }


    public FrameLayout initLoadingView() {
        // 40000 ms in total with 1000 ms ticks. Ticks are ignored; only `onFinish` acts, and only
        // if `hideLoadingView` has not cancelled the timer first.
        mLoadTimer = new CountDownTimer(40000, 1000) { // adjust the milli seconds here
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @SuppressLint("NewApi")
            public void onFinish() {
                if (mDismissListener != null) {
                    mDismissListener.loadViewDismiss();
                }
            }
        };
        mLoadTimer.start();

        final ImageView iv_msg = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        iv_msg.setLayoutParams(params);
        iv_msg.setScaleType(ImageView.ScaleType.CENTER);
        iv_msg.setImageResource(JJUtils.getDrawableResId(getContext(), "xy_ic_xyyx_logo"));
        addView(iv_msg);

        // Entry: scale X and Y and alpha each go from 0 to 1 over 400 ms.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(iv_msg, "scaleX", 0f, 1.0f);
        objectAnimatorX.setDuration(400);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(iv_msg, "scaleY", 0f, 1.0f);
        objectAnimatorY.setDuration(400);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(iv_msg, "alpha", 0f, 1.0f);
        objectAnimatorAlpha.setDuration(400);
        // Starts 100 px above its resting place and bounces down to it, restarting every 1000 ms
        // forever.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(iv_msg, "translationY", -100f, 0);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setRepeatMode(ValueAnimator.RESTART);
        objectAnimator.setDuration(1000);
        animatorSet = new AnimatorSet();
        // The three entry animators run together, and the bounce starts only after they end.
        // Because the bounce never ends, the set finishes only through `cancel`.
        animatorSet.play(objectAnimatorX).with(objectAnimatorY).with(objectAnimatorAlpha).before(objectAnimator);
        animatorSet.start();
        // Only the cancel callback does anything, and `hideLoadingView` is what triggers it.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onAnimationCancel(Animator animation) {
                // Exit: the reverse of the entry over 300 ms.
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(iv_msg, "scaleX", 1f, 0.0f);
                objectAnimatorX.setDuration(300);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(iv_msg, "scaleY", 1f, 0.0f);
                objectAnimatorY.setDuration(300);
                ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(iv_msg, "alpha", 1f, 0.0f);
                objectAnimatorAlpha.setDuration(300);
                AnimatorSet set = new AnimatorSet();
                set.play(objectAnimatorX).with(objectAnimatorY).with(objectAnimatorAlpha);
                set.start();
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // Clears the logo, then removes this view, but only when the parent is
                            // a `FrameLayout`; with any other parent it stays attached. Exceptions
                            // are only printed.
                            LoadingView.this.removeAllViews();
                            ViewParent parent = LoadingView.this.getParent();
                            if (parent != null && parent instanceof FrameLayout) {
                                ((FrameLayout) LoadingView.this.getParent()).removeView(LoadingView.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return this;
    }


    /**
     * Cancelling the set starts the exit animation; cancelling the timer keeps `loadViewDismiss`
     * from firing. Both fields are nulled, so repeat calls do nothing.
     */
    public void hideLoadingView(){
        LogXY.d("隐藏loadView");
        if(animatorSet!=null){
            animatorSet.cancel();
        }
        if (mLoadTimer != null) {
            mLoadTimer.cancel();
        }
        animatorSet=null;
        mLoadTimer = null;
    }

    public void removeLoading() {
        hideLoadingView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming every event keeps views underneath from receiving touches while the overlay is
        // shown.
        return true;// 返回true表示处理此事件，不分发事件
    }

    public interface onDismissListener {
        void loadViewDismiss();
    }
}

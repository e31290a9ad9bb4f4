/*
 * Builds one ImageView from the FloatBallCfg icon and attaches it to the Activity's decor view, so
 * it lives and dies with that window. show attaches the view at most once and makes it visible,
 * and hide detaches it. Because a tap only hides the ball, the caller must call onFloatBallTrue
 * when its own screen closes, or the ball stays hidden.
 */
package com.zalbetix.sdk.api.ui.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 悬浮球：画在游戏 Activity 自己的窗口里（无需悬浮窗权限）。点击时隐藏并通知监听，
 * 个人中心关闭后 onFloatBallTrue 重新显示。
 */
public class FloatBallManager {

    public interface OnFloatBallClickListener {
        void onFloatBallClick();
    }

    private final Activity mActivity;
    private final FloatBallCfg mBallCfg;
    private final ImageView mBallView;
    private OnFloatBallClickListener mListener;

    public FloatBallManager(Activity activity, FloatBallCfg ballCfg, FloatMenuCfg menuCfg) {
        mActivity = activity;
        mBallCfg = ballCfg;
        mBallView = new ImageView(activity);
        mBallView.setImageDrawable(ballCfg.mIcon);
        mBallView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ball is hidden with GONE instead of being removed, so it keeps its place in
                // the decor view and onFloatBallTrue can bring it back.
                mBallView.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onFloatBallClick();
                }
            }
        });
    }

    public void setOnFloatBallClickListener(OnFloatBallClickListener listener) {
        mListener = listener;
    }

    public void show() {
        // The parent check stops a second addView of the same view, which Android rejects with an
        // exception.
        if (mBallView.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mBallCfg.mSize, mBallCfg.mSize,
                    Gravity.LEFT | Gravity.TOP);
            // Only the top margin is set, so the ball sits at the left edge, mOffsetY pixels below
            // the top of the decor view; mGravity is not read.
            lp.topMargin = mBallCfg.mOffsetY;
            ((ViewGroup) mActivity.getWindow().getDecorView()).addView(mBallView, lp);
        }
        mBallView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // After hide, onFloatBallTrue only changes visibility and does not re-attach the view, so
        // show is needed to put the ball back.
        ViewGroup parent = (ViewGroup) mBallView.getParent();
        if (parent != null) {
            parent.removeView(mBallView);
        }
    }

    /**
     * The ball has no menu open beside it, so there is nothing to collapse.
     */
    public void closeMenu() {
    }

    public void onFloatBallTrue() {
        mBallView.setVisibility(View.VISIBLE);
    }
}

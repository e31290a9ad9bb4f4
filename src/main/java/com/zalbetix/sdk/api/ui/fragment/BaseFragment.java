/*
 * Base for the SDK's fragments: it fixes the order in which subclasses build themselves and
 * resolves resources by name at run time. onAttach stores the host as the AllCallback when it
 * implements it and leaves mCallback null otherwise. onCreateView inflates getLayoutId and calls
 * initView; onActivityCreated then calls initData, so data setup always follows view setup. The
 * lookup helpers search the activity's package for a named layout, drawable, style, string, color
 * or id.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * Null until the fragment is attached to a host that implements AllCallback.
     */
    protected AllCallback mCallback;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AllCallback) {
            mCallback = (AllCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // A clickable root consumes touches, so taps do not pass through to views beneath this
        // screen.
        view.setClickable(true);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected View inflate(String layoutResName) {
        // Inflates without a parent, so the result can be added to a container such as the title
        // frame's content area.
        return View.inflate(getActivity(), getLayoutResId(layoutResName), null);
    }

    /**
     * 显示密码
     */
    public void showPwd(ImageView icon, EditText password) {
        // Only the icon and the transformation change here; callers such as ChangePwdFragment move
        // the cursor afterwards.
        icon.setImageResource(getDrawableResId("xygame_eye_open_icon"));
        password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    /**
     * 隐藏密码
     */
    public void passwordTrans(ImageView icon, EditText password) {
        icon.setImageResource(getDrawableResId("xygame_close_eye_icon"));
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }


    protected int getLayoutResId(String layoutResName) {
        try {
            // getIdentifier returns 0 for an unknown name; an exception, for example when no
            // activity is attached, is printed and also yields 0.
            return getResources().getIdentifier(layoutResName, "layout", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected int getDrawableResId(String drawableResName) {
        try {
            return getResources().getIdentifier(drawableResName, "drawable", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected int getStyleResId(String styleResName) {
        try {
            return getResources().getIdentifier(styleResName, "style", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected int getStringResId(String strResName) {
        try {
            return getResources().getIdentifier(strResName, "string", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    protected int getColorResId(String colorResName) {
        try {
            return getResources().getIdentifier(colorResName, "color", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getIDResId(String strResName) {
        try {
            return getResources().getIdentifier(strResName, "id", getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}

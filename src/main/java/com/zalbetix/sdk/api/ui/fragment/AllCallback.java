/*
 * Declares the operations a host must provide for the SDK's screens: moving between fragments,
 * loading and toast feedback, login, payment, account and exit results. BaseFragment takes the
 * host as this callback when attached, and the fragments call it rather than handling these
 * actions themselves.
 */
package com.zalbetix.sdk.api.ui.fragment;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

public interface AllCallback {

    /**
     * BaseBackFragment forwards its back and close title buttons here, passing itself as the
     * fragment concerned.
     */
    void closeFragment(Fragment fragment);

    void backFragment(Fragment fragment);

    void showLoginView();

    void showRegisterView();

    void showPhoneRegisterView();

    void showResetPwdView();

    void showBindPhoneFragment(String from);

    void showRealNameFragment(String from, boolean isForce);

    void showKeFuFragment();

    void hideLoadingView();

    void showLoadingView();

    void showToast(String msg);

    void onSuccess();

    void onFail(String msg);

    void loginSuccess(JSONObject object);

    void switchAccount();

    void updataAccountUserinfo();

    void pay(JSONObject object);

    void login(int Login_Type);

    void exitGame(int type);

    void realNameNotify(boolean success, String msg);

    void showWebFragment(String point, String title, boolean isShow, boolean isFinishAc);

    void showWebPayFragment(String point, String title, boolean isShow, boolean isFinishAc);

    void hideWebFragment();

    boolean openMyUrl(String url, boolean isOther);
}

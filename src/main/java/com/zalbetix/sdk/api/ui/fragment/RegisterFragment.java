/*
 * Shows an account registration form whose hints are filled with a random username and password.
 * Submitting can use those hints when both fields are left empty, checks the values, and posts the
 * registration. RegisterCallback carries matching login parameters to the base login callback.
 * After a code-200 success it first saves a screenshot of the screen, named after the account, to
 * device storage and announces it to the media scanner. The other controls switch to phone
 * registration or login, open the agreement pages, or toggle password visibility.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.ui.SMSTimer;
import com.zalbetix.sdk.api.utils.FileUtils;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.zalbetix.sdk.api.utils.LogXY;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.ResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseLogoFragment {
    private EditText xy_register_et_pwd;
    private EditText xy_register_et_user;
    private ImageView xy_register_pwd_ishide;//隐藏与显示密码
    /**
     * Tracks which way the next tap on the eye icon toggles the password.
     */
    private boolean isHideFirst = true;
    private CheckBox xy_register_cb_ty;// 同意协议

    private TextView xy_register_tv_phone;
    private TextView xy_register_tv_login;
    private TextView xy_register_tv_yhxy;
    private TextView xy_register_tv_yszc;
    private Button xy_register_btn_login;

    private LinearLayout xy_register_linl;

    /**
     * Set to false by randomRegister. register only uses the hint credentials while it is false.
     */
    private boolean isHasFocus;

    private SMSTimer mSMS;

    private static Context mContext;

    public RegisterFragment() {
    }

    /**
     * No arguments are stored; the context goes into a static field that each call overwrites.
     */
    public static RegisterFragment newInstance(Context context) {
        RegisterFragment registerFragment = new RegisterFragment();
        mContext = context;
        return registerFragment;
    }

    @Override
    protected View getContentView() {
        View mView = inflate("xy_fragment_register");
        xy_register_linl=mView.findViewById(getIDResId("xy_register_layout"));
        xy_register_tv_phone = mView.findViewById(getIDResId("xy_register_tv_phone"));
        xy_register_tv_login = mView.findViewById(getIDResId("xy_register_tv_login"));
        xy_register_et_user = mView.findViewById(getIDResId("xy_register_et_user"));
        xy_register_et_pwd = mView.findViewById(getIDResId("xy_register_et_pwd"));
        xy_register_pwd_ishide = mView.findViewById(getIDResId("xy_register_pwd_ishide"));
        xy_register_cb_ty = mView.findViewById(getIDResId("xy_register_checkbox"));
        xy_register_tv_yhxy = mView.findViewById(getIDResId("xy_register_tv_yhxy"));
        xy_register_tv_yszc = mView.findViewById(getIDResId("xy_register_tv_yszc"));

        xy_register_btn_login = mView.findViewById(getIDResId("xy_register_btn_login"));
        return mView;
    }

    @Override
    protected void onClick(int id) {
        if (mCallback == null) {
            LogXY.d("mCallback == null");
            return;
        }
        if (id == getIDResId("xy_register_tv_phone")) {
            mCallback.showPhoneRegisterView();
            return;
        }
        if (id == getIDResId("xy_register_tv_login")) {
            // The agreement box must be ticked before switching to login, the same as for
            // registering.
            if (!xy_register_cb_ty.isChecked()) {
                mCallback.showToast(getString(getStringResId("xy_dialog_yhxy")));
                return;
            }
            mCallback.showLoginView();
            return;
        }

        if (id == getIDResId("xy_register_btn_login")) {
            // Fast repeated taps are dropped, so one tap sends at most one registration request.
            if(JJUtils.isFastDoubleClick()){
                return;
            }
            if (!xy_register_cb_ty.isChecked()) {
                mCallback.showToast(getString(getStringResId("xy_dialog_yhxy")));
                return;
            }
            register();
            return;
        }
        if (id == getIDResId("xy_register_tv_yhxy")) {
            Log.i("dev", "打开用户协议界面");
            mCallback.showWebFragment(getString(getStringResId("xy_register_tv_yhxy")), ApiUrl.XY_USER_AGREEMENT, true, false);
            return;
        }
        if (id == getIDResId("xy_register_tv_yszc")) {
            Log.i("dev", "打开隐私政策界面");
            mCallback.showWebFragment(getString(getStringResId("xy_register_tv_yszc")), ApiUrl.XY_USER_SERVICE, true, false);
            return;
        }
        // isHideFirst true means the next tap runs showPwd, false means passwordTrans. The flag
        // flips each tap.
        if (id == getIDResId("xy_register_pwd_ishide")) {
            if (isHideFirst) {
                showPwd(xy_register_pwd_ishide, xy_register_et_pwd);
                isHideFirst = false;
            } else {
                passwordTrans(xy_register_pwd_ishide, xy_register_et_pwd);
                isHideFirst = true;
            }
            // The cursor is moved back to the end of the text so that typing continues after the
            // last character.
            int position = xy_register_et_pwd.getText().toString().length();
            xy_register_et_pwd.setSelection(position);
        }
    }


    /**
     * Focus is made possible on the wrapping layout, then two random values are shown as hints.
     * num1 is below 10000 and num2 below 2000000000, so their sum stays under Integer.MAX_VALUE.
     * For example, 42 and 1000 give the user hint "x1042".
     */
    private void randomRegister() {

        xy_register_linl.setFocusable(true);
        xy_register_linl.setFocusableInTouchMode(true);
        SecureRandom random = new SecureRandom();
        int num1 = random.nextInt(10000);
        int num2 = random.nextInt(2000000000);
        int num = num1 + num2;
        int num3 = random.nextInt(10000);
        int num4 = random.nextInt(2000000000);
        int num34 = num3 + num4;
        xy_register_et_user.setHint("x" + num);
        // The password hint is "Xy" plus the number, so 1234 gives "Xy1234", which is six
        // characters and meets register's minimum length. A number under 1000, such as 123, gives
        // only five characters and fails that check.
        xy_register_et_pwd.setHint("Xy" + num34);

        isHasFocus = false;
    }

    @Override
    protected void initData() {
        xy_register_tv_phone.setOnClickListener(this);
        xy_register_tv_login.setOnClickListener(this);

        xy_register_btn_login.setOnClickListener(this);

        xy_register_tv_yhxy.setOnClickListener(this);
        xy_register_tv_yszc.setOnClickListener(this);

        xy_register_pwd_ishide.setOnClickListener(this);
        randomRegister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any SMS countdown once the view is gone, so it cannot update destroyed views.
        if (mSMS != null) {
            mSMS.cancelTimer();
        }
    }

    private void register() {
        String username = xy_register_et_user.getText().toString().trim(); //账号
        String password = xy_register_et_pwd.getText().toString().trim(); //密码

        // 未输入时使用提示中的随机账号密码
        if(TextUtils.isEmpty(username) && TextUtils.isEmpty(password) && !isHasFocus){
            String hintUsername = xy_register_et_user.getHint().toString().trim();
            // If the username hint is still one of the two prompt strings, no random hint was set,
            // so nothing is substituted and the empty-username check below rejects the submission.
            if(!hintUsername.equals(getString(getStringResId("xy_fragment_register_account_qsrzh")))
                && !hintUsername.equals(getString(getStringResId("xy_fragment_resetpwd_sjhbnwk")))){
                String hintPassword = xy_register_et_pwd.getHint().toString().trim();
                // The password hint is used only when it is not the login password prompt.
                // Otherwise the empty password leads to the length message.
                if(!hintPassword.equals(getString(getStringResId("xy_login_et_pwd")))){
                    password = hintPassword;
                }
                username = hintUsername;
            }
        }
        if (TextUtils.isEmpty(username)) {
            mCallback.showToast(getString(getStringResId("xy_fragment_register_account_qsrzh")));
            return;
        }
        if (!JJUtils.isContainsAZ(username)) {
            mCallback.showToast(getString(getStringResId("xy_fragment_register_account_zhbxbhygzm")));
            return;
        }
        // A password counts as too short below six characters after trimming. For example, "abc12"
        // is five characters and is rejected.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            mCallback.showToast(getString(getStringResId("xy_fragment_resetpwd_mmcdbns")));
            return;
        }

        //注册请求参数
        JSONObject jsonObject = new JSONObject();
        //登录请求参数
        JSONObject jsonLoginParams = new JSONObject();
        try {
            jsonObject.put("user_name", username);
            jsonObject.put("user_password", password);
            jsonObject.put("is_login", "0");
            // is_login is sent as "0" and source as "KD", both as fixed values.
            jsonObject.put("source", "KD");
            //登录请求参数
            jsonLoginParams.put("user_name", username);
            jsonLoginParams.put("user_password", password);
            // The login parameters repeat the same credentials, so the callback can sign in with
            // the account it has just created.
            jsonLoginParams.put("is_aut_login", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // RegisterCallback is given the activity, this fragment and the login parameters. It holds
        // the fragment only weakly.
        HttpUtils.postRegister(getActivity(), jsonObject, new RegisterCallback(getActivity(), this,jsonLoginParams));
    }

    //保存布局截图到相册
    private String saveViewImage(String account) {
        if(getActivity() == null){
            return null;
        }
        // The activity's login container is captured when it exists; otherwise the fragment's root
        // layout is used.
        View view = getActivity().findViewById(JJUtils.getIDResId(getActivity(), "xy_xyyx_main_fl_login"));
        if (view == null) {
            view = getContentRootLayout();
        }
        if (view == null) {
            return null;
        }
        FileOutputStream fos = null;
        String filePath = null;
        Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // The drawing cache bitmap replaces the blank bitmap created above, so the view's current
        // rendering is what gets compressed.
        mBitmap = view.getDrawingCache();
        // Images go into a "SampleGames" folder under FileUtils.getDiskFileDir, which is created
        // on first use.
        File tempFile = new File(FileUtils.getDiskFileDir(getActivity().getApplicationContext()), "SampleGames");
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        try {
            // One file per account name, so registering the same name again writes over the
            // earlier image.
            File file = new File(tempFile, account + ".png");
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // The media scanner broadcast asks the system to index the new file so gallery apps
            // can list it.
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            filePath = file.getPath();
            if(mCallback != null){
                Toast.makeText(getContext(),"账号密码截图已保存至手机相册", Toast.LENGTH_LONG).show();
            }
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The drawing cache is switched off in finally, so it is released whether or not the
            // write succeeded.
            view.setDrawingCacheEnabled(false);
        }
        return null;
    }

    /**
     * Adds screenshot saving on top of LoginBaseCallback. The fragment is held through a
     * WeakReference, so a pending request does not keep a destroyed fragment in memory.
     */
    private static class RegisterCallback extends LoginBaseCallback{
        private WeakReference<RegisterFragment> mWeakReference;
        RegisterCallback(Context context, RegisterFragment registerFragment,JSONObject jsonObject) {
            super(context, registerFragment.mCallback,jsonObject);
            mWeakReference = new WeakReference<>(registerFragment);
        }
        @Override
        public void onSuccess(ResponseData responseData) {
            // The screenshot is taken only while the fragment is still reachable and the code is
            // 200, and before the base class handles the response.
            if(mWeakReference!= null && mWeakReference.get()!=null){
                if(responseData.getCode()==200){
                    mWeakReference.get().saveViewImage(mUserLogin.optString("user_name"));
                }
            }
            super.onSuccess(responseData);
        }
        @Override
        public void onFail(int code, String message) {
            super.onFail(code, message);
            // After a failure the fragment reference is dropped.
            mWeakReference = null;
        }
    }
}

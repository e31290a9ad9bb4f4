/*
 * Collects a real name and ID number and submits them for real-name verification. newInstance
 * stores the status and a login-flow flag in the arguments, and initData reads them back, wires
 * the buttons and builds a tip ending in a link. The submit button posts through
 * HttpUtils.postRealNameAuth and reports the outcome through mCallback.realNameNotify. Closing the
 * fragment also reports false, so the listener hears back whether the user submits or skips.
 */
package com.zalbetix.sdk.api.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.zalbetix.sdk.api.ui.XYBaseImpl;
import com.zalbetix.sdk.api.utils.JJUtils;
import com.xy.sdk.http.api.ApiUrl;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.utils.LogUtil;

public class RealNameFragment extends BaseBackFragment {
    private Button xy_realname_btn_tjrz; //提交认证
    private EditText xy_realname_et_realname; //真实姓名
    private EditText xy_realname_et_realnum; //身份证号码
    private Button xy_realname_btn_yksw; //以后再说
    private TextView xy_realname_tv_kefu; //在线客服

    private TextView xy_realname_ts1; //提示信息1

    /**
     * Static, so each newInstance call replaces it for every instance of this class.
     */
    private static Context mContext;

    private static final String REAL_NAME_STATUS = "REAL_NAME_STATUS";

    private static final String REAL_NAME_IS_LOGINFRAGMENT = "REAL_NAME_IS_LOGINFRAGMENT";

    /**
     * Filled from the arguments in initData. After a successful submission it is compared with
     * "1", and on a rejection it is passed back unchanged.
     */
    private String status = "";

    public RealNameFragment() {
    }

    /**
     * The values go into the arguments Bundle rather than fields, so initData can read them after
     * the fragment is created. A true feedback later hides the back and close controls.
     */
    public static RealNameFragment newInstance(Context context, String status, boolean feedback) {
        RealNameFragment realNameFragment = new RealNameFragment();
        mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString(REAL_NAME_STATUS, status);
        bundle.putBoolean(REAL_NAME_IS_LOGINFRAGMENT,feedback);
        realNameFragment.setArguments(bundle);
        return realNameFragment;
    }

    @Override
    protected View getContentView() {
        View mView = inflate("xy_fragment_realname");
        xy_realname_et_realname = mView.findViewById(getIDResId("xy_realname_et_realname"));
        xy_realname_et_realnum = mView.findViewById(getIDResId("xy_realname_et_realnum"));
        xy_realname_btn_tjrz = mView.findViewById(getIDResId("xy_realname_btn_tjrz"));
        xy_realname_btn_yksw = mView.findViewById(getIDResId("xy_realname_btn_yksw"));
        xy_realname_tv_kefu = mView.findViewById(getIDResId("xy_realname_tv_kefu"));
        xy_realname_ts1 = mView.findViewById(getIDResId("xy_realname_ts1"));
        return mView;
    }

    @Override
    protected void onClick(int id) {
        // Every branch below reports through mCallback, so clicks are ignored until it is set.
        if (mCallback == null) {
            return;
        }
        if (id == getIDResId("xy_realname_btn_tjrz")) {
            if(JJUtils.isFastDoubleClick()){
                return;
            }
            // Only the ID number is trimmed. The name is sent exactly as typed, so a name made
            // only of spaces passes the empty check.
            String realname = xy_realname_et_realname.getText().toString();
            String realnum = xy_realname_et_realnum.getText().toString().trim();

            if (TextUtils.isEmpty(realname) || TextUtils.isEmpty(realnum)) {
                mCallback.showToast(getString(getStringResId("xy_dialog_sfxxnotnull")));
                return;
            }
            // The callback runs after the request finishes and uses mCallback and status as they
            // are then.
            HttpUtils.postRealNameAuth(getActivity(), realname, realnum, new OpenCallBack() {
                @Override
                public void onFail(int code, String message) {
                    mCallback.showToast(message);
                    // A failed request is reported as a false result with no data, the same as
                    // skipping.
                    mCallback.realNameNotify(false,null);
                }
                @Override
                public void onSuccess(ResponseData responseData) {
                    // Only a response code of 200 counts as verified. Any other code goes to the
                    // rejection branch even though the request itself completed.
                    if(responseData.getCode() == 200){
                        mCallback.realNameNotify(true,responseData.getData());
                        LogUtil.w("status="+status);
                        // When the fragment was opened with status "1", a verified user is sent
                        // straight on to phone binding.
                        if(status.equals("1")){
                            XYBaseImpl.getInstance().showBindPhone("1");
                        }
                    }else{
                        // On rejection the fragment is requested again with the same status and
                        // true, and then the server message is shown.
                        mCallback.showRealNameFragment(status,true);
                        mCallback.showToast(responseData.getMsg());
                    }
                }
            });
            return;
        }
        if (id == getIDResId("xy_realname_btn_yksw")) {
            // The later button goes through closeFragment, so skipping also sends
            // realNameNotify(false, null).
            closeFragment();
            return;
        }
        if (id == getIDResId("xy_realname_tv_kefu")) {
            //在线客服
            return;
        }
    }

    @Override
    protected void isWebHeight(FrameLayout frameLayout) {

    }

    @Override
    protected void closeFragment() {
        // The listener is told false before the base class closes the fragment, so it always hears
        // of a skip.
        if(mCallback != null){
            mCallback.realNameNotify(false,null);
        }
        super.closeFragment();
    }

    @Override
    protected void initData() {
        setTitle(getStringResId("xy_fragment_realname_title"));
        xy_title_close.setImageResource(getDrawableResId("xy_ic_close_two")); //关闭按钮
        status = getArguments().getString(REAL_NAME_STATUS);
        LogUtil.w("RealNameFragment--->"+status);

        // This defaults to false when the argument is missing. When true, the back and close
        // controls are hidden, leaving the buttons as the only way to leave.
        boolean isLoginFragment  = getArguments().getBoolean(REAL_NAME_IS_LOGINFRAGMENT,false);
        if(isLoginFragment){
            hideBack(true);
            hideClose(true);
        }
        xy_realname_btn_tjrz.setOnClickListener(this);
        xy_realname_btn_yksw.setOnClickListener(this);
        xy_realname_tv_kefu.setOnClickListener(this);

        String str = getActivity().getString(getStringResId("xy_realname_tv_msg1"));
        // The text comes from a string resource and must be at least four characters long, because
        // generateSp links its last four.
        generateSp(str);
    }

    /**
     * Makes the last four characters of tips a tappable link that opens ApiUrl.XY_FATIGUE_INFO in
     * a web fragment, coloured #ff7f50. For a 20-character tip, both spans cover indices 16 to 20.
     * A tip shorter than four characters gives a negative start, and setSpan throws.
     */
    private void generateSp(String tips) {
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(tips);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mCallback.showWebFragment(
                        getString(getStringResId("xy_realname_title_msg1")),
                        ApiUrl.XY_FATIGUE_INFO, false, true);
            }
        }, tips.length() - 4 , tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        xy_realname_ts1.setText(ss);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7f50")), tips.length() - 4 , tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
        xy_realname_ts1.setMovementMethod(LinkMovementMethod.getInstance());
        xy_realname_ts1.setText(ss);
    }

}

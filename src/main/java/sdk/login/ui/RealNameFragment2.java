/*
 * Real-name verification screen. createContentView binds the name and ID fields, the buttons and
 * the tip text. setupViews reads the status and login-flag arguments, wires the listeners and
 * makes the last four characters of the tip a coloured link. Submitting posts the name and ID
 * through HttpUtils.postRealNameAuth: code 200 reports success through callback.realNameNotify,
 * while any other code reopens this screen with the same status and shows the server message.
 * Skipping, closing and a failed request each report realNameNotify(false, null).
 */
package sdk.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.utils.LogUtil;

import sdk.util.SdkUtils;
import sdk.login.RealNameStatusManager;

/**
 * 实名认证
 */
public class RealNameFragment2 extends BaseFragment {

    public EditText etRealname;
    public EditText etRealnum;
    public Button btnTjrz;
    public Button btnYksw;
    public TextView tvKefu;
    public TextView tvTS;
    /**
     * Static, so one value is shared by every instance; it is the context for the auth request and
     * for reading the tip string.
     */
    public static Context context;
    /**
     * Starts empty and is replaced in setupViews by the REAL_NAME_STATUS argument; the success
     * path compares it with "1".
     */
    public String realNameStatus = "";

    @Override
    public void onViewClick(int viewId) {

        if (callback == null) {
            return;
        }

        if (viewId == getViewId("xy_realname_btn_tjrz")) {
            if (SdkUtils.isFastClick()) {
                return;
            }
            // Only the ID number is trimmed, so a name made only of spaces is not empty and passes
            // this check.
            String name = etRealname.getText().toString();
            String idCard = etRealnum.getText().toString().trim();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                callback.showToast(getString(getStringId("xy_dialog_sfxxnotnull")));
                return;
            }
            HttpUtils.postRealNameAuth(context,name,idCard,new OpenCallBack() {

                @Override
                public void onSuccess(ResponseData data) {

                    // A response can reach onSuccess with a code other than 200; that case is
                    // treated as a rejection, not a transport failure.
                    if (data.getCode() == 200) {
                        //实名制验证成功
                        callback.realNameNotify(true, data.getData());
                        LogUtil.w("status=" + realNameStatus);
                        // The shared RealNameStatusManager is set to "1" only when this screen was
                        // opened with status "1"; other statuses leave it unchanged.
                        if (realNameStatus.equals("1")) {
                            RealNameStatusManager.getInstance().setStatus("1");
                        }
                    } else {
                        // The screen is shown again with the same status and true, and the server
                        // message is toasted.
                        callback.showRealNameFragment(realNameStatus, true);
                        callback.showToast(data.getMsg());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    callback.showToast(msg);
                    callback.realNameNotify(false, null);
                }
            });
        } else if (viewId == getViewId("xy_realname_btn_yksw")) {
            if (callback != null) {
                callback.realNameNotify(false, null);
            }
            // Calls super.onClose directly, because this class's onClose would report
            // realNameNotify a second time.
            super.onClose();
        } else {
            getViewId("xy_realname_tv_kefu");
        }
    }

    @Override
    public void setupViews() {

        setTitle(getStringId("xy_fragment_realname_title"));
        ivClose.setImageResource(getDrawableId("xy_ic_close_two"));
        realNameStatus = getArguments().getString("REAL_NAME_STATUS");
        LogUtil.w("RealNameFragment--->" + realNameStatus);
        // When opened with this flag set, the screen becomes cancelable and full screen; the flag
        // is false when absent.
        if (getArguments().getBoolean("REAL_NAME_IS_LOGINFRAGMENT", false)) {
            this.setCancelEnabled(true);
            this.setFullScreen(true);
        }
        btnTjrz.setOnClickListener(this);
        btnYksw.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
        // The tip needs at least four characters, or the start index tips.length()-4 is negative
        // and setSpan throws; for a 20-character tip the link covers indices 16 to 20.
        String tips = context.getString(getStringId("xy_realname_tv_msg1"));
        SpannableStringBuilder spanTag = new SpannableStringBuilder();
        spanTag.append(tips);
        // the last four characters of the tip open the fatigue info page
        spanTag.setSpan(new FatigueInfoSpan(this), tips.length()-4, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTS.setText(spanTag);
        spanTag.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7f50")), tips.length()-4, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the FatigueInfoSpan; without it the link
        // text would not respond.
        tvTS.setMovementMethod(LinkMovementMethod.getInstance());
        tvTS.setText(spanTag);
    }

    @Override
    public void setupContainer(FrameLayout container) {

    }

    @Override
    public View createContentView() {

        View view = View.inflate(getActivity(), getLayoutId("xy_fragment_realname"), null);

        etRealname = (EditText) view.findViewById(getViewId("xy_realname_et_realname"));
        etRealnum = (EditText) view.findViewById(getViewId("xy_realname_et_realnum"));
        btnTjrz = (Button) view.findViewById(getViewId("xy_realname_btn_tjrz"));
        btnYksw = (Button) view.findViewById(getViewId("xy_realname_btn_yksw"));
        tvKefu = (TextView) view.findViewById(getViewId("xy_realname_tv_kefu"));
        tvTS = (TextView) view.findViewById(getViewId("xy_realname_ts1"));

        return view;
    }

    @Override
    public void onClose() {

        // Every close through this method reports an unverified result to the callback before the
        // base close runs.
        if (callback != null) {
            callback.realNameNotify(false, null);
        }
        super.onClose();
    }

}

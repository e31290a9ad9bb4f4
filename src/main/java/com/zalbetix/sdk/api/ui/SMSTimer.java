/*
 * Drives a verification-code button. Constructing an SMSTimer disables the given TextView and
 * starts a 60-second countdown that writes the remaining seconds into it. The constructor also
 * posts a code request at once through HttpUtils.postMessageCode. If the request fails or the
 * response code is not 200, cancelTimer restores the button, stops the countdown and drops the
 * view reference. The three static factories differ only in the type number passed to the request.
 */
package com.zalbetix.sdk.api.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbetix.sdk.api.network.HttpUtils;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;
import com.xy.sdk.mysdk.utils.LogUtil;

public  class SMSTimer
{
    public static final int MSG_RECEIVED_CODE = 1111;//手机验证码
    private TextView txt_huoqv;//获取验证码按钮，倒计时显示 60s
    private CountDownTimer timer;
    private int mTag = 0;

    /**
     * Bound to the main looper. For MSG_RECEIVED_CODE it only logs the code string carried in
     * msg.obj.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECEIVED_CODE:
                    String code = (String) msg.obj;
                    LogUtil.w("code=" + code);
                    break;
            }
        }
    };

    public static SMSTimer sendSMSMessage(Context context, TextView txt_huoqv, String mobile) {
        SMSTimer smsTimer = new SMSTimer(context, txt_huoqv, mobile, 1);
        return smsTimer;
    }

    public static SMSTimer sendSMSBindPhone(Context context, TextView txt_huoqv, String mobile) {
        SMSTimer smsTimer = new SMSTimer(context, txt_huoqv, mobile, 2);
        return smsTimer;
    }

    public static SMSTimer sendSMSResetMessage(Context context, TextView txt_huoqv, String mobile) {
        SMSTimer smsTimer = new SMSTimer(context, txt_huoqv, mobile, 3);
        return smsTimer;
    }

    public  SMSTimer(final Context context, final TextView txt_huoqv, String mobile, int type)
    {
        txt_huoqv.setEnabled(false);
        this.txt_huoqv = txt_huoqv;
        // Runs 60000 ms in total with a tick every 1000 ms. Integer division in onTick shows, for
        // example, 59400 ms as "59s".
        timer = new CountDownTimer(1000 * 60, 1000)
        {
            @Override
            public void onTick(long millisUntilFinished)
            {
                // cancelTimer sets the view to null, so a tick that arrives after cancelling does
                // nothing.
                if (SMSTimer.this.txt_huoqv == null) return;
                SMSTimer.this.txt_huoqv.setEnabled(false);
                SMSTimer.this.txt_huoqv.setText( millisUntilFinished / 1000+"s");
            }

            @Override
            public void onFinish()
            {
                // Clearing the field first means a later cancelTimer does not cancel a timer that
                // has already finished.
                timer = null;
                if (SMSTimer.this.txt_huoqv == null) return;
                SMSTimer.this.txt_huoqv.setEnabled(true);
                SMSTimer.this.txt_huoqv.setText( "验证码");
            }
        };

        timer.start();

        // The countdown starts before the request, so the button stays locked while the request is
        // in flight. Only cancelTimer, called on failure, unlocks it early.
        getYZM(context,type,mobile);
    }

    private void sendBindPhoneVerifyCode(Context context,int type,String mobile) {
        mTag++;
    }

    // type: 1 验证手机号, 2 绑定手机号, 3 修改密码
    private void getYZM(final Context context, int type, String mobile)
    {
        HttpUtils.postMessageCode(context, mobile, String.valueOf(type), new OpenCallBack() {
            @Override
            public void onFail(int code, String msg) {
                cancelTimer();
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseData data) {
                // A delivered response still counts as a failure unless its code is 200. On
                // success the countdown simply runs on.
                if (data.getCode() != 200) {
                    cancelTimer();
                    Toast.makeText(context, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each step has a null check, so a second call only resets mTag. After the first call, this
     * instance no longer touches the view.
     */
    public void cancelTimer()
    {
        if (txt_huoqv != null)
        {
            txt_huoqv.setText("验证码");
            txt_huoqv.setEnabled(true);
            txt_huoqv = null;
        }
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }
        mTag = 0;
    }
}

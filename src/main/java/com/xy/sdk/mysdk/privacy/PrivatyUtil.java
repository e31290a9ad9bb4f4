/*
 * Shows a one-time privacy consent dialog and reports back through a callback. A SharedPreferences
 * flag decides whether the dialog appears: agreeing clears the flag and calls back with true,
 * declining closes the host Activity, and later calls skip the dialog and call back at once.
 * generateSp makes the policy title in the dialog text tappable, opening PrivacyPolicyActivity.
 */
package com.xy.sdk.mysdk.privacy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

public class PrivatyUtil {

    private static boolean isFirstUse;
    /**
     * Held statically so the click listener, built before the assignment completes, can dismiss
     * the same dialog; each call to privacyDialog replaces it.
     */
    private static AgreementDialog agreeDialog;
    /**
     * Set from the url argument on every call; protected also gives other classes in this package
     * access.
     */
    protected static String privacyUrl = "";

    /**
     * 隐私协议弹窗
     */
    public static void privacyDialog(final Context context, String url, final privacyDialogCallBack callBack) {
        privacyUrl = url;
        // The preference file and the key are both named isFirstUse; a missing key defaults to
        // true, so a fresh install shows the dialog.
        final SharedPreferences preferences = context.getSharedPreferences(
                "isFirstUse", context.MODE_PRIVATE);
        isFirstUse = preferences.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            // Concatenating the fromHtml result into a String keeps only its plain text, so the
            // title's colour and tap action come from the span added by generateSp.
            String note2String = "感谢您对本游戏的喜爱，在使用前请您仔细阅读" + Html.fromHtml("<font color='#00FF00'>" + "《隐私政策》" + "</font>") + "（点击查看更新）我们将严格遵守相关法律法规收集使用您的个人信息，以便为您提供更好的服务，同时我们将严格保护您的个人信息。为了给您更好的游戏体验，我们会读取以下相关权限： -存储权限：支持游戏存档功能和其他缓存以加速和保证游戏运行； -电话：获取设备唯一标识进行防沉迷系统和其他功能的标识；" +
                    " 拒绝权限会导致游戏无法正常进行。" +
                    " 运营商将严格保护您的个人信息，确保信息安全。" +
                    " 同意协议前务必审慎阅读。";


            agreeDialog = new AgreementDialog(context, generateSp(context, note2String), null, "温馨提示")
                    .setBtName("同意", "不同意")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == ResUtil.getIdResId(context, "tv_dialog_ok")) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putBoolean("isFirstUse", false);
                                // commit() writes synchronously, so the flag is saved before the
                                // callback runs.
                                editor.commit();
                                agreeDialog.dismiss();
                                callBack.requirePermission(true);
                            } else if (v.getId() == ResUtil.getIdResId(context, "tv_dialog_no")) {
                                // Declining dismisses the dialog and finishes the host without any
                                // callback; the cast requires context to be an Activity.
                                agreeDialog.dismiss();
                                ((Activity) context).finish();
                            }
                        }
                    });
            agreeDialog.show();
            agreeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        } else {
            callBack.requirePermission(true);
        }
    }

    //Spannable拼接
    private static SpannableString generateSp(final Context context, String note2String) {
        SpannableString sp = new SpannableString(note2String);
        int currenIndex = 0;
        // preLength is the length of the six-character title marker; for a marker found at index
        // 40, the span covers 40 to 46 and the search resumes at 46.
        int preLength = 6;
        while (currenIndex < note2String.length()) {
            int start = note2String.indexOf(
                    "《隐私政策》", currenIndex);
            if (start > -1) {
                currenIndex = start + preLength;
                QMUITouchableSpan span = new QMUITouchableSpan(
                        context.getResources().getColor(ResUtil.getColorResId(context, "colorYellow")),
                        context.getResources().getColor(ResUtil.getColorResId(context, "colorYellow")),
                        context.getResources().getColor(ResUtil.getColorResId(context, "colorWithe")),
                        context.getResources().getColor(ResUtil.getColorResId(context, "colorWithe"))) {
                    @Override
                    public void onSpanClick(View widget) {
                        Log.i("jill","dian ji  ysizce");
                        Intent in = new Intent(context,PrivacyPolicyActivity.class);
                        ((Activity) context).startActivity(in);
                    }
                };
                sp.setSpan(span, start, currenIndex,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                break;
            }
        }
        return sp;
    }

    public interface privacyDialogCallBack {
        void requirePermission(boolean isGranted);
    }
}

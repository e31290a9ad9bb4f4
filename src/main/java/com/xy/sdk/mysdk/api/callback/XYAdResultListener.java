package com.xy.sdk.mysdk.api.callback;

/**
 * Every ad event carries the ad type except onRewarded and onFail.
 */
public interface XYAdResultListener {
    void onAdLoadSuccess(int type);  //广告加载成功
    void onAdLoadFail(int type);  //广告加载失败
    void onAdClicked(int type);  //广告点击
    void onAdClose(int type);  //广告关闭
    void onAdShow(int type);  //广告成功显示
    void onAdFail(int type);  //广告失败
    void onAdLeave(int type);  //广告离开游戏
    void onRewarded();  //激励视频广告奖励
    void onFail(int code, String msg);

}

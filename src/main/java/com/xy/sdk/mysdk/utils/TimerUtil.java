/*
 * Runs one process-wide countdown, sized in minutes by init or destroy, and calls a
 * TimeOverCallback when it reaches zero. A java.util.Timer ticks each second on its own thread and
 * only posts messages; the main-thread Handler does the decrement and the finish. start toggles
 * between running and paused. init must run first because it sets the total and the callback.
 */
package com.xy.sdk.mysdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xy.sdk.http.api.HttpManager;

import java.util.Timer;
import java.util.TimerTask;

public class TimerUtil {
	/**
	 * 它是一个单例模式
	 */
	
	private long timer_unit = 1000;// 这个定时器的默认计算单位是1s

	/**
	 * Volatile because the Timer thread reads this value while the main thread decrements it.
	 */
	private volatile long timer_couting; // 用户获取当前CountDown剩余的时间
	private long timer_pause;// 定时器切换为Pause时的剩余时间
	private long distination_total = 0;// 总的倒计时时间
	private int timerStatus = CountDownTimerUtil.PREPARE;// 当前tiemr的状态

	private Timer timer;
	private MyTimerTask timerTask;
	private TimeOverCallback timeOverCallback;
	private HttpManager httpManager;
	
	private static TimerUtil instance;
	
	private static TimerUtil create() {
		synchronized (TimerUtil.class) {
			if (instance == null) {
				instance = new TimerUtil();
			}
		}
		return instance;
	}
	
	public static TimerUtil getInstance() {
		if (instance == null) {
			return create();
		}
		return instance;
	}
	
	
	public void init(Context context, int mMinit, TimeOverCallback callback) {
		if (httpManager == null) {
			httpManager = new HttpManager(context);
		}
		timeOverCallback = callback;
        // 首先在这里设置一下时间
		LogUtil.w("传入的防沉迷时间time="+mMinit);
		// Minutes are converted to milliseconds, so 1 minute gives 60000. The task then posts 60
		// decrements, and its 61st run, about 60 s after start, ends the count.
		timer_pause = distination_total = mMinit * 60 * 1000;
		LogUtil.w("总的倒计时时间：" + distination_total);
		initTimerStatus(0);
	}
	
	// 设置一个回调
	public interface TimeOverCallback {
		/**
		 * 倒计时的方法结束
		 */
		void timeOver();
	}

	/**
	 * 它是一个定时器的方法
	 */
	private class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			if (timer_couting <= 0) {
				cancel();
				mHandler.sendEmptyMessage(2);
			} else
				mHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * 开始/暂停切换
	 */
	public void start() {
		LogUtil.w("timerStatus=" + timerStatus);
		// A cancelled Timer cannot schedule again, so PREPARE and PAUSE both go through
		// startTimer, which builds a new one. Pausing only cancels, so timer_couting stays where
		// it stopped.
		switch (timerStatus) {
		case CountDownTimerUtil.PREPARE:
			// 说明是没开始
			startTimer();
			timerStatus = CountDownTimerUtil.START;
			LogUtil.w("PAUSE");
			
			break;
		case CountDownTimerUtil.START:
			// 说明，现在是在开始计数，在点击后，就是要暂停
			timer.cancel();
			timerStatus = CountDownTimerUtil.PASUSE;
			LogUtil.w("RESUME");
			break;
		case CountDownTimerUtil.PASUSE:
			// 说明，现在暂停开始，就是要开始
			startTimer();
			timerStatus = CountDownTimerUtil.START;
			LogUtil.w("PAUSE");
			break;
		default:
			break;
		}
	}

	/**
	 * 结束操作
	 */
	public void stop() {
		// 发送消息
		LogUtil.w("timer=" + timer);
		// initTimerStatus(1) sets PREPARE and restores timer_pause, the value held before the
		// latest decrement, so the next start resumes with one more unit left.
		if (timer != null) {
			timer.cancel();
			initTimerStatus(1);
			mHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * 销毁当前的timer,按传入的分钟数重置倒计时
	 */
	public void destroy(int timeStamp) {
		if (timer != null)
			timer.cancel();
		timer_pause = distination_total = timeStamp * 60 * 1000;
		initTimerStatus(0);
	}

	/**
	 * 主线程处理计时消息：1 为计时一秒，2 为倒计时结束
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				timer_pause = timer_couting;
				LogUtil.w("timer=" + timer_couting);
				timer_couting -= timer_unit;
			} else if (msg.what == 2) {
				// The count is reset to the full total, ready for another start, before the
				// callback runs.
				timer.cancel();
				initTimerStatus(0);
				timeOverCallback.timeOver();
			}
		}
	};

	private void startTimer() {
		timer = new Timer();
		timerTask = new MyTimerTask();
		timer.scheduleAtFixedRate(timerTask, 0, timer_unit);
	}

	/**
	 * @param status
	 *            {0 restart, 1 goon }
	 */
	private void initTimerStatus(int status) {
		timerStatus = CountDownTimerUtil.PREPARE;
		if (status == 1)
			timer_couting = timer_pause;
		else
			timer_couting = distination_total;
	}

	private String formateTimer(long time) {
		int hous = 0;
		int miniute = 0;
		int second = 0;

		long time_basic = time;
		// Example: 3725000 ms gives 1 hour, then the remaining 125000 gives 2 minutes, then 5000
		// gives 5 seconds, formatted as "01:02:05".
		if (time_basic >= 3600000) {
			// 这是小时排列
			hous = (int) (time / (1000 * 3600));
			time_basic -= hous * 1000 * 3600;
		}
		if (time_basic >= 60000) {
			// 这是分钟排列
			miniute = (int) (time_basic / (1000 * 60));
			time_basic -= miniute * 1000 * 60;
		}
		// 这是秒钟
		second = (int) (time_basic / 1000);
		return formateNumber(hous) + ":" + formateNumber(miniute) + ":" + formateNumber(second);
	}

	private String formateNumber(int num) {
		return String.format("%02d", num);
	}
}

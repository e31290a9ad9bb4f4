/*
 * Holds the process-wide application context and the game's channel object as a single enum
 * instance. initApplication runs setup once per app process: it skips processes whose name differs
 * from the package name, then stores the context, initializes BaseCache and passes the Application
 * to the channel. The channel is created by reflection on first use through getChannel and reused
 * afterwards.
 */
package com.xy.sdk.gamesdk.module.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.xy.sdk.data.BaseCache;
import com.xy.sdk.gamesdk.module.channel.Channel;
import com.xy.sdk.mysdk.utils.LogUtil;
import com.xy.sdk.mysdk.utils.ReflectApi;

import java.util.List;

public enum SdkManager {
    getInstance;

    private Context mContext;
    private Channel mChannel;

    // 进程初始化
    public void initApplication(Application application) {
        String processName = getProcessName(application);
        if (processName != null) {
            LogUtil.d("当前进程名：" + processName);
            String packageName = application.getApplicationContext().getPackageName();
            LogUtil.d("当前包名：" + packageName);
            // A secondary process such as "pkg:remote" differs from "pkg" and returns here; when
            // the process name can't be found, setup still continues.
            if (!processName.equals(packageName)) {
                return;
            }
        }
        LogUtil.d("游戏初始化：" + application.getApplicationContext().getPackageName());
        mContext = application.getApplicationContext();
        // BaseCache is ready before the channel's initApp runs.
        BaseCache.CACHE.init(mContext);
        getChannel().initApp(application);
    }

    private String getProcessName(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = null;
            if (activityManager != null) {
                processInfoList = activityManager.getRunningAppProcesses();
            }
            if (processInfoList == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                // The entry whose pid matches this process gives the name; no match or an
                // exception yields null.
                if (processInfo.pid == android.os.Process.myPid()) {
                    if (processInfo.processName != null) {
                        return processInfo.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 实例化渠道
    private Channel initChannel() {
        // A non-Channel or null result gives null, which leaves mChannel unset so the next
        // getChannel call tries again.
        Object obj = ReflectApi.invokeGetInstance("com.zalbetix.group.XYChannel");
        if (obj instanceof Channel) {
            return (Channel) obj;
        } else {
            return null;
        }
    }

    public void initActivity(Activity activity) {
    }

    // 获取context
    public Context getApplicationContext() {
        return mContext;
    }

    public void showToast(String msg) {
        getChannel().showToast(msg);
    }

    public synchronized Channel getChannel() {
        if (mChannel == null) {
            mChannel = initChannel();
        }
        return mChannel;
    }
}

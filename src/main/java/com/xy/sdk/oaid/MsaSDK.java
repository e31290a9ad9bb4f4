/*
 * Starts device-ID retrieval at app launch: JLibrary.InitEntry runs first, then a MiitHelper bound
 * to the application context requests the IDs.
 */
package com.xy.sdk.oaid;

import android.app.Application;

import com.bun.miitmdid.core.JLibrary;

public class MsaSDK {
/**
 * 初始化相应的组件，如果没引入对应的厂商jar，导致JLibrary没找到会报错
 * @param application 应用
 */
    public static void initApp(Application application){
        try {
            JLibrary.InitEntry(application);
            MiitHelper miitHelper = new MiitHelper(application.getApplicationContext());
            miitHelper.getDeviceIds(application.getApplicationContext());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Holds one lazily created manager that forwards event strings to an HttpManager; initHTTP must
 * run before setEvent, because events sent earlier are silently dropped.
 */
package com.xy.sdk.track;

import android.content.Context;

import com.xy.sdk.http.api.HttpManager;

public class XYEventManager {

    public static XYEventManager instance;

    public static byte []lock=new byte[0];

    private HttpManager httpManager;

    public static XYEventManager getInstance(){
        if(instance==null){
            synchronized (lock){
               if(instance==null){
                   instance=new XYEventManager();
               }
            }
        }
        return instance;
    }


    public void initHTTP(Context context){
       // Repeat calls keep the first HttpManager, so a later context is ignored.
       if(httpManager==null){
           httpManager=new HttpManager(context);
       }
    }

    public void setEvent(String  event){
        if(null!=httpManager){
            httpManager.sdkAction(event);
        }
    }
}

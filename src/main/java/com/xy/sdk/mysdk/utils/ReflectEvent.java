/*
 * Forwards calls named eventLogin, eventRegister, eventUpdateLevel, eventCreateGameRole,
 * eventPurchase, init, initApp, onPause, onResume and the two ad-view methods to
 * com.xy.sdk.track.XYEvent through reflection. This lets the tracking classes stay optional. Each
 * static wrapper loads that class by name, creates a fresh instance through its no-argument
 * constructor and passes it to invokeMethod with an exact parameter-type array. When the class or
 * method is missing, stack traces are printed and the call is dropped. No wrapper returns a value,
 * so callers never learn whether a call was delivered. The protected instance helpers and the
 * static invoke(Class, String) repeat the name-based dispatch of ReflectApi.
 */
package com.xy.sdk.mysdk.utils;

import android.app.Application;
import android.content.Context;

import com.xy.sdk.mysdk.model.init.InitEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Has no fields, and every wrapper works on a throwaway instance. The XYEvent instance that init
 * or initApp ran on is therefore never the one that later receives events.
 */
public class ReflectEvent {
    protected Object invoke(Object target, String methodName, Class[] parameterTypes, Object[] parameterValues) {
        // getMethod first, then getDeclaredMethod for non-public methods declared on the target's
        // own class. A method that throws is printed through InvocationTargetException, skipping
        // both the retry and the log. Every failure returns null.
        Class targetClass = target.getClass();
        Method method2=null;
        try {
            Method method = targetClass.getMethod(methodName,parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, parameterValues);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            try {
                method2 = targetClass.getDeclaredMethod(methodName,parameterTypes);
                method2.setAccessible(true);
                return method2.invoke(target, parameterValues);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d(target.getClass().getSimpleName() + ",没有实现该方法： " + methodName);
        }
        return null;
    }
    /** 4. 接口继承静态调用  targetClass调用类 methodName 是接口方法名*/
    public static Object invoke(Class<?> targetClass, String methodName) {
        try {
            // Method.invoke ignores the receiver for a static method, so targetClass serves only
            // as a placeholder. The method must take no parameters.
            Method method = targetClass.getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(targetClass);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            try {
                Method method = targetClass.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(targetClass);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d(targetClass.getSimpleName() + ",没有实现该方法： " + methodName);
        }
        return null;
    }

    /** 3. 接口methodName 是接口方法名，parameterTypes是方法参数类型,parameterValues为对应的参数值 */
    protected Object invoke(String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            // Searches the runtime class of this, so a subclass's own methods are found. The retry
            // sees only methods declared directly by that runtime class.
            Method method = this.getClass().getMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(this, parameterValues);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            try {
                Method method = this.getClass().getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(this, parameterValues);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d(this.getClass().getSimpleName() + ",没有实现该方法： " + methodName);
        }
        return null;

    }

    /** 1. 接口 target是实现类 methodName 是接口方法名 */
    protected Object invoke(Object target, String methodName) {
        // Same two-step lookup, for a no-argument method on an arbitrary target.
        Class targetClass = target.getClass();
        try {
            Method method = targetClass.getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            try {
                Method method = targetClass.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d(target.getClass().getSimpleName() + ",没有实现该方法： " + methodName);
        }
        return null;
    }







    public static void invokeEventLogin(String type) {

        Class aClass = null;
        try {
            // When the tracking classes are not packaged, Class.forName throws
            // ClassNotFoundException. The trace is printed and the login call is dropped.
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            // A new instance is built for each call. An unchecked exception from its constructor
            // is not among the caught types and reaches the caller.
            Object object = aClass.newInstance();
            // The target's eventLogin must declare exactly one String parameter.
            Class[] parameterTypes0 = new Class[]{String.class};
            Object[] parameterValues0 = new Object[]{type};
            invokeMethod(object, "eventLogin", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    /**
     * Same path as invokeEventLogin, calling eventRegister(String).
     */
    public static void invokeEventRegister(String type) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{String.class};
            Object[] parameterValues0 = new Object[]{type};
            invokeMethod(object, "eventRegister", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public static void invokeEventUpdateLevel(HashMap<String, String> map) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            // HashMap.class must match the declared parameter exactly. A target declared with Map
            // would be found by neither lookup, and the call would be dropped.
            Class[] parameterTypes0 = new Class[]{HashMap.class};
            Object[] parameterValues0 = new Object[]{map};
            invokeMethod(object, "eventUpdateLevel", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as invokeEventUpdateLevel, calling eventCreateGameRole with an exact HashMap parameter.
     */
    public static void invokeEventCreateGameRole(HashMap<String, String> map) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{HashMap.class};
            Object[] parameterValues0 = new Object[]{map};
            invokeMethod(object, "eventCreateGameRole", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards onPause(Context) to a fresh instance rather than the one that received init.
     */
    public static void invokeEventPause(Context context) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{Context.class};
            Object[] parameterValues0 = new Object[]{context};
            invokeMethod(object, "onPause", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
    /**
     * Mirror of invokeEventPause for onResume(Context).
     */
    public static void invokeEventResume(Context context) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{Context.class};
            Object[] parameterValues0 = new Object[]{context};
            invokeMethod(object, "onResume", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls init(Context, InitEvent, String, String). deviceId and mdid are both String, so
     * passing them swapped still matches the signature and the lookup cannot catch it.
     */
    public static void invokeEventInit(Context context, InitEvent params, String deviceId, String mdid) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{Context.class, InitEvent.class,String.class,String.class};
            Object[] parameterValues0 = new Object[]{context, params, deviceId, mdid};
            invokeMethod(object, "init", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Calls initApp(Application, InitEvent). The first declared type must be Application exactly,
     * not Context.
     */
    public static void invokeEventApp(Application application, InitEvent params) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{Application.class, InitEvent.class};
            Object[] parameterValues0 = new Object[]{application, params};
            invokeMethod(object, "initApp", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    public static void invokeEventPurchase(String orderID, String productID, String productName, String productPrice,
                                           String productCurrency, String productIntroDataJason, String extraString) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            // The trailing comma adds no element, so the array holds seven String.class entries
            // that line up position by position with the seven values below.
            Class[] parameterTypes0 = new Class[]{String.class, String.class,String.class, String.class,String.class, String.class,String.class,};
            // Every value, the price included, is sent as a String in eventPurchase's declared
            // order. Method.invoke accepts null for these reference parameters.
            Object[] parameterValues0 = new Object[]{orderID, productID, productName, productPrice,productCurrency,productIntroDataJason,extraString};
            invokeMethod(object, "eventPurchase", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards onGameWatchRewardVideo(Context) through the same load, construct and dispatch
     * steps.
     */
    public static void invokeOnGameWatchRewardVideo(Context context) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{Context.class};
            Object[] parameterValues0 = new Object[]{context};
            invokeMethod(object, "onGameWatchRewardVideo", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards onWatchAppAd(Context) the same way.
     */
    public static void invokeOnWatchAppAd(Context context) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.track.XYEvent");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{Context.class};
            Object[] parameterValues0 = new Object[]{context};
            invokeMethod(object, "onWatchAppAd", parameterTypes0, parameterValues0);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }



    /** 3. 接口methodName 是接口方法名，parameterTypes是方法参数类型,parameterValues为对应的参数值 */
    public static Object invokeMethod(Object object, String methodName, Class[] parameterTypes, Object[] parameterValues) {
        // Same lookup as the instance helpers, but without the LogUtil line. A null object throws
        // NullPointerException at getClass, before the try.
        Class targetClass = object.getClass();
        Method method2=null;
        try {
            Method method = targetClass.getMethod(methodName,parameterTypes);
            method.setAccessible(true);
            return method.invoke(object, parameterValues);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            try {
                method2 = targetClass.getDeclaredMethod(methodName,parameterTypes);
                method2.setAccessible(true);
                return method2.invoke(object, parameterValues);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }
}

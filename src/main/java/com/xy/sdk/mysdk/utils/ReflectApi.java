/*
 * Calls into classes that may be absent from the build, looking them up by name through
 * reflection, so this code compiles and runs whether or not they are packaged. Each static invokeX
 * wrapper loads a fixed class with Class.forName and builds a fresh instance through its
 * no-argument constructor. It then hands that instance to invokeMethod with an exact
 * parameter-type array. A missing class, method or constructor ends in a printed stack trace, and
 * the call does nothing. initXY and the three-argument static invoke instead build an object
 * through a (Context, XYResultListener) constructor and return it. The protected instance helpers
 * let subclasses dispatch by method name, either on a target object or on themselves.
 */
package com.xy.sdk.mysdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xy.sdk.mysdk.api.Platform;
import com.xy.sdk.mysdk.api.callback.XYAdResultListener;
import com.xy.sdk.mysdk.api.callback.XYResultListener;
import com.xy.sdk.mysdk.model.init.InitParams;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Holds no fields and caches nothing, so every call repeats the Class and Method lookups.
 */
public class ReflectApi {

    /** 1. 接口 target是实现类 methodName 是接口方法名 */
    protected Object invoke(Object target, String methodName) {
        // Tries getMethod first, which also finds inherited public methods. It falls back to
        // getDeclaredMethod only when the first attempt fails with something other than
        // InvocationTargetException. The fallback reaches non-public methods declared on the
        // target's own class, but not inherited ones.
        Class targetClass = target.getClass();
        try {
            Method method = targetClass.getMethod(methodName);
            method.setAccessible(true);
            return method.invoke(target);
        } catch (InvocationTargetException e) {
            // An exception thrown by the invoked method itself lands here. It is printed, and
            // neither the fallback nor the log line runs.
            e.printStackTrace();
        } catch (Exception e) {
            try {
                Method method = targetClass.getDeclaredMethod(methodName);
                method.setAccessible(true);
                return method.invoke(target);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Logged only after the declared-method retry has also failed. This includes a retry
            // that found the method but saw it throw.
            LogUtil.d(target.getClass().getSimpleName() + ",没有实现该方法： " + methodName);
        }
        // Null means the lookup failed, the method threw, or it returned null or void. Callers
        // cannot tell these apart.
        return null;
    }

    /** 2. 接口 target是实现类 methodName 是接口方法名 parameterTypes是方法参数类型,parameterValues为对应的参数值 */
    protected Object invoke(Object target, String methodName, Class[] parameterTypes,
                            Object[] parameterValues) {
        // Same two-step lookup as the no-argument form. parameterTypes must equal the declared
        // types exactly, because the lookup does not match by assignability: passing String.class
        // will not find a method declared with Object.
        Class targetClass = target.getClass();
        try {
            Method method = targetClass.getMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, parameterValues);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            try {
                Method method = targetClass.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method.invoke(target, parameterValues);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LogUtil.d(target.getClass().getSimpleName() + ",没有实现该方法： " + methodName);
        }
        return null;
    }

    /** 3. 接口methodName 是接口方法名，parameterTypes是方法参数类型,parameterValues为对应的参数值 */
    protected Object invoke(String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        try {
            // Looks up on the runtime class of this, so methods a subclass declares are found. The
            // retry sees only methods declared by that runtime class, not private ones declared
            // here or in intermediate classes.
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

    /**  4 . 接口继承静态调用  targetClass调用类 methodName 是接口方法名*/
    public static Object invoke(Class<?> targetClass, String methodName) {
        try {
            // For a static method, Method.invoke ignores the receiver, so passing targetClass is
            // harmless. The method must take no parameters.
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


    /**
     * Calls GameAdv(Context, String, String, JSONObject, XYAdResultListener) on a new GameApp
     * instance. The return value of invokeMethod is dropped, so any result reaches the caller only
     * through xyAdResultListener.
     */
    public static void invokeGameAdv(Context activity, String advType, String isLoad, JSONObject info, XYAdResultListener xyAdResultListener) {


        Class aClass = null;
        try {
            // When the class is not packaged, Class.forName throws ClassNotFoundException. The
            // catch below prints it, and the whole call becomes a no-op.
            aClass = Class.forName("com.xingyou.ad.GameApp");
            // A new instance is built on every call, so nothing kept in its instance fields
            // carries over to later calls. An unchecked exception from the no-argument constructor
            // is not among the caught types and reaches the caller.
            Object object = aClass.newInstance();
            Class[] parameterTypes1 = new Class[]{Context.class, String.class, String.class, JSONObject.class, XYAdResultListener.class};
            Object[] parameterValues1 = new Object[]{activity, advType, isLoad, info, xyAdResultListener};
            invokeMethod(object, "GameAdv", parameterTypes1, parameterValues1);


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
        // Same two-step lookup as the instance helpers, but static and without the LogUtil line,
        // so a missing method shows only as printed stack traces. A null object throws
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


    /**
     * Passes (Application, InitParams) to initApp on a fresh GameApp instance. Both declared
     * parameter types must match exactly.
     */
    public static void invokeGameAPP(Application application, InitParams params) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xingyou.ad.GameApp");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{Application.class, InitParams.class};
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

    /**
     * The target's init must declare Activity as its first parameter, not Context, or the lookup
     * finds nothing and the call is skipped.
     */
    public static void invokeGameInit(Activity context, Context installcontext, String deviceId) {
        Class aClass = null;
        try {
            aClass = Class.forName("com.xingyou.ad.GameApp");
            Object object = aClass.newInstance();
            Class[] parameterTypes0 = new Class[]{Activity.class, Context.class, String.class};
            Object[] parameterValues0 = new Object[]{context, installcontext, deviceId};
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
     * onDestroy runs on a new instance, not on the one that init or initApp ran on. Any teardown
     * can only reach state the target keeps outside that instance.
     */
    public static void invokeDestroy(Context context) {
        try {
            Class aClass = Class.forName("com.xingyou.ad.GameApp");
            Object object = aClass.newInstance();
            Class[] parameterTypes4 = new Class[]{Context.class};
            Object[] parameterValues5 = new Object[]{context};

            invokeMethod(object, "onDestroy", parameterTypes4, parameterValues5);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same load, construct and dispatch path as invokeDestroy, calling closeBanner(Context).
     */
    public static void invokecloseBanner(Context context) {
        Class aClass = null;
        try {
            aClass = Class.forName("com.xingyou.ad.GameApp");
            Object object = aClass.newInstance();
            Class[] parameterTypes4 = new Class[]{Context.class};
            Object[] parameterValues5 = new Object[]{context};

            invokeMethod(object, "closeBanner", parameterTypes4, parameterValues5);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }



    /**
     * Returns the object built by the (Context, XYResultListener) constructor of the XY class. The
     * result is null when construction failed or the object is not a Platform, so callers must
     * handle null.
     */
    public static Platform initXY(Context context, XYResultListener listener) {
        Object object = invoke("com.xy.sdk.mysdk.api.gamesdk.XY", context, listener);
        LogUtil.w("Platform Object--->"+object);
        // A null from invoke fails instanceof, which also leads to the null return.
        if (object instanceof Platform){
           return (Platform) object;
        }else {
            return null;
        }
    }

    /**
     * Calls initApp(Application) on a fresh MsaSDK instance. If that class is absent, only a stack
     * trace is printed.
     */
    public static void invokeMsaSDK(Application application) {
        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.oaid.MsaSDK");
            Object object = aClass.newInstance();
            Class[] parameterTypes = new Class[]{Application.class};
            Object[] parameterValues = new Object[]{application};
            invokeMethod(object, "initApp", parameterTypes, parameterValues);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes (Application, InitParams) to initApp on a fresh XYApp instance.
     */
    public static void invokeXYAPP(Application application, InitParams params) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.mysdk.api.gamesdk.XYApp");
            Object object = aClass.newInstance();
            Class[] parameterTypes = new Class[]{Application.class, InitParams.class};
            Object[] parameterValues = new Object[]{application, params};
            invokeMethod(object, "initApp", parameterTypes, parameterValues);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards attachBaseContext(Application, Context) to a fresh XYApp instance, not to the
     * application object itself.
     */
    public static void invokeattachBaseContext(Application application, Context context) {

        Class aClass = null;
        try {
            aClass = Class.forName("com.xy.sdk.mysdk.api.gamesdk.XYApp");
            Object object = aClass.newInstance();
            Class[] parameterTypes = new Class[]{Application.class, Context.class};
            Object[] parameterValues = new Object[]{application, context};
            invokeMethod(object, "attachBaseContext", parameterTypes, parameterValues);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }



    /**
     * Needs a public constructor taking exactly (Context, XYResultListener), since getConstructor
     * does not see non-public ones. Each reflection failure is logged with its type and ends in
     * null. An exception thrown inside the constructor arrives wrapped as
     * InvocationTargetException.
     */
    public static Object invoke(String className, Context context, XYResultListener listener){

        Object obj ;
        try {
            Class<?> clazz = Class.forName(className);
            Class [] argsType = new Class[]{Context.class, XYResultListener.class};
            Object [] args = new Object[]{context, listener};
            Constructor ctr = clazz.getConstructor(argsType);
            obj = ctr.newInstance(args);
            return obj;
        } catch (NoSuchMethodException e) {
            LogUtil.w("NoSuchMethodException="+e);
            e.printStackTrace();

        } catch (IllegalAccessException e) {
            LogUtil.w("IllegalAccessException="+e);
            e.printStackTrace();

        } catch (InstantiationException e) {
            LogUtil.w("InstantiationException="+e);
            e.printStackTrace();

        } catch (InvocationTargetException e) {
            LogUtil.w("InvocationTargetException="+e);
            e.printStackTrace();

        } catch (ClassNotFoundException e) {
            LogUtil.w("ClassNotFoundException="+e);
            e.printStackTrace();

        }


        return null;

    }





    public static Object invokeGetInstance(String className){
        // A null or empty name returns null before any class loading.
        if (TextUtils.isEmpty(className)){
            return null;
        }


        Object obj ;
        try {
            LogUtil.w("invokeGetInstance-->"+className);
            Class<?> clazz = Class.forName(className);
            // Needs an accessible no-argument constructor. Otherwise InstantiationException or
            // IllegalAccessException is printed and null is returned.
            obj = clazz.newInstance();

            return obj;

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;

    }

}

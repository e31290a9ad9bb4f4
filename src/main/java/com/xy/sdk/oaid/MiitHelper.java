package com.xy.sdk.oaid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Asks for the OAID and, when the callback delivers one, forwards it by reflection to
 * SDKOaidConfig.putOIAD.
 */
public class MiitHelper implements IIdentifierListener {
    private Context mContext;

    public MiitHelper(Context context) {
        mContext = context;
    }

    /**
     * 在需要获取 oaid 的地方调用，例如 sdk 内部
     *
     * @param context 上下文
     */
    public void getDeviceIds(Context context) {
        // The code is only logged; the OAID is not returned here but arrives later through
        // OnSupport.
        int errCode = initSdk(context);
        Log.d("xyyx_sdk","-oaid----" + errCode);
    }

    /**
     * 初始化 sdk
     *
     * @param context 上下文
     * @return sdk 返回的结果码
     */
    private int initSdk(Context context) {
        // Passes this helper as the listener, so the result comes back through OnSupport.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /**
     * 获取 OAID 回调，idSupplier 对象里面就有 oaid
     *
     * @param isSupport  是否支持
     * @param idSupplier 设备标识提供者
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        if (idSupplier == null) {
            return;
        }
        try {
            String oaid = idSupplier.getOAID();
            if (!TextUtils.isEmpty(oaid)) {
                Log.d("xyyx_sdk","oaid=" + oaid);//这里将 oaid 给 sdk 传进去
                // Uses the context given to the constructor, not the one passed to getDeviceIds;
                // if that is null, the OAID is dropped.
                if (mContext == null) {
                    return;
                }
                putOaidToSdk(mContext, oaid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 这边通过反射调用SDK方法传入oaid
     *
     * @param context 上下文
     * @param oaid    oaid
     */
    private void putOaidToSdk(Context context, String oaid) {
        // The target class is loaded by name and needs a no-argument constructor; if either is
        // missing, only a stack trace is printed.
        try {
            //反射 需要的类
            Class<?> aClass = Class.forName("com.xy.sdk.mysdk.model.init.SDKOaidConfig");
            //反射 得到 需要的对象
            Object o = aClass.newInstance();
            //调用对应的方法
            invokeMethod(o, "putOIAD",
                    new Class[]{Context.class, String.class},
                    new Object[]{context, oaid});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据名字 执行方法
     *
     * @param object     类
     * @param methodName 方法名
     * @param clazz      class
     * @param value      参数
     * @return 方法返回值，失败时为 null
     */
    private Object invokeMethod(Object object,
                                String methodName, Class[] clazz, Object[] value) {
        // getMethod finds public methods, including inherited ones; the getDeclaredMethod fallback
        // reaches non-public methods declared on this class. If both fail, or the method throws,
        // null is returned.
        Class<?> aClass = object.getClass();
        try {
            // 1 反射 方法
            Method method = aClass.getMethod(methodName, clazz);
            method.setAccessible(true);
            // 2 反射 执行 invoke
            return method.invoke(object, value);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            try {
                // 1 反射 方法
                Method method = aClass.getDeclaredMethod(methodName, clazz);
                method.setAccessible(true);
                // 2 反射 执行 invoke
                return method.invoke(object, value);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

}

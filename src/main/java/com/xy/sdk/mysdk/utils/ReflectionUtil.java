/*
 * Invokes a method by name, inferring parameter types from the argument values, with wrapper
 * classes turned into primitives first.
 */
package com.xy.sdk.mysdk.utils;

import java.lang.reflect.Method;

public class ReflectionUtil {

    // 将普通类型包装类转化为基本类型
    public static Class<?> rawType(Class<?> boxed) {
        // Boolean is tested separately, but no later branch can match it, so the result is the
        // same as with one chain. Any other class, such as String, is returned unchanged.
        Class<?> prim = boxed;
        // 获取基本类型

        if (boxed.equals(Boolean.class)) {
            prim = boolean.class;
        }
        if (boxed.equals(Integer.class)) {
            prim = int.class;
        } else if (boxed.equals(Float.class)) {
            prim = float.class;
        } else if (boxed.equals(Double.class)) {
            prim = double.class;
        } else if (boxed.equals(Short.class)) {
            prim = short.class;
        } else if (boxed.equals(Long.class)) {
            prim = long.class;
        } else if (boxed.equals(Byte.class)) {
            prim = byte.class;
        } else if (boxed.equals(Character.class)) {
            prim = char.class;
        }
        return prim;
    }

    /**
     * 获取参数类型
     */
    private static Class<?>[] getTypeClass(Object[] args) {
        Class<?>[] params2 = null;// 基本类型
        if (args != null) {
            int length = args.length;
            params2 = new Class<?>[length];
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    // Every element must be non-null, or getClass throws before the try in invoke.
                    // For example, {5, "a"} yields {int, String}: that matches m(int, String) but
                    // not m(Integer, String) or m(Object, String).
                    params2[i] = rawType(args[i].getClass());

                }
            }
        }
        return params2;
    }

    /**
     * 调用成员方法
     *
     * @param owner  调用类
     * @param clazz  调用的Class
     * @param method 方法名
     * @param types  参数类型
     * @param args   参数
     * @return 方法返回值
     */
    public static Object invoke(Object owner, Class<?> clazz, String method, Class<?>[] types, Object[] args) {
        try {
            // Searches only methods declared on clazz itself, not inherited ones. Any Throwable,
            // including one thrown by the method, yields null.
            Method reflectMethod = clazz.getDeclaredMethod(method, types);// 获取类方法
            reflectMethod.setAccessible(true);// 允许修改反射属性
            return reflectMethod.invoke(owner, args);// 利用反射调用该方法 并返回该方法执行后返回值
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 调用成员方法
     *
     * @param owner  调用类
     * @param method 方法名
     * @param args   参数
     * @return 方法返回值
     */
    public static Object invoke(Object owner, String method, Object[] args) {
        // Null args produce null types, which getDeclaredMethod treats as no parameters.
        return invoke(owner, owner.getClass(), method, getTypeClass(args), args);
    }


}

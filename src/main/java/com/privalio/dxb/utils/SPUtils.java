/*
 * Stores and reads single values in one private SharedPreferences file and picks the typed call
 * from the runtime type of the value. put chooses the setter from the object being stored, and get
 * chooses the getter from the default it is given. A value must therefore be read back with a
 * default of the same boxed type it was stored with.
 */
package com.privalio.dxb.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（SharedPreferences，单文件）。get 按默认值的类型读取并返回同一类型。
 */
public class SPUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        // Goes through the application context, so any Context passed in, however short-lived,
        // reaches the same file.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据：Boolean/String/Integer/Long/Float 按各自类型保存，其它对象保存 toString()，null 删除该键。
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Any other type is stored as its text; for example a Double 2.5 becomes the string
            // "2.5" and must be read back with a String default.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory copy at once and writes to disk in the background, so a get
        // right after this already sees the value.
        editor.apply();
    }

    /**
     * 读取数据，返回类型与默认值相同；键不存在或类型不符时返回默认值。
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // A missing key returns the default object unchanged, even when it is null.
        if (!sp.contains(key)) {
            return defaultObject;
        }
        try {
            // If the stored type differs, for example an int read with a String default, the
            // getter throws ClassCastException and the default is returned.
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            }
        } catch (ClassCastException e) {
            return defaultObject;
        }
        // Reached only for a null default or one of another type: the stored value is returned
        // as-is, so a stored Boolean read with a null default comes back as that Boolean.
        Object value = sp.getAll().get(key);
        return value != null ? value : defaultObject;
    }
}

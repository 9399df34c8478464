/*
 * Reads every phone number from the contacts provider, sorted by display name, and returns them as
 * a JSON array string of name and phone objects. A contact with several numbers gives one entry
 * per number. Missing permission is logged and yields an empty array string instead of an
 * exception.
 */
package com.privalio.dxb.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 通讯录（需要 READ_CONTACTS 权限）。
 */
public class ContactsUtils {

    /**
     * 读取所有联系人电话，返回 JSON 数组字符串：[{"name":"张三","phone":"13800000000"}, ...]
     */
    public static String getContacts(Context context) {
        JSONArray array = new JSONArray();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor cursor = null;
        try {
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor != null) {
                // getColumnIndex returns -1 for an absent column, and every value of that column
                // is then read as null.
                int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                while (cursor.moveToNext()) {
                    String name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                    String phone = numberIndex >= 0 ? cursor.getString(numberIndex) : null;
                    // Rows without a number are skipped, while a missing name becomes an empty
                    // string.
                    if (phone == null) {
                        continue;
                    }
                    // 去掉号码中的空格和横线
                    phone = phone.replaceAll("[\\s-]", "");
                    JSONObject object = new JSONObject();
                    object.put("name", name == null ? "" : name);
                    object.put("phone", phone);
                    array.add(object);
                }
            }
        } catch (SecurityException e) {
            LogUtils.e("ContactsUtils", "no contacts permission: " + e.getMessage());
        } finally {
            // The cursor is closed on every path, including when the query throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return array.toJSONString();
    }
}

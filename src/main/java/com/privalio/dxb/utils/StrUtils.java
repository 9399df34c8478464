/*
 * Static string helpers that share no state. They split long text into pieces by punctuation or by
 * fixed length, spell digits as Chinese numerals, and check mobile numbers and JSON. They also
 * copy text to the clipboard and build a Uri for sharing a file.
 */
package com.privalio.dxb.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StrUtils {

    /**
     * Splits at the strongest punctuation present: full stops first, then, only for pieces longer
     * than 60 chars, semicolons, then commas. Separators are dropped; split discards trailing
     * empty strings but keeps inner ones, so "甲。。乙" gives ["甲", "", "乙"]. Text with no full stop
     * starts at the semicolon level, and text with neither is split on commas alone. A null str
     * throws.
     */
    public static ArrayList<String> splitText(String str) {
        ArrayList<String> list = new ArrayList<>();
        if (str.contains("。")) {
            String[] array1 = str.split("。");
            for (int i = 0; i < array1.length; i++) {
                String str1 = array1[i];

                // Only pieces over 60 chars are split again; a long piece without semicolons is
                // split on commas, and those comma pieces are added whatever their length.
                if (str1.length() > 60) {
                    if (str1.contains("；")) {
                        String[] array2 = str1.split("；");
                        for (int j = 0; j < array2.length; j++) {
                            String str2 = array2[j];
                            // Second-level pieces still over 60 chars are split on commas; without
                            // a comma the long piece is added whole.
                            if (str2.length() > 60) {
                                if (str2.contains("，")) {
                                    String[] array3 = str2.split("，");

                                    for (int k = 0; k < array3.length; k++) {
                                        String str3 = array3[k];
                                        list.add(str3);
                                    }
                                } else {
                                    list.add(str2);
                                }

                            } else {
                                list.add(str2);
                            }
                        }

                    } else if (str1.contains("，")) {
                        String[] array2 = str1.split("，");

                        for (String str2 : array2) {
                            list.add(str2);
                        }
                    } else {
                        list.add(str1);
                    }
                } else {
                    list.add(str1);
                }
            }
        } else if (str.contains("；")) {
            String[] array1 = str.split("；");
            for (int i = 0; i < array1.length; i++) {
                String str1 = array1[i];

                if (str1.length() > 60) {

                    if (str1.contains("，")) {
                        String[] array2 = str1.split("，");

                        for (String str2 : array2) {
                            list.add(str2);
                        }
                    } else {
                        list.add(str1);
                    }
                } else {
                    list.add(str1);
                }
            }
        } else if (str.contains("，")) {

            String[] array2 = str.split("，");

            for (String str2 : array2) {
                list.add(str2);
            }
        } else {
            // With no known separator the whole string becomes the only item, so an empty string
            // yields [""].
            list.add(str);
        }
        return list;
    }

    /**
     * 将数字替换为中文
     *
     * @param str 数字
     * @return 中文
     */
    public static String replaceNumber(String str) {
        // Replaces each digit on its own, with no place values, so "105" becomes "一零五" and "10"
        // becomes "一零", not "十". replaceAll takes regexes, but single digits match literally.
        return str.replaceAll("1", "一")
                .replaceAll("2", "二")
                .replaceAll("3", "三")
                .replaceAll("4", "四")
                .replaceAll("5", "五")
                .replaceAll("6", "六")
                .replaceAll("7", "七")
                .replaceAll("8", "八")
                .replaceAll("9", "九")
                .replaceAll("0", "零");
    }

    /**
     * 验证手机格式
     */
    public static boolean isValidPhoneNumber(String mobiles) {
        // Accepts exactly 11 characters. The 3-char prefix is one of 13x, 15 plus any character
        // other than 4, 166, 170 to 178, 18x, 198, 199, 147 or 145, followed by 8 digits.
        // matches() requires the whole string to fit, so spaces or a +86 prefix fail.
        String telRegex = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        //“\d”表示数字
        Pattern pattern = Pattern.compile(telRegex);
        Matcher matcher = pattern.matcher(mobiles);
        return matcher.matches();
    }

    /**
     * 判空
     *
     * @param str 判断的str
     * @return true 是空，false 不是空
     */
    public static boolean isEmpty(String str) {
        // True for null and for "", but false for whitespace-only text such as " ".
        return TextUtils.isEmpty(str);
    }

    /**
     * 判断是否是json
     */
    static boolean isJson(String json) {
        boolean result = false;
        // Null or empty input is reported as not JSON without parsing.
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            // Only the first character picks the parser, so text with leading whitespace before
            // "[" is parsed as an object.
            if (json.startsWith("[")) {
                new JSONArray(json);
            } else {
                new JSONObject(json);
            }
            // Reached only if the constructor above parsed without throwing; the parsed value
            // itself is discarded.
            result = true;
        } catch (JSONException ignore) {
        }
        return result;
    }

    /**
     * 切割list
     *
     * @param str 要切割的字符串
     */
    public static ArrayList<String> splitContent(String str) {
        ArrayList<String> list = new ArrayList<>();
        // Fixed chunk length: a 130-char string gives pieces of 60, 60 and 10, and an empty string
        // gives an empty list.
        int index = 60;//分隔位置

        String t;
        for (int i = 0; i < str.length(); i = i + index) {
            // The last chunk is cut at the string's end instead of at i + 60, which would throw
            // StringIndexOutOfBoundsException.
            if (i + index > str.length()) {
                t = str.substring(i, str.length());
            } else {
                t = str.substring(i, i + index);
            }
            list.add(t);
        }
        return list;
    }

    /**
     * 复制字符串
     *
     * @param str
     */
    public static void copyText(Context context, String str) {
        ClipboardManager cm;
        ClipData mClipData;
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the primary clip with a plain-text ClipData labelled "text".
        mClipData = ClipData.newPlainText("text", str);
        cm.setPrimaryClip(mClipData);
        CustomToast.showToast(context, "复制成功，可以发给朋友们了。");
    }

    /**
     * 兼容Android 7.0
     */
    public static Uri toUri(Context context, String imgPath) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getApplicationInfo().packageName + ".fileprovider", new File(imgPath));
        } else {
            return Uri.fromFile(new File(imgPath));
        }
    }
}

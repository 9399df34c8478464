/*
 * Gates android.util.Log calls behind one static level: each method logs only when level is at or
 * below its own constant.
 */
package com.privalio.dxb.utils;

import android.util.Log;

public class LogUtils {

	/**
	 * DISABLE: All  Log  Off
	 * DEBUG:Only run Log.e / Log.w / Log.i /  Log.d function
	 * VERBOSE: All Log ON
	 */

	public static final int VERBOSE = 1;
	public static final int DEBUG = 2;
	public static final int INFO = 3;
	public static final int WARN = 4;
	public static final int ERROR = 5;
	public static final int DISABLE = 6;
	public static final int NOTHING = 0;
	/**
	 * With the default DISABLE (6) every method is silent, since 6 exceeds ERROR (5); setting WARN
	 * (4) lets only w and e through.
	 */
	public static int level = DISABLE;
	
	public static void v(String TAG,String info) {
		if (level <= VERBOSE)
			Log.v(TAG, info);
	}

	public static void d(String TAG,String info) {
		if (level <= DEBUG)
			Log.d(TAG, info);
	}

	public static void i(String TAG,String info) {
		if (level <= INFO)
			Log.i(TAG, info);
	}

	public static void w(String TAG,String info) {
		if (level <= WARN)
			Log.w(TAG, info);
	}

	public static void e(String TAG,String info) {
		if (level <= ERROR)
			Log.e(TAG, info);
	}
}

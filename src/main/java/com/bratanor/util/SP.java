/*
 * Stores app settings in SharedPreferences files named per call, all through static methods. init
 * must run first with the Application, because every method reaches the files through it. Writes
 * use commit, so each one blocks until stored, and its result is ignored. Objects are kept as
 * base64 strings produced and read by ObjectUtils.
 */
package com.bratanor.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preference 使用辅助类
 *
 */
public class SP
{
	private static final String TAG = SP.class.getSimpleName();
	/**
	 * Stays null until init. Any read or write before then throws NullPointerException in
	 * getSharedPreferences.
	 */
	private static Application mApp = null;
	
	public static void init(Application app){
		mApp = app;
	}

	private static SharedPreferences getSharedPreferences(String fileName)
	{
		return mApp.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * 删除 preference 文件
	 */
	public static void deleteFile(String fileName)
	{
		// Clears every entry in the named file; the file itself is not removed.
		SharedPreferences sharedPreferences = getSharedPreferences(fileName);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * 获取字符串
	 */
	public static String getString(String fileName, String key, String defValue)
	{
		return getSharedPreferences(fileName).getString(key, defValue);
	}

	/**
	 * 保存字符串
	 */
	public static void put(String fileName, String key, String value)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(fileName);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread. Calling it on the UI thread can stall
		// it.
		editor.commit();
	}

	/**
	 * 获取布尔值
	 */
	public static boolean getBoolean(String fileName, String key, boolean defValue)
	{
		return getSharedPreferences(fileName).getBoolean(key, defValue);
	}

	/**
	 * 保存布尔值
	 */
	public static void put(String fileName, String key, boolean value)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(fileName);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 获取 int 值
	 */
	public static int getInt(String fileName, String key, int defValue)
	{
		return getSharedPreferences(fileName).getInt(key, defValue);
	}

	/**
	 * 保存 int 值
	 */
	public static void put(String fileName, String key, int value)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(fileName);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 获取 long 值
	 */
	public static long getLong(String fileName, String key, long defValue)
	{
		return getSharedPreferences(fileName).getLong(key, defValue);
	}

	/**
	 * 保存 long 值
	 */
	public static void put(String fileName, String key, long value)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(fileName);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 获取 float 值
	 */
	public static float getFloat(String fileName, String key, float defValue)
	{
		return getSharedPreferences(fileName).getFloat(key, defValue);
	}

	/**
	 * 保存 float 值
	 */
	public static void put(String fileName, String key, float value)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(fileName);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	/**
	 * Removing an absent key still commits and leaves the file unchanged.
	 */
	public static void remove(String fileName, String key)
	{
		SharedPreferences sharedPreferences = getSharedPreferences(fileName);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 获取 value to object
	 * 如：put(REC_COMP_REL, key, obj); Object obj = getObject(REC_COMP_REL, key);
	 */
	public static Object getObject(String fileName, String key)
	{
		// Checking contains first means a missing key returns null without calling loadObject.
		if (getSharedPreferences(fileName).contains(key))
		{
			String str = getString(fileName, key, "");
			return ObjectUtils.loadObject(str);
		}
		else
		{
			return null;
		}
	}

	/**
	 * 保存 object 值
	 */
	public static void put(String fileName, String key, Object value)
	{
		// Overloads are picked by static type. An int goes to put(int), but a boxed Integer
		// variable matches this Object version and is stored as a base64 string. getInt then
		// cannot read it back.
		SharedPreferences sharedPreferences = getSharedPreferences(fileName);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		String base64 = ObjectUtils.saveObject(value);

		// If saveObject returns null, nothing is written and any earlier value for the key stays.
		if (base64 != null)
		{
			editor.putString(key, base64);
			editor.commit();
		}
	}

}

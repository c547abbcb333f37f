package com.sollazo.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every value goes into the one private file "drarorex_config", so booleans and strings share a
 * single key space. Reading a key stored as the other type throws ClassCastException.
 */
public final class SpUtils {
	// 保存配置信息的文件名，获得的信息在data/data/包名/shared_prefs/drarorex_config.xml里面
	private static final String name = "drarorex_config";
	private static final int mode = Context.MODE_PRIVATE;


	/**
	 * 保存布尔值的方法
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static final void putBoolean(Context context, String key, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(name, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		// commit writes to disk before returning, so the value is persisted when the call ends,
		// but it blocks the calling thread until then.
		editor.commit();
	}

	/**
	 * 保存字符串的方法
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static final void putString(Context context, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(name, mode);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 获取布尔值的方法
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static final boolean getBoolean(Context context, String key, boolean defValue) {
		SharedPreferences sp = context.getSharedPreferences(name, mode);
		return sp.getBoolean(key, defValue);
	}

	/**
	 * 获取字符串值的方法
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static final String getString(Context context, String key, String defValue) {
		SharedPreferences sp = context.getSharedPreferences(name, mode);
		return sp.getString(key, defValue);
	}

}

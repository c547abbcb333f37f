/*
 * Shows short messages as toasts and as a simple two-button alert. The first four methods cast
 * their Context to Activity and post the toast through runOnUiThread, so they work from any thread
 * but need an Activity. The showShort, showLong and show group reuses one static toast built on
 * the application context and runs on the calling thread.
 */
package com.sollazo.game.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * Gives the same result as showCenterToast: a short toast centred on the screen.
	 */
	public static void showHint(final Context context,
			final String hint) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
				// 可以控制toast显示的位置
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * 默认位置Toast
	 * 
	 * @param context
	 * @param hint
	 */
	public static void showDefaultToast(final Context context,
			final String hint) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 屏幕中央位置Toast
	 * 
	 * @param context
	 * @param hint
	 */
	public static void showCenterToast(final Context context,
			final String hint) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
				// 可以控制toast显示的位置
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * 顶部中央偏下位置Toast
	 * 
	 * @param context
	 * @param hint
	 */
	public static void showTopToast(final Context context,
			final String hint) {
		final Activity activity = ((Activity) context);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The toast is pushed down a quarter of the display height; on a display 1920
				// pixels high it sits 480 pixels below the top.
				int height = activity.getWindowManager().getDefaultDisplay().getHeight();
				Toast toast = Toast.makeText(activity, hint,
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.TOP, 0, height / 4);
				toast.show();
			}
		});
	}

	// 显示一个普通的AlertDialog
	public static void showNormalDialog(Context context, String messageString) {

		// Unlike the toast methods above, builds and shows the dialog on the calling thread.
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
		normalDialog.setTitle("提示");
		normalDialog.setMessage(messageString);
		// Both buttons have empty listeners, so either one only closes the dialog and no callback
		// reaches the caller.
		normalDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		normalDialog.setNegativeButton("关闭",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		// 显示
		normalDialog.show();
	}

	/**
	 * A single shared toast, so rapid calls replace the text instead of queueing new toasts. It
	 * keeps the application context of the first call.
	 */
	private static Toast toast = null;

	private static Toast initToast(Context context, CharSequence message,
			int duration) {
		// The duration is set again on each reuse, so a showLong after a showShort makes the
		// shared toast long.
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), message, duration);
		} else {
			toast.setText(message);
			toast.setDuration(duration);
		}
		return toast;
	}

	public static void showShort(Context context, CharSequence message) {
		initToast(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showLong(Context context, CharSequence message) {
		initToast(context, message, Toast.LENGTH_LONG).show();
	}

	public static void show(Context context, CharSequence message, int duration) {
		initToast(context, message, duration).show();
	}

}

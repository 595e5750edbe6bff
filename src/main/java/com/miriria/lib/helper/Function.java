/*
 * Small static conversions: lenient integer parsing, bitmap decoding from a file path, and screen
 * metrics with dp/px conversion taken from the activity's default display.
 */
package com.miriria.lib.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class Function {
	public static int getInt(Object obj) {
		// -1 is returned for null or for text that does not parse as an integer.
		int rs = -1;
		if (obj != null) {
			try {
				rs = Integer.valueOf(obj.toString());
			} catch (Exception ex) {

			}
		}
		return rs;
	}
	
	public static Bitmap getBitmapFromFile(String path) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// Returns null when decoding throws or yields nothing.
			bitmap = BitmapFactory.decodeFile(path);
		} catch (Exception ex) {

		}
		return bitmap;
	}

	public static DisplayMetrics getDisplay(Context ctx) {
		// The context must be an Activity, or the cast throws ClassCastException; every size
		// helper below relies on this.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		return displaymetrics;
	}

	public static int getScreenH(Context ctx) {
		return getDisplay(ctx).heightPixels;
	}

	public static int getScreenW(Context ctx) {
		return getDisplay(ctx).widthPixels;
	}

	public static int dpToPx(int dp, Context ctx) {
		DisplayMetrics displayMetrics = getDisplay(ctx);
		// Example: 16 dp at density 1.5 gives 24 px, and Math.round takes fractional results to
		// the nearest pixel.
		int px = Math.round(dp * displayMetrics.density);
		return px;
	}

	public int pxToDp(int px, Context ctx) {
		DisplayMetrics displayMetrics = getDisplay(ctx);
		// Unlike its siblings this is an instance method, so it needs a Function object. 25 px at
		// density 1.5 gives 16.67, which rounds to 17 dp.
		int dp = Math.round(px / displayMetrics.density);
		return dp;
	}
}

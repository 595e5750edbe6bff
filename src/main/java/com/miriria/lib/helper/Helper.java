/*
 * Assorted UI and value helpers: an empty-string test, alert and toast shortcuts, a telephony
 * device id lookup and decimal rounding.
 */
package com.miriria.lib.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.widget.Toast;

public class Helper {
	public static Boolean isNullOrEmpty(String src) {
		if (src == null)
			return true;
		if (src.length() < 1)
			return true;
		return false;
	}

	public static void showAlert(Context ct, String string) {
		AlertDialog.Builder ab = new AlertDialog.Builder(ct);
		// The second setMessage call replaces this styled message, so the dialog shows the plain
		// text.
		ab.setMessage(Html.fromHtml("<b><font color=#ff0000> " + string + "</font></b><br>"));
		ab.setMessage(string);
		// A null listener means tapping OK only dismisses the dialog.
		ab.setPositiveButton("  OK  ", null);
		AlertDialog dialog = ab.create();
		dialog.show();
	}

	public static void showToast(Context ct, String str) {
		Toast.makeText(ct, str, Toast.LENGTH_LONG).show();
	}

	public static void showToast(Context ct, String str, boolean isShort) {
		if (isShort) {
			Toast.makeText(ct, str, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(ct, str, Toast.LENGTH_LONG).show();
		}
	}

	public static String getDeviceID(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission.
		return telephonyManager.getDeviceId();
	}

	// rounds with a small upward bias at the last kept decimal place
	public static double round(double value, int decimalPlace) {
		double power_of_ten = 1.0;
		double fudge_factor = 0.05;
		// Each remaining decimal place multiplies the scale by ten and divides the bias by ten, so
		// the bias stays half a unit of the next digit.
		while (decimalPlace-- > 0) {
			power_of_ten *= 10.0;
			fudge_factor /= 10.0;
		}
		// Example: round(2.3446, 2) has scale 100 and bias 0.0005. 2.3451*100 = 234.51 rounds to
		// 235, giving 2.35 where plain rounding gives 2.34.
		return Math.round((value + fudge_factor) * power_of_ten) / power_of_ten;
	}

}

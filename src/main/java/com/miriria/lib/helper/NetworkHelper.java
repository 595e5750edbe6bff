/*
 * Checks connectivity and reacts when there is none, either with a long toast or with an alert
 * whose button kills the app. Both check methods call isNetworkAvailable first and act only when
 * it reports no network.
 */
package com.miriria.lib.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

	public static boolean isNetworkAvailable(Context ct) {
		ConnectivityManager connMgr = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo info = connMgr.getActiveNetworkInfo();
	    // A connection still being set up counts as available; a null active network means there
	    // is none.
	    return info != null && info.isConnectedOrConnecting();
	}

	public static void showAlertExit(Context ctx, String msg) {
		// The builder leaves the dialog cancelable, so Back dismisses it without exiting.
		new AlertDialog.Builder(ctx).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Quit").setMessage(msg)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UIHelper.killApp(false);
					}

				}).show();
	}

	public static void checkNetworkAvailable(Context ctx) {
		if (!isNetworkAvailable(ctx)) {
			Helper.showToast(ctx,"Network is not available!. Please check network connection and try again.");
		}
	}

	/**
	 * This variant shows the exit alert with a caller-supplied message instead of a toast.
	 */
	public static void checkNetworkAvailable(Context ctx, String msg) {
		if (!isNetworkAvailable(ctx)) {
			showAlertExit(ctx, msg);			
		}
	}
	
	 
}

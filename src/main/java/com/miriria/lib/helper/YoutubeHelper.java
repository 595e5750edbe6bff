package com.miriria.lib.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class YoutubeHelper {

	public static String getThumbYoutube(String videoId) {
		return "http://img.youtube.com/vi/" + videoId + "/0.jpg";
	}

	/**
	 * Opens the video in the YouTube app, or its watch page in the browser when the app is
	 * missing.
	 */
	public static void launchYoutube(Context ctx, String videoId) {
		try {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId)));
		} catch (ActivityNotFoundException ex) {
			ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId)));
		}
	}
}

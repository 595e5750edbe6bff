package com.miriria.lib.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdNative {

	/**
	 * Requests an ad into the view.
	 */
	public static void loadAdView(NativeExpressAdView adView) {
		adView.loadAd(new AdRequest.Builder().build());
	}
}

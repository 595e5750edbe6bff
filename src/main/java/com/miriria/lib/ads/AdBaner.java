/*
 * Adds a smart-size AdMob banner to a layout and keeps it hidden until an ad actually loads. The
 * two-argument method builds the view, appends it, requests an ad and switches visibility from the
 * load callbacks. The three-argument overload first clears one child slot, then delegates to it.
 */
package com.miriria.lib.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBaner {

	public static void addGoogleAd(String adUnitId, ViewGroup layout) {
		// A null or empty unit id adds nothing, so callers can pass an unset id to turn ads off.
		if (adUnitId == null || adUnitId.length() < 1) {
			return;
		}
		Context ctx = layout.getContext();
		final AdView ad = new AdView(ctx);
		ad.setAdSize(AdSize.SMART_BANNER);
		ad.setAdUnitId(adUnitId);
		// Starting as GONE means a failed load leaves no empty gap in the layout.
		ad.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		
		layout.addView(ad);
		ad.loadAd(adRequest);
		ad.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				ad.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				ad.setVisibility(View.VISIBLE);
			};

		});
	}

	/**
	 * remove childview and add GG Ad
	 * @param adUnitId
	 * @param layout
	 * @param indexChildView
	 */
	public static void addGoogleAd(String adUnitId, ViewGroup layout, int indexChildView) {
		// getChildAt returns null for an out-of-range index, so a child is removed only when one
		// exists there. The new banner is still appended at the end, not inserted at that index.
		View child = layout.getChildAt(indexChildView);
		if (child != null) {
			layout.removeViewAt(indexChildView);
		}
		addGoogleAd(adUnitId, layout);		
	}

}

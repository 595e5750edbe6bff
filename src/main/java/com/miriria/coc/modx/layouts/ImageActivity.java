/*
 * Shows the bitmap held in Global full screen with pinch zoom, and offers wallpaper, share and
 * download actions from the toolbar menu. Tapping the photo toggles the toolbar. Wallpaper and
 * download store their choice in keyAction, then show an interstitial ad if one is loaded. The
 * chosen action runs through go() either at once or when the ad closes, after which another ad is
 * requested. The activity finishes whenever Global lacks the bitmap, form or photo it reads.
 */
package com.miriria.coc.modx.layouts;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.Global;
import com.miriria.coc.modx.common.Keys;

import java.util.Random;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends CommonActivity {
	Toolbar toolbar;
	private InterstitialAd mInterstitialAd;
	
	PhotoView photoView;

	private PhotoViewAttacher mAttacher;

	Context context = this;
	/**
	 * Tracks whether the toolbar is visible; it starts true, so the first showTb() call hides the
	 * toolbar.
	 */
	boolean isShow = true;

	Context ctx = this;

	/* Toggle toolbar visibility */
	void showTb() {
		if (isShow) {
			super.hideTBar();
			isShow = false;
		} else {
			isShow = true;
			super.showTBar();
		}
	}

	/* Check to return main Activity */
	void checkInvalid() {
		// Ends the activity if any of the three Global values is null, since display, share and
		// go() all read them.
		if (Global.bitmapPhoto == null || Global.form == null
				|| Global.photo == null) {
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		checkInvalid();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_image);
		super.onCreate(savedInstanceState);

		/* Toolbar */
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_back1);

		photoView = (PhotoView) findViewById(R.id.iv_photo);

		/* Set Alpha toolbar */
		toolbar.getBackground().setAlpha(50);

		checkInvalid();

		/*
		 * Check while launching activity, if image is taken from other
		 * activity, don't forget to check it!
		 */

		photoView.setImageBitmap(Global.bitmapPhoto);

		/* Create PhotoViewAttacher */
		mAttacher = new PhotoViewAttacher(photoView);

		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				showTb();
			}

			public void onOutsidePhotoTap() {

			}
		});

		mAttacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {

			@Override
			public void onMatrixChanged(RectF rect) {

			}
		});

		/* Set initial scale */
		setScle();

		initAdInter();
	}

	/* Share image to system */
	void share() {
		Keys.share(ctx, Global.bitmapPhoto, Global.photo.getName());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_img, menu);
		// With isShow starting true, this first call hides the toolbar once the menu exists.
		showTb();

		return true;
	}

	/**
	 * Action that go() passes to downloadWp. It must be set before checkAdsGo so that a go()
	 * delayed until the ad closes uses the same choice.
	 */
	int keyAction = Keys.ActionDownload;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		super.onOptionsItemSelected(item);

		if (item.getItemId() == R.id.action_set_as_wallpaper) {
			keyAction = Keys.ActionSetWP;
			checkAdsGo();
		}

		if (item.getItemId() == R.id.action_share) {
			share();
		}

		if (item.getItemId() == R.id.action_download) {
			keyAction = Keys.ActionDownload;
			checkAdsGo();
		}
		
		return true;
	}

	/* Zoom level */
	void setScle() {
		mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Random r = new Random();
		float minScale = mAttacher.getMinimumScale();
		float maxScale = mAttacher.getMediumScale();
		float scale = minScale + r.nextFloat() * (maxScale - minScale);
		// Fits the image to the view, then animates the zoom to the attacher's medium scale.
		mAttacher.setScale(maxScale, true);
	}

	/* Call action set wp and download */
	
	/* Inter Ad */
	void checkAdsGo() {
		// With no loaded ad, the action runs straight away instead of waiting.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		} else {
			go();
		}
	}

	void loadInterAd() {
		// Skips the request when an ad is already loaded, so that ad is not replaced.
		if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().setRequestAgent(
					"android_studio:ad_template").build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	void initAdInter() {
		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
		// Create ad listener.
		mInterstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdClosed() {
				// Requests the next ad first, then runs the action that the closed ad deferred.
				loadInterAd();
				go();
			}
		});
		loadInterAd();
	}
	
	void go(){
		Global.form.downloadWp(keyAction, ctx);	
	}
}

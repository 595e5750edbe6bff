/*
 * Shows a menu with five buttons: four open FHXDetailActivity with an "htype" extra naming which
 * article to show, and the fifth opens a rating dialog that leads to the store page. All five
 * buttons share one click listener. For the four article buttons, it stores the built Intent in
 * the intent field and calls checkAdsGo. checkAdsGo either shows a loaded interstitial or calls go
 * at once. When that ad is closed, its listener loads the next ad and calls go, so the stored
 * Intent starts after the ad. When Keys.isADS is false, mInterstitialAd stays null and every tap
 * goes straight to go.
 */
package com.miriria.coc.modx.fhx;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.CustomAlertDialogBuilder;
import com.miriria.coc.modx.common.Keys;
import com.miriria.lib.ads.AdBaner;
import com.miriria.lib.ads.AdNative;

public class FHXActivity extends CommonActivity {
    Button btnFhxServer, btnFhxUse, btnUnit, btnPlay, btnUnGem;
    private CustomAlertDialogBuilder likeItDialog;
    InterstitialAd mInterstitialAd;
    Intent intent;
    Context ctx = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so its views exist by the time the
        // superclass code and the toolbar lookup below use findViewById.
        setContentView(R.layout.activity_fhx);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back1);
        initView();
        startAds();
    }
    void initView(){
        btnFhxServer = (Button) findViewById(R.id.btnFhxServer);
        btnFhxUse = (Button) findViewById(R.id.btnFhxUse);
        btnUnit = (Button) findViewById(R.id.btnUnit);
        btnPlay = (Button) findViewById(R.id.btnPlay);
        btnUnGem = (Button) findViewById(R.id.btnUnGem);

        btnFhxServer.setOnClickListener(btnClick);
        btnFhxUse.setOnClickListener(btnClick);
        btnUnit.setOnClickListener(btnClick);
        btnPlay.setOnClickListener(btnClick);
        btnUnGem.setOnClickListener(btnClick);
        // Built once and reused on every tap of btnUnGem: the positive button calls likeIt, and
        // the negative one only cancels the dialog.
        likeItDialog = new CustomAlertDialogBuilder(this, true);
        likeItDialog.build("To get Unlimited free Gems! Please review the app with 5 stars", "Yes, Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                likeIt();
            }
        }, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
    }
    /**
     * Created with the activity and shared by all five buttons; the case is chosen by the tapped
     * view's id.
     */
    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnFhxServer:
                {
                    intent = new Intent(ctx, FHXDetailActivity.class);
                    intent.putExtra("htype", "server");
                    break;
                }

                case R.id.btnFhxUse:
                {
                    intent = new Intent(ctx, FHXDetailActivity.class);
                    intent.putExtra("htype", "use");
                    break;
                }
                case R.id.btnUnit:
                {
                    intent = new Intent(ctx, FHXDetailActivity.class);
                    intent.putExtra("htype", "unit");
                    break;
                }
                case R.id.btnPlay:
                {
                    intent = new Intent(ctx, FHXDetailActivity.class);
                    intent.putExtra("htype", "play");
                    break;
                }
                case R.id.btnUnGem:
                {
                    likeItDialog.show();
                    // Returning here skips checkAdsGo, so the rating button never shows an
                    // interstitial and never starts a stored Intent.
                    return;
                }
            }
            // By now intent holds the Intent built by the matching case; checkAdsGo decides
            // whether an ad is shown before it starts.
            checkAdsGo();
        }
    };

    /**
     * The null check covers Keys.isADS being false, when initAdInter never ran; in that case, or
     * while no ad is loaded yet, navigation happens immediately.
     */
    void checkAdsGo(){
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else go();
    }
    /**
     * Loads only when nothing is loaded, so a ready ad is not replaced; it is called at setup and
     * again after each ad closes.
     */
    void loadInterAd(){
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    void initAdInter() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Closing the ad is what continues navigation: a fresh ad is requested for the next
            // tap, then the Intent saved by btnClick is started.
            @Override
            public void onAdClosed() {
                loadInterAd();
                go();
            }
        });
        loadInterAd();
    }

    void go(){
        // intent stays null until one of the four article buttons has been tapped.
        if (intent != null) {
            startActivity(intent);
        }
    }
    private void likeIt() {
        // If no app can handle the market: URI, startActivity throws; the exception is swallowed,
        // so the tap then does nothing.
        try {
            Intent LIKE_IT_INTENT = new Intent(Intent.ACTION_VIEW);
            LIKE_IT_INTENT.setData(Uri.parse("market://details?id=" + getPackageName()));
            startActivity(LIKE_IT_INTENT);
        } catch (Exception ignored) {
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    void startAds(){
        // initAdInter runs first so the interstitial is already loading before any button is
        // tapped; of the native views found, only neAdview2 is given an ad.
        if (Keys.isADS) {
            initAdInter();
            LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
            AdBaner.addGoogleAd(getString(R.string.ad_banner_id), llMain);
            NativeExpressAdView aView0 = (NativeExpressAdView) findViewById(R.id.neAdview0);
            NativeExpressAdView aView1 = (NativeExpressAdView) findViewById(R.id.neAdview1);
            NativeExpressAdView aView2 = (NativeExpressAdView) findViewById(R.id.neAdview2);
            AdNative.loadAdView(aView2);
            NativeExpressAdView aView3 = (NativeExpressAdView) findViewById(R.id.neAdview3);
            NativeExpressAdView aView4 = (NativeExpressAdView) findViewById(R.id.neAdview4);
            NativeExpressAdView aView5 = (NativeExpressAdView) findViewById(R.id.neAdview5);
        }
    }
}

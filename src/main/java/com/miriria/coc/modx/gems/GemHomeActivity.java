/*
 * Menu screen that opens GemCalcActivity on a chosen calculator and drives an interstitial ad.
 * initView wires seven tiles to one shared listener and starts loading the interstitial. The
 * listener stores an Intent carrying htype 0 to 5 in a field, and go() starts whatever that field
 * holds. The ad tile shows the interstitial when it is loaded; closing the ad reloads it and calls
 * go() again, so the stored intent is where the ad flow ends up.
 */
package com.miriria.coc.modx.gems;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.Keys;
import com.miriria.lib.ads.AdBaner;
import com.miriria.lib.ads.AdNative;

public class GemHomeActivity extends CommonActivity {

    LinearLayout
            btnCalcGoldElixir,
            btnCalcDark,
            btnCalcGemToTime,
            btnCalcGemToUSD,
            btnCalcTimeToGem,
            btnCalcAll,
            btnAds;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gem_home);
        super.onCreate(savedInstanceState);
        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back1);
        initView();  startAds();

        super.setTitleTB("Gem Calculator");
    }
    void startAds() {
        if (Keys.isADS) {
            LinearLayout mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
            AdBaner.addGoogleAd(getString(R.string.ad_banner_id), mainlayout);
            NativeExpressAdView adView0 = (NativeExpressAdView) findViewById(R.id.neAdview0);
            NativeExpressAdView adView1 = (NativeExpressAdView) findViewById(R.id.neAdview1);
            NativeExpressAdView adView2 = (NativeExpressAdView) findViewById(R.id.neAdview2);
            NativeExpressAdView adView3 = (NativeExpressAdView) findViewById(R.id.neAdview3);
            NativeExpressAdView adView4 = (NativeExpressAdView) findViewById(R.id.neAdview4);
            NativeExpressAdView adView5 = (NativeExpressAdView) findViewById(R.id.neAdview5);
            NativeExpressAdView adView6 = (NativeExpressAdView) findViewById(R.id.neAdview6);
            AdNative.loadAdView(adView6);
        }
    }
    void initView() {
        btnCalcGoldElixir = (LinearLayout) findViewById(R.id.btnCalcGoldElixir1);
        btnCalcDark = (LinearLayout)findViewById(R.id.btnCalcDark1);
        btnCalcGemToTime = (LinearLayout)findViewById(R.id.btnCalcGemToTime1);
        btnCalcGemToUSD = (LinearLayout)findViewById(R.id.btnCalcGemToUSD1);
        btnCalcTimeToGem = (LinearLayout)findViewById(R.id.btnCalcTimeToGem1);
        btnCalcAll = (LinearLayout)findViewById(R.id.btnCalcAll1);
        btnAds = (LinearLayout) findViewById(R.id.btnAds);

        btnCalcGoldElixir.setOnClickListener(btnClick);
        btnCalcDark.setOnClickListener(btnClick);
        btnCalcGemToTime.setOnClickListener(btnClick);
        btnCalcGemToUSD.setOnClickListener(btnClick);
        btnCalcTimeToGem.setOnClickListener(btnClick);
        btnCalcAll.setOnClickListener(btnClick);
        btnAds.setOnClickListener(btnClick);
        initAdInter();
    }

    /**
     * Kept as a field because inside the anonymous listener below, this refers to the listener,
     * not the activity.
     */
    Context ctx = this;
    /**
     * Persists across clicks: it stays null until a calculator tile is tapped, and the ad tile
     * never sets it, so it reuses the last calculator chosen.
     */
    Intent intent;
    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each htype value here selects the matching section in
                // GemCalcActivity.checkHtype; 0 opens all of them.
                case R.id.btnCalcAll1:
                    intent = new Intent(ctx, GemCalcActivity.class);
                    intent.putExtra("htype", Util.TYPE_GEM_ALL);
                    break;
                case R.id.btnCalcGoldElixir1:
                    intent = new Intent(ctx, GemCalcActivity.class);
                    intent.putExtra("htype", Util.TYPE_CE_TO_GEM);
                    break;
                case R.id.btnCalcDark1:
                    intent = new Intent(ctx, GemCalcActivity.class);
                    intent.putExtra("htype", Util.TYPE_DE_TO_GEM);
                    break;
                case R.id.btnCalcGemToTime1:
                    intent = new Intent(ctx, GemCalcActivity.class);
                    intent.putExtra("htype", Util.TYPE_GEM_TO_TIME);
                    break;
                case R.id.btnCalcGemToUSD1:
                    intent = new Intent(ctx, GemCalcActivity.class);
                    intent.putExtra("htype", Util.TYPE_GEM_TO_USD);
                    break;
                case R.id.btnCalcTimeToGem1:
                    intent = new Intent(ctx, GemCalcActivity.class);
                    intent.putExtra("htype", Util.TYPE_TIME_TO_GEM);
                    break;
                case R.id.btnAds:
                    checkAdsGo();
                    return;


            }
            // Runs after each calculator tile; the ad tile goes through checkAdsGo instead, which
            // starts the intent from an earlier click.
            go();
        }
    };
    /**
     * Does nothing while no calculator tile has been tapped yet.
     */
    void go(){
        if(intent!=null){
            startActivity(intent);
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
    //------------------ ----------ADD-AD--------------------
    InterstitialAd mInterstitialAd;

    /**
     * Shows the interstitial only when it has finished loading; otherwise it moves on directly to
     * the stored intent.
     */
    void checkAdsGo() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            go();
        }
    }

    /**
     * Requests a new ad only when the current one is not loaded, so an ad that is ready to show is
     * not replaced.
     */
    void loadInterAd() {
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Called from initView, so the first ad request starts as soon as the screen is built; the
     * unit id comes from a string resource.
     */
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

            @Override
            public void onAdClosed() {
                // Reloads first so a fresh ad can be ready for the next tap, then continues to the
                // stored calculator intent.
                loadInterAd();
                go();
            }
        });
        loadInterAd();
    }
}

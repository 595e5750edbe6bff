/*
 * Lists guide entries for one guide type (army, gem, xmod or videos), read from paired name and
 * file string arrays chosen by the htype extra. Each entry becomes a GemModel shown in a
 * one-column RecyclerView, which may be wrapped so native ads appear between items. A tap stores
 * either an Intent for GuideDetailActivity or a video link in fields. checkAdsGo then shows a
 * loaded interstitial first or navigates at once. When the interstitial closes, its listener calls
 * go, which uses those stored fields.
 */
package com.miriria.coc.modx.guidehtml;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.clockbyte.admobadapter.expressads.AdmobExpressRecyclerAdapterWrapper;
import com.clockbyte.admobadapter.expressads.NativeExpressAdViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.adapters.GuideRecAdapter;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.Keys;
import com.miriria.coc.modx.common.RecyclerTouchListener;
import com.miriria.coc.modx.layouts.utils.LazyPagingRecycleScrollListener;
import com.miriria.coc.modx.models.GemModel;
import com.miriria.lib.ads.AdBaner;
import com.miriria.lib.helper.YoutubeHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideHomeActivity extends CommonActivity {

    RecyclerView listViewRecycle;
    String[] names;
    String[] files;
    String htype = "army";
    List<GemModel> listData = new ArrayList<GemModel>();
    AdmobExpressRecyclerAdapterWrapper adapterWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back1);

        super.setTitleTB("Army Compositions");

        Intent intent = getIntent();
        // htype must be supplied, since equals is called on it. Any value other than gem, videos
        // or xmod keeps the army title and arrays.
        htype = intent.getStringExtra("htype");
        if (htype.equals("gem"))
        {
            super.setTitleTB("How to get Free Gems");
        }
        if (htype.equals("videos"))
        {
            super.setTitleTB("CoC Video");
        }
        if (htype.equals("xmod"))
        {
            super.setTitleTB("xMod CoC");
        }

        // The ads SDK is initialised before initView and startAds request any ads.
        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_app_id));
        initView();
        startAds();
    }
    void initView(){

        listViewRecycle = (RecyclerView) findViewById(R.id.listViewRecycle);

        // A one-column GridLayoutManager is still a LinearLayoutManager, which is the type the
        // scroll listener below takes.
        LinearLayoutManager layoutManager = new GridLayoutManager(GuideHomeActivity.this, 1);
        listViewRecycle.setLayoutManager(layoutManager);
        // The army arrays are the default and are replaced for the other types. Each files array
        // must have at least as many entries as its names array.
        names = this.getResources().getStringArray(R.array.array_army_names);
        files = this.getResources().getStringArray(R.array.array_army_files);

        if (htype.equals("gem"))
        {
            names = this.getResources().getStringArray(R.array.array_fee_gem_names);
            files = this.getResources().getStringArray(R.array.array_fee_gem_files);
        }
        if (htype.equals("xmod"))
        {
            names = this.getResources().getStringArray(R.array.array_xmod_names);
            files = this.getResources().getStringArray(R.array.array_xmod_files);
        }
        if (htype.equals("videos"))
        {
            names = this.getResources().getStringArray(R.array.array_video_names);
            files = this.getResources().getStringArray(R.array.array_video_files);
        }
        for(int i=0; i< names.length; i++)
        {
            int idx = i+1;
            GemModel vkI = new GemModel();
            // Codes start at 101, which keeps them positive, as GuideDetailActivity.showWeb
            // requires before loading.
            vkI.Code = idx +100;
            vkI.Name  = names[i];
            vkI.FileName = files[i] + ".html";
            // Video entries keep the raw file value, because it is handed to YoutubeHelper rather
            // than used as an asset name.
            if  (htype.equals("videos"))
            {
                vkI.FileName = files[i];
            }
            vkI.isSection = false;
            listData.add(vkI);
        }

        GuideRecAdapter mAdapter = new GuideRecAdapter(this, listData, htype);
        String reId = getString(R.string.ad_id_native_large_280_300);

        // Each ad slot returns an empty container at once. The ad view is moved into it only after
        // the ad loads.
        adapterWrapper = new AdmobExpressRecyclerAdapterWrapper(this,reId,new AdSize(280,250)) {

            @Override
            protected ViewGroup wrapAdView(NativeExpressAdViewHolder nativeExpressAdViewHolder, final ViewGroup viewGroup,final int position) {

                final NativeExpressAdView adView = nativeExpressAdViewHolder.getAdView();
                AbsListView.LayoutParams lp =
                        new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                final RelativeLayout container = new RelativeLayout(GuideHomeActivity.this);
                container.setLayoutParams(lp);

                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                adView.loadAd(adRequest);

                adView.setAdListener(new AdListener(){

                    @Override
                    public void onAdLoaded() {
                        // Clearing the container first keeps a repeated onAdLoaded from adding the
                        // same view a second time.
                        container.removeAllViews();
                        container.addView(adView);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                return container;
            }



        };


        // The wrapper is configured even when it is not attached below. These settings allow up to
        // 5 ads, spaced 4 items apart, with the first at position 3.
        adapterWrapper.setAdapter(mAdapter);
        adapterWrapper.setLimitOfAds(5);
        adapterWrapper.setNoOfDataBetweenAds(4);
        int admobAdposs =3;
        adapterWrapper.setFirstAdIndex(admobAdposs);

        // Grid ads need both flags. Otherwise the plain adapter is shown without ads.
        if (Keys.isADS && Keys.isADSInGrid  ) {

            listViewRecycle.setAdapter(adapterWrapper);
        }else{
            listViewRecycle.setAdapter(mAdapter);
        }

        // Scrolling hides and shows the toolbar. onLoadMore does nothing because every entry is
        // loaded up front.
        LazyPagingRecycleScrollListener scrollListener = new LazyPagingRecycleScrollListener(layoutManager) {
            @Override
            public void onHide() {
                GuideHomeActivity.super.hideTBar();
            }

            @Override
            public void onShow() {
                GuideHomeActivity.super.showTBar();
            }

            @Override
            public void onLoadMore() {

            }
        };
        listViewRecycle.addOnScrollListener(scrollListener);
        RecyclerTouchListener listener = new RecyclerTouchListener(getApplicationContext(), listViewRecycle, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                GemModel m = listData.get(position);

                // htype is fixed for the activity, so only one of intent and urlVideo is ever set.
                // Video taps also null the intent, so go launches only YouTube.
                if (htype.equals("videos"))
                {
                    intent = null;
                    urlVideo = m.FileName;
                }else{

                    intent = new Intent(GuideHomeActivity.this, GuideDetailActivity.class);
                    intent.putExtra("vkId",m.Code);
                    intent.putExtra("vkName",m.Name);
                    intent.putExtra("vkFileName",m.FileName);
                    intent.putExtra("htype",htype);
                }
                checkAdsGo();


            }
            @Override
            public void onLongClick(View view, int position) {
            }
        });
        listViewRecycle.setItemAnimator(new DefaultItemAnimator());
        listViewRecycle.addOnItemTouchListener(listener);



    }
    /**
     * These fields carry the pending navigation from onClick to go, which may run later, from the
     * interstitial's onAdClosed.
     */
    Context context =this;
    Intent intent;
    String urlVideo =  null;

    // shows the interstitial first when one is loaded; navigation then happens on close
    void checkAdsGo()
    {
        if(mInterstitialAd!=null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();

        }
        else{
            go();
        }

    }
    /**
     * A new request is made only when no ad is loaded yet. It runs at setup and after every close,
     * so the next tap can have an ad ready.
     */
    void loadInterAd()
    {
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded())
        {
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template")
                    .build();

            mInterstitialAd.loadAd(adRequest);
        }
    }
    InterstitialAd mInterstitialAd;
    /**
     * onAdClosed first requests the next ad and then performs the navigation that checkAdsGo
     * postponed.
     */
    void initAdInter()
    {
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
                loadInterAd();
                go();
            }
        });
        loadInterAd();
    }



    /**
     * Starts the detail screen or opens the video, depending on which field onClick set.
     */
    void go()
    {
        if (intent != null){
            startActivity(intent);}
        if (urlVideo != null)
        {
            YoutubeHelper.launchYoutube(context, urlVideo);
        }
    }

    /**
     * When ads are off, mInterstitialAd stays null, so checkAdsGo always navigates at once.
     * Otherwise the interstitial is prepared and a banner is added to llMain.
     */
    void startAds()
    {
        if (Keys.isADS) {
            initAdInter();
            LinearLayout llMain = (LinearLayout)findViewById(R.id.llMain);
            String adIdB = getString(R.string.ad_banner_id);
            AdBaner.addGoogleAd(adIdB, llMain);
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

}

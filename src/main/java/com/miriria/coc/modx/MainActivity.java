/*
 * Shows a grid of menu tiles whose contents depend on the "htype" intent extra, and turns a tap on
 * a tile into a launch of another screen. onCreate reads htype and sets up the toolbar. initView
 * then picks the tile list, sizes the grid from the screen width, and wires the click and scroll
 * listeners. A click only builds an Intent and stores it in the shared intent field. checkAdsGo
 * then either shows a loaded interstitial, whose close callback calls go, or calls go at once, so
 * the new screen starts after the ad rather than alongside it.
 */
package com.miriria.coc.modx;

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
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.adapters.HomeRecAdapter;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.Keys;
import com.miriria.coc.modx.common.RecyclerTouchListener;
import com.miriria.coc.modx.fhx.FHXActivity;
import com.miriria.coc.modx.gems.GemHomeActivity;
import com.miriria.coc.modx.guidehtml.GuideHomeActivity;
import com.miriria.coc.modx.layouts.MapHomeActivity;
import com.miriria.coc.modx.layouts.utils.LazyPagingRecycleScrollListener;
import com.miriria.coc.modx.models.HomeItem;
import com.miriria.coc.modx.xp.XPActivity;
import com.miriria.lib.ads.AdBaner;
import com.miriria.lib.helper.Function;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends CommonActivity {

	/**
	 * Holds the activity itself so the anonymous listeners below can pass it as a Context without
	 * writing MainActivity.this.
	 */
	Context ctx = this;
	
	/**
	 * Null until initAdInter creates it; checkAdsGo and loadInterAd both test for null, so tile
	 * clicks still navigate when no ad object exists.
	 */
	InterstitialAd mInterstitialAd;
	
	RecyclerView listViewRecycle;

	/**
	 * Shared by the adapter and the click handler: the handler looks up the tapped tile by the
	 * same position the adapter bound, so both must see the same list.
	 */
	List<HomeItem> listData = new ArrayList<HomeItem>();
	
	/**
	 * Chooses which tile list initView shows; onCreate replaces it with getHtype's result before
	 * initView reads it.
	 */
	String htype = "home";
	
	/**
	 * Builds the top-level tiles. Each id is the key the click handler in initView tests, so a new
	 * tile needs a matching branch there.
	 */
	List<HomeItem> getListHome(){
		List<HomeItem> list = new ArrayList<HomeItem>();
		HomeItem hFhx = new HomeItem();
		hFhx.name = "FHx Server";
		hFhx.id = Keys.GoActivityFhx;
		hFhx.imgResId = R.drawable.ic_fhx;
		
		HomeItem hMap = new HomeItem();
		hMap.name = "Top Base";
		hMap.id = Keys.GoActivityMap;
		hMap.imgResId = R.drawable.ic_top_base;
		
		HomeItem hGuide = new HomeItem();
		hGuide.name = "3 Stars Guide";
		hGuide.id = Keys.GoActivityGuide;
		hGuide.imgResId = R.drawable.ic_tip_3stars;
		
		HomeItem hWiki = new HomeItem();
		hWiki.name = "Wiki CoC";
		hWiki.id = Keys.GoActivityWiki;
		hWiki.imgResId = R.drawable.ic_wiki;
		
		HomeItem hVideo = new HomeItem();
		hVideo.name = "Video";
		hVideo.id = Keys.GoActivityVideo;
		hVideo.imgResId = R.drawable.ic_video;
		
		HomeItem hGemFree = new HomeItem();
		hGemFree.name = "Gems Free";
		hGemFree.id = Keys.GoActivityGemFree;
		hGemFree.imgResId = R.drawable.ic_free_gems_v;
		
		HomeItem hGemCalc = new HomeItem();
		hGemCalc.name = "Gems Calculator";
		hGemCalc.id = Keys.GoActivityGemCalc;
		hGemCalc.imgResId = R.drawable.ic_gem_calculator_v;
		
		HomeItem hXPCalc = new HomeItem();
		hXPCalc.name = "XP Calculator";
		hXPCalc.id = Keys.GoActivityXPCalc;
		hXPCalc.imgResId = R.drawable.ic_level_up;
		
		HomeItem hArmy = new HomeItem();
		hArmy.name = "Army Compositions";
		hArmy.id = Keys.GoActivityArmy;
		hArmy.imgResId = R.drawable.ic_troops_home;
		
		// Only the items added here appear, and the order of these add calls is the grid order;
		// the creation order above has no effect.
		list.add(hMap);
		list.add(hGuide);
		list.add(hWiki);
		list.add(hVideo);		
		list.add(hArmy);
		list.add(hGemFree);
		list.add(hXPCalc);
		list.add(hGemCalc);
		return list;
	}
	
	/**
	 * Tiles for the guide screen. Ids 313 to 316 fall into one range branch of the click handler,
	 * so each opens the category 12 map screen, and two tiles share id 313. Id 8 reuses the
	 * top-level army branch.
	 */
	List<HomeItem> getListGuide(){
		List<HomeItem> list = new ArrayList<HomeItem>();
		HomeItem hNew = new HomeItem();
		hNew.name = "Update News";
		hNew.id = Keys.GoActivityGuideNew;
		hNew.imgResId = R.drawable.ic_news;
		
		HomeItem hClan = new HomeItem();
		hClan.name = "Clan War";
		hClan.id = Keys.GoActivityGuideClanWar;
		hClan.imgResId = R.drawable.ic_clan_war;
		
		HomeItem hBase = new HomeItem();
		hBase.name = "Top Base Design";
		hBase.id = Keys.GoActivityGuideBase;
		hBase.imgResId = R.drawable.ic_base;
		
		HomeItem hTact = new HomeItem();
		hTact.name = "Tactics Strategy";
		hTact.id = Keys.GoActivityGuideTactics;
		hTact.imgResId = R.drawable.ic_troops_home;
		
		HomeItem hAttacking = new HomeItem();
		hAttacking.name = "Attacking Strategy";
		hAttacking.id = Keys.GoActivityGuideAttacking;
		hAttacking.imgResId = R.drawable.ic_queen_walk;
		
		HomeItem hArmy = new HomeItem();
		hArmy.name = "Army Compositions";
		hArmy.id = Keys.GoActivityArmy;
		hArmy.imgResId = R.drawable.ic_troops_home;
		
		list.add(hNew);
		list.add(hClan);
		list.add(hBase);
		list.add(hTact);
		list.add(hAttacking);
		list.add(hArmy);

		return list;
	}
	
	/**
	 * Defaults to home when the launching intent has no htype extra, so a plain launcher start
	 * shows the top-level tiles.
	 */
	String getHtype(){
		String rs = getIntent().getStringExtra("htype");
		if(rs==null){rs="home";}
		return rs;
	}
	
	/**
	 * An htype other than home or guide leaves listData as its empty initial list, which gives an
	 * empty grid.
	 */
	void initView(){
		if(htype.equals("home")){
			listData = getListHome();
		}
		else if(htype.equals("guide")){
			listData = getListGuide();
		}
		listViewRecycle = (RecyclerView) findViewById(R.id.listViewRecycle);
		// Assumes getColumnForGrid returns a positive count; zero would make the division below
		// throw.
		int colums = Keys.getColumnForGrid(ctx);
		int sW = Function.getScreenW(ctx);
		// sW/colums is integer division done before Math.round, so the remainder is simply
		// dropped: 1080 px over 3 columns gives 360, and 1000 over 3 gives 333.
		int imgWdp = Math.round(sW/colums);
		// GridLayoutManager is a LinearLayoutManager subclass, which lets the same object go to
		// LazyPagingRecycleScrollListener below.
		LinearLayoutManager layoutManager = new GridLayoutManager(this, colums);
		listViewRecycle.setLayoutManager(layoutManager);
		HomeRecAdapter adapterList = new HomeRecAdapter(ctx, listData, imgWdp);
		listViewRecycle.setAdapter(adapterList);
		//implements items click on adapter RecyclerView
		RecyclerTouchListener t = new RecyclerTouchListener(getApplicationContext(), listViewRecycle, new RecyclerTouchListener.ClickListener() {
	        @Override
	        public void onClick(View view, final int position) {
	        	// Each branch that matches overwrites the intent field. Only one branch can match
	        	// a given id, because the ids are distinct constants and 313 to 316 share a single
	        	// range test.
	        	HomeItem post = listData.get(position);
	        	if(post.id==Keys.GoActivityFhx){
	        		intent = new Intent(ctx, FHXActivity.class);
	        		intent.putExtra("htype", "army");
	        	}
	        	if(post.id==Keys.GoActivityMap){
	        		intent = new Intent(ctx, MapHomeActivity.class);
	        		intent.putExtra("htype", "map");
	        		intent.putExtra("catTypeId", Keys.CatTypeIdMap);
	        	}
	        	if(post.id==Keys.GoActivityGemCalc){
	        		intent = new Intent(ctx, GemHomeActivity.class);
	        		intent.putExtra("htype", "gem");
	        	}
	        	if(post.id==Keys.GoActivityGemFree){
	        		intent = new Intent(ctx, GuideHomeActivity.class);
	        		intent.putExtra("htype", "gem");
	        	}
	        	if(post.id==Keys.GoActivityGuide){
	        		intent = new Intent(ctx, MapHomeActivity.class);
	        		intent.putExtra("catTypeId", Keys.CatTypeIdGuide);
	        		intent.putExtra("htype", "guide");
	        	}
	        	if(post.id==Keys.GoActivityWiki){
	        		intent = new Intent(ctx, MapHomeActivity.class);
	        		intent.putExtra("catTypeId", Keys.CatTypeIdWiki);
	        		intent.putExtra("htype", "wiki");
	        	}
	        	if(post.id==Keys.GoActivityXPCalc){
	        		intent = new Intent(ctx, XPActivity.class);
	        		intent.putExtra("htype", "wiki");	        		
	        	}
	        	if(post.id==Keys.GoActivityVideo){
	        		intent = new Intent(ctx, GuideHomeActivity.class);
	        		intent.putExtra("htype", "videos");  
	        		
	        	}
	        	if(post.id==Keys.GoActivityArmy){
	        		intent = new Intent(ctx, GuideHomeActivity.class);
	        		intent.putExtra("htype", "army");  
	        	}
	        	// The guide tiles are told apart here only by id, yet every id in the range gets
	        	// the same catTypeId 12 and no htype extra.
	        	if(post.id>=Keys.GoActivityGuideTactics && post.id<=Keys.GoActivityGuideNew){
	        		intent = new Intent(ctx, MapHomeActivity.class);
	        		intent.putExtra("catTypeId", Keys.CatTypeIdGuide);
	        	}
	        	// Does not launch directly: the launch happens either now through go or later,
	        	// when the interstitial closes.
	        	checkAdsGo();
	        }
	
	        @Override
	        public void onLongClick(View view, int position) {
	
	        }
	    });
	 
		listViewRecycle.setItemAnimator(new DefaultItemAnimator());
		listViewRecycle.addOnItemTouchListener(t);
		// Hides or shows the toolbar through the base class as the list scrolls; onLoadMore does
		// nothing because the tile list is fixed.
		LazyPagingRecycleScrollListener s = new LazyPagingRecycleScrollListener(layoutManager){
			@Override
			public void onHide() {MainActivity.super.hideTBar();
			}
			@Override
			public void onLoadMore() {}
			@Override
			public void onShow() {MainActivity.super.showTBar();
			}
		};
		listViewRecycle.addOnScrollListener(s);
	}
	/**
	 * Shows the interstitial only when one is fully loaded; otherwise it navigates at once, so a
	 * missing or still-loading ad never blocks the tap.
	 */
	void checkAdsGo(){
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		else{go();}
	}
	
	/**
	 * Requests a new ad only when the ad object exists and holds no loaded ad, so calling this
	 * while an ad is ready keeps that ad.
	 */
	void loadInterAd(){
		if(mInterstitialAd==null||mInterstitialAd.isLoaded()){
		}
		else{
			AdRequest adRequest = new AdRequest.Builder()
			.setRequestAgent("android_studio:ad_template").build();
			mInterstitialAd.loadAd(adRequest);
			return;
	}
	}
	
	/**
	 * Sets the ad unit id and callbacks before the first load request, since loadInterAd needs a
	 * configured object.
	 */
	void initAdInter(){
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_interstitial_id));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
		     // Code to be executed when an ad request fails.
			}
			@Override
			public void onAdClosed() {
		     // Code to be executed when the interstitial ad is closed.
				loadInterAd();
				go();
			}
		});
		loadInterAd();
	}
	
	/**
	 * Written by the click handler and read by go; it keeps the last built intent, so go after an
	 * ad closes starts the screen chosen by that tap.
	 */
	Intent intent;
	void go(){
		if(intent!=null){
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_home);
		super.onCreate(savedInstanceState);
		htype = this.getHtype();
		// The top-level screen hides the up arrow; any other htype gets a back icon on the toolbar
		// instead.
		if(htype.equals("home")){
			getSupportActionBar().setDisplayHomeAsUpEnabled(false);
			getSupportActionBar().setDisplayShowHomeEnabled(false);
		}
		else{
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);  
			toolbar.setNavigationIcon(R.drawable.ic_back1);
		}
		// Must run after htype is assigned, because initView picks the tile list from it.
		this.initView();
		this.startAds();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}	

	/**
	 * Prepares the interstitial and adds the banner into llMain only when Keys.isADS is set.
	 */
	void startAds(){
		if(Keys.isADS){
			initAdInter();
			LinearLayout layout = (LinearLayout) findViewById(R.id.llMain);
			AdBaner.addGoogleAd(getString(R.string.ad_banner_id), layout);
			NativeExpressAdView ad0 = (NativeExpressAdView) findViewById(R.id.neAdview0);
			NativeExpressAdView ad1 = (NativeExpressAdView) findViewById(R.id.neAdview1);
			NativeExpressAdView ad2 = (NativeExpressAdView) findViewById(R.id.neAdview2);
			NativeExpressAdView ad3 = (NativeExpressAdView) findViewById(R.id.neAdview3);
			NativeExpressAdView ad4 = (NativeExpressAdView) findViewById(R.id.neAdview4);
			NativeExpressAdView ad5 = (NativeExpressAdView) findViewById(R.id.neAdview5);
			NativeExpressAdView ad6 = (NativeExpressAdView) findViewById(R.id.neAdview6);
		}
	}
	 
}

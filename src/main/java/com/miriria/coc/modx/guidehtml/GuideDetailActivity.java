/*
 * Shows one bundled HTML guide page from the app assets in a WebView, picked by the intent extras
 * vkId, vkFileName, vkName and htype that the list screen sends. onCreate sets the layout and
 * toolbar, reads htype, then calls showWeb to load the page and startAds to attach ads. The asset
 * subfolder depends on htype.
 */
package com.miriria.coc.modx.guidehtml;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.Keys;
import com.miriria.lib.ads.AdBaner;
import com.miriria.lib.ads.AdNative;

public class GuideDetailActivity extends CommonActivity {
    private Context mContext;
    private static String ENCRYPTED_SEED = "YOUR_ENCRYPTED_SEED";
    private WebView webView;
    String htype = "army";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide_detail);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back1);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Placeholder title; showWeb replaces it with vkName.
        super.setTitleTB("CoC Maps 2017");
        Intent intent =   getIntent();
        // The extra must be present, because showWeb calls equals on htype.
        htype = intent.getStringExtra("htype");

        initView();
        showWeb();
        startAds();
    }

    void initView()
    {
        webView = (WebView)findViewById(R.id.webView);
    }

    /**
     * Ads are added only when Keys.isADS is set: a banner goes into llView and a native ad is
     * loaded into neAdview1.
     */
    void startAds()
    {
        if (Keys.isADS) {
            LinearLayout llView = (LinearLayout) findViewById(R.id.llView);
            String adId = getString(R.string.ad_banner_id);
            AdBaner.addGoogleAd(adId, llView);

            NativeExpressAdView  neAdview1 = (NativeExpressAdView) findViewById(R.id.neAdview1);
            AdNative.loadAdView(neAdview1);
        }
    }
    void showWeb(){
        webView = (WebView)findViewById(R.id.webView);
        Integer id = getIntent().getIntExtra("vkId",0);
        String vkFileName = getIntent().getStringExtra("vkFileName");
        String vkName = getIntent().getStringExtra("vkName");
        super.setTitleTB(vkName);
        if (id > 0 )
        {
            // asset folder depends on the guide type
            String pathHtml= "html/";
            if (htype.equals("xmod")) {
                pathHtml= "";
            }
            if (htype.equals("gem")) {
                pathHtml= "freegem/";
            }

            webView.loadUrl("file:///android_asset/" + pathHtml + vkFileName);
            return;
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

/*
 * Shows one article page whose title and body are chosen by the "htype" extra sent from
 * FHXActivity: "server", "use", "unit" or "play". onCreate starts ads, fills the text and title
 * fields from that extra, then calls initView. initView writes both fields into the TextViews and,
 * after a short delay, scrolls back to the top. The interstitial methods follow the same
 * show-ad-then-go pattern as FHXActivity: onAdClosed reloads an ad and calls go. go starts the
 * intent field only when it is non-null.
 */
package com.miriria.coc.modx.fhx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.Keys;
import com.miriria.lib.ads.AdBaner;
import com.miriria.lib.ads.AdNative;

public class FHXDetailActivity extends CommonActivity {
    TextView txtTitle, txtDes;
    /**
     * These defaults apply until a matching htype branch below overwrites them; text starts empty,
     * so an unmatched htype shows only the default title.
     */
    String text = "", title = "CoC Fhx Private Server";
    Intent intent;
    InterstitialAd mInterstitialAd;
    Context ctx = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fhx_detail);
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back1);
        // This first call runs before the extras are read, so the TextViews briefly show the
        // default title and empty text.
        initView();
        startAds();

        Bundle extras = getIntent().getExtras();
        // The "server" default is kept only when the Intent carries no extras at all; otherwise
        // whatever getString returns replaces it.
        String htype = "server";
        if (extras != null) {
            htype = extras.getString("htype");
        }
        // The four checks are separate ifs, but the values are distinct, so at most one branch
        // runs. For example, "unit" sets the title to "Get Free Gems", and any other string leaves
        // the defaults in place.
        if (htype.equals("server")) {
            title = "CoC Fhx Private Server";
            text = "For making the game successful, the upgrade time is significantly larger. Being playing the game for the last few months, and it was taking a lot of time to unlock items and bases. Not all players want to play for the whole session and unlock each item before they can enjoy the end game.\n" +
                    "\n" +
                    "And, that’s why private CoC server gets released. If you are impatient, just like me and want to have everything that the game has to offer, then you have come to the right place.\n" +
                    "\n" +
                    "The simulation server works similar to the real server but has everything uncapped.\n" +
                    "\n" +
                    "For the starters, you will get tons of gold, elixir and gems. Check the later part of the article to know the exact amount. All the units are unlocked from the start, and you can use anything you want! You can build anything, attack others easily with you new army and much more.";
        }
        if (htype.equals("use")) {
            title = "Who else can use the FHX Server";
            text = "As I have already mentioned the utility of the simulation server — many players may want to try out the end game. How it looks like, how it feels and more importantly, how the game is played in the end game. The questions can easily be answered using the FHX server.\n" +
                    "\n" +
                    "One more way players can take advantage of the servers is to try out different strategy for the game. High-level players don’t want to risk anything. Every single trophy is important to them. Hence, making practicing important.\n" +
                    "\n" +
                    "The real CoC servers just don’t provide such level of freedom with the game mechanics. You need to learn using trial and error, and that might be a costly affair for serious players.\n" +
                    "\n" +
                    "The players can easily try out the Simulation server, invite friends to them and try out some friendly matches. They can also fight against other rivals on the server who are looking to have some fun.\n" +
                    "\n" +
                    "Many casual players can also take advantage of the server. Not everyone like collecting trophies and gaining rank. The game is fierce competition, and that can make many players run towards the other direction. The simulation server can easily provide a home for some casual gameplay, giving them enough time to understand the mechanics and build an amazing town hall — that they can show off to friends.";
        }
        if (htype.equals("unit")) {
            title = "Get Free Gems";
            text = "If you have played the original CoC, you know how hard it is to gems. You can get the gems two ways, one by harvesting the trees, grasses that randomly pop up in your map, and the second way is to grab the gems from real world money.\n" +
                    "\n" +
                    "Gems are costly and help you play the game at optimum speed. For players who just don’t want to spend money on the game, would have to wait longer to unlock new units, buildings, etc.\n" +
                    "\n" +
                    "With FHX server, you will get 8,00,000 gems, enough to make the most out of the game. With the gems, you can play almost instantly and enjoy the game it should be enjoyed!";
        }
        if (htype.equals("play")) {
            title = "Get On The FHX Server Now";
            text = "Don’t waste any time and get started with the FHX server. If you have never thought of using a simulation server, now is the time to try it out. We love helping you will any problems regarding the server.\n" +
                    "\n" +
                    "Feel free to ask any question from the comment section below. We will be more than eager to help you answer all your queries.\n" +
                    "\n" +
                    "Download CoC Fhx Server Simulation is a server that is similar to the original CoC. With FHX server, you can Unlock everything and get Unlimited Free Gems.";
        }

        // This second call writes the title and text chosen above into the TextViews and schedules
        // the scroll again.
        initView();
    }
    void initView(){
        txtDes = (TextView) findViewById(R.id.txtDes);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDes.setText(text);
        txtTitle.setText(title);
        // Declared final because the Runnable below captures it.
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Created during onCreate, so the Handler is bound to the main thread's looper and the
        // Runnable runs on the UI thread.
        Handler h = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        };
        // The scroll runs 550 ms later rather than immediately, after the new text has been set
        // and laid out; smoothScrollTo(0, 0) then brings the view back to its top.
        h.postDelayed(r, 550);
    }
    /**
     * mInterstitialAd is used without a null check, so initAdInter must have run before this is
     * called. A loaded ad is shown and go waits for onAdClosed; otherwise go runs immediately.
     */
    void checkAdsGo(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }else go();
    }
    /**
     * Same precondition as checkAdsGo; the request is skipped while an ad is already loaded, so a
     * ready ad is not discarded.
     */
    void loadInterAd(){
        if (!mInterstitialAd.isLoaded()) {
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
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                }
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
    void go(){
        // intent is declared here but not assigned in this class, so go starts something only if
        // the field was set beforehand.
        if (intent != null) {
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
    void startAds(){
        // When Keys.isADS is true, a banner is added to llMain and only neAdview0 is loaded; the
        // interstitial is not created by this method.
        if (Keys.isADS) {
            LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain);
            AdBaner.addGoogleAd(getString(R.string.ad_banner_id), llMain);
            NativeExpressAdView aView0 = (NativeExpressAdView) findViewById(R.id.neAdview0);
            AdNative.loadAdView(aView0);
            NativeExpressAdView aView1 = (NativeExpressAdView) findViewById(R.id.neAdview1);
        }
    }
}

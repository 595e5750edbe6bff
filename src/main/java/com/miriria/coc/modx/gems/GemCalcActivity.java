/*
 * Hosts five resource calculators on one screen: gold/elixir to gems, dark elixir to gems, gems to
 * time, gems to USD and time to gems. onCreate reads the htype extra, then initView binds every
 * view, attaches one click handler per calculator and finally calls checkHtype, which makes all
 * sections or just the requested one visible and sets the toolbar title. Each handler reads its
 * input through getValue (or getDHMSToDouble for the four time fields) and rejects values at or
 * below zero with a field error. Valid input goes to a Util conversion, and getMsg formats the
 * input and result, with its typeId choosing the wording.
 */
package com.miriria.coc.modx.gems;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.Keys;
import com.miriria.lib.ads.AdBaner;
import com.miriria.lib.ads.AdNative;

import java.util.concurrent.TimeUnit;

public class GemCalcActivity extends CommonActivity {

    LinearLayout
            llGoldElixir,
            llDark,
            llGemToTime,
            llGemToUSD,
            llTimeToGem;
    EditText
            txtGoldElixir,
            txtDark,
            txtGemToTime,
            txtGemToUSD,
            txtDay,
            txtHour,
            txtMinutes,
            txtSeconds;
    Button
            btnCalcGoldElixir,
            btnCalcDark,
            btnCalcGemToTime,
            btnCalcGemToUSD,
            btnCalcTimeToGem;
    TextView
            txtResultGoldElixir,
            txtResultDark,
            txtResultGemToTime,
            txtResultGemToUSD,
            txtResultTimeToGem;
    /**
     * Selects which calculator section checkHtype shows: 0 shows all five and 1 to 5 show one
     * each, matching the values GemHomeActivity puts in the htype extra.
     */
    int htype = Util.TYPE_GEM_ALL;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so CommonActivity.onCreate already runs with
        // this content view, and the toolbar lookup below depends on it.
        setContentView(R.layout.activity_gem_calc);
        super.onCreate(savedInstanceState);
        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back1);

        // A missing extra gives 0, the all-calculators view; the value must be read before
        // initView, because checkHtype runs at the end of initView.
        htype = getIntent().getIntExtra("htype",Util.TYPE_GEM_ALL);

        initView();  startAds();
    }
    /**
     * Does nothing unless Keys.isADS is set; otherwise it puts a banner into mainlayout and loads
     * the native ad held in neAdview5.
     */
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
            AdNative.loadAdView(adView5);
            if (htype != Util.TYPE_GEM_ALL) {}
        }
    }
    /**
     * Only case 0 touches all five sections; cases 1 to 5 make a single section visible, and any
     * other value changes no visibility and sets no title.
     */
    void checkHtype(){
        switch (htype){
            case Util.TYPE_GEM_ALL:
                llGoldElixir.setVisibility(View.VISIBLE);
                llDark.setVisibility(View.VISIBLE);
                llGemToTime.setVisibility(View.VISIBLE);
                llGemToUSD.setVisibility(View.VISIBLE);
                llTimeToGem.setVisibility(View.VISIBLE);
                super.setTitleTB("Gem Calculator");
                break;
            case Util.TYPE_CE_TO_GEM:
                llGoldElixir.setVisibility(View.VISIBLE);
                // The title reuses the calculator button's label, so a label change in the layout
                // also changes this screen's title.
                super.setTitleTB(btnCalcGoldElixir.getText().toString());
                break;
            case Util.TYPE_DE_TO_GEM:
                llDark.setVisibility(View.VISIBLE);
                super.setTitleTB(btnCalcDark.getText().toString());
                break;
            case Util.TYPE_GEM_TO_TIME:
                llGemToTime.setVisibility(View.VISIBLE);
                super.setTitleTB(btnCalcGemToTime.getText().toString());
                break;
            case Util.TYPE_GEM_TO_USD:
                llGemToUSD.setVisibility(View.VISIBLE);
                super.setTitleTB(btnCalcGemToUSD.getText().toString());
                break;
            case Util.TYPE_TIME_TO_GEM:
                llTimeToGem.setVisibility(View.VISIBLE);
                super.setTitleTB(btnCalcTimeToGem.getText().toString());
                break;



        }
    }
    /**
     * Binds every view before any listener or checkHtype uses it; all five click handlers share
     * the same read, validate, convert and display sequence.
     */
    void initView(){
        llGoldElixir = (LinearLayout) findViewById(R.id.llGoldElixir);
        llDark = (LinearLayout) findViewById(R.id.llDark);
        llGemToTime = (LinearLayout) findViewById(R.id.llGemToTime);
        llGemToUSD = (LinearLayout) findViewById(R.id.llGemToUSD);
        llTimeToGem = (LinearLayout) findViewById(R.id.llTimeToGem);

        txtGoldElixir = (EditText) findViewById(R.id.txtGoldElixir);
        btnCalcGoldElixir = (Button) findViewById(R.id.btnCalcGoldElixir);
        txtDark = (EditText) findViewById(R.id.txtDark);
        btnCalcDark = (Button) findViewById(R.id.btnCalcDark);
        txtGemToTime = (EditText) findViewById(R.id.txtGemToTime);
        btnCalcGemToTime = (Button) findViewById(R.id.btnCalcGemToTime);
        txtGemToUSD = (EditText) findViewById(R.id.txtGemToUSD);
        btnCalcGemToUSD = (Button) findViewById(R.id.btnCalcGemToUSD);

        txtResultDark = (TextView) findViewById(R.id.txtResultDark);
        txtResultGemToTime = (TextView) findViewById(R.id.txtResultGemToTime);
        txtResultGemToUSD = (TextView) findViewById(R.id.txtResultGemToUSD);
        txtResultGoldElixir = (TextView) findViewById(R.id.txtResultGoldElixir);
        txtResultTimeToGem = (TextView) findViewById(R.id.txtResultTimeToGem);
        txtDay = (EditText) findViewById(R.id.txtDay);
        txtHour = (EditText) findViewById(R.id.txtHour);
        txtMinutes = (EditText) findViewById(R.id.txtMinutes);
        txtSeconds = (EditText) findViewById(R.id.txtSeconds);
        btnCalcTimeToGem = (Button) findViewById(R.id.btnCalcTimeToGem);
        //---------------------------------------btn Click
        btnCalcGoldElixir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getValue returns 0 for empty or unparsable text, so this single check rejects
                // blank, invalid, zero and negative input alike.
                double params = getValue(txtGoldElixir);
                if(params<=0){
                    txtGoldElixir.setError("Enter number for Gold/Elixir");
                }else{
                    double rs = Util.doCalcResourceToGems(params);
                    String msg = getMsg(params,rs,Util.TYPE_CE_TO_GEM);
                    txtResultGoldElixir.setText(msg);
                }
            }
        });
        btnCalcDark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double params = getValue(txtDark);
                if(params<=0){
                    txtDark.setError("Enter number for Dark Elixir");
                }else{
                    double rs = Util.doCalcDarkElixirToGems(params);
                    String msg = getMsg(params,rs,Util.TYPE_DE_TO_GEM);
                    txtResultDark.setText(msg);
                }
            }
        });
        btnCalcTimeToGem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Combines the four time fields into one total in seconds, which is what
                // Util.doCalcTimeToGems receives.
                double params = getDHMSToDouble();
                if(params<=0){
                    // The error is attached to the seconds field alone, because the check covers
                    // the combined total of all four fields.
                    txtSeconds.setError("Enter number for Days/Minutes/Hours/Seconds");
                }else{
                    double rs = Util.doCalcTimeToGems(params);
                    String msg = getMsg(params,rs,Util.TYPE_TIME_TO_GEM);
                    txtResultTimeToGem.setText(msg);
                }
            }
        });
        btnCalcGemToUSD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double params = getValue(txtGemToUSD);
                if(params<=0){
                    txtGemToUSD.setError("Enter number of Gems");
                }else if(params>291878500){
                    txtGemToUSD.setError("Your number must <= 291,878,500");
                }else{
                    double rs = Util.doCalcGemToCash(params);
                    String msg = getMsg(params,rs,Util.TYPE_GEM_TO_USD);
                    txtResultGemToUSD.setText(msg);
                }
            }
        });
        btnCalcGemToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double params = getValue(txtGemToTime);
                if(params<=0){
                    txtGemToTime.setError("Enter number of Gems");
                }else{
                    double rs = Util.doCalcGemsToTime(params);
                    // For type 3, getMsg builds its text from Util.doCalcGemsToTimeString(params),
                    // so rs does not appear in this message.
                    String msg = getMsg(params,rs,Util.TYPE_GEM_TO_TIME);
                    txtResultGemToTime.setText(msg);
                }
            }
        });
        // Runs last because it calls setVisibility and reads button labels on views assigned
        // above; calling it earlier would dereference null fields.
        checkHtype();
    }

    /**
     * Any parse exception is swallowed and 0 returned, which the callers treat as invalid input;
     * fractions pass through, for example "2.5" gives 2.5.
     */
    double getValue(EditText txt){
        double d = 0;
        try{
            d = Double.parseDouble(txt.getText().toString());
        }catch (Exception ex){}
        return d;
    }
    /**
     * Each field is truncated to a whole number before conversion; for example 1 day, 2 hours, 3
     * minutes and 4 seconds give 86400 + 7200 + 180 + 4 = 93784 seconds, and 1.9 hours counts as 1
     * hour.
     */
    double getDHMSToDouble(){
        long d = (long)getValue(txtDay);
        long h = (long)getValue(txtHour);
        long m = (long)getValue(txtMinutes);
        long s = (long)getValue(txtSeconds);
        double rs = TimeUnit.DAYS.toSeconds(d)+TimeUnit.HOURS.toSeconds(h)+TimeUnit.MINUTES.toSeconds(m)+s;
        return rs;
    }
    /**
     * Both numbers are first formatted with grouping and no decimals, for example 1234567.8
     * becomes "1,234,568" (the separator follows the default locale); each typeId branch below
     * then replaces parts of that default "p = r" text.
     */
    String getMsg(double params,double rs,int typeId){
        String p = String.format("%1$,.0f", params);
        String r = String.format("%1$,.0f", rs);
        // A result of exactly -1 is printed as N/A rather than as a number.
        if(rs==-1) r = "N/A";
        String msg = String.format("%s = %s",p,r);
        if(typeId==Util.TYPE_CE_TO_GEM) msg = String.format("%s Gold/Elixir = %s Gems",p,r);
        if(typeId==Util.TYPE_DE_TO_GEM) msg = String.format("%s Dark Elixir = %s Gems",p,r);
        if(typeId==Util.TYPE_GEM_TO_USD) {
            // USD gets two decimals, for example 1234.5 becomes "1,234.50"; the rs >= 0 guard
            // keeps the N/A text when rs is -1.
            if(rs>=0) r = String.format("%1$,.2f",rs);
            msg = String.format("%s Gems = $%s USD", p, r);
        }
        if(typeId==Util.TYPE_GEM_TO_TIME) {
            // The gems-to-time text comes from Util using the gem count, replacing whatever r
            // held.
            r = Util.doCalcGemsToTimeString(params);
            msg = String.format("%s Gems = %s", p, r);
        }
        if(typeId==Util.TYPE_TIME_TO_GEM) {
            // For time to gems the input is in seconds, so p is replaced by Util's time text
            // instead of a plain number.
            p = Util.getTimeString(params);
            msg = String.format("%s = %s Gems", p, r);
        }

        return msg;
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

/*
 * Shows a paged, filterable grid or list of photos for maps, wiki or guide entries, picked by the
 * catTypeId intent extra. The drawer album, the category tabs, the sort spinner and the grid/list
 * toggle each set a filter field and call reLoad(). reLoad() starts loadMore(), which runs an
 * AsyncTask: initDB() fetches a page through PhotoParser on a worker thread, then onPostExecute
 * either builds the adapter with initView() or appends with loadMoreDone(). isFirst is shared
 * state that marks a pending first page and blocks overlapping reloads. Tapping an item stores a
 * DetailActivity intent; checkAdsGo() shows a loaded interstitial first and starts the intent when
 * that ad closes.
 */
package com.miriria.coc.modx.layouts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.clockbyte.admobadapter.expressads.AdmobExpressAdapterWrapper;
import com.clockbyte.admobadapter.expressads.AdmobExpressRecyclerAdapterWrapper;
import com.clockbyte.admobadapter.expressads.NativeExpressAdViewHolder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.Keys;
import com.miriria.coc.modx.common.RecyclerTouchListener;
import com.miriria.coc.modx.layouts.adapters.PhotoListRecycleAdapter;
import com.miriria.coc.modx.layouts.models.Photo;
import com.miriria.coc.modx.layouts.parser.PhotoParser;
import com.miriria.coc.modx.layouts.utils.LazyPagingRecycleScrollListener;
import com.miriria.lib.ads.AdBaner;
import com.miriria.lib.helper.Function;

import java.util.ArrayList;
import java.util.List;

public class MapHomeActivity extends CommonActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Held as a field so the anonymous listeners and adapters can use the activity as their
     * Context.
     */
    Context ctx = this;

    ProgressBar progressBar;
    RecyclerView listViewRecycle;
    LinearLayout empty_list;

    DrawerLayout drawer;
    NavigationView navigationView;
    /**
     * Title parts joined by setTitleCoc(); an empty value is replaced there by a default.
     */
    String TownHall = "";
    String SortName = "";
    String CatName = "";

    String htype = "map";
    int orderType = 1;  //1 grid  2 list
    /**
     * True when initView() should replace the scroll listener; reLoad() sets it again so each
     * rebuilt layout manager gets its own listener.
     */
    boolean isOne = true;
    /**
     * When true, initDB() loads the device's favorites instead of the filtered album/category
     * query.
     */
    Boolean isFavorite = false;
    LinearLayout llMain, conTxbButton, conAll;
    TextView txtWar, txtTrophy, txtFarming, txtHybrid, txtAll, txtNote;
    ImageView imageAll;
    ViewGroup.LayoutParams paramsExample;
    /**
     * Pages of 100 are requested; a page shorter than this tells the scroll listener there is
     * nothing more to load.
     */
    int pageSize = 100;
    int pageIndex = 0;
    int sortType = Keys.SortNew;
    int categoryId = 0;
    int albumId = 0;
    int catTypeId = Keys.CatTypeIdMap;  //1 Map  5 Wiki  12 Tips
    String tag = "MapHome";
    /**
     * Target of the last tapped item, kept so go() can start it after an interstitial closes.
     */
    Intent intent;
    /**
     * True from a (re)load request until its first page is shown; it picks initView() over
     * loadMoreDone() and makes reLoad() a no-op meanwhile.
     */
    Boolean isFirst = true;
    ProgressDialog dialog;
    PhotoListRecycleAdapter adapterList;
    /**
     * The most recently fetched page only.
     */
    List<Photo> listPhotos;
    /**
     * Every row shown, plus a trailing null while a further page is loading.
     */
    List<Photo> listData = new ArrayList<>();
    AdmobExpressAdapterWrapper adapterWrapper;
    /**
     * Stays null when ads are off, so checkAdsGo() navigates at once.
     */
    InterstitialAd mInterstitialAd;
    String deviceNumber;

    /**
     * Fills the sort spinner from a string array; for wiki and guide the fifth entry (index 4) is
     * dropped, so the position-to-sortType mapping in the listener skips that sort.
     */
    void loadSpin() {
        final Spinner spinner = (Spinner) findViewById(R.id.spinnerSort);
        String[] arrData = getResources().getStringArray(R.array.spiner_sort);
        List<CharSequence> list = new ArrayList<CharSequence>();

        for (int i = 0; i < arrData.length; i++) {
            list.add(arrData[i]);
        }
        if (catTypeId != Keys.CatTypeIdMap) {
            list.remove(4);
        }

        final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this, R.layout.item_spinner, list);
        adapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Example: wiki position 4 gives sortType 6, map position 4 gives 5, and any position
            // below 4 gives position + 1.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // without the Download sort, the sorts after View sit one place earlier
                sortType = catTypeId != Keys.CatTypeIdMap && position >= 4 ? position + 2 : position + 1;
                SortName = adapter.getItem(position).toString();
                // Ignored while the first page is still loading, because reLoad() checks isFirst.
                reLoad();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinner.setSelection(2);
        // Set directly so the first load sorts by vote without waiting for the selection listener.
        sortType = Keys.SortVote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_home);
        super.onCreate(savedInstanceState);
        // Missing extra means the maps screen.
        catTypeId = getIntent().getIntExtra("catTypeId", Keys.CatTypeIdMap);

        super.setCatTypeIdSearch(catTypeId);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // Only these three types get a drawer menu; wiki also starts on the vote sort.
        if (catTypeId == Keys.CatTypeIdMap) {
            navigationView.inflateMenu(R.menu.drawer_maps);
        } else if (catTypeId == Keys.CatTypeIdWiki) {
            navigationView.inflateMenu(R.menu.drawer_wiki);
            sortType = Keys.SortVote;
        } else if (catTypeId == Keys.CatTypeIdGuide) {
            navigationView.inflateMenu(R.menu.drawer_tips);
        }
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        MobileAds.initialize(getApplicationContext(), getString(R.string.ad_app_id));

        // loadSpin() must run before init(), because init() starts the first load with the
        // sortType it sets.
        loadSpin();
        init();
        startAds();
    }

    /**
     * The interstitial exists only when ads are enabled; otherwise item taps go straight to the
     * detail screen.
     */
    void startAds() {
        if (Keys.isADS) {
            LinearLayout mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
            AdBaner.addGoogleAd(getString(R.string.ad_banner_id), mainlayout, 2);
            initAdInter();
        }
    }

    /**
     * Example: with nothing chosen, a map title reads "All maps - <cat_war> - <sort_vote>"; wiki
     * and guide titles leave out the category.
     */
    void setTitleCoc() {
        setTitle("");
        if (TownHall.length() == 0) TownHall = "All maps";
        if (SortName.length() == 0) SortName = getString(R.string.sort_vote);
        if (CatName.length() == 0) CatName = getString(R.string.cat_war);
        if (catTypeId != Keys.CatTypeIdMap) {
            super.setTitleTB(TownHall + " - " + SortName);
        } else {
            super.setTitleTB(TownHall + " - " + CatName + " - " + SortName);
        }
    }

    /**
     * A back press first closes an open drawer and leaves the activity only when the drawer is
     * already closed.
     */
    @Override
    public void onBackPressed() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        super.showMenuItem(R.id.menu_view, true);
        super.showMenuItem(R.id.menu_home, true);
        super.showMenuItem(R.id.action_search, true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        if (id == R.id.menu_home) {
            finish();
        }

        // The item title holds the mode the next tap switches to: "grid" selects grid (orderType
        // 1) and relabels the item "list", and the reverse; reLoad() then rebuilds the layout.
        if (id == R.id.menu_view) {
            if (item.getTitle().equals("grid")) {
                orderType = 1;
                item.setIcon(R.drawable.ic_view_list_white_24dp);
                item.setTitle("list");
            } else {
                orderType = 2;
                item.setIcon(R.drawable.ic_view_comfy_white_24dp);
                item.setTitle("grid");
            }
            reLoad();
        }
        return true;
    }

    /**
     * Drawer item order becomes albumId per type; for example map order 3 gives 12 - 3 = 9, wiki
     * order 2 gives 147, and a guide uses the order itself.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        // The menu item order maps to an album id; order 1000 opens the favorites
        int order = item.getOrder();
        int sid = 0;
        if (catTypeId == Keys.CatTypeIdWiki) {
            sid = 145 + order;
        } else if (catTypeId == Keys.CatTypeIdMap) {
            sid = 12 - order;
        } else if (catTypeId == Keys.CatTypeIdGuide) {
            sid = order;
        }

        // Order 0 clears the album filter; order 1000 switches to favorites but keeps the old
        // albumId; any other order changes only the title text.
        if (order > 0 && order < 1000) {
            albumId = sid;
            isFavorite = false;

        } else if (order == 0) {
            albumId = 0;
            isFavorite = false;

        } else if (order == 1000) {
            isFavorite = true;
        }
        setAlbums(item);
        reLoad();
        return true;
    }

    /**
     * Sets up views and tabs, then starts the first page load; the dialog shown here is dismissed
     * by setUIOk(true) when that page arrives.
     */
    void init() {
        dialog = ProgressDialog.show(ctx, "", "Loading. Please wait...", true);
        conTxbButton = (LinearLayout) findViewById(R.id.conTxbButton);
        // Category tabs (war, trophy, farming, hybrid) are shown only for maps.
        if (catTypeId != Keys.CatTypeIdMap) {
            showTxtButton(false);
        } else {
            showTxtButton(true);
        }

        if (catTypeId == Keys.CatTypeIdWiki) {
            super.setTitleTB("CoC Wiki");
            categoryId = 0;
            albumId = 0;
            catTypeId = Keys.CatTypeIdWiki;
            CatName = "Wiki";
        } else if (catTypeId == Keys.CatTypeIdGuide) {
            super.setTitleTB("CoC Guide");
            categoryId = 0;
            albumId = 0;
            catTypeId = Keys.CatTypeIdGuide;
            CatName = "Guide";
        }

        empty_list = (LinearLayout) findViewById(R.id.empty_list);
        deviceNumber = Keys.getDeviceNumber(this);
        listViewRecycle = (RecyclerView) findViewById(R.id.listViewRecycle);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        txtWar = (TextView) findViewById(R.id.txtWar);
        paramsExample = txtWar.getLayoutParams();
        txtTrophy = (TextView) findViewById(R.id.txtTrophy);
        txtFarming = (TextView) findViewById(R.id.txtFarming);
        txtHybrid = (TextView) findViewById(R.id.txtHybrid);
        conAll = (LinearLayout) findViewById(R.id.conAll);
        txtAll = (TextView) findViewById(R.id.txtAll);
        imageAll = (ImageView) findViewById(R.id.imageAll);

        txtWar.setOnClickListener(clickTabListener);
        txtFarming.setOnClickListener(clickTabListener);
        txtTrophy.setOnClickListener(clickTabListener);
        txtHybrid.setOnClickListener(clickTabListener);
        txtAll.setOnClickListener(clickTabListener);
        imageAll.setOnClickListener(clickTabListener);
        setTextButton(txtWar);
        setAlbums(null);
        isFirst = true;
        // The first load starts before the touch listener is attached; the RecyclerView gets its
        // adapter only in initView() later.
        loadMore();
        RecyclerTouchListener t = new RecyclerTouchListener(getApplicationContext(), listViewRecycle,
                new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Position indexes listData directly, because the RecyclerView is given
                        // adapterList itself.
                        Photo post = listData.get(position);
                        intent = new Intent(view.getContext(), DetailActivity.class);
                        intent.putExtra("catTypeId", catTypeId);
                        intent.putExtra("photoId", post.id);
                        intent.putExtra("albumId", post.albumId);
                        // Navigation may wait until an interstitial is closed; see checkAdsGo().
                        checkAdsGo();
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                    }
                });
        listViewRecycle.setItemAnimator(new DefaultItemAnimator());
        listViewRecycle.addOnItemTouchListener(t);
    }

    /**
     * A null item means the first drawer entry; for example "Town Hall 10" becomes "TH 10" for the
     * title, while the tab shows the full text.
     */
    void setAlbums(MenuItem item) {
        if (item == null) {
            item = navigationView.getMenu().getItem(0);
        }
        TownHall = item.getTitle().toString().replace("Town Hall", "TH");
        txtAll.setText(item.getTitle());
    }

    /**
     * imageAll closes the screen and txtAll opens the drawer; the four tabs set categoryId (war 2,
     * trophy 3, hybrid 4, farming 5), highlight themselves and reload.
     */
    private View.OnClickListener clickTabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView txt = null;
            switch (v.getId()) {
                case R.id.imageAll:
                    finish();
                    return;
                case R.id.txtAll:
                    if (!drawer.isDrawerOpen(GravityCompat.START)) {
                        drawer.openDrawer(GravityCompat.START);
                    }
                    return;
                case R.id.txtWar:
                    txt = txtWar;
                    categoryId = 2;
                    break;
                case R.id.txtTrophy:
                    txt = txtTrophy;
                    categoryId = 3;
                    break;
                case R.id.txtFarming:
                    txt = txtFarming;
                    categoryId = 5;
                    break;
                case R.id.txtHybrid:
                    txt = txtHybrid;
                    categoryId = 4;
                    break;
            }
            setTextButton(txt);
            // The clicked tab's own text becomes the category shown in the title.
            CatName = ((TextView) v).getText().toString();
            reLoad();
        }
    };

    void showTxtButton(boolean isShow) {
        if (isShow) {
            conTxbButton.setVisibility(View.VISIBLE);
        } else {
            conTxbButton.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the UI thread after the first page of each (re)load and rebuilds the layout manager,
     * adapter and scroll listener around the new listData.
     */
    void initView() {
        // The empty placeholder is only used for favorites; filtered results always show the list.
        if (isFavorite) {
            if (listData == null || listData.size() == 0) {
                empty_list.setVisibility(View.VISIBLE);
                listViewRecycle.setVisibility(View.GONE);
            } else {
                empty_list.setVisibility(View.GONE);
                listViewRecycle.setVisibility(View.VISIBLE);
            }
            showTxtButton(false);
            if (catTypeId == Keys.CatTypeIdMap) {
                super.setTitleTB("Favorites Maps");
            } else if (catTypeId == Keys.CatTypeIdWiki) {
                super.setTitleTB("Favorites Wiki");
            } else if (catTypeId == Keys.CatTypeIdGuide) {
                super.setTitleTB("Favorites Guide");
            }
        } else {
            empty_list.setVisibility(View.GONE);
            listViewRecycle.setVisibility(View.VISIBLE);
            if (catTypeId == Keys.CatTypeIdMap) {
                showTxtButton(true);
            }
        }

        final LayoutInflater mInflater = LayoutInflater.from(this);
        String admobReleaseUnitId = getString(R.string.ad_id_native_large_280_300);
        // Builds ad cards of 280x250 whose download button goes through checkAdsGo() and whose ad
        // view is shown once its ad loads.
        AdmobExpressRecyclerAdapterWrapper adapterWrapper = new AdmobExpressRecyclerAdapterWrapper(this, admobReleaseUnitId, new AdSize(280, 250)) {
            @Override
            protected ViewGroup wrapAdView(NativeExpressAdViewHolder adViewHolder, ViewGroup adView, int adPosition) {
                CardView res = (CardView) mInflater.inflate(R.layout.item_ads, adView, false);
                HorizontalScrollView adsCon = (HorizontalScrollView) res.findViewById(R.id.adsCon);
                adsCon.setMinimumHeight(200);
                final NativeExpressAdView adView2 = (NativeExpressAdView) res.findViewById(R.id.adN1);
                Button btn = (Button) res.findViewById(R.id.btnDownload);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkAdsGo();
                    }
                });
                adView2.loadAd(new AdRequest.Builder().build());
                adView2.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        adView2.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
                return res;
            }
        };


        // sW / colums is integer division, e.g. 1080 px over 3 columns gives a 360 px image width;
        // list mode keeps that width but uses one column.
        int colums = Keys.getColumnForGrid(ctx);
        int sW = Function.getScreenW(ctx);
        int imgWdp = Math.round(sW / colums);
        int layoutId = orderType == 1 ? R.layout.item_map_grid : R.layout.item_map_list;
        if (orderType != 1) {
            colums = 1;
        }

        LinearLayoutManager layoutManager = new GridLayoutManager(this, colums);
        listViewRecycle.setLayoutManager(layoutManager);
        adapterList = new PhotoListRecycleAdapter(ctx, listData, layoutId, catTypeId, imgWdp, colums, layoutManager);

        // Ad slots: at most 10, one after every 3 items, the first at index 2.
        adapterWrapper.setAdapter(adapterList);
        adapterWrapper.setLimitOfAds(10);
        adapterWrapper.setNoOfDataBetweenAds(3);
        adapterWrapper.setFirstAdIndex(2);

        if (Keys.isADSInGrid) {
            listViewRecycle.setAdapter(adapterList);
        } else {
            listViewRecycle.setAdapter(adapterList);
        }

        LazyPagingRecycleScrollListener s = new LazyPagingRecycleScrollListener(layoutManager) {
            @Override
            public void onHide() {
                MapHomeActivity.super.hideTBar();
            }

            @Override
            public void onShow() {
                MapHomeActivity.super.showTBar();
            }

            // Fetches a further page only after the first page is shown and the last page was full
            // (100 rows); a null footer row is added first, and checking that the last row isn't
            // already null stops a second request while one is pending.
            @Override
            public void onLoadMore() {
                if (!isFirst && listPhotos.size() >= pageSize) {
                    if (listData.get(listData.size() - 1) != null) {
                        listData.add(null);
                        adapterList.notifyItemInserted(listData.size() - 1);
                        loadMore();
                    }
                }
            }
        };
        if (isOne) {
            listViewRecycle.clearOnScrollListeners();
            listViewRecycle.addOnScrollListener(s);
            isOne = false;
        }
    }

    /**
     * When a loaded interstitial is shown, go() runs from its onAdClosed callback instead of here.
     */
    void checkAdsGo() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            go();
        }
    }

    /**
     * Skips the request when an ad is already loaded, so a ready ad isn't replaced.
     */
    void loadInterAd() {
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();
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
            public void onAdFailedToLoad(int i) {

            }

            // Requests the next ad for later taps, then continues to the pending detail screen.
            @Override
            public void onAdClosed() {
                loadInterAd();
                go();
            }
        });
        loadInterAd();
    }

    /**
     * No-op until an item has been tapped; afterwards ad buttons reopen the last tapped item.
     */
    void go() {
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Clears the rows and page index and sets isFirst so the next result rebuilds the view through
     * initView(); when a load is already pending nothing happens.
     */
    void reLoad() {
        if (!isFirst) {
            listPhotos = new ArrayList<Photo>();
            listData = new ArrayList<Photo>();
            pageIndex = 0;
            setTitleCoc();
            isFirst = true;
            isOne = true;
            loadMore();
            super.showTBar();
        }
    }

    /**
     * Runs on the AsyncTask's worker thread. The first call of a load uses page 0 and each later
     * call increments first, giving 1, 2 and so on.
     */
    void initDB() {
        if (!isFirst) pageIndex += 1;
        if (isFavorite)
            listPhotos = PhotoParser.getListPhotosFavorites(deviceNumber, pageIndex, pageSize, catTypeId);
        else
            listPhotos = PhotoParser.getListPhotoAll(sortType, pageIndex, pageSize, albumId, categoryId, catTypeId);
        // On a fresh load listData becomes the same list object as the first page; later pages are
        // appended in loadMoreDone().
        if (listData.isEmpty()) listData = listPhotos;
    }

    /**
     * Marks the given tab as selected and all others as unselected; a null argument unselects all
     * four. Padding is set after the background because a background drawable can replace a view's
     * padding.
     */
    void setTextButton(TextView txt) {
        List<TextView> list = new ArrayList<TextView>();
        list.add(txtFarming);
        list.add(txtHybrid);
        list.add(txtWar);
        list.add(txtTrophy);
        for (TextView tv : list) {
            if (tv == txt) {
                tv.setBackgroundResource(R.drawable.txt_select);
            } else {
                tv.setBackgroundResource(R.drawable.txt_select_non);
            }
            tv.setPadding(10, 12, 10, 12);
        }
    }

    /**
     * Runs one page fetch: onPreExecute and onPostExecute run on the UI thread around initDB() on
     * a worker thread.
     */
    class loadMoreListView extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            setUIOk(false);
        }

        @Override
        protected String doInBackground(String... arg0) {
            initDB();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            setUIOk(true);
            if (isFirst) {
                initView();
                isFirst = false;
            } else loadMoreDone();
        }
    }


    /**
     * On Honeycomb and later, execute() runs tasks one after another on a shared serial executor,
     * so the thread pool is named explicitly.
     */
    void loadMore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new loadMoreListView().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new loadMoreListView().execute();
        }
    }

    /**
     * Drops the null footer row added by onLoadMore, then adds the new page and refreshes the
     * whole list. The footer is only checked when listData has at least two rows.
     */
    void loadMoreDone() {
        int lastIdx = listData.size() - 1;
        if (lastIdx > 0) {
            Photo load = listData.get(lastIdx);
            if (load == null) {
                listData.remove(lastIdx);
                adapterList.notifyItemRemoved(lastIdx);
            }
        }
        if (listPhotos.size() > 0) {
            adapterList.addAll(listPhotos);
        }
        adapterList.notifyDataSetChanged();
    }

    /**
     * The blocking dialog appears only for the first page of a load; later pages show the footer
     * row instead.
     */
    void setUIOk(Boolean isOk) {
        if (isFirst) {
            if (!isOk) {
                dialog.show();
            } else {
                dialog.dismiss();
            }
        }
    }

}

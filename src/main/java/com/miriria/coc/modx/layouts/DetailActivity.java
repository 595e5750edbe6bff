/*
 * Shows one photo's detail page and lets the user view, download, share, vote for, favorite or set
 * it as wallpaper. loadData runs initDB on a background thread to fetch the photo, its previous
 * and next ids and a similar list. initView then binds the views on the main thread and starts
 * loadImage, loadSubsImages and loadSimilarPhoto; next, previous and similar taps change photoId
 * and repeat that cycle. Download-type actions go through checkAdsGo, which may show an
 * interstitial first, then downloadWp, which saves the full image to external storage and branches
 * on the shared actionKey. Bitmaps and the photo reach ImageActivity through Global static fields.
 */
package com.miriria.coc.modx.layouts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.clockbyte.admobadapter.expressads.AdmobExpressRecyclerAdapterWrapper;
import com.clockbyte.admobadapter.expressads.NativeExpressAdViewHolder;
import com.devspark.robototextview.widget.RobotoTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.common.CommonActivity;
import com.miriria.coc.modx.common.Global;
import com.miriria.coc.modx.common.Keys;
import com.miriria.coc.modx.common.RecyclerTouchListener;
import com.miriria.coc.modx.layouts.adapters.SimilarRecycleAdapter;
import com.miriria.coc.modx.layouts.models.APIResponse;
import com.miriria.coc.modx.layouts.models.Photo;
import com.miriria.coc.modx.layouts.parser.PhotoParser;
import com.miriria.lib.ads.AdBaner;
import com.miriria.lib.helper.Function;
import com.miriria.lib.helper.Helper;
import com.miriria.lib.helper.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.List;

/**
 * apiRes holds the response of the latest fetch, while photo and listPhotoSimilar keep their
 * previous values when that fetch fails.
 */
public class DetailActivity extends CommonActivity {
    // api response
    APIResponse apiRes;
    // mapID, pass form other activity
    int photoId = 0;
    /**
     * Used with Keys.getFolderPhoto to build every image URL. It comes from the intent or from a
     * tapped similar photo, and next/previous navigation leaves it unchanged.
     */
    int albumId = 0;
    // photo storage
    Photo photo;
    // storage list similar photos
    List<Photo> listPhotoSimilar;
    // category id
    int catTypeId = 0;
    // keys
    String deviseNumber;
    // list object on ui
    RelativeLayout listmain;
    ImageView imageView;
    ImageView imgDes;
    TextView txtName;
    TextView txtDes;
    TextView txtDownload;
    ScrollView scrollView;
    // for webview detail
    WebView webView;
    LinearLayout llwebView;
    Button btnShowDetail;
    LinearLayout mapContent;
    // related maps
    LinearLayout simlarCon;
    RecyclerView simlarList;
    // the sub-images row's tap listener, replaced for each photo shown
    RecyclerTouchListener subsTouchListener;
    TextView txtView;
    // progress
    ProgressDialog dialog;
    ProgressWheel progressBar;
    // for animation view
    private Animation animShow;
    private Animation animHide;
    //buttons
    Button btnHowPlay;
    Button btnSetWP;
    Button btnDownloadWP;
    Button btnShare;
    LinearLayout btnFavorite;
    LinearLayout btnLike;
    LinearLayout btnView;
    LinearLayout btnDownload;

    LinearLayout btnNext;
    LinearLayout btnPrev;
    // likes
    ImageView ic_vote;
    TextView txt_vote;
    // favorite
    ImageView img_favorite;
    TextView txt_favorite;
    // images sub, grid
    GridView gridViewSubs;
    // AD
    private InterstitialAd mInterstitialAd;
    // var
    String tag = "photo";
    /**
     * The activity itself, captured by listeners, dialogs and Glide calls.
     */
    Context ctx = this;
    ImageLoader imgload;
    /**
     * Screen-width image delivered by loadImage. share uses it, and viewing or setting wallpaper
     * falls back to it when bitmapWP is null; after a reload it holds the previous photo until the
     * new image arrives.
     */
    Bitmap bitmapPhoto = null;
    /**
     * Image used by the viewer and by wallpaper setting: decoded from the downloaded file, the
     * description image when that is tapped, or a copy of bitmapPhoto when the main image is
     * tapped.
     */
    Bitmap bitmapWP = null;
    // 1 : download, 2: setWallpaper, 3: show image
    int actionKey = Keys.ActionDownload;
    String filePath;
    /**
     * Thread count for the ThinDownloadManager that downloadWp creates on each call.
     */
    final int DOWNLOAD_THREAD_POOL_SIZE = 4;

    /**
     * Reads the category and the photo and album ids from the intent (both ids default to 0 when
     * there are no extras). Shows the loading dialog that loadDataAsyn later dismisses, then
     * starts the first load and both ad types.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_detail);

        super.onCreate(savedInstanceState);

        // Defaults to the map category; the same value picks the wiki image width in loadImage and
        // decides which views checkType hides.
        catTypeId = getIntent().getIntExtra("catTypeId", Keys.CatTypeIdMap);
        super.setCatTypeIdSearch(catTypeId);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back1);
        progressBar = (ProgressWheel) findViewById(R.id.progressBar);

        listmain = (RelativeLayout) findViewById(R.id.llcontainer);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        mapContent = (LinearLayout) findViewById(R.id.mapContent);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            photoId = extras.getInt("photoId");
            albumId = extras.getInt("albumId");
        }

        // Sent with the fetch, vote and favorite requests so the server can report this device's
        // like and favorite state.
        deviseNumber = Keys.getDeviceNumber(this);

        // show loading
        dialog = ProgressDialog.show(ctx, "", "Loading. Please wait...", true);

        btnShowDetail = (Button) findViewById(R.id.btnShowDetail);
        webView = (WebView) findViewById(R.id.webView);
        llwebView = (LinearLayout) findViewById(R.id.llWebview);
        // The detail button is revealed once the long description has finished rendering.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                btnShowDetail.setVisibility(View.VISIBLE);
            }
        });

        // similart photo list
        simlarCon = (LinearLayout) findViewById(R.id.linear_layout_related);
        simlarList = (RecyclerView) findViewById(R.id.related_fragment_list_similar_maps);
        // Registered once here because simlarList is the same view across reloads. A tap takes
        // both the id and the album of the chosen photo and reloads the whole page; the null check
        // covers taps before the first fetch has filled the list.
        RecyclerTouchListener t = new RecyclerTouchListener(getApplicationContext(), simlarList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (listPhotoSimilar != null) {
                    Photo photo = listPhotoSimilar.get(position);
                    if (photo != null) {
                        photoId = photo.id;
                        albumId = photo.albumId;
                        loadData();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });
        simlarList.addOnItemTouchListener(t);

        // init data
        loadData();

        startAds();
        initAdInter();

    }

    /**
     * Callers set actionKey first. If an interstitial is ready it is shown and go() runs later
     * from onAdClosed; otherwise the action runs at once.
     */
    void checkAdsGo() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            go();
        }
    }

    // load InterstitialAd
    void loadInterAd() {
        // Skips the request when an ad is already loaded and waiting to be shown.
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Creates the interstitial once. Closing it both requests the next ad and resumes the pending
     * action through go().
     */
    void initAdInter() {
        // init InterstitialAd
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
                // Resumes the action stored in actionKey, which the shown ad interrupted.
                go();
            }
        });
        loadInterAd();

    }

    void go() {
        downloadWp(actionKey, ctx);
    }

    /**
     * Runs only when Keys.isADS is set, and adds a banner into mainlayout. It is called from
     * onCreate and again from every initView.
     */
    void startAds() {
        if (Keys.isADS) {
            LinearLayout mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
            AdBaner.addGoogleAd(getString(R.string.ad_banner_id), mainlayout, 2);
            NativeExpressAdView view = (NativeExpressAdView) findViewById(R.id.adN1);
        }
    }

    /**
     * Formats progress as done/total, estimating the bytes done from the percent; the product is
     * computed as a long. For example, 40% of 2,500,000 bytes gives 1,000,000 and "1.0/2.5MB", 50%
     * of 4,000 gives "2.0/4.0Kb", and 50% of 800 gives "400/800" with no unit.
     */
    private String getBytesDownloaded(int progress, long totalBytes) {
        long bytesCompleted = (progress * totalBytes) / 100;
        if (totalBytes >= 1000000) {
            return ("" + (String.format("%.1f", (float) bytesCompleted / 1000000)) + "/" + (String.format("%.1f", (float) totalBytes / 1000000)) + "MB");
        }
        if (totalBytes >= 1000) {
            return ("" + (String.format("%.1f", (float) bytesCompleted / 1000)) + "/" + (String.format("%.1f", (float) totalBytes / 1000)) + "Kb");

        } else {
            return ("" + bytesCompleted + "/" + totalBytes);
        }
    }

    /**
     * Saves the full image under a folder named after the app on external storage, then acts on
     * action: set wallpaper; show a saved toast and open the viewer; or just open the viewer. If
     * the file already exists, nothing is downloaded or counted. Otherwise a progress dialog
     * tracks the download, and submitDownLoad reports it to the server as soon as it is queued.
     */
    public void downloadWp(int action, final Context context) {
        actionKey = action;
        // Local progress dialog, separate from the loading dialog field; it cannot be dismissed
        // until the download fails.
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LayoutInflater m_inflater = LayoutInflater.from(this);
        View m_view = m_inflater.inflate(R.layout.dialog_download, null);

        int w = Function.getScreenW(context);
        // The dialog content is at least 80% of the screen width, e.g. 864 px on a 1080 px screen.
        m_view.setMinimumWidth(Math.round(w * 0.80f));
        final ProgressBar progressBar = (ProgressBar) m_view.findViewById(R.id.progress);
        progressBar.setMax(100);
        final RobotoTextView percent = (RobotoTextView) m_view.findViewById(R.id.percent);
        final RobotoTextView status = (RobotoTextView) m_view.findViewById(R.id.status);
        final RobotoTextView retry_message = (RobotoTextView) m_view.findViewById(R.id.retry_message);

        dialog.setContentView(m_view);
        ThinDownloadManager downloadManager = new ThinDownloadManager(DOWNLOAD_THREAD_POOL_SIZE);

        // dowload to folder
        String pathDown = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getString(R.string.app_name) + File.separator;
        File folder = new File(pathDown);
        if (!folder.isDirectory()) folder.mkdirs();
        // name
        Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;
        // mFormat.name() is "JPEG", so photo 42 becomes coc-map-42.jpeg. The name depends only on
        // photoId, which lets a later call find the same file again.
        final String fileName = "coc-map-" + photoId + "." + mFormat.name().toLowerCase();

        final String path = pathDown + fileName;
        filePath = path;
        File f = new File(path);
        // A saved copy is reused. For set-wallpaper the file is not decoded again, so runSetWP
        // uses whatever bitmapWP or bitmapPhoto already hold.
        if (f.exists() && f.isFile()) {
            if (actionKey == Keys.ActionSetWP) {
                runSetWP(context);
            } else if (actionKey == Keys.ActionDownload) {
                Helper.showToast(context, "This Image has already been saved at:\n" + path, false);
                goViewDetail();
            } else if (actionKey == Keys.ActionView) {
                goViewDetail();
            }

            return;
        }

        // Full-size source: the album folder plus the picture name, without the ?w= width that
        // loadImage adds.
        final String url = Keys.getFolderPhoto(this.albumId) + photo.picture;

        Uri destinationUri = Uri.parse(path);
        Uri downloadUri = Uri.parse(url);

        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setRetryPolicy(new DefaultRetryPolicy())
                .setDestinationURI(destinationUri)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // Decodes the saved file into bitmapWP and Global.bitmapPhoto so the
                        // viewer and wallpaper code get the full image.
                        bitmapWP = Function.getBitmapFromFile(path);
                        Global.bitmapPhoto = bitmapWP;
                        filePath = path;
                        dialog.dismiss();
                        if (actionKey == Keys.ActionSetWP) {
                            runSetWP(context);
                        } else if (actionKey == Keys.ActionDownload) {
                            Helper.showToast(context, "This Image has already been saved at:\n" + path, false);
                            goViewDetail();
                        } else if (actionKey == Keys.ActionView) {
                            goViewDetail();
                        }
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        // The dialog stays open with a retry message and becomes cancelable so the
                        // user can leave it; no new request is made here.
                        retry_message.setVisibility(View.VISIBLE);
                        dialog.setCancelable(true);
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                        // The percent drives both the label and the bar, whose max was set to 100
                        // above.
                        percent.setText(progress + "%");
                        status.setText("Download: " + fileName + ", " + getBytesDownloaded(progress, totalBytes));
                        progressBar.setProgress(progress);

                    }
                });
        dialog.show();
        downloadManager.add(downloadRequest);
        // Counts a download on the server for each new network download, including the view
        // action.
        submitDownLoad();
    }

    /**
     * On API 11 and later the task goes on THREAD_POOL_EXECUTOR so it can run alongside this
     * activity's other tasks; older versions use execute(). loadData and the submit methods below
     * follow the same pattern.
     */
    public void runSetWP(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new SetWpTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SetWpTask(context).execute();
        }
    }

    /**
     * Prefers bitmapWP and falls back to bitmapPhoto. It then passes the bitmap, the photo and
     * this activity to ImageActivity through Global statics instead of intent extras.
     */
    void goViewDetail() {
        if (bitmapWP == null) bitmapWP = bitmapPhoto;

        Global.bitmapPhoto = bitmapWP;
        Global.photo = photo;

        Global.form = this;
        Intent intent = new Intent(this, ImageActivity.class);
        startActivity(intent);
    }

    // task setWallpaper

    void setWal(Uri url){
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(url, "image/*");
        intent.putExtra("mimeType", "image/*");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }
    /**
     * Called from SetWpTask's background thread. It returns false without calling
     * Keys.setWallpaper when neither bitmap has been loaded yet; otherwise it returns that call's
     * result.
     */
    boolean setWallpaper(Context ctx){
        // bitmap set wallpaper
        Bitmap bitmap = bitmapWP;
        if (bitmap == null) bitmap = bitmapPhoto;
        if(bitmap == null){
            return false;
        }
        return Keys.setWallpaper(bitmap,ctx);
    }

    /**
     * Shows its progress dialog from the constructor, so it must be created on the main thread;
     * the result toast and the dismiss run in onPostExecute on that thread.
     */
    private class SetWpTask extends AsyncTask<String, Void, Boolean> {
        Context context;
        final ProgressDialog progressDialog;
        public SetWpTask(Context context){
            // progress dialog
            this.context = context;
            progressDialog = ProgressDialog.show(context, "Setting wallpaper", "Please wait..",true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }
        @Override
        protected Boolean doInBackground(String... params) {
            // Runs off the main thread, so setWallpaper must not touch views.
            boolean rs = setWallpaper(context);
            return rs;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(result){
                Helper.showToast(context,"Set wallpaper successfuly!");
            }else{
                Helper.showToast(context,"An error has occurred. Please try again.");
            }
            progressDialog.dismiss();
        }
    }

    // load image from url
    void loadImage() {
        // Fetches the main image and, when the photo has one, the description image. Both arrive
        // later through Glide targets, so until then bitmapPhoto is null or still holds the
        // previous photo's image.
        imgload = ImageLoaderConfig.getInstane(this, false);

        //image bigger of photo return
        int imgW = Function.getScreenW(this.ctx);
        // Wiki entries use a fixed 250 px width instead of the screen width.
        if(catTypeId == Keys.CatTypeIdWiki){
            imgW = 250;
        }

        // The ?w= query carries the requested width, e.g. ?w=1080 on a 1080 px screen; this
        // request skips the disk cache.
        String url = Keys.getFolderPhoto(albumId) + photo.picture + "?w=" + imgW;

       // glide
        Glide.with(ctx)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE )
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        bitmapPhoto = resource;
                        imageView.setImageBitmap(resource);
                    }
                });

        // Hidden first so a previous photo's description image does not linger when this photo has
        // none.
        imgDes.setVisibility(View.GONE);
        if (!Helper.isNullOrEmpty(photo.picDes)) {
            url = Keys.getFolderPhoto(albumId) + photo.picDes;
            Glide.with(ctx)
                    .load(url)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            imgDes.setImageBitmap(resource);
                            imgDes.setVisibility(View.VISIBLE);
                            imgDes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the description image opens that image, not the main
                                    // one, in the viewer.
                                    bitmapWP = resource;
                                    goViewDetail();
                                }
                            });
                        }
                    });
        }

    }

    // InitDB run background
    void initDB() {
        // Runs on loadDataAsyn's background thread. A missing or unsuccessful response returns
        // early, leaving photo and listPhotoSimilar from the previous load; initView checks apiRes
        // and stops before using them.
        apiRes = PhotoParser.getPhotoById(photoId, deviseNumber);
        if (apiRes == null || !apiRes.Success) return;
        photo = apiRes.Photo;
        // The previous and next ids come on the response, not on the photo, so they are copied
        // onto photo for initView's navigation buttons.
        photo.prevId = apiRes.prevId;
        photo.nextId = apiRes.nextId;
        // The similar list is requested with the photo's id and category id, so it follows the
        // current photo.
        listPhotoSimilar = PhotoParser.getListPhotoRandom(photo.id, 0, photo.categoryId, 10);
    }

    /**
     * Runs last in initView. Non-map categories lose the download count and the download button;
     * maps hide the description image.
     */
    void checkType() {
        if (catTypeId != Keys.CatTypeIdMap) {
            // check type of detail
            txtDownload.setVisibility(View.GONE);
            btnDownloadWP.setVisibility(View.GONE);
        } else {
            imgDes.setVisibility(View.GONE);
        }
    }

    /**
     * Entry point for showing a photo. Each call starts a fresh loadDataAsyn for the current
     * photoId, so callers change photoId (and albumId where needed) first.
     */
    void loadData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new loadDataAsyn().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new loadDataAsyn().execute();
        }

    }

    // load label, subphoto
    void loadSubsImages() {
        // Binds photo.PhotoList to the horizontal sub-image row, hiding the row when the list is
        // null or empty. A tap swaps only the main ImageView's picture and leaves bitmapPhoto
        // unchanged, so sharing and wallpaper still use the main image.
        RecyclerView myList = (RecyclerView) findViewById(R.id.listImageSubs);
        if (photo.PhotoList == null || photo.PhotoList.size() == 0) {
            myList.setVisibility(View.GONE);
        } else {
            myList.setVisibility(View.VISIBLE);
        }
        final List<Photo> listSubs = photo.PhotoList;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        myList.setLayoutManager(layoutManager);
        SimilarRecycleAdapter adapter = new SimilarRecycleAdapter(ctx, photo.PhotoList, R.layout.item_map_grid, catTypeId);
        myList.setAdapter(adapter);
        myList.setItemAnimator(new DefaultItemAnimator());
        RecyclerTouchListener t = new RecyclerTouchListener(getApplicationContext(), myList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                Photo photo = listSubs.get(position);
                String url = Keys.getFolderPhoto(albumId) + photo.picture;
                Glide.with(ctx).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        });

        // The row's view is reused on every reload, so the previous listener is removed before the
        // new one is added. Otherwise earlier listeners would also react to taps with their old
        // lists.
        myList.removeOnItemTouchListener(subsTouchListener);
        subsTouchListener = t;
        myList.addOnItemTouchListener(t);
    }

    // load similar maps
    void loadSimilarPhoto() {
        // Hides the related section when there are no similar photos. The list keeps the touch
        // listener from onCreate, so only its adapter is replaced here.
        if (listPhotoSimilar == null || listPhotoSimilar.size() == 0) {
            simlarCon.setVisibility(View.GONE);
        } else {
            simlarCon.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        simlarList.setLayoutManager(layoutManager);
        SimilarRecycleAdapter adapter = new SimilarRecycleAdapter(ctx, listPhotoSimilar, R.layout.item_map_grid, catTypeId);

        //admob
        String admobReleaseUnitId = getString(R.string.ad_id_native_large_280_300);
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Builds each ad slot from the item_ads layout around a native ad of 280x250.
        AdmobExpressRecyclerAdapterWrapper adapterWrapper = new AdmobExpressRecyclerAdapterWrapper(this, admobReleaseUnitId, new AdSize(280, 250)) {
            @Override
            protected ViewGroup wrapAdView(NativeExpressAdViewHolder adViewHolder, ViewGroup parent, int viewType) {
                //To customaze your native ad's view, you can just use LayoutInflater like here to inflate it from xml layout:
                final CardView cardView = (CardView) mInflater.inflate(R.layout.item_ads, parent, false);
                cardView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                HorizontalScrollView adsCon = (HorizontalScrollView) cardView.findViewById(R.id.adsCon);
                // Keeps each ad card at least 300 px high.
                adsCon.setMinimumHeight(300);
                final NativeExpressAdView adView = (NativeExpressAdView) cardView.findViewById(R.id.adN1);
                Button btnDownload1 = (Button) cardView.findViewById(R.id.btnDownload);
                btnDownload1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card's button shows the interstitial only if one is loaded; when
                        // that ad closes, onAdClosed runs go() with the last actionKey set.
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });
                AdRequest request = new AdRequest.Builder().build();
                adView.loadAd(request);
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad view is made visible only after its ad has loaded.
                        adView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // admob-error
                    }

                    @Override
                    public void onAdClosed() {
                        // Code to be executed when when the user is about to return
                        // to the app after tapping on an ad.
                    }
                });
                return cardView;
            }
        };

        adapterWrapper.setAdapter(adapter);
        adapterWrapper.setLimitOfAds(50);
        adapterWrapper.setNoOfDataBetweenAds(1);
        adapterWrapper.setFirstAdIndex(2);
        simlarList.setAdapter(adapter);
        simlarList.setItemAnimator(new DefaultItemAnimator());
    }

    // initView on Activity
    void initView() {

        // Runs on the main thread after initDB. The scroll back to the top is posted 250 ms later
        // rather than run at once, so it follows the relayout of the new content.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 250);
        // A failed fetch hides the page and shows an alert. Nothing below runs, so the views and
        // listeners from the last good load stay as they were.
        if (apiRes == null || !apiRes.Success) {
            listmain.setVisibility(View.GONE);
            Helper.showAlert(this, "Can not find data");
            return;
        }


        super.setTitleTB(photo.getName()); // set title for toolbar
        // next prev

        btnNext = (LinearLayout) findViewById(R.id.tabNext);
        // An id of 0 means there is no next photo; the listener is attached either way, but the
        // button is hidden.
        if (photo.nextId == 0) {
            btnNext.setVisibility(View.GONE);
        } else {
            btnNext.setVisibility(View.VISIBLE);
        }
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only photoId changes; albumId keeps its current value for the next photo's image
                // URLs.
                photoId = photo.nextId;
                loadData();
            }
        });

        btnPrev = (LinearLayout) findViewById(R.id.tabBack);
        // Same rule for the previous photo, but here the listener is attached only when the button
        // is shown.
        if (photo.prevId == 0) {
            btnPrev.setVisibility(View.GONE);
        } else {
            btnPrev.setVisibility(View.VISIBLE);
            btnPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoId = photo.prevId;
                    loadData();
                }
            });
        }


        //buttons
        btnShare = (Button) findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        btnSetWP = (Button) findViewById(R.id.btnSetWP);
        btnSetWP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons record their action before checkAdsGo, because the download may
                // start only after an interstitial closes.
                actionKey = Keys.ActionSetWP;
                checkAdsGo();
            }
        });
        btnDownloadWP = (Button) findViewById(R.id.btnDownloadWP);
        btnDownloadWP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionKey = Keys.ActionDownload;
                checkAdsGo();
            }
        });
        btnHowPlay = (Button) findViewById(R.id.btnHowPlay);

        // image of map
        imageView = (ImageView) findViewById(R.id.imageView);
        imgDes = (ImageView) findViewById(R.id.imgDes);
        // Tapping the main image skips the interstitial and calls downloadWp with the view action.
        // bitmapWP is set to the screen-width bitmap first, so the viewer has an image when the
        // file already exists.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmapWP = bitmapPhoto;
                actionKey = Keys.ActionView;
                downloadWp(actionKey, ctx);
            }
        });
        loadImage();

        // likes favorite
        img_favorite = (ImageView) findViewById(R.id.ic_favorite);
        ic_vote = (ImageView) findViewById(R.id.ic_vote);
        txt_favorite = (TextView) findViewById(R.id.txt_favorite);
        txt_vote = (TextView) findViewById(R.id.txt_vote);
        txtView = (TextView) findViewById(R.id.txtView);

        btnFavorite = (LinearLayout) findViewById(R.id.tabFavorite);
        // setFavView stores the state as the button's tag, and the click handler reads it back as
        // a Boolean.
        setFavView(apiRes.isFavorite);
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast reflects the state before the request; the icon changes only when
                // FavoriteTask returns the server's new state.
                Boolean isFav = (Boolean) btnFavorite.getTag();
                if (isFav) {
                    Helper.showToast(ctx, "removed favorite", true);
                } else {
                    Helper.showToast(ctx, "added favorite", true);
                }
                submitFavorite();
            }
        });

        btnLike = (LinearLayout) findViewById(R.id.tabVote);
        // checkCount is false so the initial state does not change the count, which is filled from
        // photo.voteCount below.
        setVoteView(apiRes.isVote, false);
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isVote = (Boolean) btnLike.getTag();
                if (isVote) {
                    Helper.showToast(ctx, "you disliked", true);
                } else {
                    Helper.showToast(ctx, "you liked", true);
                }
                submitVote();
            }
        });
        // dowload
        btnDownload = (LinearLayout) findViewById(R.id.tabDownload);
        // This tab only reports a download to the server; it does not save the file.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDownLoad();
            }
        });
        btnView = (LinearLayout) findViewById(R.id.tabView);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // text infomations
        txt_vote.setText(photo.voteCount + "");
        txtView.setText(photo.viewCount + "");
        txtDownload = (TextView) findViewById(R.id.txtDownload);

        txtDownload.setText(photo.downCount + "");
        txtName = (TextView) findViewById(R.id.txtName);
        txtDes = (TextView) findViewById(R.id.txtDes);
        if (photo.des != null) {
            txtDes.setText(photo.des);
        }
        // When the photo has no name, the name field is hidden; the text still set is "Map #<id>",
        // e.g. "Map #42".
        String name = "Map #" + photo.id;
        if (photo.name != null && photo.name.length() > 0) {
            name = photo.name;
        } else {
            txtName.setVisibility(View.GONE);
        }
        txtName.setText(name); // set name

        ImageView imgCloseWv = (ImageView) findViewById(R.id.imgCloseWv);
        imgCloseWv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebview();
            }
        });
        btnShowDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebview();
            }
        });


        llwebView.setVisibility(View.GONE);
        // A non-empty long description is loaded into the WebView as HTML, the panel starts hidden
        // with tag "hide", and the view tab is rebound to toggle it. Otherwise the detail button
        // is hidden.
        if (photo.desLong != null && photo.desLong.length() > 0) {
            btnShowDetail.setVisibility(View.VISIBLE);
            webView.loadData(photo.desLong, "text/html", "UTF-8");
            llwebView.setTag("hide");

            btnView = (LinearLayout) findViewById(R.id.tabView);
            btnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadWebview();
                }
            });
        } else {
            btnShowDetail.setVisibility(View.GONE);
        }
        // related maps
        loadSubsImages();
        loadSimilarPhoto();
        checkType();
        startAds();// banner bottom
    }

    /**
     * Toggles the long-description panel, using its tag as the current state. Tag "show" hides the
     * panel with the hide animation; any other tag shows it. A null tag counts as "show", so the
     * first call then hides the panel.
     */
    void loadWebview(){
        animShow = AnimationUtils.loadAnimation(this, R.anim.view_show);
        animHide = AnimationUtils.loadAnimation(this, R.anim.view_hide);
        String text ="show";
        if(llwebView.getTag()!= null){
            text = llwebView.getTag().toString();
        }
        if ( text.equals("show")) {
            llwebView.setVisibility(View.GONE);
            llwebView.startAnimation(animHide);
            llwebView.setTag("hide");
        } else {
            llwebView.startAnimation(animShow);
            llwebView.setVisibility(View.VISIBLE);
            llwebView.setTag("show");
        }
    }

    /**
     * false shows the loading dialog created in onCreate and true dismisses it; loadDataAsyn calls
     * it around each load.
     */
    void setUIOk(Boolean isOk) {
        if (!isOk){
            dialog.show();
        }else{
            dialog.dismiss();
        }
    }

    // favorite set view
    void setFavView(Boolean isFav) {
        // The tag is what the favorite click handler reads to decide which toast to show.
        if (isFav) {
            img_favorite.setImageResource(R.drawable.ic_favorite_white_18dp);
        } else {
            img_favorite.setImageResource(R.drawable.ic_favorite_border_white_18dp);
        }
        btnFavorite.setTag(isFav);
    }

    // like set view
    void setVoteView(Boolean isVote, Boolean checkCount) {
        // Sets the star icon and stores the state in btnLike's tag. With checkCount, the shown
        // count is parsed and moved by one: "5" becomes "6" on a vote and "4" on an unvote, and
        // "0" stays "0" on an unvote.
        if (isVote) {
            ic_vote.setImageResource(R.drawable.ic_star_white_18dp);
        } else {
            ic_vote.setImageResource(R.drawable.ic_star_border_white_18dp);
        }
        btnLike.setTag(isVote);
        if (checkCount) {
            // likec
            int likec = Integer.valueOf(txt_vote.getText().toString());
            if (isVote) {
                likec++;
            } else if (likec > 0) {
                likec--;
            }
            txt_vote.setText(likec + "");
        }
    }

    // share
    void share() {
        // Shares bitmapPhoto, which may still be null or hold the previous photo until loadImage's
        // main image arrives.
        Keys.share(ctx, bitmapPhoto, photo.getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Reveals the share action in the base class menu; onOptionsItemSelected routes it to
        // share().
        super.showMenuItem(R.id.action_share, true);
        return true;
    }

    //Action for whe the user select an icon in the menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item goes to the base class first, and true is returned for all of them.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.action_share) {
            share();
        }
        return true;
    }

    // task for loadpage
    class loadDataAsyn extends AsyncTask<String, Void, String> {
        /**
         * Wraps one page load: show the loading dialog, fetch in the background, then bind the
         * views and dismiss the dialog.
         */
        @Override
        protected void onPreExecute() {
            setUIOk(false);
        }

        @Override
        protected String doInBackground(String... params) {
            initDB(); // background
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            initView(); // ui
            setUIOk(true);
        }
    }

    // task vote
    private class VoteTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // The response tells whether this device now has a vote. A null response yields null,
            // and the view is left unchanged.
            APIResponse voteRes = PhotoParser.votePhoto(photoId, deviseNumber);
            return voteRes == null ? null : voteRes.isVote;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // checkCount is true, so the shown count moves by one to match the new state.
            if (result != null) setVoteView(result, true);
        }
    }

    /**
     * Each call starts a new VoteTask, so every tap sends its own request.
     */
    void submitVote() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new VoteTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new VoteTask().execute();
        }
    }

    // task update download
    private class UpdateDLTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // Any failure, including a null response, yields false; onPostExecute does nothing
            // with the result.
            Boolean b = false;
            try {
                APIResponse voteRes = PhotoParser.updateDownload(photoId);
                b = voteRes.Success;
            } catch (Exception ex) {

            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

    void submitDownLoad() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new UpdateDLTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new UpdateDLTask().execute();
        }
    }
    // favorite task

    private class FavoriteTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // As in VoteTask, the returned favorite state replaces the icon and tag, and a null
            // response changes nothing.
            APIResponse voteRes = PhotoParser.favoritePhoto(photoId, deviseNumber);
            return voteRes == null ? null : voteRes.isFavorite;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result != null) setFavView(result);
        }
    }

    /**
     * Each call starts a new FavoriteTask; the icon follows whichever response arrives last.
     */
    void submitFavorite() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new FavoriteTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new FavoriteTask().execute();
        }
    }
}

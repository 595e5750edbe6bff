/*
 * Base activity that sets up the toolbar, custom fonts and rate-the-app prompts, and adds a search
 * box to the menu for the map, wiki and guide categories. A subclass calls setCatTypeIdSearch with
 * a category type. An AutoTask then loads that category's photo list once into a static field of
 * Global. When the list is ready, createSearchMenu fills the suggestion source from it. Typing
 * filters the names into listSearchs and the suggestion cursor in the same order, and a suggestion
 * click opens DetailActivity for the photo at that position.
 */
package com.miriria.coc.modx.common;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miriria.coc.modx.R;
import com.miriria.coc.modx.layouts.DetailActivity;
import com.miriria.coc.modx.layouts.adapters.SuggestionsAdapter;
import com.miriria.coc.modx.layouts.models.Photo;
import com.miriria.coc.modx.layouts.parser.PhotoParser;
import com.miriria.lib.helper.NetworkHelper;
import com.kobakei.ratethisapp.RateThisApp;

import java.util.ArrayList;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CommonActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView toolbar_title;

    /**
     * Slides the toolbar back to its resting position, then shows the action bar when the
     * animation ends; below API 16 (Jelly Bean), where withEndAction is unavailable, it does
     * nothing.
     */
    public void showTBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.animate().withEndAction(new Runnable() {
                public void run() {
                    getSupportActionBar().show();
                }
            }).translationY(0).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /**
     * Slides the toolbar up by its bottom coordinate so it leaves the top of the screen, then
     * hides the action bar when the animation ends; below API 16 it does nothing.
     */
    public void hideTBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            toolbar.animate().withEndAction(new Runnable() {
                public void run() {
                    getSupportActionBar().hide();
                }
            }).translationY(-toolbar.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
        }
    }

    /**
     * The layout holding R.id.toolbar must already be set as the content view when this runs,
     * because the toolbar is looked up here and then installed as the support action bar.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NetworkHelper.checkNetworkAvailable(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        // Clears the default action-bar title so that only the text in toolbar_title is shown.
        setTitle("");
        if (toolbar_title != null) toolbar_title.setText(R.string.app_name);

        /*Rate App*/
        RateThisApp.Config tConfig = new RateThisApp.Config(2, 7);
        // Configures the library to consider the rating prompt after 2 days from install and 7
        // launches.
        RateThisApp.init(tConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the font library apply custom fonts while views are
        // inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void setTitleTB(String strTitle) {
        if (toolbar_title != null) toolbar_title.setText(strTitle);
    }

    /**
     * Zero means no search category is chosen, and createSearchMenu then does nothing; the other
     * values checked against it are Keys.CatTypeIdMap, CatTypeIdWiki and CatTypeIdGuide.
     */
    int catTypeId = 0;
    /**
     * Stores the category first, because the background load and the later menu setup both read
     * catTypeId.
     */
    public void setCatTypeIdSearch(int pCatTypeId) {
        this.catTypeId = pCatTypeId;
        loadDataSearch();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the normal back handling, so the prompt can still appear while this activity
        // finishes.
        RateThisApp.showRateDialogIfNeeded(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Records the launch with the library before asking whether its criteria are met.
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    /**
     * Kept so that showMenuItem and AutoTask's completion can reach the menu outside
     * onCreateOptionsMenu; it stays null until the menu has been created.
     */
    Menu crMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        crMenu = menu;

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home, menu);
        // Either this call or AutoTask's onPostExecute can come first. Whichever runs once both
        // the menu and the list exist is the one that finishes the search setup.
        createSearchMenu(menu);

        return true;
    }

    /**
     * Requires that onCreateOptionsMenu has already run and that the menu contains pMenuId.
     */
    public void showMenuItem(int pMenuId, boolean result) {
        MenuItem view = crMenu.findItem(pMenuId);
        view.setVisible(result);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The toolbar's up arrow and the home menu item both just close this activity.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_home:
                finish();
                break;
            case R.id.action_rate_app:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                break;
            case R.id.action_more_app:
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pub:" + Keys.DevName)));
                break;
            default:
                // Any other item goes to the superclass, and its result tells the caller whether
                // the item was handled.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


      /*Search*/

    void loadDataSearch() {
        // From API 11 (Honeycomb) the plain execute runs tasks one at a time, so the thread pool
        // is used to keep this load from waiting behind other tasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new AutoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new AutoTask().execute();
        }
    }

    /**
     * Loads the search list for the current catTypeId off the main thread. Its String parameters
     * and result are not used.
     */
    class AutoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Each list is fetched only while its Global field is null, so every category loads at
            // most once per process and later calls reuse the cached list.
            if (catTypeId == Keys.CatTypeIdMap) {
                if (Global.listSearchMap == null) {
                    Global.listSearchMap = PhotoParser.getListPhotosAuto(catTypeId, 0, 0);
                }
            }

            if (catTypeId == Keys.CatTypeIdWiki) {
                if (Global.listSearchWiki == null) {
                    Global.listSearchWiki = PhotoParser.getListPhotosAuto(catTypeId, 0, 0);
                }
            }

            if (catTypeId == Keys.CatTypeIdGuide) {
                if (Global.listSearchGuide == null) {
                    Global.listSearchGuide = PhotoParser.getListPhotosAuto(catTypeId, 0, 0);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Rebuilds the search menu only when the current category's list actually loaded; a
            // null result leaves the menu as it was.
            if (catTypeId == Keys.CatTypeIdMap) {
                if (Global.listSearchMap != null) {
                    createSearchMenu(crMenu);
                }
            }

            if (catTypeId == Keys.CatTypeIdWiki) {
                if (Global.listSearchWiki != null) {
                    createSearchMenu(crMenu);
                }
            }

            if (catTypeId == Keys.CatTypeIdGuide) {
                if (Global.listSearchGuide != null) {
                    createSearchMenu(crMenu);
                }
            }
        }
    }

    void setProgressBar(boolean bool) {
        if (bool == true) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    ProgressBar progressBar;
    SearchView searchView;
    SuggestionsAdapter mSuggestionsAdapter;
    String key_word_search;
    /**
     * CursorAdapter needs an "_id" column; "suggest_text_1" is the search framework's column name
     * for the primary suggestion text.
     */
    private static final String[] COLUMNS = {"_id", "suggest_text_1"};
    /**
     * Refers to the activity itself, so the anonymous listeners and the adapter constructors have
     * a context to use.
     */
    final Context context = this;

    // data load for Adapter
    List<Photo> listAlls = new ArrayList<>();
    /**
     * listAlls holds every photo of the current category; listSearchs holds only the current
     * matches, in the same order as the rows of the filtered cursor.
     */
    List<Photo> listSearchs = new ArrayList<>();

    /**
     * Selects the cached list for catTypeId. When no category matches or its list is still null,
     * it returns without changing listAlls or the adapter.
     */
    void searchData() {
        List<Photo> list = null;
        if (catTypeId == Keys.CatTypeIdMap) {
            list = Global.listSearchMap;
        }

        if (catTypeId == Keys.CatTypeIdWiki) {
            list = Global.listSearchWiki;
        }

        if (catTypeId == Keys.CatTypeIdGuide) {
            list = Global.listSearchGuide;
        }

        if (list != null) {
            listAlls.clear();
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            int idx = 0;
            for (Photo cr : list) {
                String statement = cr.getName();

                Photo p = new Photo();
                p.id = cr.id;
                p.name = statement;
                p.albumId = cr.albumId;
                p.categoryId = cr.categoryId;
                listAlls.add(cr);

                idx++;
                // Only the first 10 names go into the initial cursor. For example, 25 photos give
                // 25 entries in listAlls but 10 suggestion rows.
                if (idx <= 10) {
                    cursor.addRow(new String[]{"" + cr.id, statement});
                }
            }

            mSuggestionsAdapter = new SuggestionsAdapter(context, cursor);
            searchView.setSuggestionsAdapter(mSuggestionsAdapter);
        }
    }

    /**
     * Rebuilds both the suggestion cursor and listSearchs from listAlls for the typed text.
     * Position i in the cursor therefore matches listSearchs.get(i).
     */
    private void populateAdapter(String query) {
        MatrixCursor c = new MatrixCursor(COLUMNS);

        listSearchs.clear();
        int idx = 0;
        for (int i = 0; i < listAlls.size(); i++) {
            Photo cr = listAlls.get(i);
            String statement = cr.getName();
            // Case-insensitive substring match, so "gob" matches "Goblin Base". An empty query
            // matches every name.
            if (statement.toLowerCase().contains(query.toLowerCase())) {
                c.addRow(new String[]{"" + cr.id, statement});
                listSearchs.add(cr);

                idx++;
                // idx is checked after the row is added, so the loop stops after the 11th match.
                if (idx > 10) {
                    break;
                }
            }
        }

        if (mSuggestionsAdapter == null)
            mSuggestionsAdapter = new SuggestionsAdapter(context, c);
        // changeCursor swaps in the new rows and closes the previous cursor.
        mSuggestionsAdapter.changeCursor(c);
    }

    /**
     * Needs a non-zero catTypeId, a created menu and a SearchView; if any is missing it returns
     * early. It can be called more than once, and each call rebuilds the suggestions and
     * listeners.
     */
    public void createSearchMenu(Menu menu) {
        if (catTypeId != 0) {
            if (crMenu == null) return;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
            }

            // Below API 11 searchView is not assigned here and keeps any earlier value; if that is
            // null, no search is set up.
            if (searchView == null) return;

            showMenuItem(R.id.action_search, true);

            /*Suggestions appear after the first typed character*/
            AutoCompleteTextView searchTextView = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
            // A threshold of 1 makes suggestions appear after the first typed character instead of
            // the default two.
            searchTextView.setThreshold(1);

            /*Search Map,Wiki,Guide*/
            searchData();

            // The hint defaults to the map wording; the guide and wiki categories replace it.
            String item = "map...";
            if (catTypeId == Keys.CatTypeIdGuide) {
                item = "guide...";
            }

            if (catTypeId == Keys.CatTypeIdWiki) {
                item = "wiki...";
            }

            String sh = "Search " + item;
            searchView.setQueryHint(sh);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextChange(String newText) {
                    key_word_search = newText;
                    populateAdapter(newText);
                    // Returning false lets the SearchView also apply its default handling of the
                    // text change.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });

            searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

                @Override
                public boolean onSuggestionSelect(int position) {
                    // Returning true stops the SearchView from writing the highlighted suggestion
                    // into the query while the user moves through the list.
                    return true;
                }

                @Override
                public boolean onSuggestionClick(int position) {

                    Cursor c = (Cursor)
                            mSuggestionsAdapter.getItem(position);
                    Integer id = c.getInt(c.getColumnIndex("_id"));

                    // Uses the click position as an index into listSearchs, which works because
                    // populateAdapter fills it in the same order as the cursor rows.
                    Photo post = listSearchs.get(position);
                    Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                    intent.putExtra("catTypeId", catTypeId);
                    intent.putExtra("photoId", post.id);
                    intent.putExtra("albumId", post.albumId);
                    startActivity(intent);
                    // Returning false also lets the SearchView run its default suggestion-click
                    // handling after DetailActivity has been started.
                    return false;

                }
            });
        }
    }

}

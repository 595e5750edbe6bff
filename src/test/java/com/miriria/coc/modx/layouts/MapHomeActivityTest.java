/*
 * Robolectric tests for MapHomeActivity, the list screen for maps, wiki and guide entries. The
 * open helper starts it for a catTypeId and waits for isFirst to clear, which the tests treat as
 * the end of a load. names reads the txtName text of each row, and reloaded waits for the load
 * that a sort, tab, album, view or favorites change starts. Favorites are set through
 * DetailActivity, so a detail screen and the list run together in one test.
 */
package com.miriria.coc.modx.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.miriria.coc.modx.R;
import com.miriria.coc.modx.Screens;
import com.miriria.coc.modx.common.Keys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapHomeActivityTest {
    @Rule
    public Screens.Api api = new Screens.Api();

    static MapHomeActivity open(int catTypeId) {
        MapHomeActivity screen = Screens.start(MapHomeActivity.class, new Intent().putExtra("catTypeId", catTypeId));
        // isFirst is cleared when a load finishes, so the first rows are in place before a test
        // reads them.
        Screens.waitFor(() -> !screen.isFirst);
        return screen;
    }

    static List<String> names(MapHomeActivity screen) {
        RecyclerView list = screen.findViewById(R.id.listViewRecycle);
        return Screens.rowTexts(list, R.id.txtName);
    }

    /** Waits for the reload that a change of sort, tab or album starts. */
    static List<String> reloaded(MapHomeActivity screen) {
        Screens.waitFor(() -> !screen.isFirst);
        return names(screen);
    }

    @Test
    public void mapsAreListedAndSortTabAndAlbumChangeThem() {
        MapHomeActivity screen = open(1);
        // Default order, under the sort named Vote in the title.
        assertEquals(Arrays.asList("TH10 Anti 3 Star", "TH11 War Ring", "TH9 Hybrid Spiral", "TH11 Trophy Island",
                "TH9 War Diamond", "TH10 Farming Box"), names(screen));
        // The title reads album, then tab, then sort.
        assertEquals("All Maps - War - Vote", Screens.title(screen));

        ((Spinner) screen.findViewById(R.id.spinnerSort)).setSelection(0);
        // Idling runs the spinner's selection callback, which starts the reload.
        Screens.idle();
        assertEquals(Arrays.asList("TH9 War Diamond", "TH9 Hybrid Spiral", "TH10 Farming Box", "TH10 Anti 3 Star",
                "TH11 Trophy Island", "TH11 War Ring"), reloaded(screen));

        screen.findViewById(R.id.txtWar).performClick();
        // The War tab keeps only three of the six maps.
        assertEquals(Arrays.asList("TH9 War Diamond", "TH10 Anti 3 Star", "TH11 War Ring"), reloaded(screen));

        screen.onNavigationItemSelected(screen.navigationView.getMenu().getItem(2));
        assertEquals(Arrays.asList("TH10 Anti 3 Star"), reloaded(screen));
        assertEquals("TH 10 - War - New", Screens.title(screen));
    }

    /**
     * Runs with an 800dp-wide configuration, where the list starts in two columns and the view
     * menu item is visible.
     */
    @Test
    @Config(qualifiers = "w800dp")
    public void viewToggleSwitchesBetweenGridAndList() {
        MapHomeActivity screen = open(1);
        RecyclerView list = screen.findViewById(R.id.listViewRecycle);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        MenuItem view = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_view);
        assertTrue(view.isVisible());
        screen.onOptionsItemSelected(view);
        reloaded(screen);
        // After the toggle the list has one column, and the item's title offers grid as the way
        // back.
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("grid", view.getTitle());

        screen.onOptionsItemSelected(view);
        reloaded(screen);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void scrollingToTheEndOfAFullPageLoadsTheNextOne() {
        ActivityController<MapHomeActivity> controller = Robolectric.buildActivity(MapHomeActivity.class,
                new Intent().putExtra("catTypeId", 1));
        MapHomeActivity screen = controller.get();
        // pageSize is set after buildActivity and before setup, so the first load already asks for
        // pages of 2; setting it after setup would be too late.
        screen.pageSize = 2;
        controller.setup();
        Screens.waitFor(() -> !screen.isFirst);
        RecyclerView list = screen.findViewById(R.id.listViewRecycle);
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);

        list.scrollBy(0, 400);
        // The count alone is not enough: the wait also needs entry 3 to be non-null, so a
        // still-empty fourth slot does not pass.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 4 && screen.listData.get(3) != null);
        assertEquals(Arrays.asList("TH10 Anti 3 Star", "TH11 War Ring", "TH9 Hybrid Spiral", "TH11 Trophy Island"),
                names(screen));
    }

    @Test
    public void wikiAndGuideBrowsersListTheirEntriesWithoutTabs() {
        // catTypeId 5 is the wiki list; it has no tab bar and five sorts.
        MapHomeActivity wiki = open(5);
        assertEquals(Arrays.asList("Archer", "Barbarian", "Cannon"), names(wiki));
        assertEquals(View.GONE, wiki.findViewById(R.id.conTxbButton).getVisibility());
        assertEquals(5, ((Spinner) wiki.findViewById(R.id.spinnerSort)).getAdapter().getCount());
        assertEquals("All Wiki", wiki.navigationView.getMenu().getItem(0).getTitle());
        ((Spinner) wiki.findViewById(R.id.spinnerSort)).setSelection(4);
        Screens.idle();
        // Spinner position 4 on the wiki screen sets the random sort.
        assertEquals(Keys.SortRandom, wiki.sortType);

        // catTypeId 12 is the guide list; its navigation item 1 narrows the three entries to two.
        MapHomeActivity guide = open(12);
        assertEquals(Arrays.asList("Hog Rider Timing", "Queen Walk", "Clan War Scouting"), names(guide));
        guide.onNavigationItemSelected(guide.navigationView.getMenu().getItem(1));
        assertEquals(Arrays.asList("Hog Rider Timing", "Queen Walk"), reloaded(guide));
    }

    @Test
    public void favoritesShowTheEmptyViewThenThePhotosMarkedOnADetail() {
        MapHomeActivity screen = open(1);
        MenuItem favorites = screen.navigationView.getMenu().getItem(4);
        // Navigation item 4 is favorites; no photo has been marked yet, so the empty view replaces
        // the list.
        screen.onNavigationItemSelected(favorites);
        reloaded(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_list).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listViewRecycle).getVisibility());
        assertEquals("Favorites Maps", Screens.title(screen));

        // A second activity marks photo 3 as a favorite for the same device, so the list picks it
        // up when favorites are selected again.
        DetailActivity detail = DetailActivityTest.open(3, 10);
        detail.findViewById(R.id.tabFavorite).performClick();
        Screens.waitFor(() -> (Boolean) detail.findViewById(R.id.tabFavorite).getTag());

        screen.onNavigationItemSelected(favorites);
        assertEquals(Arrays.asList("TH10 Anti 3 Star"), reloaded(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.empty_list).getVisibility());

        screen.onNavigationItemSelected(screen.navigationView.getMenu().getItem(0));
        // Item 0 brings back all six maps and the list view.
        assertEquals(6, reloaded(screen).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listViewRecycle).getVisibility());
    }

    @Test
    public void searchSuggestsMatchingNamesAndATappedOneOpensItsDetail() {
        MapHomeActivity screen = open(1);
        MenuItem search = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        SearchView searchView = (SearchView) search.getActionView();
        // The suggestions adapter is set asynchronously, so the query is typed only after it
        // exists.
        Screens.waitFor(() -> searchView.getSuggestionsAdapter() != null);
        search.expandActionView();
        // Passing false sets the query without submitting it, so only suggestions are produced.
        searchView.setQuery("th11", false);
        Screens.idle();

        CursorAdapter suggestions = searchView.getSuggestionsAdapter();
        assertEquals(2, suggestions.getCount());
        Cursor first = (Cursor) suggestions.getItem(0);
        // suggest_text_1 is the standard search suggestion column for the first line of text.
        assertEquals("TH11 War Ring", first.getString(first.getColumnIndex("suggest_text_1")));

        AutoCompleteTextView text = searchView.findViewById(R.id.search_src_text);
        // The parent and view are passed as null, so this holds only while the listener reads just
        // the position and id; position 1 maps to photo 2 of album 11.
        text.getOnItemClickListener().onItemClick(null, null, 1, 1);
        Intent started = Screens.nextStarted(screen);
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("photoId", 0));
        assertEquals(11, started.getIntExtra("albumId", 0));
    }
}

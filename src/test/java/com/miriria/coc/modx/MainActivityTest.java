/*
 * Robolectric tests of the two grid menus: the home grid, with no extra, and the guide grid, with
 * htype "guide". Each test reads every tile's label in order, taps one tile and checks which
 * activity it starts. The home test also scrolls the grid to check that the action bar hides on a
 * downward scroll and comes back on an upward one.
 */
package com.miriria.coc.modx;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.miriria.coc.modx.gems.GemHomeActivity;
import com.miriria.coc.modx.layouts.MapHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeGridShowsEightTilesAndGemsCalculatorOpensItsMenu() {
        MainActivity home = Screens.start(MainActivity.class, new Intent());
        RecyclerView grid = home.findViewById(R.id.listViewRecycle);
        assertEquals(Arrays.asList("Top Base", "3 Stars Guide", "Wiki CoC", "Video", "Army Compositions",
                "Gems Free", "XP Calculator", "Gems Calculator"), Screens.rowTexts(grid, R.id.button));

        // Position 7 is the last tile, Gems Calculator.
        Screens.tapRow(grid, 7);
        assertEquals(GemHomeActivity.class.getName(), Screens.nextStarted(home).getComponent().getClassName());

        // Tapping row 7 scrolled the grid, so it goes back to the top first, giving the downward
        // scroll room.
        grid.scrollToPosition(0);
        Screens.idle();
        grid.scrollBy(0, 100);
        grid.scrollBy(0, 100);
        // The scroll is split into two steps, and waitFor keeps running the main thread until the
        // bar's state changes.
        Screens.waitFor(() -> !home.getSupportActionBar().isShowing());
        grid.scrollBy(0, -50);
        grid.scrollBy(0, -50);
        Screens.waitFor(() -> home.getSupportActionBar().isShowing());
    }

    @Test
    public void guideGridShowsSixTilesAndTacticsOpensTheGuideBrowser() {
        MainActivity guide = Screens.start(MainActivity.class, new Intent().putExtra("htype", "guide"));
        RecyclerView grid = guide.findViewById(R.id.listViewRecycle);
        assertEquals(Arrays.asList("Update News", "Clan War", "Top Base Design", "Tactics Strategy",
                "Attacking Strategy", "Army Compositions"), Screens.rowTexts(grid, R.id.button));

        Screens.tapRow(grid, 3);
        Intent started = Screens.nextStarted(guide);
        assertEquals(MapHomeActivity.class.getName(), started.getComponent().getClassName());
        // Tactics Strategy, the fourth tile, opens the guide browser on category 12.
        assertEquals(12, started.getIntExtra("catTypeId", 0));
    }
}

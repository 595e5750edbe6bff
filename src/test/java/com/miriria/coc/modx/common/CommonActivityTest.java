/*
 * Robolectric tests of behavior shared by the app's screens, checked through GemHomeActivity. They
 * cover the toolbar's rate, more-apps and home items, the toast shown when no network is active,
 * and the rate prompt on the seventh start. Store links are checked by reading the next activity
 * each screen started, which Robolectric records instead of launching.
 */
package com.miriria.coc.modx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.miriria.coc.modx.R;
import com.miriria.coc.modx.Screens;
import com.miriria.coc.modx.gems.GemHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    @Test
    public void toolbarMenuOpensTheStoreAndHomeClosesTheScreen() {
        GemHomeActivity screen = Screens.start(GemHomeActivity.class, new Intent());
        Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();

        // The handler is called directly with the toolbar's menu item, so only the handler's
        // response is tested, not the menu's display.
        screen.onOptionsItemSelected(menu.findItem(R.id.action_rate_app));
        assertEquals("market://details?id=com.miriria.coc.modx", Screens.nextStarted(screen).getDataString());
        screen.onOptionsItemSelected(menu.findItem(R.id.action_more_app));
        assertEquals("market://search?q=pub:" + Keys.DevName, Screens.nextStarted(screen).getDataString());

        screen.onOptionsItemSelected(menu.findItem(R.id.menu_home));
        // isFinishing turns true once finish() has been called, which is how the home item closes
        // the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScreenWarnsWhenTheNetworkIsDown() {
        Context app = RuntimeEnvironment.getApplication();
        // Leaving no active network makes the screen's connectivity check fail as it starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Screens.start(GemHomeActivity.class, new Intent());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Network is not available"));
    }

    @Test
    public void theRatePromptShowsOnceTheAppWasStartedSevenTimes() {
        // Six starts, each finished, must not show the prompt; only the seventh should.
        for (int i = 1; i < 7; i++) {
            Screens.start(GemHomeActivity.class, new Intent()).finish();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        GemHomeActivity seventh = Screens.start(GemHomeActivity.class, new Intent());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());

        // The positive button goes through the dialog's click listener. idle lets any posted work
        // run before the started intent is read.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("market://details?id=com.miriria.coc.modx", Screens.nextStarted(seventh).getDataString());
    }
}

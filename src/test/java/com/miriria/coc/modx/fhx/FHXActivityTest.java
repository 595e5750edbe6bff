/*
 * Robolectric tests of the FHX menu screen. Four buttons each start an article screen, and a fifth
 * shows a rating dialog whose positive button opens the store page. Each article is started from
 * the exact intent the menu sent, so the extras the menu passes and how the detail screen reads
 * them are both covered.
 */
package com.miriria.coc.modx.fhx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FHXActivityTest {

    @Test
    public void theFourButtonsOpenTheirArticles() {
        FHXActivity menu = Screens.start(FHXActivity.class, new Intent());
        int[] buttons = {R.id.btnFhxServer, R.id.btnFhxUse, R.id.btnUnit, R.id.btnPlay};
        String[] titles = {"CoC Fhx Private Server", "Who else can use the FHX Server", "Get Free Gems", "Get On The FHX Server Now"};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            // The detail screen gets the intent the menu recorded, so the article shown depends
            // only on what the button put in it.
            FHXDetailActivity article = Screens.start(FHXDetailActivity.class, Screens.nextStarted(menu));
            assertEquals(titles[i], ((TextView) article.findViewById(R.id.txtTitle)).getText().toString());
            // More than 100 characters shows that the body text loaded, not an empty or short
            // placeholder.
            assertTrue(((TextView) article.findViewById(R.id.txtDes)).getText().length() > 100);
            ViewGroup main = article.findViewById(R.id.llMain);
            int banners = 0;
            for (int c = 0; c < main.getChildCount(); c++) {
                // Only direct children of llMain are counted, so each article must add exactly one
                // banner straight to that layout.
                if (main.getChildAt(c) instanceof AdView) banners++;
            }
            assertEquals(1, banners);
        }
    }

    @Test
    public void theFifthButtonAsksForARatingThatOpensTheStore() {
        FHXActivity menu = Screens.start(FHXActivity.class, new Intent());
        menu.findViewById(R.id.btnUnGem).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Unlimited Free Gems for you now!", shadowOf(dialog).getTitle().toString());
        // The button's label is checked as well as the dialog's title.
        assertEquals("Yes, Rate", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the click run before the started intent is read.
        Screens.idle();
        Intent store = Screens.nextStarted(menu);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.miriria.coc.modx", store.getDataString());
    }
}

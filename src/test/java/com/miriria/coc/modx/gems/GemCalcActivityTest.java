/*
 * Robolectric tests of the gem calculators. They check that each menu tile starts GemCalcActivity
 * with its htype index and the right title, then check the five result lines and the field errors
 * for bad input. TILES, SECTIONS and TITLES line up by index: tile 0 shows every section, and tile
 * n shows only section n - 1.
 */
package com.miriria.coc.modx.gems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miriria.coc.modx.R;
import com.miriria.coc.modx.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GemCalcActivityTest {
    /**
     * Each id's index is the htype its tile must send, so reordering this array changes what is
     * checked.
     */
    static final int[] TILES = {R.id.btnCalcAll1, R.id.btnCalcGoldElixir1, R.id.btnCalcDark1, R.id.btnCalcGemToTime1,
            R.id.btnCalcGemToUSD1, R.id.btnCalcTimeToGem1};
    /**
     * Section s belongs to htype s + 1; htype 0, the all-in-one tile, shows all five.
     */
    static final int[] SECTIONS = {R.id.llGoldElixir, R.id.llDark, R.id.llGemToTime, R.id.llGemToUSD, R.id.llTimeToGem};
    static final String[] TITLES = {"Gem Calculator", "Gold/Elixir to Gems", "Dark Elixir to Gems", "Gems to Time",
            "Gems to USD", "Time to Gems"};

    @Test
    public void eachMenuTileOpensJustItsCalculator() {
        GemHomeActivity menu = Screens.start(GemHomeActivity.class, new Intent());
        for (int htype = 0; htype < TILES.length; htype++) {
            menu.findViewById(TILES[htype]).performClick();
            Intent started = Screens.nextStarted(menu);
            assertEquals(htype, started.getIntExtra("htype", -1));

            GemCalcActivity calc = Screens.start(GemCalcActivity.class, started);
            assertEquals(TITLES[htype], Screens.title(calc));
            for (int s = 0; s < SECTIONS.length; s++) {
                // For example, htype 3 (Gems to Time) shows only SECTIONS[2], llGemToTime; the
                // other four must be GONE, not merely INVISIBLE.
                boolean shown = htype == 0 || htype == s + 1;
                assertEquals(shown ? View.VISIBLE : View.GONE, calc.findViewById(SECTIONS[s]).getVisibility());
            }
        }
        // the ad tile, with no ad loaded, opens the last calculator chosen, once
        menu.findViewById(R.id.btnAds).performClick();
        // 5 is the htype of the last tile clicked in the loop, Time to Gems. The following null
        // shows the ad tile started exactly one screen.
        assertEquals(5, Screens.nextStarted(menu).getIntExtra("htype", -1));
        assertNull(Screens.nextStarted(menu));
    }

    /**
     * fieldsAndValues alternates a field id and its text, as in (txtDay, "1", txtHour, "2"). The
     * helper fills every pair, clicks the button and returns the result view's text.
     */
    static String calculate(GemCalcActivity calc, int button, int result, Object... fieldsAndValues) {
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            ((EditText) calc.findViewById((Integer) fieldsAndValues[i])).setText((String) fieldsAndValues[i + 1]);
        }
        calc.findViewById(button).performClick();
        return ((TextView) calc.findViewById(result)).getText().toString();
    }

    @Test
    public void eachCalculatorShowsItsResultLine() {
        GemCalcActivity calc = Screens.start(GemCalcActivity.class, new Intent());
        assertEquals("550 Gold/Elixir = 3 Gems", calculate(calc, R.id.btnCalcGoldElixir, R.id.txtResultGoldElixir, R.id.txtGoldElixir, "550"));
        assertEquals("50 Dark Elixir = 14 Gems", calculate(calc, R.id.btnCalcDark, R.id.txtResultDark, R.id.txtDark, "50"));
        assertEquals("20 Gems = 0d 1h 5m 44s", calculate(calc, R.id.btnCalcGemToTime, R.id.txtResultGemToTime, R.id.txtGemToTime, "20"));
        assertEquals("3,000 Gems = $24.98 USD", calculate(calc, R.id.btnCalcGemToUSD, R.id.txtResultGemToUSD, R.id.txtGemToUSD, "3000"));
        // 1d 2h 3m 4s is 86,400 + 7,200 + 180 + 4 = 93,784 seconds, the same value UtilTest
        // formats.
        assertEquals("1d 2h 3m 4s = 270 Gems", calculate(calc, R.id.btnCalcTimeToGem, R.id.txtResultTimeToGem,
                R.id.txtDay, "1", R.id.txtHour, "2", R.id.txtMinutes, "3", R.id.txtSeconds, "4"));
    }

    @Test
    public void emptyZeroAndTooLargeInputGetFieldErrors() {
        GemCalcActivity calc = Screens.start(GemCalcActivity.class, new Intent());
        // Empty input leaves the result blank and puts the message on the field instead.
        assertEquals("", calculate(calc, R.id.btnCalcGoldElixir, R.id.txtResultGoldElixir, R.id.txtGoldElixir, ""));
        assertEquals("Enter number for Gold/Elixir", calc.txtGoldElixir.getError().toString());
        calculate(calc, R.id.btnCalcTimeToGem, R.id.txtResultTimeToGem, R.id.txtDay, "0");
        // A 0 in days, with the other time fields empty, is expected to put its error on the
        // seconds field rather than on days.
        assertNotNull(calc.txtSeconds.getError());

        // 291,878,501 is one above the cap, so no result is shown and the error names the cap.
        assertEquals("", calculate(calc, R.id.btnCalcGemToUSD, R.id.txtResultGemToUSD, R.id.txtGemToUSD, "291878501"));
        assertEquals("Your number must <= 291,878,500", calc.txtGemToUSD.getError().toString());
        // The earlier error is cleared by hand, so the next check sees only what a valid 500
        // leaves behind.
        calc.txtGemToUSD.setError(null);
        calculate(calc, R.id.btnCalcGemToUSD, R.id.txtResultGemToUSD, R.id.txtGemToUSD, "500");
        assertNull(calc.txtGemToUSD.getError());
    }
}

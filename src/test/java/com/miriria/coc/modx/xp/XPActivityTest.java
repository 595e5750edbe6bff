/*
 * Checks the XP calculator screen, which is reached from tile 6 of the home list. The calculate
 * helper types both levels, presses the button and returns the result text. Its outputs show the
 * format, with grouped thousands, and the field errors for an empty current level, a target of 0,
 * and a target that is not above the current level.
 */
package com.miriria.coc.modx.xp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.miriria.coc.modx.MainActivity;
import com.miriria.coc.modx.R;
import com.miriria.coc.modx.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XPActivityTest {

    /**
     * Clears both errors before the click, so any error checked afterwards was set by this
     * calculation.
     */
    static String calculate(XPActivity xp, String current, String target) {
        xp.txtCurrentLevel.setText(current);
        xp.txtTargetLevel.setText(target);
        xp.txtCurrentLevel.setError(null);
        xp.txtTargetLevel.setError(null);
        xp.btnCalcXP.performClick();
        return xp.txtResultXP.getText().toString();
    }

    @Test
    public void theXPTileOpensTheCalculatorThatAddsUpTheLevels() {
        MainActivity home = Screens.start(MainActivity.class, new Intent());
        // Row 6 of the home list is the XP tile; the recorded intent is then started by hand.
        Screens.tapRow((RecyclerView) home.findViewById(R.id.listViewRecycle), 6);
        XPActivity xp = Screens.start(XPActivity.class, Screens.nextStarted(home));
        assertEquals("XP Calculator", Screens.title(xp));
        // Results read "Level a to b = n XP", with n grouped by thousands, as in 19,950.
        assertEquals("Level 5 to 10 = 1,500 XP", calculate(xp, "5", "10"));
        assertEquals("Level 1 to 3 = 80 XP", calculate(xp, "1", "3"));
        assertEquals("Level 200 to 202 = 19,950 XP", calculate(xp, "200", "202"));
        assertEquals("Level 299 to 301 = 119,000 XP", calculate(xp, "299", "301"));
    }

    @Test
    public void emptyZeroOrNotHigherLevelsGetFieldErrors() {
        XPActivity xp = Screens.start(XPActivity.class, new Intent());
        // An empty current level sets an error on that field.
        calculate(xp, "", "10");
        assertEquals("Enter your current level", xp.txtCurrentLevel.getError().toString());
        calculate(xp, "5", "0");
        assertEquals("Enter the target level", xp.txtTargetLevel.getError().toString());
        // Equal levels give no result text, and the error goes on the target field.
        assertEquals("", calculate(xp, "10", "10"));
        assertEquals("Target level must be above the current level", xp.txtTargetLevel.getError().toString());
    }
}

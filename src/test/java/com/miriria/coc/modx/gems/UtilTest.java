/*
 * Plain JUnit checks of the gem arithmetic in Util: resources to gems, gems to dollars by packs,
 * and time to gems and back.
 */
package com.miriria.coc.modx.gems;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

    @Test
    public void resourcesAboveAStorageArePricedAsFullStoragesPlusTheRest() {
        // 8,001,000 costs 2,467 and twice that amount costs 4,934, while one unit more, 8,001,001,
        // costs 2,468.
        assertEquals(2467, Util.doCalcResourceToGems(8001000), 0);
        assertEquals(4934, Util.doCalcResourceToGems(16002000), 0);
        assertEquals(2468, Util.doCalcResourceToGems(8001001), 0);
        assertEquals(1, Util.doCalcResourceToGems(100), 0);
        assertEquals(5667, Util.doCalcDarkElixirToGems(200000), 0);
        assertEquals(11335, Util.doCalcDarkElixirToGems(400001), 0);
        assertEquals(0, Util.doCalcDarkElixirToGems(0), 0);
    }

    @Test
    public void gemsArePricedByPacksUpToTheCap() {
        assertEquals(4.99, Util.doCalcGemToCash(500), 1e-9);
        assertEquals(19.99, Util.doCalcGemToCash(2500), 1e-9);
        // 16,500 gems is priced as one 99.99 pack plus one 19.99 pack.
        assertEquals(99.99 + 19.99, Util.doCalcGemToCash(16500), 1e-9);
        // Above 291,878,500 the method returns -1 instead of a price.
        assertEquals(-1, Util.doCalcGemToCash(291878501), 0);
    }

    @Test
    public void timeStringsSplitDaysHoursMinutesAndSeconds() {
        assertEquals("1d 2h 3m 4s", Util.getTimeString(93784));
        assertEquals("0d 0h 4m 6s", Util.doCalcGemsToTimeString(1));
        assertEquals(1, Util.doCalcTimeToGems(246), 0);
        // Converting 20 gems to time and back must give 20 again.
        assertEquals(20, Util.doCalcTimeToGems(Util.doCalcGemsToTime(20)), 0);
    }
}

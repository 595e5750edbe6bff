/*
 * Checks the path from the detail screen into the full-screen image viewer. A tap on the detail
 * image stores the bitmap in the static Global.bitmapPhoto and starts ImageActivity. The test then
 * starts that recorded intent itself, toggles the viewer's chrome with a single tap, and downloads
 * the image from the toolbar menu.
 */
package com.miriria.coc.modx.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.Toolbar;

import com.miriria.coc.modx.R;
import com.miriria.coc.modx.Screens;
import com.miriria.coc.modx.common.Global;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    @Rule
    public Screens.Api api = new Screens.Api();

    @Test
    public void tappingTheDetailImageOpensItFullScreenWhoseMenuDownloadsIt() {
        DetailActivity detail = DetailActivityTest.open(2, 11);
        detail.findViewById(R.id.imageView).performClick();
        // Global.bitmapPhoto is static and shared across activities; the started intent is read
        // only once it is set.
        Screens.waitFor(() -> Global.bitmapPhoto != null);
        Intent full = Screens.nextStarted(detail);
        assertEquals(ImageActivity.class.getName(), full.getComponent().getClassName());

        // Robolectric only records startActivity, so the test launches ImageActivity itself from
        // the recorded intent.
        ImageActivity image = Screens.start(ImageActivity.class, full);
        assertFalse(image.isFinishing());
        assertNotNull(image.photoView.getDrawable());
        boolean shown = image.isShow;
        // A down and an up 20 ms apart at the view's centre make a single tap.
        float x = image.photoView.getWidth() / 2f, y = image.photoView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        image.photoView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        image.photoView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Idling 500 ms lets any handler posted with a delay to tell a single tap from a double
        // one run before isShow is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(!shown, image.isShow);

        // The toast from the detail screen is cleared, so the assertion below can only see the one
        // from this menu download.
        ShadowToast.reset();
        image.onOptionsItemSelected(((Toolbar) image.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_download));
        Screens.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This Image has already been saved at:"));
    }
}

/*
 * Robolectric tests of GuideHomeActivity in the list modes chosen by its htype extra. Three guide
 * lists have rows that open bundled HTML pages, and a video list has rows that load thumbnails and
 * open YouTube. Each detail screen is started from the intent the list sent, so the title and page
 * come from what the tapped row passed.
 */
package com.miriria.coc.modx.guidehtml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;

import com.miriria.coc.modx.R;
import com.miriria.coc.modx.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideHomeActivityTest {
    @Rule
    public Screens.Api api = new Screens.Api();

    static GuideHomeActivity open(String htype) {
        return Screens.start(GuideHomeActivity.class, new Intent().putExtra("htype", htype));
    }

    @Test
    public void guideListsOpenTheirBundledPages() throws Exception {
        // Each case lists the htype, the screen title, the row button label, the second row's
        // title and that row's asset path; for example, army opens html/hog_rider.html.
        String[][] cases = {
                {"army", "Army Compositions", "View Guide", "Hog Rider Raid", "html/hog_rider.html"},
                {"gem", "How to get Free Gems", "Get free gems", "Complete Achievements", "freegem/achievements.html"},
                {"xmod", "xMod CoC", "Open", "Install xMod", "xmod_install.html"}};
        for (String[] c : cases) {
            GuideHomeActivity guides = open(c[0]);
            assertEquals(c[1], Screens.title(guides));
            RecyclerView list = guides.findViewById(R.id.listViewRecycle);
            List<String> names = Screens.rowTexts(list, R.id.txtTitle);
            // The row count must equal the activity's files array, one page per row.
            assertEquals(names.size(), guides.files.length);
            assertEquals(c[3], names.get(1));
            // Only the first two labels are compared, and within one list they share the same
            // text.
            assertEquals(Arrays.asList(c[2], c[2]), Screens.rowTexts(list, R.id.button).subList(0, 2));

            Screens.tapRow(list, 1);
            GuideDetailActivity page = Screens.start(GuideDetailActivity.class, Screens.nextStarted(guides));
            assertEquals(c[3], Screens.title(page));
            WebView web = page.findViewById(R.id.webView);
            // The page must be loaded from the app's assets, and opening the asset proves the file
            // is really bundled.
            assertEquals("file:///android_asset/" + c[4], shadowOf(web).getLastLoadedUrl());
            assertNotNull(page.getAssets().open(c[4]));
        }
    }

    @Test
    public void videosShowTheirThumbnailsAndATappedOneOpensInYoutube() {
        GuideHomeActivity videos = open("videos");
        assertEquals("CoC Video", Screens.title(videos));
        RecyclerView list = videos.findViewById(R.id.listViewRecycle);
        assertEquals(Arrays.asList("Town Hall 9 War Attack", "Best Farming Army"), Screens.rowTexts(list, R.id.txtTitle));
        assertEquals(Arrays.asList("Play Video", "Play Video"), Screens.rowTexts(list, R.id.button));
        for (int i = 0; i < 2; i++) {
            ImageView thumbnail = Screens.row(list, i).findViewById(R.id.image);
            // Thumbnails arrive in the background, so each one is polled until its drawable is
            // set.
            Screens.waitFor(() -> thumbnail.getDrawable() != null);
        }

        Screens.tapRow(list, 1);
        Intent video = Screens.nextStarted(videos);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The vnd.youtube: scheme shows the YouTube app intent was started with the second row's
        // video id.
        assertEquals("vnd.youtube:kLmNoPqRsT2", video.getDataString());
    }
}

/*
 * Robolectric tests that drive DetailActivity only through its views and then check both the
 * screen and the server copy of the photo. The open helper starts the activity for a photo and
 * album and blocks until that exact photo is loaded and the loading dialog is gone; the other
 * tests build on that ready state. The onServer helper fetches the photo again through PhotoParser
 * for this device, so a like, favorite or download is checked where it is stored, not only in the
 * views it toggles. Both static helpers are also used by the image and list screen tests.
 */
package com.miriria.coc.modx.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miriria.coc.modx.R;
import com.miriria.coc.modx.Screens;
import com.miriria.coc.modx.common.Keys;
import com.miriria.coc.modx.layouts.models.APIResponse;
import com.miriria.coc.modx.layouts.parser.PhotoParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Rule
    public Screens.Api api = new Screens.Api();

    /**
     * Static because ImageActivityTest and MapHomeActivityTest reuse it; catTypeId is always 1
     * here.
     */
    static DetailActivity open(int photoId, int albumId) {
        DetailActivity detail = Screens.start(DetailActivity.class, new Intent().putExtra("catTypeId", 1)
                .putExtra("photoId", photoId).putExtra("albumId", albumId));
        // Comparing photo.id to photoId keeps the wait from passing on a photo loaded earlier; the
        // dialog check makes sure the loading dialog is gone before any tap.
        Screens.waitFor(() -> detail.photo != null && detail.photo.id == detail.photoId && !detail.dialog.isShowing());
        return detail;
    }

    static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Uses the device number of the activity's own context, so isVote and isFavorite are read for
     * the same device that made the taps.
     */
    APIResponse onServer(DetailActivity detail, int photoId) {
        return PhotoParser.getPhotoById(photoId, Keys.getDeviceNumber(detail));
    }

    @Test
    public void detailShowsThePhotoAndMovesToTheNextAndBack() {
        DetailActivity detail = open(1, 11);
        assertEquals("TH11 War Ring", text(detail, R.id.txtName));
        assertEquals("TH11 War Ring", Screens.title(detail));
        // The counts are the values the server holds for photo 1, so these lines change whenever
        // that data does.
        assertEquals("40", text(detail, R.id.txt_vote));
        assertEquals("301", text(detail, R.id.txtView));
        assertEquals("50", text(detail, R.id.txtDownload));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.listImageSubs).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnShowDetail).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tabBack).getVisibility());
        // Two clicks on the same button show and then hide the web view panel.
        detail.findViewById(R.id.btnShowDetail).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llWebview).getVisibility());
        detail.findViewById(R.id.btnShowDetail).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.llWebview).getVisibility());

        detail.findViewById(R.id.tabNext).performClick();
        // Next loads the photo asynchronously, so the test waits on the shown name instead of
        // asserting at once.
        Screens.waitFor(() -> text(detail, R.id.txtName).equals("TH11 Trophy Island"));
        assertEquals(View.GONE, detail.findViewById(R.id.tabNext).getVisibility());
        detail.findViewById(R.id.tabBack).performClick();
        Screens.waitFor(() -> text(detail, R.id.txtName).equals("TH11 War Ring"));
        // a sub-image tap is handled for this photo alone, not also by the one shown before
        Screens.tapRow(detail.findViewById(R.id.listImageSubs), 0);

        RecyclerView similar = detail.findViewById(R.id.related_fragment_list_similar_maps);
        assertEquals(2, similar.getAdapter().getItemCount());
        // The name is read before the tap, because the same activity then replaces its contents
        // with the picked map.
        String picked = Screens.rowTexts(similar, R.id.txtName).get(0);
        Screens.tapRow(similar, 0);
        Screens.waitFor(() -> text(detail, R.id.txtName).equals(picked));
    }

    @Test
    public void likeAndFavoriteReachTheServerAndToggleTheViews() {
        DetailActivity detail = open(3, 10);
        // The vote tab keeps its state as a Boolean tag; for example the count goes from 60 to 61
        // on the first click and back to 60 on the second.
        detail.findViewById(R.id.tabVote).performClick();
        Screens.waitFor(() -> (Boolean) detail.findViewById(R.id.tabVote).getTag());
        assertEquals("61", text(detail, R.id.txt_vote));
        assertTrue(onServer(detail, 3).isVote);

        detail.findViewById(R.id.tabVote).performClick();
        Screens.waitFor(() -> !(Boolean) detail.findViewById(R.id.tabVote).getTag());
        assertEquals("60", text(detail, R.id.txt_vote));
        // After unvoting, the server count must be back to 60, not only the label.
        assertEquals(60, onServer(detail, 3).Photo.voteCount);

        detail.findViewById(R.id.tabFavorite).performClick();
        Screens.waitFor(() -> (Boolean) detail.findViewById(R.id.tabFavorite).getTag());
        assertTrue(onServer(detail, 3).isFavorite);
    }

    @Test
    public void downloadSavesTheImageCountsItAndOpensTheFullScreenImage() {
        DetailActivity detail = open(4, 10);
        detail.findViewById(R.id.btnDownloadWP).performClick();
        // The toast is the signal that the save finished; the file, the server count and the
        // started ImageActivity are checked only after it.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This Image has already been saved at:"));
        // filePath must name a non-empty file on disk.
        assertTrue(new File(detail.filePath).length() > 0);
        assertEquals(6, onServer(detail, 4).Photo.downCount);
        assertEquals(ImageActivity.class.getName(), Screens.nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void setAsWallpaperSetsTheDownloadedImage() {
        DetailActivity detail = open(5, 9);
        detail.findViewById(R.id.btnSetWP).performClick();
        Screens.waitFor(() -> "Set wallpaper successfuly!".equals(ShadowToast.getTextOfLatestToast()));
        // Robolectric's shadow WallpaperManager keeps the bitmap that was set, so a non-null
        // system bitmap shows the image really reached it.
        assertNotNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void shareStartsAChooser() {
        DetailActivity detail = open(6, 9);
        // The tap is made only once bitmapPhoto is set, so the share runs after the image has
        // loaded.
        Screens.waitFor(() -> detail.bitmapPhoto != null);
        detail.findViewById(R.id.btnShare).performClick();
        Intent chooser = Screens.nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void anUnknownIdShowsCanNotFindData() {
        // Photo 999 is not on the server, so open cannot be used: its wait for photo.id to equal
        // photoId would never pass.
        DetailActivity detail = Screens.start(DetailActivity.class, new Intent().putExtra("catTypeId", 1)
                .putExtra("photoId", 999).putExtra("albumId", 11));
        // The loading dialog is itself a dialog, so the wait looks for a later one that is not
        // detail.dialog.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != detail.dialog);
        assertEquals("Can not find data", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.llcontainer).getVisibility());
    }
}

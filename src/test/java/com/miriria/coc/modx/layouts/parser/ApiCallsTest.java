/*
 * Calls the album, category and photo parser methods directly, with no activity involved, and
 * compares the names they return. The names helper reads a public name field by reflection, so one
 * helper serves every model type. The album calls show paging and search, per-device voting and
 * favorites (each favorite call flips the state), and a failed lookup for an unknown id.
 */
package com.miriria.coc.modx.layouts.parser;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miriria.coc.modx.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The API calls that no screen makes yet, answered by the same server. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest {
    @Rule
    public Screens.Api api = new Screens.Api();

    /** The name field of each album, category or photo. */
    static List<String> names(List<?> items) throws Exception {
        List<String> names = new ArrayList<>();
        // getField sees only public fields, so an item without a public name field throws
        // NoSuchFieldException, and a name that is not a String fails the cast.
        for (Object item : items) names.add((String) item.getClass().getField("name").get(item));
        return names;
    }

    @Test
    public void albumCategoryAndPhotoCallsAnswerFromTheServerData() throws Exception {
        String device = "device-1";
        assertEquals(asList("Town Hall 11", "Town Hall 10", "Town Hall 9"), names(AlbumParser.getListAlbumByCatId(2)));
        // Category 2 has three albums; only the third comes back, which fits a zero-based page 1
        // of size 2.
        assertEquals(asList("Town Hall 9"), names(AlbumParser.getListAlbumByCatIdPaging(2, 1, 2)));
        assertEquals(asList("Town Hall 10", "Town Hall 11"), names(AlbumParser.getListAlbumAll(3, 0, 2)));
        assertEquals(asList("Tactics", "Clan War"), names(AlbumParser.getListAlbumSearch("a", 1, 3)));

        assertEquals("Buildings", AlbumParser.getAlbumDetailsById(147, device).Album.name);
        // An unknown album id comes back with Success false rather than throwing.
        assertFalse(AlbumParser.getAlbumDetailsById(500, device).Success);
        assertTrue(AlbumParser.voteAlbum(147, device).isVote);
        // After one vote from this device, the album's count is 2.
        assertEquals(2, AlbumParser.getAlbumDetailsById(147, device).Album.voteCount);
        assertTrue(AlbumParser.favoriteAlbum(147, device).isFavorite);
        assertEquals(asList("Buildings"), names(AlbumParser.getListAlbumFavorites(device, 0, 10)));
        // Favorites are kept per device, so another device sees none.
        assertTrue(AlbumParser.getListAlbumFavorites("device-2", 0, 10).isEmpty());
        // A second favorite call on the same album clears the mark again.
        assertFalse(AlbumParser.favoriteAlbum(147, device).isFavorite);

        assertEquals(asList("War", "Trophy", "Hybrid", "Farming"), names(CategoryPaser.getListCategories()));
        assertEquals(asList("TH11 War Ring", "TH11 Trophy Island", "TH10 Anti 3 Star", "TH10 Farming Box"),
                names(PhotoParser.getListPhotosSearch("th1", 0, 10)));
        assertEquals(asList("Barbarian", "Archer"), names(PhotoParser.getListPhotoByAlbum(146)));
    }
}

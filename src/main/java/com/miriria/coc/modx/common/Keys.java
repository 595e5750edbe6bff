/*
 * Constants and static helpers shared by the app. The constants cover album and category ids,
 * activity request codes, sort orders, actions, search category types, feature flags and server
 * paths. The helpers choose a grid column count from the screen width, build an album's image
 * folder URL, read a device UUID, share a bitmap through the media store, and set the wallpaper.
 */
package com.miriria.coc.modx.common;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.miriria.coc.modx.layouts.utils.DeviceUuidFactory;
import com.miriria.lib.helper.Function;

public class Keys {
    /**
     * AlbumId and AlbumIdWiki share the value 1400, and CatId and CatIdWiki share 87, so comparing
     * against these constants cannot tell the pairs apart.
     */
    public static final int AlbumId = 1400;
    public static final int AlbumIdWiki = 1400;
    public static final int CatId = 87;
    public static final int CatIdWiki = 87;
    public static final int GoActivityMap = 1;
    public static final int GoActivityWiki = 2;
    public static final int GoActivityGuide = 3;
    public static final int GoActivityGemFree = 4;
    public static final int GoActivityGemCalc = 5;
    public static final int GoActivityVideo = 6;
    public static final int GoActivityXPCalc = 7;
    public static final int GoActivityArmy = 8;
    public static final int GoActivityFhx = 9;
    /**
     * GoActivityGuideTactics and GoActivityGuideAttacking are both 313, so a switch on these codes
     * can have only one case for the pair.
     */
    public static final int GoActivityGuideTactics = 313;
    public static final int GoActivityGuideAttacking = 313;
    public static final int GoActivityGuideClanWar = 314;
    public static final int GoActivityGuideBase = 315;
    public static final int GoActivityGuideNew = 316;
    public static final int SortNew = 1;
    public static final int SortOld = 2;
    public static final int SortVote = 3;
    public static final int SortView = 4;
    public static final int SortDown = 5;
    public static final int SortRandom = 6;
    public static final int ActionDownload = 1;
    public static final int ActionSetWP = 2;
    public static final int ActionView = 3;
    /**
     * These three values are the only categories CommonActivity searches, each tied to its own
     * list in Global.
     */
    public static final int CatTypeIdMap = 1;
    public static final int CatTypeIdWiki = 5;
    public static final int CatTypeIdGuide = 12;

    public static final Boolean isDebug = false;
    public static final Boolean isADS = true;
    public static final Boolean isADSInGrid = true;
    public static final int Max_Page_Scroll = 100;

    public static final String Domain = "http://photos-server.example";
    public static final String Folder_Name_ImgAlbum = Domain + "/Resource/FileUploads/Photos/Albums/";
    public static final String Debug_Thumb = Domain + "/Resource/FileUploads/Photos/debug/lion_thumb_w200.jpg";
    public static final String DevName = "Demo.+Publisher";

    /**
     * Maps the width from Function.getScreenW to a column count. For example, 480 gives 1, 1080
     * gives 2, 1440 gives 3 and 2160 gives 4.
     */
    public static int getColumnForGrid(Context ctx) {
        int cl = 1;
        int sW = Function.getScreenW(ctx);

        if (sW < 720) {
            cl = 1;
        } else if (sW >= 720 && sW < 1280) {
            cl = 2;
        } else if (sW >= 1280 && sW < 1900) {
            cl = 3;
        } else if (sW >= 1900) {
            cl = 4;
        }
        return cl;
    }

    /**
     * Appends the album id and a trailing slash to the album folder URL; album 1400 gives the
     * folder path followed by "1400/".
     */
    public static String getFolderPhoto(int albumId) {
        return Folder_Name_ImgAlbum + String.valueOf(albumId) + "/";
    }

    public static String getDeviceNumber(Context ctx) {
        // A new factory is created on every call, and its UUID is returned as a string.
        DeviceUuidFactory uuid = new DeviceUuidFactory(ctx);
        return uuid.getDeviceUuid().toString();
    }

    public static void share(Context ctx, Bitmap bm, String name) {
        if (bm != null) {
            try {
                // insertImage writes a copy of the bitmap into the device's media store and
                // returns its content URI as a string, or null; with null nothing is shared.
                String path = MediaStore.Images.Media.insertImage(ctx.getContentResolver(), bm, "Nur", null);
                if (path != null) {
                    Uri uri = Uri.parse(path);

                    if (uri != null) {

                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("image/*");

                        String shareBody = "Here is the Coc Map : " + name;

                        shareBody += "\n\nFrom app https://play.google.com/store/apps/details?id=" + ctx.getPackageName();
                        shareBody += "\n\nFrom develper https://play.google.com/store/apps/developer?id=" + Keys.DevName;

                        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Coc Map " + name);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        // A chooser is shown so the user picks the target app; the stream carries
                        // the image, and the text carries the name and store links.
                        ctx.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    }
                }
            } catch (Exception e) {
                // Any failure while saving or sharing is only logged, and the caller gets no
                // signal.
                Log.e("share", e.toString());
            }
        }
    }

    /**
     * Returns true once the bitmap is set as the system wallpaper and false if any exception was
     * thrown; the application context is used for the manager.
     */
    public static boolean setWallpaper(Bitmap bm, Context ctx) {
        try {
            WallpaperManager wManager = WallpaperManager.getInstance(ctx.getApplicationContext());
            wManager.setBitmap(bm);
            return true;
        } catch (Exception e) {
            Log.e("setWallpaper", e.toString());
            return false;
        }
    }
}

/*
 * Application subclass whose static fields pass the current album, photo, bitmap and detail screen
 * between activities. The three search lists are per-process caches that stay null until
 * CommonActivity's AutoTask loads them, and they stay set for as long as the process lives.
 */
package com.miriria.coc.modx.common;

import android.app.Application;
import android.graphics.Bitmap;

import com.miriria.coc.modx.layouts.DetailActivity;
import com.miriria.coc.modx.layouts.models.Album;
import com.miriria.coc.modx.layouts.models.Photo;

import java.util.List;

public class Global extends Application {
    public static Album album;
    public static Photo photo;

    public static Bitmap bitmapPhoto;

    public static DetailActivity form;
    public static List<Photo> listSearchMap = null;
    public static List<Photo> listSearchWiki = null;
    public static List<Photo> listSearchGuide = null;
}

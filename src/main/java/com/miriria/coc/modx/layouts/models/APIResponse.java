/*
 * Bundles a success flag, error text, and optional lists or single categories, albums, photos and
 * stars with previous and next ids; unset fields keep these defaults.
 */
package com.miriria.coc.modx.layouts.models;

import java.util.List;

public class APIResponse {
    public Boolean Success = false;
    public Boolean isFavorite = false;
    public Boolean isVote = false;
    public String errors = "";
    public List<Category> CatList = null;
    public List<Album> AlbumList = null;
    public List<Photo> PhotoList = null;
    public List<Star> StarList = null;
    public Star Star = null;
    public Album Album = null;
    public Photo Photo = null;
    public int prevId = 0;
    public int nextId = 0;
}

/*
 * Album record with its picture, counts, owning category and star id.
 */
package com.miriria.coc.modx.layouts.models;

public class Album {
    public int id;
    public String name;
    public String picture;
    public String thumb;
    public int starId;
    public String des;
    public int photoCount;
    public int voteCount;
    public int viewCount;
    public int categoryId;
}

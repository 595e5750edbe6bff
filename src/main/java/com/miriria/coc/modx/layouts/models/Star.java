/*
 * Star record with a picture, description, album count, votes and views.
 */
package com.miriria.coc.modx.layouts.models;

public class Star {
    public int id;
    public String name;
    public String picture;
    public String thumb;

    public String des;
    public int albumCount;
    public int voteCount;
    public int viewCount;
}

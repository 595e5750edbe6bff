/*
 * Photo record with counts, album, category and parent ids, long text, nested photos and
 * neighbouring ids.
 */
package com.miriria.coc.modx.layouts.models;

import com.miriria.lib.helper.Helper;

import java.util.List;

public class Photo {
    public int id;
    public String name;
    public String picture;
    public String des;
    public int albumId;
    public int categoryId;
    public int parentId;
    public int viewCount;
    public int voteCount;
    public int downCount;

    public String picDes;
    public String desLong;
    public List<Photo> PhotoList;

    public int prevId;
    public int nextId;

    /**
     * Returns "Map #" plus the id, without storing it, when name is empty.
     */
    public String getName(){
        return Helper.isNullOrEmpty(this.name) ? "Map #" + this.id : this.name;
    }
}

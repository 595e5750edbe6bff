/*
 * Category record that has a parent id, album count and sort id.
 */
package com.miriria.coc.modx.layouts.models;

public class Category {
    public int id;
    public String name;
    public String picture;
    public String thumb;
    public int parentId;
    public int albumCount;
    public int sortId;
}

package com.miriria.coc.modx.models;

/**
 * One tile of the home or guide grid: its label, the id that the click handler tests and its
 * drawable.
 */
public class HomeItem {
    public String name;
    public int id;
    public int imgResId;
}

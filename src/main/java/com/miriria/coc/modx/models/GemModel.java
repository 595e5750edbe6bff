package com.miriria.coc.modx.models;

/**
 * One entry of a guide or video list: Code identifies it, FileName is its asset page or video id.
 */
public class GemModel {
    public int Code;
    public String Name;
    public String FileName;
    public boolean isSection;
}

package com.dravitro.baselibrary.roomdatabase.entity;

/**
 * The facts of a collected picture that travel with its url when the collection is synced (see
 * FJsonUtil): md5, size in pixels and bytes, and the time it was saved.
 */
public class FJson {
    public String fmd5;
    public int fwidth;
    public int fheight;
    public long fsize;
    public long fedittime;

    public FJson(String fmd5, int fwidth, int fheight, long fsize, long fedittime) {
        this.fmd5 = fmd5;
        this.fwidth = fwidth;
        this.fheight = fheight;
        this.fsize = fsize;
        this.fedittime = fedittime;
    }
}

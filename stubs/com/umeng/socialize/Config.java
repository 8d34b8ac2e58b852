// Stand-in for UMeng share (com.umeng.socialize): global share options.
package com.umeng.socialize;

public class Config {
    static boolean miniPreview;

    /** Shares mini programs as the preview version. */
    public static void setMiniPreView() {
        miniPreview = true;
    }
}

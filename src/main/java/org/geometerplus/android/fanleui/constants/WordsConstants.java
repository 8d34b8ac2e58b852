/*
 * Pairs the ideographic space, the carriage return and the newline each with a slash-delimited
 * placeholder token for swapping text in and out.
 */
package org.geometerplus.android.fanleui.constants;

public class WordsConstants {
    public static final String GU3000 = "　";
    public static final String GU3000Z = "/&u3000/";
    public static final String GR = "\r";
    public static final String GRZ = "/&r/";
    public static final String GN = "\n";
    public static final String GNZ = "/&n/";
}

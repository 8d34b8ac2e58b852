package com.dravitro.baselibrary.util;

/**
 * The image server's answer about a picture ("?x-oss-process=image/info"): each field is an
 * object with a value.
 */
public class PictureInfo {

    /**
     * Names keep the answer's capitalisation; each one wraps its number in value.
     */
    public LongValue FileSize;
    public IntValue ImageWidth;
    public IntValue ImageHeight;

    public static class LongValue {
        public long value;
    }

    public static class IntValue {
        public int value;
    }
}

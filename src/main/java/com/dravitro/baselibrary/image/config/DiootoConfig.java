package com.dravitro.baselibrary.image.config;

/**
 * Kinds of media Diooto shows.
 */
public class DiootoConfig {
    /**
     * This is the only kind. Diooto.type accepts a value and ignores it.
     */
    public static final int PHOTO = 1;
}

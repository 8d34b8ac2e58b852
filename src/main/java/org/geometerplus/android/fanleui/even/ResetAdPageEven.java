package org.geometerplus.android.fanleui.even;

/**
 * The end-of-chapter ad page is to be reset; carries the page position.
 */
public class ResetAdPageEven {
    /**
     * Fixed at construction; no getter is provided.
     */
    private final int position;

    public ResetAdPageEven(int position) {
        this.position = position;
    }
}

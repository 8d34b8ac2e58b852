package com.dravitro.baselibrary.util;

/**
 * Callbacks of {@link BaseRealVisibleUtil}.
 */
public interface RealVisibleInterface {

    /**
     * Receives each batch of views that came into sight.
     */
    interface OnRealVisibleListener {
        /**
         * @param count number of views that came into sight
         * @param tags  their String tags, joined by "|"
         */
        void onRealVisible(int count, String tags);
    }
}

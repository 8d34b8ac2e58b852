/*
 * Called when the make-card entry at the list's front is tapped.
 */
package com.dravitro.baselibrary.widget.share;

public interface OnMakeCardClickListener {
    public void onMakeCardClick();
}

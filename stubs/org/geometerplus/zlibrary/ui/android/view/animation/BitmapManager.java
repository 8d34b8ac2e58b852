/*
 * Stand-in for the FBReader engine's
 * org.geometerplus.zlibrary.ui.android.view.animation.BitmapManager (outside renderer): gives the
 * page-turn animations the bitmap of the current, previous or next page.
 */
package org.geometerplus.zlibrary.ui.android.view.animation;

import android.graphics.Bitmap;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public interface BitmapManager {
    Bitmap getBitmap(ZLViewEnums.PageIndex index);
}

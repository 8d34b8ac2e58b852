/*
 * Stand-in for the FBReader engine's org.geometerplus.fbreader.fbreader.options.ViewOptions
 * (outside renderer): the colour profile and text styles the reader draws with.
 */
package org.geometerplus.fbreader.fbreader.options;

import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;

public class ViewOptions {
    private final ColorProfile colorProfile = new ColorProfile();
    private final ZLTextStyleCollection textStyleCollection = new ZLTextStyleCollection();

    public ColorProfile getColorProfile() {
        return colorProfile;
    }

    public ZLTextStyleCollection getTextStyleCollection() {
        return textStyleCollection;
    }
}

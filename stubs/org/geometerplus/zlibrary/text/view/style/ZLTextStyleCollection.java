/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection
 * (outside renderer): holds the base style.
 */
package org.geometerplus.zlibrary.text.view.style;

public class ZLTextStyleCollection {
    private final ZLTextBaseStyle baseStyle = new ZLTextBaseStyle();

    public ZLTextBaseStyle getBaseStyle() {
        return baseStyle;
    }
}

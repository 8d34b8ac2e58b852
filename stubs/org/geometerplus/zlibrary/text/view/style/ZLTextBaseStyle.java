/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.text.view.style.ZLTextBaseStyle
 * (outside renderer): the base text style whose font size (px, 0 = default), line spacing and
 * spacing type the reader's settings dialog sets and the text view lays out with.
 */
package org.geometerplus.zlibrary.text.view.style;

import org.geometerplus.zlibrary.core.options.ZLOption;

public class ZLTextBaseStyle {
    public enum SpacingType {
        SMALL, NORMAL, PINE
    }

    public final ZLOption<Integer> FontSizeOption = new ZLOption<>("Style", "Base:fontSize", 0);
    public final ZLOption<Integer> LineSpaceOption = new ZLOption<>("Style", "Base:lineSpacing", 0);
    public final ZLOption<SpacingType> SpacingTypeOption = new ZLOption<>("Style", "Base:spacingType", SpacingType.NORMAL);
}

/*
 * Stand-in for the FBReader engine's org.geometerplus.fbreader.fbreader.options.ColorProfile
 * (outside renderer): the reader's colours as the app chooses them: light or dark style, the
 * background theme, and the position of the last light background (restored when leaving night
 * mode).
 */
package org.geometerplus.fbreader.fbreader.options;

import com.dravitro.baselibrary.style.Style;
import com.dravitro.baselibrary.style.Theme;

import org.geometerplus.zlibrary.core.options.ZLOption;

public class ColorProfile {
    public final ZLOption<Style> StyleOption = new ZLOption<>("Colors", "Style", Style.LIGHT);
    public final ZLOption<Theme> ThemeOption = new ZLOption<>("Colors", "Theme", Theme.WHITE);
    public final ZLOption<Integer> BackgroundPositionOption = new ZLOption<>("Colors", "BackgroundPosition", Theme.WHITE.position);
}

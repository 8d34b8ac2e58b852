/*
 * Stand-in for the FBReader engine's org.geometerplus.zlibrary.ui.android.library.ZLAndroidLibrary
 * (outside renderer): the device-wide reader options, here the screen brightness the reader's
 * settings dialog stores (level 0-255, or the system's automatic brightness).
 */
package org.geometerplus.zlibrary.ui.android.library;

import org.geometerplus.zlibrary.core.options.ZLOption;

public final class ZLAndroidLibrary {
    public final ZLOption<Integer> ScreenBrightnessLevelOption = new ZLOption<>("LookNFeel", "ScreenBrightnessLevel", 120);
    public final ZLOption<Boolean> ScreenBrightnessAutoOption = new ZLOption<>("LookNFeel", "ScreenBrightnessAuto", true);
}

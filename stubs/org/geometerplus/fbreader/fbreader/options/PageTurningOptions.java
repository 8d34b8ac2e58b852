/*
 * Stand-in for the FBReader engine's org.geometerplus.fbreader.fbreader.options.PageTurningOptions
 * (outside renderer): how pages turn. The app's page-turn settings screen names the options
 * PageTurnOption/Animation and the in-reader settings dialog PageTurnOption_2/Animation_2; both
 * names are the same option here, so either screen shows and sets what the reader uses.
 * Horizontal: swipe across, else up and down; PageTurnScreen: a tap anywhere turns forward.
 */
package org.geometerplus.fbreader.fbreader.options;

import org.geometerplus.zlibrary.core.options.ZLOption;
import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public class PageTurningOptions {
    public final ZLOption<ZLViewEnums.PageTurnOption> PageTurnOption = new ZLOption<>("Scrolling", "PageTurnOption", ZLViewEnums.PageTurnOption.slide);
    public final ZLOption<ZLViewEnums.PageTurnOption> PageTurnOption_2 = PageTurnOption;
    public final ZLOption<ZLViewEnums.Animation> Animation = new ZLOption<>("Scrolling", "Animation", ZLViewEnums.Animation.slideOldStyle);
    public final ZLOption<ZLViewEnums.Animation> Animation_2 = Animation;
    public final ZLOption<Boolean> Horizontal = new ZLOption<>("Scrolling", "Horizontal", true);
    public final ZLOption<Boolean> PageTurnScreen = new ZLOption<>("Scrolling", "PageTurnScreen", false);
}

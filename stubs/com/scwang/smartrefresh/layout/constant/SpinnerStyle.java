// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), written from the app's callers.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while pulled: slid in with the content, or stretched from zero. */
public enum SpinnerStyle {
    /**
     * SmartRefreshLayout also has FixedBehind, FixedFront and MatchLayout.
     */
    Translate,
    Scale
}

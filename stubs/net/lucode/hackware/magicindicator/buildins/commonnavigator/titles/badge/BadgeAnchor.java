// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), written from the app's callers.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** What a badge is placed against: the right or the top edge of the title's text. */
public enum BadgeAnchor {
    /**
     * The library's enum has more anchors than these two.
     */
    CONTENT_RIGHT,
    CONTENT_TOP
}

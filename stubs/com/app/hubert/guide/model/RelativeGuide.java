// Stand-in for NewbieGuide (com.app.hubert.guide), written from the app's callers.
package com.app.hubert.guide.model;

/**
 * A hint layout placed beside a highlight. The app passes none (null), so this stand-in offers no
 * way to make one.
 */
public final class RelativeGuide {
    private RelativeGuide() {
    }
}

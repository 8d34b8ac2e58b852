package org.geometerplus.android.fanleui.even;

/**
 * From the chat panel: true hides the reader's open panel, false shows the chat panel again.
 */
public class HideMenuEven {
    /**
     * true hides, false shows; fixed at construction.
     */
    private final boolean hide;

    public HideMenuEven(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}

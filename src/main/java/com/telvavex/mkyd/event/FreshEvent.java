package com.telvavex.mkyd.event;

/**
 * Tells listening lists whether to refresh (or whether refreshing is enabled).
 */
public class FreshEvent {
    private boolean fresh;

    /**
     * Set only here; there is no setter.
     */
    public FreshEvent(boolean fresh) {
        this.fresh = fresh;
    }

    public boolean isFresh() {
        return fresh;
    }
}

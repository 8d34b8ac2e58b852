package com.dravitro.baselibrary.style;

/**
 * The reader's day (LIGHT) or night (DARK) look.
 */
public enum Style {
    /**
     * DARK goes with the BLACK page background, LIGHT with the others.
     */
    LIGHT, DARK
}

package com.dravitro.imsdk.model;

import com.dravitro.baselibrary.style.Theme;

/**
 * Posted by ChatInput when its theme changes, so the emoji pages restyle themselves.
 */
public class EmojiThemeEvent {
    /**
     * The new theme the emoji pages should take on.
     */
    private Theme theme;

    public EmojiThemeEvent(Theme theme) {
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }
}

package com.dravitro.baselibrary.style;

/**
 * The reader's page backgrounds, by the position the settings save (0 to 4); BLACK is the
 * night background. DEFAULT is the look of panels outside the reader.
 */
public enum Theme {
    /**
     * DEFAULT's -1 lies outside the saved range 0 to 4, yet getTheme(-1) still returns DEFAULT.
     */
    WHITE(0), KHAKI(1), PINK(2), GREEN(3), BLACK(4), DEFAULT(-1);

    public final int position;

    Theme(int position) {
        this.position = position;
    }

    /**
     * The theme saved at position; WHITE for a position no theme has.
     */
    public static Theme getTheme(int position) {
        for (Theme theme : values()) {
            if (theme.position == position) {
                return theme;
            }
        }
        // Any other value, such as 5, gives the white page.
        return WHITE;
    }
}

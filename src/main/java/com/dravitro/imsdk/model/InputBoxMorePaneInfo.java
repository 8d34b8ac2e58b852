package com.dravitro.imsdk.model;

/**
 * One entry of the chat input's "+" panel: its label, what it does and its icons by day and night.
 */
public class InputBoxMorePaneInfo {
    private final String name;
    private final MorePanelType morePanelType;
    private final int iconId;
    private final int iconNightId;
    /**
     * The only mutable field; set it when the theme changes and getIconId gives the matching icon.
     */
    private boolean night;

    public InputBoxMorePaneInfo(String name, MorePanelType morePanelType, int iconId, int iconNightId) {
        this.name = name;
        this.morePanelType = morePanelType;
        this.iconId = iconId;
        this.iconNightId = iconNightId;
    }

    public String getName() {
        return name;
    }

    public MorePanelType getMorePanelType() {
        return morePanelType;
    }

    /**
     * Day or night is picked here, so callers never read iconNightId directly.
     */
    public int getIconId() {
        return night ? iconNightId : iconId;
    }

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }
}

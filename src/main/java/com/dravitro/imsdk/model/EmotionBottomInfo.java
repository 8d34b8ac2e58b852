/*
 * Holds one bottom tab's state: two icon resource ids, one per theme, and three flags that start
 * false.
 */
package com.dravitro.imsdk.model;

/**
 * One tab of the emoticon panel's bottom strip.
 */
public class EmotionBottomInfo {
    private int iconId;
    /**
     * Unlike InputBoxMorePaneInfo, nothing here picks between iconId and iconNightId; the caller
     * chooses by theme.
     */
    private int iconNightId;
    private boolean selected;
    /**
     * Marks a tab as the add button rather than a page tab.
     */
    private boolean addBtn;
    private boolean gone;

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getIconNightId() {
        return iconNightId;
    }

    public void setIconNightId(int iconNightId) {
        this.iconNightId = iconNightId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAddBtn() {
        return addBtn;
    }

    public void setAddBtn(boolean addBtn) {
        this.addBtn = addBtn;
    }

    public boolean isGone() {
        return gone;
    }

    public void setGone(boolean gone) {
        this.gone = gone;
    }
}

package com.dravitro.baselibrary.share;

/**
 * A share target shown in a share row: its name and icon.
 */
public class ShareEntity {
    private String name;
    /**
     * Stays 0 until setResources is called.
     */
    private int resources;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The icon's drawable resource. */
    public int getResources() {
        return resources;
    }

    public void setResources(int resources) {
        this.resources = resources;
    }
}

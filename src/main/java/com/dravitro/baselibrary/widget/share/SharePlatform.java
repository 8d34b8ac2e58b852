/*
 * One list entry: the label and drawable resource id that ShareRecyclerAdapter shows. The id stays
 * 0 until it is set.
 */
package com.dravitro.baselibrary.widget.share;

public class SharePlatform {

    private String platformName;
    private int resourcesId;

    public String getPlatformName() {
        return platformName;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public int getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(int resourcesId) {
        this.resourcesId = resourcesId;
    }
}

package org.geometerplus.android.fanleui.bean;

/**
 * A background picture offered when sharing a passage, and whether it is the chosen one.
 */
public class ScribingShareImgInfo {
    private final String imgPath;
    /**
     * Starts unselected. The path is fixed at construction while the selection can change.
     */
    private boolean select;

    public ScribingShareImgInfo(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

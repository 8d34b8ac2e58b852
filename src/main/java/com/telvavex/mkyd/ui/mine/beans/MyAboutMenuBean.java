/*
 * Plain holder for one menu cell: an image resource id, a name, a content text, an id and a
 * clickable flag. The name, id and content accessors have underscore names but read and write the
 * camelCase fields.
 */
package com.telvavex.mkyd.ui.mine.beans;

/**
 * @description 关于我格子
 */
public class MyAboutMenuBean {
    private int resources;//图片资源
    private String menuName;
    private String menuContent;
    private String menuId;
    /**
     * Defaults to false, so a new bean is not clickable until setEnable(true) is called.
     */
    private boolean enable;//是否可点击

    public String getMenu_name() {
        return menuName;
    }

    public void setMenu_name(String menuName) {
        this.menuName = menuName;
    }

    public String getMenu_id() {
        return menuId;
    }

    public void setMenu_id(String menuId) {
        this.menuId = menuId;
    }


    public String getMenu_content() {
        return menuContent;
    }

    public void setMenu_content(String menuContent) {
        this.menuContent = menuContent;
    }

    public int getResources() {
        return resources;
    }

    public void setResources(int resources) {
        this.resources = resources;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

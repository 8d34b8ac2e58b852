/*
 * Carries one title string, given at construction and replaceable through its setter.
 */
package com.telvavex.mkyd.event.bookstore;

/**
 * 类型列表页面的TitleEvent
 */
public class BookClassifyListTitleEvent {

    public BookClassifyListTitleEvent(String titleName) {
        this.titleName = titleName;
    }

    private String titleName;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}

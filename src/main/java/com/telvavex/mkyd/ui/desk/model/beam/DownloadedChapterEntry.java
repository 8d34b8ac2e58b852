/*
 * Plain holder for one chapter's id, name, checked flag and expanded flag, with no logic beyond
 * getters and setters. Both flags default to false, and the id and name stay null until set.
 */
package com.telvavex.mkyd.ui.desk.model.beam;

public class DownloadedChapterEntry {

    private boolean chapterCheck;
    private boolean expand;
    private String chapterId;
    private String chapterName;

    public boolean isChapterCheck() {
        return chapterCheck;
    }

    public void setChapterCheck(boolean chapterCheck) {
        this.chapterCheck = chapterCheck;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}

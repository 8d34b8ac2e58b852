/*
 * A mutable holder with no logic: each private field has a getter and a setter that store and
 * return it as given, with no checks. A new instance has null strings, a false title flag and zero
 * positions until filled. Which fields carry meaning depends on the title flag, and a title row
 * needs only content.
 */
package org.geometerplus.android.fanleui.bean;

/**
 * A row of the underline list: either a chapter title (title = true, content = chapter name) or
 * one underlined passage with its number, id and positions in the chapter.
 */
public class DrawLineInfo {
    private String content;
    private String chapterid;
    private boolean title;
    private String serialNumber;
    private String drawLineId;
    /**
     * The two positions are independent ints; neither setter bounds them or relates one to the
     * other.
     */
    private int initialPosition;
    private int position;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getDrawLineId() {
        return drawLineId;
    }

    public void setDrawLineId(String drawLineId) {
        this.drawLineId = drawLineId;
    }

    public int getInitialPosition() {
        return initialPosition;
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

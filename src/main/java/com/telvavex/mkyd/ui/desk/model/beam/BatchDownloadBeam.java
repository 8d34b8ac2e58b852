/*
 * Holds the selection state for a titled group of BookChaptersInfo chapters in a batch download
 * list: expand and check flags, selected count and prices, a download-all flag, an index range and
 * two chapter lists. Its only logic is isCheck, which computes the group's checked state from the
 * chapters' own flags rather than from the stored check field.
 */
package com.telvavex.mkyd.ui.desk.model.beam;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;

public class BatchDownloadBeam {

    private String titleName;

    /**
     * Stored flag read by isCheckNew; isCheck ignores it and derives its answer from
     * childCatalogList.
     */
    private boolean check;

    private boolean expand;

    private int selectPrice;
    private int selectCount;
    private int selectOriPrice;
    private boolean downLoadAll;

    /**
     * Second chapter list, held separately from childCatalogList; isCheck does not look at it.
     */
    public List<BookChaptersInfo> getChildCatalogListList2() {
        return childCatalogList2;
    }

    public void setChildCatalogListList2(List<BookChaptersInfo> catalogListList2) {
        this.childCatalogList2 = catalogListList2;
    }

    private List<BookChaptersInfo> childCatalogList;

    private List<BookChaptersInfo> childCatalogList2;

    private int startIndex;
    private int endIndex;

    public boolean isDownLoadAll() {
        return downLoadAll;
    }

    public void setDownLoadAll(boolean downLoadAll) {
        this.downLoadAll = downLoadAll;
    }

    public int getSelectOriPrice() {
        return selectOriPrice;
    }

    public void setSelectOriPrice(int selectOriPrice) {
        this.selectOriPrice = selectOriPrice;
    }

    public int getSelectPrice() {
        return selectPrice;
    }

    public void setSelectPrice(int selectPrice) {
        this.selectPrice = selectPrice;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Returns true only when every chapter in childCatalogList is checked, and stops at the first
     * unchecked one; a null or empty list yields true. Example: for three chapters with the second
     * unchecked, the loop returns false on its second iteration.
     */
    public boolean isCheck() {
        if (childCatalogList != null) {
            for (BookChaptersInfo downloadedChapterEntry : childCatalogList) {
                if (!downloadedChapterEntry.isChapterCheck()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    public boolean isCheckNew() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public List<BookChaptersInfo> getChildCatalogListList() {
        return childCatalogList;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list
     * change what isCheck reports.
     */
    public void setChildCatalogListList(List<BookChaptersInfo> childCatalogList) {
        this.childCatalogList = childCatalogList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }
}

package com.dravitro.baselibrary.adapter.entity;

/**
 * An item of BaseSectionQuickAdapter: either a section header with its text, or an item t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    /**
     * For a header: t stays null.
     */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    /**
     * For an item: isHeader is false and header is null.
     */
    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}

package org.geometerplus.android.fanleui.even;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;

/**
 * The catalog drawer has loaded the book's chapter list (in the order it shows it).
 */
public class BookCatalogEven {
    /**
     * The list is kept as passed, not copied, and has no getter here.
     */
    private final List<BookCatalogInfo> catalogList;

    public BookCatalogEven(List<BookCatalogInfo> catalogList) {
        this.catalogList = catalogList;
    }
}

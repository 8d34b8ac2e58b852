package org.geometerplus.android.fanleui.utils;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookCatalogInfo;

/**
 * Lookups in the chapter catalog.
 */
public class AlgorithmUtil {

    /**
     * Index of the chapter with the given id in a catalog list (which may be in either order),
     * or -1 when the list is null or does not hold it.
     */
    public static int searchFast(List<?> catalogList, String chapterId) {
        // A null chapterId also gives -1.
        if (catalogList == null || chapterId == null) {
            return -1;
        }
        // A linear scan, so list order does not matter. With duplicate ids the first match wins;
        // items that are not BookCatalogInfo are skipped.
        for (int i = 0; i < catalogList.size(); i++) {
            Object item = catalogList.get(i);
            if (item instanceof BookCatalogInfo && chapterId.equals(((BookCatalogInfo) item).getChapterId())) {
                return i;
            }
        }
        return -1;
    }
}

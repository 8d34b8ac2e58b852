/*
 * Declares the callbacks a library tag page receives from its presenter: banners, child tags,
 * categories, tag book lists, paged recommendations, a free list and special topics. The
 * setBookLibraryLocal methods take a cacheType. Most other setters take the libraryTag the data
 * belongs to, so the implementation can place it in the matching section.
 */
package com.telvavex.mkyd.ui.bookstore.view;

import com.dravitro.baselibrary.basemvp.BaseView;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

public interface BookLibraryTagView extends BaseView{

    /**
     * Receives banner figures together with an int cacheType that the implementation uses to tell
     * the source of this data apart.
     */
    void setBookLibraryLocalBanner(List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.FigureListEntity> figureList, int cacheType);
    void setBookLibraryLocalChildTag(List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> libraryChildTagList, int cacheType);
    void setBookLibraryBannerAndType(BookLibraryBannerAndTypeResponse.LibraryTagMapEntity libraryTagMapEntity, String libraryTag);
    void setBookLibraryCategoryList(List<BookLibraryCategoryListResponse.CategorylistEntity> categorylistEntityList, String libraryTag);
    void setBookLibraryBookList(BookLibraryBookListResponse bookLibraryBookListResponse, String libraryTag);
    /**
     * Paged callback: page gives the page number of this batch, and hasLoadAll tells the view
     * whether further pages remain to be loaded.
     */
    void setBookLibraryLikeRecommendList(List<BookLibraryLikeRecommendResponse.BookListEntity> bookListEntityList, int page, boolean hasLoadAll);
    void setBookLibraryFreeList(BookInfoResponse bookInfoResponse, String libraryTag);
    void setBookLibrarySpecialList(List<SpecialTopicListResponse.BookSpecialListBean> bookSpecialListBeans, String libraryTag);
}

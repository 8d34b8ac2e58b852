/*
 * Fetches book-library data for a tag through ApiUtils and writes non-empty results to the local
 * database through CommonMethodManage. It then hands the data to a RequestCallBack. Each method
 * builds an anonymous DefaultObserver whose onSuccess and onFail cast the BaseResponse to the
 * expected response type and pass it to typed handleSuccess or handleFail helpers. Callers learn
 * the outcome from callback.success or from onError with a string code: "load_null" for no usable
 * data, "load_fail" for a failed request, and "load_complete" when the book-list and
 * recommendation streams finish.
 */
package com.telvavex.mkyd.ui.bookstore.model;

import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

/**
 * 对于网络数据的操作
 */
public class BookLibraryTagModel {
    /**
     * Set once in the constructor and passed to every ApiUtils request, DefaultObserver and
     * CommonMethodManage write in this class.
     */
    private RxAppCompatActivity activity;

    public BookLibraryTagModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the child tags and banner figures for tagId and stores each list under tagId only when
     * that list is non-empty.
     */
    public void getBookLibraryBannerAndType(final String tagId, final RequestCallBack<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity> callback) {
        ApiUtils.querylibrarychildtag(activity, tagId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((BookLibraryBannerAndTypeResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((BookLibraryBannerAndTypeResponse) t);
            }

            public void handleSuccess(BookLibraryBannerAndTypeResponse t) {
                // A null map yields "load_null" and caches nothing, but a present map is passed to
                // success even when both lists are null or empty.
                if (t.libraryTagMap != null) {
                    if (t.libraryTagMap.libraryChildTagList != null && t.libraryTagMap.libraryChildTagList.size() != 0) {
                        CommonMethodManage.insertBookLibraryChildTag(activity, t.libraryTagMap.libraryChildTagList, tagId);
                    }

                    if (t.libraryTagMap.figureList != null && t.libraryTagMap.figureList.size() != 0) {
                        CommonMethodManage.insertBookLibraryBanner(activity, t.libraryTagMap.figureList, tagId);
                    }
                    callback.success(t.libraryTagMap);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(BookLibraryBannerAndTypeResponse t) {
                // Runs DefaultObserver's own failure handling before the caller is told
                // "load_fail".
                super.onFail(t);
                callback.onError("load_fail");
            }
        });

    }

    /**
     * Loads the categories for tagId, so success never receives a null or empty list; both cases
     * report "load_null" and skip the database write.
     */
    public void getBookLibraryCategoryList(final String tagId, final RequestCallBack<List<BookLibraryCategoryListResponse.CategorylistEntity>> callback) {
        ApiUtils.querybooklibrarycategory(activity, tagId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((BookLibraryCategoryListResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((BookLibraryCategoryListResponse) t);
            }

            public void handleSuccess(BookLibraryCategoryListResponse t) {
                if (t.categorylist != null && t.categorylist.size() != 0) {
                    CommonMethodManage.insertBookLibraryCategory(activity, t.categorylist, tagId);
                    callback.success(t.categorylist);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(BookLibraryCategoryListResponse t) {
                super.onFail(t);
                callback.onError("load_fail");
            }
        });

    }

    /**
     * The book list is cached under tagId only when tags is null or empty; non-empty tags get
     * results without touching the cache.
     */
    public void getBookLibraryBookList(final String tags, final String tagId, String bookIds, final RequestCallBack<BookLibraryBookListResponse> callback) {
        ApiUtils.querytagbooklist(activity, tags, tagId, bookIds, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((BookLibraryBookListResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((BookLibraryBookListResponse) t);

            }

            // Only a null response is rejected here, so an empty book list still reaches success
            // and, when tags is empty, is written to the cache.
            public void handleSuccess(BookLibraryBookListResponse t) {
                if (t != null) {
                    if (TextUtils.isEmpty(tags)) {

                        CommonMethodManage.insertBookLibraryBookList(activity, t, tagId);
                    }
                    callback.success(t);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(BookLibraryBookListResponse t) {
                super.onFail(t);
                callback.onError("load_fail");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                callback.onError("load_complete");
            }
        });

    }

    /**
     * Note the argument order differs from the call: pageNo is passed before queryFlag. Results are
     * cached under tagId only when saveToDb is true and the list is non-empty.
     */
    public void getBookLibraryLikeRecommend(final String tagId, final String bookId, String author, String bookIds, String queryFlag, String pageNo, final boolean saveToDb, final RequestCallBack<List<BookLibraryLikeRecommendResponse.BookListEntity>> callback) {
        ApiUtils.querylibraryrecomendbook(activity, tagId, bookId, author, bookIds, pageNo, queryFlag, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((BookLibraryLikeRecommendResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((BookLibraryLikeRecommendResponse) t);
            }

            public void handleSuccess(BookLibraryLikeRecommendResponse t) {
                if (t.bookList != null && t.bookList.size() != 0) {
                    if (saveToDb)
                        CommonMethodManage.insertBookLibraryLikeRecommend(activity, t.bookList, tagId);
                    // Success is reported for any non-empty list, whether or not it was cached.
                    callback.success(t.bookList);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(BookLibraryLikeRecommendResponse t) {
                super.onFail(t);
                callback.onError("load_fail");

            }

            // As in the book-list request, the end of the stream arrives as
            // onError("load_complete"), including after a success or a failure.
            @Override
            public void onComplete() {
                super.onComplete();
                callback.onError("load_complete");
            }
        });

    }

    /**
     * Loads the special-topic list with a fixed "0" argument and caches it through
     * insertBookLibrarySpecialList without any tagId key, unlike the other caches in this class.
     */
    public void getBookLibrarySpecialList(final RequestCallBack<List<SpecialTopicListResponse.BookSpecialListBean>> callback) {
        ApiUtils.querySpecialTopicList(activity, "0", new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((SpecialTopicListResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((SpecialTopicListResponse) t);
            }


            public void handleSuccess(SpecialTopicListResponse t) {
                // A null or empty list gives "load_null" and skips the database write.
                if (t.getBookSpecialList() != null && t.getBookSpecialList().size() != 0) {
                    CommonMethodManage.insertBookLibrarySpecialList(activity, t.getBookSpecialList());
                    callback.success(t.getBookSpecialList());
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(SpecialTopicListResponse t) {
                super.onFail(t);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * Loads the limited-time free books with a fixed "0" argument. Of the request methods in this
     * class, only this one never writes to the database.
     */
    public void getBookLibraryFreeList(final RequestCallBack<BookInfoResponse> callback) {
        ApiUtils.querylimittimefreebook(activity, "0", new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((BookInfoResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((BookInfoResponse) t);

            }

            public void handleSuccess(BookInfoResponse t) {
                // Only a null response counts as empty here; the book contents are not checked
                // before success.
                if (t != null) {

                    callback.success(t);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(BookInfoResponse t) {
                super.onFail(t);
                callback.onError("load_fail");
            }
        });
    }
}

/*
 * Wraps the app's search and book-list requests, turning each server reply into a typed list
 * handed to a RequestCallBack. Every public method follows one pattern. It calls an ApiUtils
 * request with the stored activity and an anonymous DefaultObserver. That observer casts the
 * BaseResponse to the method's response type, and a handleSuccess or handleFail helper decides
 * what reaches the callback. A non-empty list goes to callBack.success, and an empty list is
 * reported with the error code load_null. Failures are reported with load_fail, except that the
 * two book-list methods report them as load_null too. The model keeps no state besides the
 * activity, so the calls are independent and may run in any order.
 */
package com.telvavex.mkyd.ui.dynamic.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

public class PublishSearchModel {
    /**
     * The activity is the first argument to every ApiUtils call and the constructor argument of
     * every DefaultObserver; it is assigned only in the constructor.
     */
    private RxAppCompatActivity activity;

    public PublishSearchModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    public void getBookSubscribeList(final RequestCallBack<List<BookSubscribeListResponse.ListEntity>> callBack) {
        ApiUtils.bookSubscribeList(activity, null, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                // The cast requires the reply to be a BookSubscribeListResponse; any other
                // BaseResponse subtype throws ClassCastException here, and the same holds for the
                // casts in every other method.
                handleFail((BookSubscribeListResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((BookSubscribeListResponse) t);
            }

            // A list of size zero is reported as the error code load_null rather than as an empty
            // success, so callers receive only non-empty lists through success.
            public void handleSuccess(BookSubscribeListResponse t) {
                if (t.getList().size() != 0) {
                    callBack.success(t.getList());
                } else {
                    callBack.onError("load_null");
                }
            }

            public void handleFail(BookSubscribeListResponse t) {
                // Because handleFail belongs to the anonymous DefaultObserver subclass,
                // super.onFail runs DefaultObserver's own failure handling, not the onFail
                // override above, so there is no recursion; it runs before the callback hears of
                // the failure.
                super.onFail(t);
                callBack.onError("load_null");
            }
        });
    }

    public void getHotBookList(final RequestCallBack<List<BookSubscribeListResponse.ListEntity>> callBack) {
        // Handled exactly like getBookSubscribeList, including load_null on failure; only the
        // request differs, since hotbooks takes no extra arguments.
        ApiUtils.hotbooks(activity, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((BookSubscribeListResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((BookSubscribeListResponse) t);
            }

            public void handleSuccess(BookSubscribeListResponse t) {
                if (t.getList().size() != 0) {
                    callBack.success(t.getList());
                } else {
                    callBack.onError("load_null");
                }
            }

            public void handleFail(BookSubscribeListResponse t) {
                super.onFail(t);
                callBack.onError("load_null");
            }
        });
    }

    public void searchBook(String bookName, String key, String keyContent, String sex, String pageIndex, final RequestCallBack<List<SearchBookResponse.ListEntity>> callBack) {
        // Only keyContent goes through Utils.encodeString; bookName, key, sex and pageIndex are
        // sent as given, and the caller formats the page number as a string.
        ApiUtils.searchBook(activity, bookName, key, Utils.encodeString(keyContent), sex, pageIndex, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((SearchBookResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((SearchBookResponse) t);
            }

            public void handleSuccess(SearchBookResponse t) {
                if (t.list.size() != 0) {
                    callBack.success(t.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            public void handleFail(SearchBookResponse t) {
                super.onFail(t);
                // Unlike the two book-list methods, a failed reply here reports load_fail, so the
                // caller can tell a failed search from one that found nothing.
                callBack.onError("load_fail");
            }
        });
    }

    public void searchLikeBook(String keycontent, String pageNo, final RequestCallBack<List<QueryLikeBooksResponse.ListEntity>> callBack) {
        // keycontent is sent without Utils.encodeString, unlike searchBook, searchDynamic,
        // searchUser and searchReadClub.
        ApiUtils.querykeywordcontent(activity, keycontent, pageNo, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((QueryLikeBooksResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((QueryLikeBooksResponse) t);
            }

            public void handleSuccess(QueryLikeBooksResponse t) {
                // A null list is handled like an empty one and reported as load_null.
                if (t.getList() != null && t.getList().size() != 0) {
                    callBack.success(t.getList());
                } else {
                    callBack.onError("load_null");
                }
            }

            public void handleFail(QueryLikeBooksResponse t) {
                super.onFail(t);
                callBack.onError("load_fail");
            }
        });
    }

    public void searchDynamic(String pageIndex, String keycontent, final RequestCallBack<List<DynamicListResponse.ListEntity>> callBack) {
        // searchDynamic, searchUser and searchReadClub share one shape: page first, keyword
        // encoded, results read from the response's public list field.
        ApiUtils.searchDynamic(activity, pageIndex, Utils.encodeString(keycontent), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((DynamicListResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((DynamicListResponse) t);
            }

            public void handleSuccess(DynamicListResponse t) {
                if (t.list.size() != 0) {
                    callBack.success(t.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            public void handleFail(DynamicListResponse t) {
                super.onFail(t);
                callBack.onError("load_fail");
            }
        });
    }

    public void searchUser(String pageIndex, String keycontent, final RequestCallBack<List<SearchUserResponse.ListEntity>> callBack) {
        ApiUtils.searchUserInfo(activity, pageIndex, Utils.encodeString(keycontent), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((SearchUserResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((SearchUserResponse) t);
            }

            public void handleSuccess(SearchUserResponse t) {
                if (t.list.size() != 0) {
                    callBack.success(t.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            public void handleFail(SearchUserResponse t) {
                super.onFail(t);
                callBack.onError("load_fail");
            }
        });
    }

    public void searchReadClub(String page, String title, final RequestCallBack<List<SearchReadClubResponse.ListEntity>> callBack) {
        ApiUtils.searchReadingParty(activity, page, Utils.encodeString(title), new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse t) {
                handleFail((SearchReadClubResponse) t);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((SearchReadClubResponse) t);
            }

            public void handleSuccess(SearchReadClubResponse t) {
                if (t.list.size() != 0) {
                    callBack.success(t.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            public void handleFail(SearchReadClubResponse t) {
                super.onFail(t);
                callBack.onError("load_fail");
            }
        });
    }

    public void searchDeskMate(String searchType, String key, final RequestCallBack<List<QueryDeskListResponse.ListEntity>> callBack) {
        // the API takes the key before the search type
        ApiUtils.queryBookDeskList(activity, key, searchType, new DefaultObserver(activity) {
            // This observer overrides onSuccess and onError but not onFail, so a reply the base
            // class treats as failed goes to DefaultObserver's own onFail and is not turned into a
            // callback code here.
            @Override
            public void onSuccess(BaseResponse t) {
                handleSuccess((QueryDeskListResponse)t);
            }

            public void handleSuccess(QueryDeskListResponse t) {
                if (t.getList().size() != 0) {
                    callBack.success(t.getList());
                } else {
                    callBack.onError("load_null");
                }
            }

            // Errors that arrive as a Throwable are mapped to load_fail after the base class's
            // onError has run.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callBack.onError("load_fail");
            }
        });
    }
}

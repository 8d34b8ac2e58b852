/*
 * Presenter for the bookstore list screens: it loads paged book lists from several endpoints,
 * chosen by a category string or filter arguments, and hands each result to the attached view. Its
 * fields pageIndex and isRefresh are shared by every category. The request methods reset them to
 * page 0 in refresh mode, and the load-more methods advance the page and clear refresh mode. Each
 * asynchronous callback reads isRefresh when the response arrives, then picks a status code for
 * the view's setResult or setOriginBookList. It also adds free books and adds books to the shelf,
 * reporting those outcomes through separate view callbacks.
 */
package com.dravitro.mochareader.ui.bookstore.presenter.impl;

import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.ui.bookstore.model.impl.BookstoreNewestImpl;
import com.dravitro.mochareader.ui.bookstore.presenter.IBookstoreNewstPrensenter;
import com.dravitro.mochareader.ui.bookstore.view.BookstoreNewestView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

/**
 * Each BookInfoResponse loader reports status 1 after a successful refresh, 3 after a successful
 * load-more and 2 after any failure; the origin-book loader uses 2 and 4 for failures instead.
 */
public class BookstoreNewestPrensenterImpl extends BasePresenter<BookstoreNewestView>
        implements IBookstoreNewstPrensenter {
    /**
     * Wraps the endpoint calls and is built from the same activity that the observers receive.
     */
    private final BookstoreNewestImpl model;
    /**
     * Zero-based page counter shared by all categories and sent to the server as a decimal string,
     * so a load-more must follow a request for the same category.
     */
    private int pageIndex;
    /**
     * True after a request call and false after a load-more call; callbacks read it at completion,
     * not at dispatch.
     */
    private boolean isRefresh;
    /**
     * Passed to every DefaultObserver and to each direct ApiUtils call.
     */
    private final RxAppCompatActivity activity;

    /**
     * The view is attached first so that mvpView is set before any callback can test it.
     */
    public BookstoreNewestPrensenterImpl(RxAppCompatActivity activity, BookstoreNewestView mvpView) {
        attachView(mvpView);
        model = new BookstoreNewestImpl(activity);
        this.activity = activity;
    }

    /**
     * Resets paging, then sends page "0" to the loader chosen by the category. An unknown category
     * sends no request but still resets pageIndex and isRefresh. Example: "end" calls
     * loadEndBooks("0", ""), while "boy-book" calls loadEndBooks("0", "boy-book").
     */
    public void requestQuerybooklist(String bookstoreCategory) {
        pageIndex = 0;
        isRefresh = true;
        switch (bookstoreCategory) {
            case "new": //最新上架
                loadNewestBooks(String.valueOf(pageIndex));
                break;
            case "commend": //编辑推荐
                loadRecommendTop(String.valueOf(pageIndex));
                break;
            case "matehot": //配对热销
                loadDeskHotBooks(String.valueOf(pageIndex));
                break;
            case "end": //完本精选
                // An empty style selects the finished-books list, as the loadEndBooks javadoc
                // describes; the three cases below pass their own category string as the style.
                loadEndBooks(String.valueOf(pageIndex), "");
                break;
            case "boy-book": //男生首选
            case "girl-book": //女生首选
            case "pub-book": //出版社
                loadEndBooks(String.valueOf(pageIndex), bookstoreCategory);
                break;
            case "origin_end": //CM原创
                // The origin categories go through requestOriginBook, which resets the page
                // itself; the literals fill the word, bookCategory and orderby positions of its
                // filter argument list.
                requestOriginBook(null, null, null, "1", null, "2");
                break;
            case "origin_free": //CM原创精选免费
                requestOriginBook(null, null, "1", null, null, "2");
                break;
            case "free_end": //CM原创完结精选
                requestOriginBook(null, null, "1", "1", null, "1");
                break;
        }
    }

    /**
     * Advances the page before dispatching, so a request followed by two load-mores asks for pages
     * "0", "1" and then "2".
     */
    public void loadMoreQuerybooklist(String bookstoreCategory) {
        pageIndex += 1;
        isRefresh = false;
        switch (bookstoreCategory) {
            case "new": //最新上架
                loadNewestBooks(String.valueOf(pageIndex));
                break;
            case "commend": //编辑推荐
                loadRecommendTop(String.valueOf(pageIndex));
                break;
            case "matehot": //配对热销
                loadDeskHotBooks(String.valueOf(pageIndex));
                break;
            case "end": //完本精选
                loadEndBooks(String.valueOf(pageIndex), "");
                break;
            case "boy-book": //男生首选
            case "girl-book": //女生首选
            case "pub-book": //出版社
                loadEndBooks(String.valueOf(pageIndex), bookstoreCategory);
                break;
            case "origin_end": //CM原创
                // These filter literals match the ones requestQuerybooklist passes to
                // requestOriginBook, so the later pages belong to the same filtered list as page
                // 0.
                loadOriginBooks(String.valueOf(pageIndex), null, null, null, "1", null, "2");
                break;
            case "origin_free": //CM原创精选免费
                loadOriginBooks(String.valueOf(pageIndex), null, null, "1", null, null, "2");
                break;
            case "free_end": //CM原创完结精选
                loadOriginBooks(String.valueOf(pageIndex), null, null, "1", "1", null, "1");
                break;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either value switches to the
     * limited-time-free list.
     */
    public void requestQueryreCommendSchool(String classid) {
        pageIndex = 0;
        isRefresh = true;
        if (TextUtils.isEmpty(classid)) {
            //没有热门词条则请求限时免费
            loadLimitTimeFreeBooks(String.valueOf(pageIndex));
        } else {
            loadRecommendSchool(String.valueOf(pageIndex), classid);
        }
    }

    /**
     * Uses the same empty check as the request path, so the load-more pages continue the list that
     * the request chose.
     */
    public void loadMoreQueryreCommendSchool(String classid) {
        pageIndex += 1;
        isRefresh = false;
        if (TextUtils.isEmpty(classid)) {
            //没有热门词条则请求限时免费
            loadLimitTimeFreeBooks(String.valueOf(pageIndex));
        } else {
            loadRecommendSchool(String.valueOf(pageIndex), classid);
        }
    }

    /**
     * The pageIndex parameter shadows the field; the callbacks below use the field only through
     * isRefresh.
     */
    private void loadRecommendSchool(String pageIndex, String classId) {
//按分类加载推荐
        model.getQueryreCommendSchool(pageIndex, classId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleResponse((BookInfoResponse) baseResponse);
            }

            public void handleResponse(BookInfoResponse response) {
                if (mvpView != null) {
                    // An empty page yields isEnable false, which the view receives together with
                    // the data.
                    boolean isEnable = response.getList().size() != 0;
                    // 1 marks a refresh result and 3 a load-more result; the flag reflects
                    // whichever call ran last.
                    int isRequestSuccess = isRefresh ? 1 : 3;
                    mvpView.setResult(response, isRequestSuccess, isEnable);
                }
            }

            public void handleFailure(BookInfoResponse bookInfoResponse) {
                // Runs DefaultObserver's own failure handling first, then reports status 2 with
                // null data in both modes; unlike the origin loader, this path leaves pageIndex at
                // its advanced value.
                super.onFail(bookInfoResponse);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }

    /*限时免费*/
    private void loadLimitTimeFreeBooks(String pageIndex) {
        // Calls ApiUtils directly instead of the model, but handles the response exactly as the
        // other BookInfoResponse loaders do.
        ApiUtils.querylimittimefreebook(activity, pageIndex, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleResponse((BookInfoResponse) baseResponse);
            }

            public void handleResponse(BookInfoResponse bookInfoResponse) {
                if (mvpView != null) {
                    boolean isEnable = bookInfoResponse.getList().size() != 0;
                    int isRequestSuccess = isRefresh ? 1 : 3;
                    mvpView.setResult(bookInfoResponse, isRequestSuccess, isEnable);
                }
            }

            public void handleFailure(BookInfoResponse bookInfoResponse) {
                super.onFail(bookInfoResponse);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }

    /**
     * 最新上架
     */
    private void loadNewestBooks(String pageIndex) {
        // Same response handling as loadRecommendSchool: an empty list disables further paging,
        // and the status comes from isRefresh.
        model.getQuerynewestBooks(pageIndex, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleResponse((BookInfoResponse) baseResponse);
            }

            public void handleResponse(BookInfoResponse bookInfoResponse) {
                if (mvpView != null) {
                    boolean isEnable = bookInfoResponse.getList().size() != 0;
                    int isRequestSuccess = isRefresh ? 1 : 3;
                    mvpView.setResult(bookInfoResponse, isRequestSuccess, isEnable);
                }
            }

            public void handleFailure(BookInfoResponse bookInfoResponse) {
                super.onFail(bookInfoResponse);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }

    /**
     * @param style 为空时为完本精选，否则为分类标识
     */
    private void loadEndBooks(String pageIndex, String style) {
        // The style string is passed through unchanged, so one endpoint serves both the finished
        // list and the three category lists.
        model.getQueryEndBooks(pageIndex, style, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleResponse((BookInfoResponse) baseResponse);
            }

            public void handleResponse(BookInfoResponse bookInfoResponse) {
                if (mvpView != null) {
                    boolean isEnable = bookInfoResponse.getList().size() != 0;
                    int isRequestSuccess = isRefresh ? 1 : 3;
                    mvpView.setResult(bookInfoResponse, isRequestSuccess, isEnable);
                }
            }

            public void handleFailure(BookInfoResponse bookInfoResponse) {
                super.onFail(bookInfoResponse);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });

    }

    /**
     * 编辑推荐
     */
    private void loadRecommendTop(String pageIndex) {
        // The callback pattern matches the other BookInfoResponse loaders, so a status-code change
        // must be made in each of them.
        model.getQueryreCommendTop(pageIndex, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleResponse((BookInfoResponse) baseResponse);
            }

            public void handleResponse(BookInfoResponse bookInfoResponse) {
                if (mvpView != null) {
                    boolean isEnable = bookInfoResponse.getList().size() != 0;
                    int isRequestSuccess = isRefresh ? 1 : 3;
                    mvpView.setResult(bookInfoResponse, isRequestSuccess, isEnable);
                }
            }

            public void handleFailure(BookInfoResponse bookInfoResponse) {
                super.onFail(bookInfoResponse);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }

    /**
     * 配对热销
     */
    private void loadDeskHotBooks(String pageIndex) {
        // Like the other loaders, a failure here reports status 2 whether the call was a refresh
        // or a load-more.
        model.getQueryDeskHotBooks(pageIndex, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                handleFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleResponse((BookInfoResponse) baseResponse);
            }

            public void handleResponse(BookInfoResponse bookInfoResponse) {
                if (mvpView != null) {
                    boolean isEnable = bookInfoResponse.getList().size() != 0;
                    int isRequestSuccess = isRefresh ? 1 : 3;
                    mvpView.setResult(bookInfoResponse, isRequestSuccess, isEnable);
                }

            }

            public void handleFailure(BookInfoResponse bookInfoResponse) {
                super.onFail(bookInfoResponse);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }

            }
        });

    }

    /**
     * isAll picks the view callback: the batch result takes only a flag, while the single result
     * also echoes bookid so the view can find the affected book.
     */
    public void addfreebook(final String bookid, final boolean isAll) {
        ApiUtils.addfreebook(activity, bookid, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    if (isAll)
                        mvpView.setAddAllfreebookResult(true);
                    else
                        mvpView.setAddfreebookResult(true, bookid);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // DefaultObserver's default failure handling runs before the view is told that the
                // add failed.
                super.onFail(baseResponse);
                if (mvpView != null) {
                    if (isAll)
                        mvpView.setAddAllfreebookResult(false);
                    else
                        mvpView.setAddfreebookResult(false, bookid);
                }
            }
        });
    }

    /**
     * 加入书架
     */
    public void addBookToDesk(final String bookIds) {
        // An empty or null bookIds sends no request and gives the view no callback.
        if (!TextUtils.isEmpty(bookIds)) {
            //加入书架
            ApiUtils.batchaddbook(activity, bookIds, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // A successful transport with a response code other than 1 leaves the button
                    // unchanged.
                    if (mvpView != null && baseResponse.getCode() == 1) {
                        mvpView.changeBtnAddState();
                    }
                }

                // The empty override replaces DefaultObserver's default failure handling, so a
                // failed add is silent for the view.
                @Override
                public void onFail(BaseResponse baseResponse) {

                }

            });
        }
    }


    /**
     * Public entry for filtered origin lists; it resets paging and asks for page 0 with the given
     * filters.
     */
    public void requestOriginBook(String categoryId, String subCategoryId, String word,
                                     String bookCategory, String saleStatus, String orderby) {
        pageIndex = 0;
        isRefresh = true;
        loadOriginBooks(String.valueOf(pageIndex), categoryId, subCategoryId, word, bookCategory, saleStatus, orderby);
    }

    /**
     * Callers must pass the same filters as the preceding requestOriginBook call, or the next page
     * comes from a different list.
     */
    public void loadMoreOriginBook(String categoryId, String subCategoryId, String word, String bookCategory,
                                      String saleStatus, String orderby) {
        pageIndex += 1;
        isRefresh = false;
        loadOriginBooks(String.valueOf(pageIndex), categoryId, subCategoryId, word, bookCategory, saleStatus, orderby);
    }

    /**
     * page is the stringified counter; the other arguments go to the model unchanged, nulls
     * included.
     */
    private void loadOriginBooks(String page, String categoryId, String subCategoryId, String word, String bookCategory,
                                 String saleStatus, String orderby) {
        // Uses the model's RequestCallBack rather than DefaultObserver, so no shared failure
        // handling runs before onError.
        model.getOriginBookList(page, categoryId, subCategoryId, word, bookCategory, saleStatus, orderby, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                // The data arrives as Object and is cast to a raw List, which is then handled as a
                // list of BookListEntity.
                handleOriginBooks((List) data);
            }

            public void handleOriginBooks(List<BookListEntity> list) {
                if (mvpView != null) {
                    // An empty list disables further paging, as with the other loaders.
                    boolean isEnable = list.size() != 0;
                    // Uses the same success codes as setResult: 1 for a refresh, 3 for a
                    // load-more.
                    int isRequestSuccess = isRefresh ? 1 : 3;
                    ((BookstoreNewestView) mvpView).setOriginBookList(list, isRequestSuccess, isEnable);
                }
            }

            @Override
            public void onError(String errMsg) {
                // Unlike the other loaders, errors here are split into 2 for a failed refresh and
                // 4 for a failed load-more. A failed load-more rolls pageIndex back, so a retry
                // asks for the same page again.
                int isRequestSuccess = isRefresh ? 2 : 4;
                // Example: a request sets page 0, a load-more moves to 1 and fails, and pageIndex
                // returns to 0, so the next load-more asks for page 1 again. A failed refresh
                // keeps page 0.
                if (!isRefresh) {
                    pageIndex -= 1;
                }
                // The view receives a null list with paging disabled in both failure modes.
                if (mvpView != null) {
                    ((BookstoreNewestView) mvpView).setOriginBookList(null, isRequestSuccess, false);
                }
            }
        });
    }
}

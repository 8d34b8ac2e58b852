/*
 * Loads paged book lists for the bookstore screens and hands each page to a BookstoreNewestView,
 * plus calls that add one free book or a topic's books. The request methods start a list at page 0
 * with isRefresh set. The loadMore methods advance page and clear isRefresh. Both then route by a
 * sort key or topic id to one private loader, which calls the model or ApiUtils with the page
 * number as a string. Each callback skips the view when mvpView is null. page and isRefresh are
 * shared by all lists, and the callbacks read isRefresh when the response arrives, so it reflects
 * whichever request or loadMore call ran last.
 */
package com.telvavex.mkyd.ui.bookstore.presenter.impl;

import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.bookstore.model.impl.BookstoreNewestImpl;
import com.telvavex.mkyd.ui.bookstore.presenter.IBookstoreNewstPrensenter;
import com.telvavex.mkyd.ui.bookstore.view.BookstoreNewestView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class BookstoreNewestPrensenterImpl extends BasePresenter<BookstoreNewestView> implements IBookstoreNewstPrensenter {

    /**
     * Zero-based page index sent with the next request. Each request method resets it to 0 and
     * each loadMore method increments it. Nothing lowers it on failure, so a later loadMore moves
     * on to the following index.
     */
    private int page;
    /**
     * True after a request method and false after a loadMore method. Success callbacks turn it
     * into result state 1 or 3, and loadOriginBookList's error callback turns it into 2 or 4.
     */
    private boolean isRefresh;
    /**
     * Serves the newest, recommended, hot, finished and origin lists; the limited-time-free,
     * free-book and batch-add calls go through ApiUtils directly.
     */
    private final BookstoreNewestImpl model;
    private final RxAppCompatActivity activity;

    public BookstoreNewestPrensenterImpl(RxAppCompatActivity activity, BookstoreNewestView view) {
        super();
        this.attachView(view);
        model = new BookstoreNewestImpl(activity);
        this.activity = activity;
    }

    /**
     * 请求最新数据
     *
     * @param sortname
     */
    @Override
    public void requestQuerybooklist(String sortname) {
        // The reset happens before the switch, so a sortname that matches no case still leaves
        // page at 0 and isRefresh true, without issuing any request.
        page = 0;
        isRefresh = true;
        // Switching on a String throws NullPointerException when sortname is null.
        switch (sortname) {
            case "new":
                loadNewestBooks(String.valueOf(page));
                break;
            case "commend":
                loadRecommendTop(String.valueOf(page));
                break;
            case "matehot":
                loadDeskHotBooks(String.valueOf(page));
                break;
            case "end":
                // The plain finished list sends an empty classify, while the three keys below pass
                // the sort key itself as classify.
                loadEndBooks(String.valueOf(page), "");
                break;
            case "boy-book":
            case "girl-book":
            case "pub-book":
                loadEndBooks(String.valueOf(page), sortname);
                break;
            //原创完本
            case "origin_end":
                // Delegates to requestOriginBook, which resets page and isRefresh again. The
                // arguments are positional: here isneedpay is "1" and isnewbook is "2", with every
                // other filter null.
                requestOriginBook(null, null, null, "1", null, "2");
                break;
            case "origin_free":
                // Same route with only isvip "1" and isnewbook "2".
                requestOriginBook(null, null, "1", null, null, "2");
                break;
            case "free_end":
                // Sets isvip and isneedpay to "1" and isnewbook to "1".
                requestOriginBook(null, null, "1", "1", null, "1");
                break;
        }
    }

    /**
     * Load-more counterpart of requestQuerybooklist with the same sort keys. It should follow a
     * request call for the same key, since page is shared and only the request methods reset it.
     * Example: a request followed by two calls here sends "0", "1" and "2", and the last two
     * succeed with state 3.
     */
    public void loadMoreQuerybooklist(String sortname) {
        page++;
        isRefresh = false;
        switch (sortname) {
            case "new":
                loadNewestBooks(String.valueOf(page));
                break;
            case "commend":
                loadRecommendTop(String.valueOf(page));
                break;
            case "matehot":
                loadDeskHotBooks(String.valueOf(page));
                break;
            case "end":
                loadEndBooks(String.valueOf(page), "");
                break;
            case "boy-book":
            case "girl-book":
            case "pub-book":
                loadEndBooks(String.valueOf(page), sortname);
                break;
            //原创完本
            case "origin_end":
                // Calls loadOriginBookList directly, since this method has already advanced the
                // counter and isRefresh.
                loadOriginBookList(String.valueOf(page), null, null, null, "1", null, "2");
                break;
            case "origin_free":
                // The filters match the origin_free case of requestQuerybooklist, so one key
                // yields consistent follow-up pages.
                loadOriginBookList(String.valueOf(page), null, null, "1", null, null, "2");
                break;
            case "free_end":
                loadOriginBookList(String.valueOf(page), null, null, "1", "1", null, "1");
                break;
        }
    }

    /**
     * 请求免费书籍
     */
    public void requestQueryreCommendSchool(String topicId) {
        // An empty or null topicId selects the limited-time-free list; any other value loads
        // that topic's recommendations.
        page = 0;
        isRefresh = true;
        if (TextUtils.isEmpty(topicId)) {
            loadLimitTimeFreeBook(String.valueOf(page));
        } else {
            loadRecommendSchool(String.valueOf(page), topicId);
        }
    }

    /**
     * 加载更多免费书籍
     *
     * @param topicId
     */
    public void loadMoreQueryreCommendSchool(String topicId) {
        // page is shared with the sort-key lists, so switching between a topic list and a sort-key
        // list without a fresh request continues the other's counter.
        page++;
        isRefresh = false;
        if (TextUtils.isEmpty(topicId)) {
            loadLimitTimeFreeBook(String.valueOf(page));
        } else {
            loadRecommendSchool(String.valueOf(page), topicId);
        }
    }

    /**
     * Loads one topic's recommended books. Like the other DefaultObserver loaders, it reports
     * success as state 1 or 3 and any failure as state 2 with a null response.
     */
    private void loadRecommendSchool(String page, String topicId) {
        model.getQueryreCommendSchool(page, topicId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                // The response is cast to BookInfoResponse on failure as well as on success, so
                // any other response type here throws ClassCastException.
                showFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showResult((BookInfoResponse) baseResponse);
            }

            public void showResult(BookInfoResponse response) {
                if (mvpView != null) {
                    // isMore is false as soon as a page comes back empty and true for any
                    // non-empty page.
                    boolean isMore = response.getList().size() != 0;
                    // 1: 刷新完成, 3: 加载更多完成
                    int resultState = isRefresh ? 1 : 3;
                    mvpView.setResult(response, resultState, isMore);
                }
            }

            public void showFailure(BookInfoResponse response) {
                // DefaultObserver's own failure handling runs before the view update. The view
                // then always gets state 2, whether this was a refresh or a load-more.
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }

    private void loadLimitTimeFreeBook(String page) {
        // Goes through ApiUtils with the activity rather than through the model. The callbacks
        // mirror loadRecommendSchool.
        ApiUtils.querylimittimefreebook(activity, page, new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showResult((BookInfoResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                showFailure((BookInfoResponse) baseResponse);
            }

            public void showResult(BookInfoResponse response) {
                if (mvpView != null) {
                    boolean isMore = response.getList().size() != 0;
                    int resultState = isRefresh ? 1 : 3;
                    mvpView.setResult(response, resultState, isMore);
                }
            }

            public void showFailure(BookInfoResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }

    /**
     * 请求最新书籍
     *
     * @param page
     */
    private void loadNewestBooks(String page) {
        // Backs the "new" key, with the same success and failure pattern.
        model.getQuerynewestBooks(page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                showFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showResult((BookInfoResponse) baseResponse);
            }

            public void showResult(BookInfoResponse response) {
                if (mvpView != null) {
                    boolean isMore = response.getList().size() != 0;
                    int resultState = isRefresh ? 1 : 3;
                    mvpView.setResult(response, resultState, isMore);
                }
            }

            public void showFailure(BookInfoResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }

    /**
     * 请求完结(男，女，版权）
     *
     * @param page
     */
    private void loadEndBooks(String page, String classify) {
        // classify is empty for the "end" key and is the sort key itself for boy-book, girl-book
        // and pub-book.
        model.getQueryEndBooks(page, classify, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                showFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showResult((BookInfoResponse) baseResponse);
            }

            public void showResult(BookInfoResponse response) {
                if (mvpView != null) {
                    boolean isMore = response.getList().size() != 0;
                    int resultState = isRefresh ? 1 : 3;
                    mvpView.setResult(response, resultState, isMore);
                }
            }

            public void showFailure(BookInfoResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }

    /**
     * 请求推荐榜
     *
     * @param page
     */
    private void loadRecommendTop(String page) {
        // Backs the "commend" key.
        model.getQueryreCommendTop(page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                showFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showResult((BookInfoResponse) baseResponse);
            }

            public void showResult(BookInfoResponse response) {
                if (mvpView != null) {
                    boolean isMore = response.getList().size() != 0;
                    int resultState = isRefresh ? 1 : 3;
                    mvpView.setResult(response, resultState, isMore);
                }
            }

            public void showFailure(BookInfoResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }

    /**
     * 加载热门书籍
     *
     * @param page
     */
    private void loadDeskHotBooks(String page) {
        // Backs the "matehot" key.
        model.getQueryDeskHotBooks(page, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                showFailure((BookInfoResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showResult((BookInfoResponse) baseResponse);
            }

            public void showResult(BookInfoResponse response) {
                if (mvpView != null) {
                    boolean isMore = response.getList().size() != 0;
                    int resultState = isRefresh ? 1 : 3;
                    mvpView.setResult(response, resultState, isMore);
                }
            }

            public void showFailure(BookInfoResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setResult(null, 2, false);
                }
            }
        });
    }


    /**
     * 限时免费
     */
    public void addfreebook(String bookId, boolean isAll) {
        // isAll selects which view callback reports the outcome. setAddAllfreebookResult handles
        // the add-all case, and setAddfreebookResult receives bookId so the view knows which
        // single book changed.
        ApiUtils.addfreebook(activity, bookId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    if (isAll)
                        mvpView.setAddAllfreebookResult(true);
                    else
                        mvpView.setAddfreebookResult(true, bookId);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // Base failure handling runs first, then the view receives false through the same
                // isAll choice.
                super.onFail(baseResponse);
                if (mvpView != null) {
                    if (isAll)
                        mvpView.setAddAllfreebookResult(false);
                    else
                        mvpView.setAddfreebookResult(false, bookId);
                }
            }
        });
    }


    /**
     * 批量加入书架
     */
    public void addBookToDesk(String topicId) {
        // An empty or null topicId sends nothing and gives the view no callback.
        if (!TextUtils.isEmpty(topicId)) {
            ApiUtils.batchaddbook(activity, topicId, new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    // Only a response code of 1 changes the button state; any other code on the
                    // success path is ignored.
                    if (mvpView != null && baseResponse.getCode() == 1) {
                        mvpView.changeBtnAddState();
                    }
                }

                // This override has an empty body, so a failed batch add neither updates the view
                // nor runs DefaultObserver's onFail.
                @Override
                public void onFail(BaseResponse baseResponse) {

                }
            });
        }
    }

    /**
     * 请求第一页赋值
     */
    public void requestOriginBook(String sortname, String isfinish, String isvip, String isneedpay, String istag, String isnewbook) {
        // Starts an origin list with caller-chosen filters, passing all six through unchanged,
        // including nulls.
        page = 0;
        isRefresh = true;
        loadOriginBookList(String.valueOf(page), sortname, isfinish, isvip, isneedpay, istag, isnewbook);
    }

    /**
     * 下拉加载自增+开始请求
     */
    public void loadMoreOriginBook(String sortname, String isfinish, String isvip, String isneedpay, String istag, String isnewbook) {
        // Callers must pass the same filters as the preceding requestOriginBook, because only page
        // and isRefresh carry over between calls.
        page++;
        isRefresh = false;
        loadOriginBookList(String.valueOf(page), sortname, isfinish, isvip, isneedpay, istag, isnewbook);
    }

    /**
     * 获取原创书籍
     *
     * @param page
     */
    private void loadOriginBookList(String page, String sortname, String isfinish, String isvip, String isneedpay, String istag, String isnewbook) {
        // Uses the model's RequestCallBack instead of DefaultObserver, so no base failure handling
        // runs and errors arrive as a message string. beforeRequest is left empty.
        model.getOriginBookList(page, sortname, isfinish, isvip, isneedpay, istag, isnewbook, new RequestCallBack<List<BookListEntity>>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(List<BookListEntity> result) {
                showOriginBookList(result);
            }

            @Override
            public void onError(String erroMsg) {
                // Unlike the other loaders, the failure state depends on isRefresh: 2 after a
                // request method and 4 after a load-more.
                int resultState;
                if (isRefresh)
                    resultState = 2;
                else
                    resultState = 4;
                if (mvpView != null)
                    ((BookstoreNewestView) mvpView).setOriginBookList(null, resultState, false);
            }

            public void showOriginBookList(List<BookListEntity> result) {
                if (mvpView != null) {
                    // Same isMore rule as the other loaders: true for any non-empty list.
                    boolean isMore = result.size() != 0;
                    int resultState = isRefresh ? 1 : 3;
                    ((BookstoreNewestView) mvpView).setOriginBookList(result, resultState, isMore);
                }
            }
        });
    }

}

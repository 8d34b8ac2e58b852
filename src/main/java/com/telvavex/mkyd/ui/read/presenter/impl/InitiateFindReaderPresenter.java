/*
 * Supplies the start-a-reader-search screen with hot books, subscribed books, reader paragraphs
 * for a parent id and a single book's detail. List loads go through InitiateFindReaderModel; the
 * book detail goes straight to ApiUtils.querybookdetail. Each result is passed to one view method,
 * and only onSuccess is overridden, so failures are left to DefaultObserver. Empty or missing
 * paragraph and subscription lists reach the view as null, while an empty hot-book list sends
 * nothing.
 */
package com.telvavex.mkyd.ui.read.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.read.model.InitiateFindReaderModel;
import com.telvavex.mkyd.ui.read.view.InitiateFindReaderView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderParagraphResponse;

public class InitiateFindReaderPresenter extends BasePresenter<InitiateFindReaderView> {
    private InitiateFindReaderModel model;
    /**
     * Used to build the observers for every request except getHotBook, which takes its own
     * activity.
     */
    private RxAppCompatActivity activity;

    public InitiateFindReaderPresenter(RxAppCompatActivity activity, InitiateFindReaderView view) {
        super();
        attachView(view);
        this.activity = activity;
        this.model = new InitiateFindReaderModel(activity);
    }

    /**
     * The parameter shadows the field, so this observer is bound to the activity passed in, which
     * may differ from the one given to the constructor.
     */
    public void getHotBook(RxAppCompatActivity activity) {
        model.GetHotBooks(new DefaultObserver<BookSubscribeListResponse>(activity) {
            @Override
            public void onSuccess(BookSubscribeListResponse response) {
                showHotBooks(response);
            }

            public void showHotBooks(BookSubscribeListResponse response) {
                // Only a non-null, non-empty list reaches the view; otherwise showHotBook is not
                // called.
                if (response.getList() != null && response.getList().size() > 0) {
                    mvpView.showHotBook(response.getList());
                }
            }
        });
    }

    /**
     * 获取读享读书
     */
    public void getReaderBook(String parentaId) {
        model.getReaderParagraph(parentaId, new DefaultObserver<ReaderParagraphResponse>(activity) {
            @Override
            public void onSuccess(ReaderParagraphResponse readerListResponse) {
                showReaderParagraphs(readerListResponse);
            }

            public void showReaderParagraphs(ReaderParagraphResponse readerParagraph) {
                // A null response and a null or empty list are both reported as
                // showReaderParagraph(null), so the view has a single empty case to handle.
                if (readerParagraph != null) {
                    if (readerParagraph.getList() != null && readerParagraph.getList().size() > 0) {
                        mvpView.showReaderParagraph(readerParagraph.getList());
                    } else {
                        mvpView.showReaderParagraph(null);
                    }
                } else {
                    mvpView.showReaderParagraph(null);
                }
            }
        });
    }

    /**
     * 获取订阅的书列表
     */
    public void getBookSubscribeList() {
        model.getBookSubscribeList(new DefaultObserver<BookSubscribeListResponse>(activity) {
            @Override
            public void onSuccess(BookSubscribeListResponse bookListResponse) {
                showSubscribeList(bookListResponse);
            }

            public void showSubscribeList(BookSubscribeListResponse bookListResponse) {
                // Skips the view if mvpView is null. Otherwise a missing response or list is sent
                // as null, as with the paragraphs.
                if (mvpView != null) {
                    if (bookListResponse != null) {
                        if (bookListResponse.getList() != null && bookListResponse.getList().size() > 0) {
                            mvpView.showBookSubscribeList(bookListResponse.getList());
                        } else {
                            mvpView.showBookSubscribeList(null);
                        }
                    } else {
                        mvpView.showBookSubscribeList(null);
                    }
                }
            }
        });
    }

    public void getBookDetail(String id) {
        // Calls ApiUtils directly rather than the model. The detail is shown only while mvpView is
        // non-null, and getBookInfo() is read without a null check on the response.
        ApiUtils.querybookdetail(activity, id, new DefaultObserver<QueryBookDetailResponse>(activity) {

            @Override
            public void onSuccess(QueryBookDetailResponse queryBookDetailResponse) {
                showBookDetail(queryBookDetailResponse);
            }

            public void showBookDetail(QueryBookDetailResponse queryBookDetailResponse) {
                if (mvpView != null) {
                    mvpView.getBookInfo(queryBookDetailResponse.getBookInfo());
                }
            }
        });
    }
}

/*
 * Presenter for the screen that starts a shared book purchase. It forwards view requests to
 * OriginateDeskMateModel or straight to ApiUtils, casts each BaseResponse to its concrete response
 * type and pushes the result into the attached OriginateDeskMateView through mvpView. When the
 * subscription list request comes back empty it falls back to the hot book request, so
 * showBookSubscribeList receives either source. The activity given to the constructor is shared by
 * the model and every DefaultObserver created here.
 */
package com.telvavex.mkyd.ui.read.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.read.model.impl.OriginateDeskMateModel;
import com.telvavex.mkyd.ui.read.view.OriginateDeskMateView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SpellDeskMateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.DeskTopicResponse;

public class OriginateDeskMatePresenter extends BasePresenter<OriginateDeskMateView> {

    private final OriginateDeskMateModel model;
    /**
     * Kept so each DefaultObserver and each ApiUtils call gets the same activity the model was
     * built with.
     */
    private RxAppCompatActivity activity;

    public OriginateDeskMatePresenter(RxAppCompatActivity activity, OriginateDeskMateView orginateDeskMateIView) {
        // The view is attached first so mvpView is set before any request can report back.
        attachView(orginateDeskMateIView);
        model = new OriginateDeskMateModel(activity);
        this.activity = activity;
    }

    /**
     * 发起拼书
     *
     * @param dynamicid
     * @param currentPrice
     * @param expiredTime
     */
    public void spelldeskmate(String dynamicid, String currentPrice, String expiredTime) {
        // Both outcomes reach the view through getSpellDeskMateResult, with the boolean telling
        // success (true) from failure (false).
        model.spelldeskmate(dynamicid, currentPrice, expiredTime, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                onSpellDeskMateFail((SpellDeskMateResponse) baseResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                onSpellDeskMateSuccess((SpellDeskMateResponse) baseResponse);
            }

            public void onSpellDeskMateSuccess(SpellDeskMateResponse spellDeskMateResponse) {
                mvpView.getSpellDeskMateResult(spellDeskMateResponse, true);
            }

            public void onSpellDeskMateFail(SpellDeskMateResponse spellDeskMateResponse) {
                // super here is DefaultObserver, so its default failure handling runs before the
                // view is told of the failure.
                super.onFail(spellDeskMateResponse);
                mvpView.getSpellDeskMateResult(spellDeskMateResponse, false);
            }
        });
    }

    /**
     * 获取订阅套餐列表
     */
    public void getBookSubscribeList() {
        // Only onSuccess is overridden, so a failed request gets DefaultObserver's default
        // handling and the view receives nothing from this call.
        model.getBookSubscribeList(new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showSubscribeList((BookSubscribeListResponse) baseResponse);
            }

            public void showSubscribeList(BookSubscribeListResponse bookSubscribeListResponse) {
                if (mvpView != null) {
                    // A null response, a null list or a list of size zero all count as empty; for
                    // example, an empty subscription list triggers the hot book request instead.
                    if (bookSubscribeListResponse == null || bookSubscribeListResponse.getList() == null || bookSubscribeListResponse.getList().size() <= 0) {
                        getHotBook();
                    } else {
                        mvpView.showBookSubscribeList(bookSubscribeListResponse.getList());
                    }

                }
            }
        });
    }

    /**
     * 获取热门书籍
     */
    public void getHotBook() {
        // Uses a LoadDataCallback rather than a DefaultObserver, so the model reports the result
        // object together with a success flag b.
        model.GetHotBooks(new LoadDataCallback() {
            @Override
            public void loadDataResult(Object o, boolean b) {
                handleHotBooks((BookSubscribeListResponse) o, b);
            }

            public void handleHotBooks(BookSubscribeListResponse response, boolean b) {
                // On failure the view's fail() is called and the response object is not read.
                if (!b) {
                    mvpView.fail();
                    return;
                }
                mvpView.showBookSubscribeList(response.getList());
            }
        });
    }

    /**
     * 查询圈子
     *
     * @param bookID
     */
    public void querydesktopic(String bookID) {
        // Topic and book detail queries bypass the model and call ApiUtils directly; only
        // successful responses reach the view, and only while mvpView is non-null.
        ApiUtils.querydesktopic(activity, bookID, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showTopics((DeskTopicResponse) baseResponse);
            }

            public void showTopics(DeskTopicResponse deskTopicListResponse) {
                if (mvpView != null) {
                    mvpView.querydesktopic(deskTopicListResponse.getTopicList());
                }
            }
        });
    }

    /**
     * 获取书籍详情
     *
     * @param bookId
     */
    public void getBookDetail(String bookId) {
        ApiUtils.querybasebook(activity, bookId, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                showBookInfo((QueryBaseBookResponse) baseResponse);
            }

            public void showBookInfo(QueryBaseBookResponse queryBaseBookResponse) {

                if (mvpView != null) {
                    mvpView.getBookInfo(queryBaseBookResponse.getBookBaeInfo());
                }
            }
        });
    }

}

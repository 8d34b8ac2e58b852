/*
 * Connects the book store view to network requests and to a local database cache of store
 * sections. Each query method builds a DefaultObserver tied to the activity and passes it to
 * BookStoreModel or ApiUtils. In onSuccess the observer casts the BaseResponse to the type that
 * request returns and hands it to one view callback. querylibrarylist also writes the ranking,
 * recommend and title sections to the database through CommonMethodManage. getLocalData reads
 * those three tables back, turns the rows into the same beans the network path uses, and passes
 * them to the view. The activity is shared by all of it: it is the observer context, the model's
 * constructor argument, the source of stored user info and the database context.
 */
package com.telvavex.mkyd.ui.bookstore.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.roomdatabase.entity.PaiHanglistEntity;
import com.dravitro.baselibrary.roomdatabase.entity.RecommendListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.TitleListEntity;
import com.telvavex.mkyd.ui.bookstore.model.impl.BookStoreModel;
import com.telvavex.mkyd.ui.bookstore.presenter.IBookStorePresenter;
import com.telvavex.mkyd.ui.bookstore.view.BookStoreView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookClassifyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookStroreTitleListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLibraryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QuerylibraryactivityResponse;

/**
 * Presenter for the book store screen. Every view callback first checks mvpView for null, so a
 * response that arrives after the view has gone is dropped.
 */
@Deprecated
public class BookStorePresenterImpl extends BasePresenter<BookStoreView> implements IBookStorePresenter {
    /**
     * Built once in the constructor from the same activity. Every request routed through the model
     * reuses this instance.
     */
    private final BookStoreModel model;
    /**
     * Not final. Every request method and getLocalData read it, so it must be set before any of
     * them is called; the constructor does this.
     */
    private RxAppCompatActivity activity;

    public BookStorePresenterImpl(BookStoreView mvpView, RxAppCompatActivity activity) {
        // The view is attached before the model is created and before any request can start, so
        // callbacks have a view to report to.
        attachView(mvpView);
        model = new BookStoreModel(activity);
        this.activity = activity;
    }

    /**
     * 获取喜欢列表
     */
    @Override
    public void queryLikeBooks() {
        // The observer is a raw DefaultObserver, so the cast in onSuccess is not checked at
        // compile time. A response of another type would throw ClassCastException there.
        model.queryLikeBooks(new DefaultObserver(this.activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleLikeBooks((QueryLikeBooksResponse) baseResponse);
            }

            // A plain method on the anonymous observer, reached only from onSuccess. Failures take
            // the observer's default path and never reach the view here.
            public void handleLikeBooks(QueryLikeBooksResponse queryLikeBooksResponse) {
                if (mvpView != null) {
                    // A null list is reported as a failure, while an empty list still counts as
                    // success.
                    boolean isSuccess = queryLikeBooksResponse.getList() != null;
                    mvpView.getQueryLikeBooks(isSuccess, queryLikeBooksResponse);
                }

            }
        });
    }

    @Override
    public void querylibrarylist() {
        // The response map is read three times in the handler below. A response whose getMap() is
        // null would throw NullPointerException before the view is told.
        model.querylibrarylist(new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleLibraryList((QueryLibraryListResponse) baseResponse);
            }

            // The ranking, recommend and title lists go to the cache in one call. The view then
            // gets the whole response, not only those lists.
            public void handleLibraryList(QueryLibraryListResponse response) {
                if (mvpView != null) {
                    // Cached rows are written only while a view is attached; the cache feeds
                    // getLocalData on a later start.
                    CommonMethodManage.insertBookStore(activity, response.getMap().getPaiHanglist(), response.getMap().getRecommendList(), response.getMap().getTitleList());
                    // Runs after the insert on the same thread, so the cache write is started
                    // before the view sees the data.
                    mvpView.getQuerylibrarylist(response);
                }
            }
        });

    }

    @Override
    public void querybookclassify() {
        //获取当前用户的userid与sessionid
        String userid = SPConfig.getUserInfo(activity, "userid");
        // Both values are read from stored user info on each call, so a fresh login is picked up
        // the next time this runs.
        String sessionid = SPConfig.getUserInfo(activity, "sessionid");
        // Any stored sex value other than "1", including a missing one, is sent as "2".
        String sex = "1".equals(SPConfig.getUserInfo(activity, "sex")) ? "1" : "2";
        // The last argument is passed as an empty string, so no extra filter is sent with the
        // classify request.
        ApiUtils.querybookclassify(activity, userid, sessionid, sex, "", new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The cast assumes the classify endpoint replies with a QueryBookClassifyResponse.
                handleBookClassify((QueryBookClassifyResponse) baseResponse);
            }

            public void handleBookClassify(QueryBookClassifyResponse response) {
                if (mvpView != null) {
                    // The response is forwarded without checking its contents, unlike
                    // queryLikeBooks, which derives a success flag from the list.
                    mvpView.setQuerybookclassify(response);
                }
            }
        });

    }

    @Override
    public void getQueryDeskHotBooks() {
        // Only the first page, "0", is requested here.
        model.getQueryDeskHotBooks("0", new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The cast expects a BookInfoResponse, the same bean used by the newest, one-type
                // and limited-time-free lists.
                handleDeskHotBooks((BookInfoResponse) baseResponse);
            }

            public void handleDeskHotBooks(BookInfoResponse bookInfoResponse) {
                if (mvpView != null) {
                    // Only a success reaches the view. On failure setQueryDeskHotBooks is not
                    // called, so the view keeps its previous content.
                    mvpView.setQueryDeskHotBooks(bookInfoResponse);
                }
            }
        });

    }

    /**
     * Shows cached store data from three independent queries that run on the io scheduler and
     * deliver on the main thread. Each section is shown as soon as its own query returns, in no
     * fixed order.
     */
    @Override
    public void getLocalData() {
        // One database handle serves all three queries below. Each query subscribes on its own, so
        // they run at the same time.
        final AppDatabase appDatabase = AppDatabase.getInstance(activity);
        // subscribeOn(io) keeps the DAO read off the main thread. observeOn(mainThread) makes sure
        // the view callback runs on the UI thread.
        appDatabase.paiHangDao()
                .queryPaiHanglistEntity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<PaiHanglistEntity>>() {
            @Override
            public void accept(List<PaiHanglistEntity> paiHanglistEntities) throws Exception {
                handlePaiHanglistEntities(paiHanglistEntities);
            }

            // Split from accept so the null and empty check sits apart from the Consumer
            // signature. It keeps the throws clause but does not throw.
            public void handlePaiHanglistEntities(List<PaiHanglistEntity> paiHanglistEntities) throws Exception {
                // An empty or null cache leaves the view untouched, so whatever it already shows
                // stays in place.
                if (paiHanglistEntities != null && paiHanglistEntities.size() != 0) {
                    showLocalPaiHanglist(paiHanglistEntities);
                }
            }
        });
        // Same pattern as the ranking query: read on io, deliver on main, and show nothing if the
        // table is empty.
        appDatabase.recommendDao()
                .queryRecommendListEntity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<RecommendListEntity>>() {
            @Override
            public void accept(List<RecommendListEntity> recommendListEntities) throws Exception {
                handleRecommendEntities(recommendListEntities);
            }

            // An empty recommend table leaves the recommend section as it was. The other two
            // sections are unaffected.
            public void handleRecommendEntities(List<RecommendListEntity> recommendListEntities) throws Exception {
                if (recommendListEntities != null && recommendListEntities.size() != 0) {
                    showLocalRecommends(recommendListEntities);
                }
            }
        });
        // Title rows feed localTitleListEntity, which is separate from the two book lists above.
        appDatabase.titleDao()
                .queryTitleListEntity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<TitleListEntity>>() {
            @Override
            public void accept(List<TitleListEntity> titleListEntities) throws Exception {
                handleTitleEntities(titleListEntities);
            }

            // The size check stops an empty cache from replacing titles the view already shows.
            public void handleTitleEntities(List<TitleListEntity> titleListEntities) throws Exception {
                if (titleListEntities != null && titleListEntities.size() != 0) {
                    showLocalTitles(titleListEntities);
                }
            }
        });
    }

    /*显示本地标题*/
    private void showLocalTitles(List<TitleListEntity> titleListEntities) {
        // Converts database rows into the response bean the view already renders for network data,
        // so both sources use one view path.
        List<BookStroreTitleListEntity> bookStroreTitleListEntities = new ArrayList<>();
        // One bean is built per row, in the order the DAO returned them, so the view gets the
        // titles in the cached order.
        for (TitleListEntity titleListEntity : titleListEntities) {
            BookStroreTitleListEntity bookStroreTitleListEntity = new BookStroreTitleListEntity();
            bookStroreTitleListEntity.setAppScheme(titleListEntity.getAppScheme());
            bookStroreTitleListEntity.setIsUse(titleListEntity.getIsUse());
            bookStroreTitleListEntity.setTitleName(titleListEntity.getTitleName());
            bookStroreTitleListEntity.setTitleUrl(titleListEntity.getTitleUrl());
            bookStroreTitleListEntity.setTopicBanner(titleListEntity.getTopicBanner());
            bookStroreTitleListEntity.setTopicid(titleListEntity.getTopicid());
            bookStroreTitleListEntities.add(bookStroreTitleListEntity);
        }
        // The view check comes after the conversion, so the list is always built even if the view
        // is already gone.
        if (mvpView != null) {
            mvpView.localTitleListEntity(bookStroreTitleListEntities);
        }
    }

    /*显示本地推荐列表*/
    private void showLocalRecommends(List<RecommendListEntity> recommendListEntities) {
        // Builds the nested RecommendListEntity from the response class, not the database entity
        // of the same simple name. The fully qualified names keep the two apart.
        List<QueryLibraryListResponse.MapEntity.RecommendListEntity> recommendListEntityList = new ArrayList<>();
        for (RecommendListEntity recommendListEntity : recommendListEntities) {
            QueryLibraryListResponse.MapEntity.RecommendListEntity recommendList = new QueryLibraryListResponse.MapEntity.RecommendListEntity();
            recommendList.setAuthor(recommendListEntity.getAuthor());
            recommendList.setBookid(recommendListEntity.getBookid());
            recommendList.setBookName(recommendListEntity.getBookName());
            recommendList.setCoverImg(recommendListEntity.getCoverImg());
            recommendList.setDesc(recommendListEntity.getDesc());
            // The cached recommend image is copied into setRecommending.
            recommendList.setRecommending(recommendListEntity.getRecommendImg());
            // The counters are copied as the getters return them, with no conversion or default.
            recommendList.setTotalSubscribes(recommendListEntity.getTotalSubscribes());
            recommendList.setTotalWords(recommendListEntity.getTotalWords());
            recommendList.setTypeName(recommendListEntity.getTypeName());
            recommendListEntityList.add(recommendList);
        }
        // Same late view check as the title path. The built list is dropped if no view is
        // attached.
        if (mvpView != null) {
            mvpView.localRecommendListEntity(recommendListEntityList);
        }
    }

    private void showLocalPaiHanglist(List<PaiHanglistEntity> paiHanglistEntities) {
        // Built from the nested PaiHanglistEntity of the response class, so the view handles
        // cached and network rankings alike.
        List<QueryLibraryListResponse.MapEntity.PaiHanglistEntity> paiHanglistList = new ArrayList<>();
        for (PaiHanglistEntity paiHanglistEntity : paiHanglistEntities) {
            QueryLibraryListResponse.MapEntity.PaiHanglistEntity paiHanglist = new QueryLibraryListResponse.MapEntity.PaiHanglistEntity();
            paiHanglist.setAuthor(paiHanglistEntity.getAuthor());
            paiHanglist.setBookid(paiHanglistEntity.getBookid());
            paiHanglist.setBookName(paiHanglistEntity.getBookName());
            // Field names differ in case between the two classes (coverimg here, coverImg for
            // recommends); keep each pair matched when fields change.
            paiHanglist.setCoverimg(paiHanglistEntity.getCoverimg());
            paiHanglist.setDesc(paiHanglistEntity.getDesc());
            // Rankings carry totalVotes, which the recommend mapping does not set. Keep the two
            // setter sets separate when fields change.
            paiHanglist.setTotalSubscribes(paiHanglistEntity.getTotalSubscribes());
            paiHanglist.setTotalVotes(paiHanglistEntity.getTotalVotes());
            paiHanglist.setTotalWords(paiHanglistEntity.getTotalWords());
            paiHanglist.setTypeName(paiHanglistEntity.getTypeName());
            paiHanglistList.add(paiHanglist);
        }
        // Delivered through localPaiHanglistEntity, a different callback from the one that takes
        // the network response.
        if (mvpView != null) {
            mvpView.localPaiHanglistEntity(paiHanglistList);
        }
    }

    /**
     * position is carried unchanged to the view so it can tell which slot the result belongs to;
     * the page is always "0".
     */
    public void queryonetypebooklist(String talId, String sortid, String paixu, String isvip, String qualitative, final int position) {
        // The fixed page "0" goes in as the second argument, between talId and sortid. The other
        // filter values are passed to the model as given.
        model.queryonetypebooklist(talId, "0", sortid, paixu, isvip, qualitative, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleOneTypeBookList((BookInfoResponse) baseResponse);
            }

            public void handleOneTypeBookList(BookInfoResponse response) {
                if (mvpView != null) {
                    // position is captured from the final parameter. Several calls in flight at
                    // once each keep their own value.
                    mvpView.queryOneTypeBookList(response, position);
                }
            }
        });

    }

    @Override
    public void getQuerynewestBooks() {
        // Calls ApiUtils directly, skipping the model, and asks for page "0" as the desk hot books
        // request does.
        ApiUtils.querynewestbooks(activity, "0", new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleNewestBooks((BookInfoResponse) baseResponse);
            }

            public void handleNewestBooks(BookInfoResponse bookInfoResponse) {
                if (mvpView != null) {
                    // The newest books response goes to setFindNewBookData. The callback name
                    // differs from the query name, so match them by this line when renaming.
                    mvpView.setFindNewBookData(bookInfoResponse);
                }
            }
        });

    }

    @Override
    public void querylibraryactivity() {
        // Takes no page or user argument, only the activity and the observer.
        ApiUtils.querylibraryactivity(activity, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleActivity((QuerylibraryactivityResponse) baseResponse);
            }

            public void handleActivity(QuerylibraryactivityResponse response) {
                if (mvpView != null) {
                    // The library activity response is passed to the view's ad callback.
                    mvpView.setAdData(response);
                }
            }
        });

    }

    @Override
    public void querylimittimefreebook() {
        // Another direct ApiUtils call fixed to page "0".
        ApiUtils.querylimittimefreebook(activity, "0", new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleLimitTimeFreeBooks((BookInfoResponse) baseResponse);
            }

            public void handleLimitTimeFreeBooks(BookInfoResponse bookInfoResponse) {
                if (mvpView != null) {
                    // Only a success calls setLimittimefreebook. A failure leaves the
                    // limited-time-free section unchanged.
                    mvpView.setLimittimefreebook(bookInfoResponse);
                }
            }
        });

    }

    /**
     * Both success and failure report true, so the view always shows the added-to-free-books
     * prompt.
     */
    @Override
    public void addfreebook(final String bookId) {
        // Unlike the raw observers above, this one is typed with BaseResponse. bookId is final so
        // both callbacks can pass it on, letting the view tell which book the prompt is for.
        ApiUtils.addfreebook(activity, bookId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (mvpView != null) {
                    // onSuccess does not cast or check the response body. Any success reply counts
                    // as added.
                    mvpView.setAddfreebookResult(true, bookId);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // The base failure handling still runs before the view is told.
                super.onFail(baseResponse);
                //即使失败了也要弹窗提示已加入限时免费
                if (mvpView != null) {
                    // The same bookId and flag as on success, so the view cannot tell the two
                    // outcomes apart from this call.
                    mvpView.setAddfreebookResult(true, bookId);
                }
            }
        });
    }
}

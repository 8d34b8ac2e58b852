/*
 * Drives the publish-side search screens. Each public request or load-more method sets paging
 * state, asks PublishSearchModel for one page, and passes an anonymous RequestCallBack whose
 * success or error handler forwards the outcome to a view. Subscribe, hot-book, book-search and
 * like-book results go to the attached PublishSearchView (mvpView), while dynamic, user, read-club
 * and desk-mate results go to the extra view chosen by the constructor. Paging lives in two
 * flag-and-counter pairs: one for the subscribe list and one shared by every search kind. Each
 * callback reads those fields when it fires to pick a status code: 1 refresh success, 2 refresh
 * failure, 3 load-more success, 4 load-more failure.
 */
package com.telvavex.mkyd.ui.dynamic.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.dynamic.model.PublishSearchModel;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.telvavex.mkyd.ui.dynamic.view.PublishSearchView;
import com.telvavex.mkyd.ui.search.view.SearchDeskMateView;
import com.telvavex.mkyd.ui.search.view.SearchReadClubView;
import com.telvavex.mkyd.ui.search.view.SearchUserView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchReadClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SearchUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

public class PublishSearchPresenter extends BasePresenter<PublishSearchView> {

    /**
     * Built from the activity in every constructor, this one model performs every request this
     * presenter makes.
     */
    private PublishSearchModel model;
    /**
     * Each of these view fields is set by at most one constructor and the rest stay null, so
     * results of the other kinds are dropped by the null checks in their callbacks.
     */
    private DynamicView dynamicView;
    private SearchUserView searchUserView;
    private SearchReadClubView searchReadClubView;
    private SearchDeskMateView searchDeskMateView;

    /**
     * Paging for the subscribe list: true after requestBookSubscribeList and false after
     * loadMoreBookSubscribeList; the zero-based page number is sent to the model as a string.
     */
    private boolean refreshing;
    private int bookSubscribePage;

    /**
     * Shared by the book, dynamic, user, read-club and desk-mate searches, so a request for one
     * kind resets paging for all of them. A load more continues whatever counter the last call
     * left; for example, requestSearchUser followed by loadMoreSearchReadClub asks for read-club
     * page 1.
     */
    private boolean searchRefreshing;
    private int searchPage;


    /**
     * No extra view is set here, so only results sent to mvpView can reach a screen.
     */
    public PublishSearchPresenter(RxAppCompatActivity mContext) {
        model = new PublishSearchModel(mContext);
    }

    public PublishSearchPresenter(RxAppCompatActivity mContext, DynamicView dynamicView) {
        model = new PublishSearchModel(mContext);
        this.dynamicView = dynamicView;
    }

    public PublishSearchPresenter(RxAppCompatActivity mContext, SearchUserView searchUserView) {
        model = new PublishSearchModel(mContext);
        this.searchUserView = searchUserView;
    }

    public PublishSearchPresenter(RxAppCompatActivity mContext, SearchReadClubView searchReadClubView){
        model = new PublishSearchModel(mContext);
        this.searchReadClubView = searchReadClubView;
    }

    public PublishSearchPresenter(RxAppCompatActivity mContext, SearchDeskMateView searchDeskMateView){
        model = new PublishSearchModel(mContext);
        this.searchDeskMateView = searchDeskMateView;
    }


    /**
     * Starts over at page 0; for example, one refresh followed by two load-more calls requests
     * pages 0, 1 and 2.
     */
    public void requestBookSubscribeList(String searchWord) {
        refreshing = true;
        bookSubscribePage = 0;
        loadBookSubscribeList(String.valueOf(bookSubscribePage),searchWord);
    }

    public void loadMoreBookSubscribeList(String searchWord) {
        refreshing = false;
        // Incremented before the request and not undone on error, so after a failed page the next
        // load more asks for the page after it.
        bookSubscribePage++;
        loadBookSubscribeList(String.valueOf(bookSubscribePage),searchWord);
    }

    private void loadBookSubscribeList(String page, String searchWord) {
        model.getBookSubscribeList(new RequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(Object data) {
                // The model's data is cast unchecked to the entity list; the element type is not
                // verified here.
                onBookSubscribeLoaded((List<BookSubscribeListResponse.ListEntity>)data);
            }

            @Override
            public void onError(String code) {
                // The flag is read when the callback fires, not when the request was made, so a
                // later refresh or load more changes the code reported for a request still in
                // flight.
                int type = refreshing ? 2 : 4;
                if (mvpView != null) {
                    mvpView.setBookSubscribeList(null, type, false);
                }
            }

            public void onBookSubscribeLoaded(List<BookSubscribeListResponse.ListEntity> listEntityList) {
                // An empty page gives false as the view's hasMore argument, and any non-empty page
                // gives true whatever its size.
                boolean hasData = listEntityList.size() != 0;
                int type = refreshing ? 1 : 3;
                if (mvpView != null) {
                    mvpView.setBookSubscribeList(listEntityList, type, hasData);
                }
            }

        });
    }


    /**
     * Sets no paging state; its codes come from refreshing as last set by the subscribe-list
     * methods, which is false before either runs, giving 3 or 4.
     */
    public void requestHotBookList() {
        loadHotBookList();
    }


    private void loadHotBookList() {
        model.getHotBookList(new RequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(Object data) {
                onHotBookLoaded((List<BookSubscribeListResponse.ListEntity>)data);
            }

            @Override
            public void onError(String code) {
                int type = refreshing ? 2 : 4;
                if (mvpView != null) {
                    mvpView.setHotBookList(null, type, false);
                }
            }

            public void onHotBookLoaded(List<BookSubscribeListResponse.ListEntity> listEntityList) {
                boolean hasData = listEntityList.size() != 0;
                int type = refreshing ? 1 : 3;
                if (mvpView != null) {
                    mvpView.setHotBookList(listEntityList, type, hasData);
                }
            }

        });
    }

    /**
     * The filters pass unchanged to the model on every page, so load more must be given the same
     * values for the pages to belong to one result set.
     */
    public void requestSearchBook(String searchWord, String subscribeType,String bookCategory,String bookId) {
        searchRefreshing = true;
        searchPage = 0;
        loadSearchBook(searchWord, String.valueOf(searchPage),subscribeType,bookCategory,bookId);
    }

    public void loadMoreSearchBook(String searchWord, String subscribeType,String bookCategory,String bookId) {
        searchRefreshing = false;
        searchPage++;
        loadSearchBook(searchWord, String.valueOf(searchPage),subscribeType,bookCategory,bookId);
    }

    private void loadSearchBook(String searchWord, String page, String subscribeType,String bookCategory,String bookId) {
        model.searchBook(searchWord, page, subscribeType,bookCategory,bookId, new RequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(Object data) {
                onSearchBookLoaded((List<SearchBookResponse.ListEntity>)data);
            }

            @Override
            public void onError(String code) {
                int type = searchRefreshing ? 2 : 4;
                if (mvpView != null) {
                    mvpView.setSearchBook(null, type, false);
                }
            }

            public void onSearchBookLoaded(List<SearchBookResponse.ListEntity> listEntityList) {
                boolean hasData = listEntityList.size() != 0;
                int type = searchRefreshing ? 1 : 3;
                if (mvpView != null) {
                    mvpView.setSearchBook(listEntityList, type, hasData);
                }
            }

        });
    }

    public void requestSearchDynamic(String searchWord) {
        searchRefreshing = true;
        searchPage = 0;
        loadSearchDynamic(String.valueOf(searchPage),searchWord);
    }

    public void loadMoreSearchDynamic(String searchWord) {
        searchRefreshing = false;
        searchPage++;
        loadSearchDynamic(String.valueOf(searchPage),searchWord);
    }

    /**
     * Results go to dynamicView rather than mvpView, so only a presenter built with a DynamicView
     * delivers them.
     */
    private void loadSearchDynamic(String page,String searchWord) {
        model.searchDynamic(page,searchWord, new RequestCallBack() {

            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                onSearchDynamicLoaded((List<DynamicListResponse.ListEntity>)data);
            }

            @Override
            public void onError(String code) {
                int type = searchRefreshing ? 2 : 4;
                if (dynamicView != null) {
                    dynamicView.setRecommendList(null, type, false);
                }
            }

            public void onSearchDynamicLoaded(List<DynamicListResponse.ListEntity> listEntityList) {
                boolean hasData = listEntityList.size() != 0;
                int type = searchRefreshing ? 1 : 3;
                if (dynamicView != null) {
                    dynamicView.setRecommendList(listEntityList, type, hasData);
                }
            }
        });
    }

    public void requestSearchUser(String searchWord) {
        searchRefreshing = true;
        searchPage = 0;
        loadSearchUser(String.valueOf(searchPage),searchWord);
    }

    public void loadMoreSearchUser(String searchWord) {
        searchRefreshing = false;
        searchPage++;
        loadSearchUser(String.valueOf(searchPage),searchWord);
    }

    /**
     * Delivered only to searchUserView, following the same code and hasMore rules as the other
     * search kinds.
     */
    private void loadSearchUser(String page,String searchWord) {
        model.searchUser(page,searchWord, new RequestCallBack() {

            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                onSearchUserLoaded((List<SearchUserResponse.ListEntity>)data);
            }

            @Override
            public void onError(String code) {
                int type = searchRefreshing ? 2 : 4;
                if (searchUserView != null) {
                    searchUserView.setSearchUser(null, type, false);
                }
            }

            public void onSearchUserLoaded(List<SearchUserResponse.ListEntity> listEntityList) {
                boolean hasData = listEntityList.size() != 0;
                int type = searchRefreshing ? 1 : 3;
                if (searchUserView != null) {
                    searchUserView.setSearchUser(listEntityList, type, hasData);
                }
            }
        });
    }

    public void requestSearchReadClub(String searchWord){
        searchRefreshing = true;
        searchPage = 0;
        loadSearchReadClub(String.valueOf(searchPage),searchWord);
    }

    public void loadMoreSearchReadClub(String searchWord){
        searchRefreshing = false;
        searchPage++;
        loadSearchReadClub(String.valueOf(searchPage),searchWord);
    }

    private void loadSearchReadClub(String page,String searchWord) {
        model.searchReadClub(page,searchWord, new RequestCallBack() {

            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                onSearchReadClubLoaded((List<SearchReadClubResponse.ListEntity>)data);
            }

            @Override
            public void onError(String code) {
                int type = searchRefreshing ? 2 : 4;
                if (searchReadClubView != null) {
                    searchReadClubView.setSearchReadClubList(null, type, false);
                }
            }

            public void onSearchReadClubLoaded(List<SearchReadClubResponse.ListEntity> listEntityList) {
                boolean hasData = listEntityList.size() != 0;
                int type = searchRefreshing ? 1 : 3;
                if (searchReadClubView != null) {
                    searchReadClubView.setSearchReadClubList(listEntityList, type, hasData);
                }
            }
        });
    }

    public void requestSearchDeskMateList(String searchWord){
        searchRefreshing = true;
        searchPage = 0;
        loadSearchDeskMateList(String.valueOf(searchPage),searchWord);
    }

    public void loadMoreSearchDeskMateList(String searchWord){
        searchRefreshing = false;
        searchPage++;
        loadSearchDeskMateList(String.valueOf(searchPage),searchWord);
    }

    private void loadSearchDeskMateList(String page,String searchWord){
        model.searchDeskMate(page,searchWord, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                onSearchDeskMateLoaded((List<QueryDeskListResponse.ListEntity>)data);
            }

            @Override
            public void onError(String code) {
                int type = searchRefreshing ? 2 : 4;
                if (searchDeskMateView != null) {
                    searchDeskMateView.setSearchDeskMateList(null, type, false);
                }
            }

            public void onSearchDeskMateLoaded(List<QueryDeskListResponse.ListEntity> listEntityList) {
                boolean hasData = listEntityList.size() != 0;
                int type = searchRefreshing ? 1 : 3;
                if (searchDeskMateView != null) {
                    searchDeskMateView.setSearchDeskMateList(listEntityList, type, hasData);
                }
            }
        });
    }

    /**
     * A single unpaged request: success always reports code 1 and failure code 2, independent of
     * both refresh flags.
     */
    public void searchLikeBook(String bookSource, String bookCategory){
        model.searchLikeBook(bookSource, bookCategory, new RequestCallBack() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(Object data) {
                onSearchLikeBookLoaded((List<QueryLikeBooksResponse.ListEntity>)data);
            }

            @Override
            public void onError(String code) {
                if (mvpView != null) {
                    mvpView.setSearchLikeBook(null, 2, false);
                }
            }

            public void onSearchLikeBookLoaded(List<QueryLikeBooksResponse.ListEntity> listEntityList) {
                boolean hasData = listEntityList.size() != 0;
                if (mvpView != null) {
                    mvpView.setSearchLikeBook(listEntityList, 1, hasData);
                }
            }

        });
    }

}

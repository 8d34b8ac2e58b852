/*
 * Drives the detail screen of a reading party: the recommend list from two endpoints, the club
 * book store and the party book store. Each list has a request method that resets its index to 0
 * and a load-more method that adds one, and both end in a private loader. Callbacks report to
 * ReadingPartyDetailView with a load code: 1 for refresh success, 3 for load-more success, 2 for
 * refresh failure and 4 for load-more failure.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.ui.readingparty.model.ReadingPartyModel;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyDetailView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

/**
 * One pageIndex and isRefreshing pair is shared by the recommend and new-recommend lists, the
 * same list from two endpoints; the book store and the party book store each have their own pair,
 * so paging one list does not move another.
 */
public class ReadingPartyDetailPresenter extends BasePresenter {
    private ReadingPartyModel model;
    private ReadingPartyDetailView view;
    private RxAppCompatActivity activity;
    /**
     * Current page of the recommend list; it is shared by both recommend endpoints.
     */
    private int pageIndex = 0;
    private int bookStorePageIndex = 0;
    private int partyPageIndex = 0;
    /**
     * Read when the response arrives, not when the request is sent, so if a refresh and a
     * load-more overlap, both callbacks use whichever value was set last.
     */
    private boolean isRefreshing;
    private boolean isBookStoreRefreshing;
    private boolean isPartyRefreshing;

    public ReadingPartyDetailPresenter(RxAppCompatActivity activity, ReadingPartyDetailView view) {
        this.activity = activity;
        this.view = view;
        model = new ReadingPartyModel(activity);
    }

    public void requestReadingPartyRecommendList(String clubId){
        pageIndex = 0;
        isRefreshing = true;
        loadRecommendList(clubId, String.valueOf(pageIndex));
    }

    public void loadMoreReadingPartyRecommendList(String clubId){
        // The index moves forward before the request and is moved back on failure, so a failed
        // page is fetched again on the next load-more.
        pageIndex = pageIndex + 1;
        isRefreshing = false;
        loadRecommendList(clubId, String.valueOf(pageIndex));
    }

    /**
     * The pageIndex parameter hides the field of the same name, so the callback has to write
     * ReadingPartyDetailPresenter.this.pageIndex to change the field.
     */
    private void loadRecommendList(String clubId,String pageIndex){
        model.getReadingPartyRecommendList(clubId, String.valueOf(pageIndex), new RequestCallBack(){
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                List<ReadingPartyRecommendBookResponse.ListEntity> list = (List<ReadingPartyRecommendBookResponse.ListEntity>) object;
                handleRecommendList(list);
            }

            // An empty page still counts as success: it keeps code 1 or 3 and passes hasResult
            // false, so the view can tell the end of the list apart from an error.
            public void handleRecommendList(List<ReadingPartyRecommendBookResponse.ListEntity> list){
                boolean hasResult = list.size() != 0;
                int loadIndex = 1;
                if(!isRefreshing){
                    loadIndex = 3;
                }
                view.setReadingPartyRecommendList(list, loadIndex, hasResult);
            }

            @Override
            public void onError(String str) {
                int loadIndex = 2;
                if(!isRefreshing){
                    loadIndex = 4;
                }
                view.setReadingPartyRecommendList(null, loadIndex, false);
                // The index moves back only after a failed load-more above page 0; for example, a
                // load-more from 2 asks for "3", fails, reports code 4 and sets the index back to
                // 2.
                if(!isRefreshing && ReadingPartyDetailPresenter.this.pageIndex > 0){
                    ReadingPartyDetailPresenter.this.pageIndex--;
                }
            }
        });
    }
    /**
     * Resets the same index and refresh flag that the older recommend list uses.
     */
    public void requestReadingPartyRecommendListNew(String clubId){
        pageIndex = 0;
        isRefreshing = true;
        loadRecommendListNew(clubId, String.valueOf(pageIndex));
    }

    public void loadMoreReadingPartyRecommendListNew(String clubId){
        pageIndex = pageIndex + 1;
        isRefreshing = false;
        loadRecommendListNew(clubId, String.valueOf(pageIndex));
    }
    private void loadRecommendListNew(String clubId,String pageIndex){
        model.getReadingPartyRecommendListNew(clubId, String.valueOf(pageIndex), new RequestCallBack(){
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                ReadingPartyRecommendBookNewResponse response = (ReadingPartyRecommendBookNewResponse) object;
                handleRecommendListNew(response);
            }

            public void handleRecommendListNew(ReadingPartyRecommendBookNewResponse response){
                // The recommend rows are read from recommendMap.recommendList, so a response
                // without recommendMap would throw here.
                boolean hasResult = response.recommendMap.recommendList.size() != 0;
                int loadIndex = 1;
                if(!isRefreshing){
                    loadIndex = 3;
                }
                view.setReadingPartyRecommendList(response.recommendMap.recommendList, loadIndex, hasResult);
                // The hot-read list comes back with every page, but only a refresh passes it on,
                // so load-more does not replace it.
                if (isRefreshing) {
                    view.setReadingPartyHotReadList(response.recommendMap.clubHotRead);
                }
            }

            @Override
            public void onError(String str) {
                int loadIndex = 2;
                if(!isRefreshing){
                    loadIndex = 4;
                }
                view.setReadingPartyRecommendList(null,loadIndex,false);
            }
        });
    }
    public void requestReadingPartyBookStoreList(String clubid){
        bookStorePageIndex = 0;
        isBookStoreRefreshing = true;
        loadBookStoreList(clubid, String.valueOf(bookStorePageIndex));
    }
    public void loadMoreReadingPartyBookStoreList(String clubid){
        bookStorePageIndex = bookStorePageIndex + 1;
        isBookStoreRefreshing = false;
        loadBookStoreList(clubid, String.valueOf(bookStorePageIndex));
    }
    private void loadBookStoreList(String clubid, String pageIndex){
        // isRecommend and currentBookType come from the model and go to the view unchanged; the
        // error callback also carries currentBookType, so the view knows which book type failed.
        model.getReadingPartyBookStoreList(clubid, String.valueOf(pageIndex), new ReadingPartyModel.ReadingPartyBookStoreCallBack() {
            @Override
            public void success(List<QueryLikeBooksResponse.ListEntity> list,boolean isRecommend,double currentBookType) {
                boolean hasResult = list.size() != 0;
                int loadIndex = 1;
                if(!isBookStoreRefreshing){
                    loadIndex = 3;
                }
                view.setReadingPartyBookStoreList(list, loadIndex, hasResult, isRecommend,currentBookType);
            }

            @Override
            public void onError(String str,double currentBookType) {
                int loadIndex = 2;
                if(!isBookStoreRefreshing){
                    loadIndex = 4;
                }
                view.setReadingPartyBookStoreList(null, loadIndex, false, false,currentBookType);
            }
        });
    }


    public void requestReadingPartyBookStoreListParty(String clubid){
        partyPageIndex = 0;
        isPartyRefreshing = true;
        loadBookStoreListParty(clubid, String.valueOf(partyPageIndex));
    }
    public void loadMoreReadingPartyBookStoreListParty(String clubid){
        partyPageIndex = partyPageIndex + 1;
        isPartyRefreshing = false;
        loadBookStoreListParty(clubid, String.valueOf(partyPageIndex));
    }

    private void loadBookStoreListParty(String clubid, String pageIndex){
        ApiUtils.queryReadPartybookstore(activity, clubid, pageIndex, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleBookStoreListPartyFailure((ReadingPartyRecommendBookResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleBookStoreListParty((ReadingPartyRecommendBookResponse) response);
            }

            public void handleBookStoreListParty(ReadingPartyRecommendBookResponse response){
                // An empty party page is reported like a failure, with code 2 or 4 and a null
                // list. The isRecommend flag is always false and the book type is always 0 for
                // this list.
                if(response.list.size() != 0) {
                    int loadIndex = 1;
                    if(!isPartyRefreshing){
                        loadIndex = 3;
                    }
                    view.setReadingPartyBookStoreListParty(response.list, loadIndex, true,false,0);
                }else{
                    int loadIndex = 2;
                    if(!isPartyRefreshing){
                        loadIndex = 4;
                    }
                    view.setReadingPartyBookStoreListParty(null, loadIndex, false,false,0);
                }
            }
            public void handleBookStoreListPartyFailure(ReadingPartyRecommendBookResponse response){
                // Base DefaultObserver failure handling runs before the view gets the failure
                // code.
                super.onFail(response);

                int loadIndex = 2;
                if(!isPartyRefreshing){
                    loadIndex = 4;
                }
                view.setReadingPartyBookStoreListParty(null, loadIndex, false,false,0);
            }
        });

    }

}

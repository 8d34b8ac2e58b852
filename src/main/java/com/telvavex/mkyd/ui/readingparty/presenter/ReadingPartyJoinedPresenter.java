/*
 * Asks the model for the clubs the user has joined and hands the list to the view with a numeric
 * state code. The codes are 1 or 2 after a refresh and 3 or 4 otherwise. requestJoinReadingParty
 * is the only entry point.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.readingparty.model.ReadingPartyModel;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyJoinedView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public class ReadingPartyJoinedPresenter extends BasePresenter {
    private boolean isRefresh;
    private ReadingPartyModel model;
    private ReadingPartyJoinedView view;
    private RxAppCompatActivity activity;
    private int page;

    public ReadingPartyJoinedPresenter(RxAppCompatActivity activity, ReadingPartyJoinedView view){
        this.activity = activity;
        model = new ReadingPartyModel(activity);
        this.view = view;
    }

    public void requestJoinReadingParty(){
        // isRefresh is set before the request because the callback reads it when the response
        // arrives, not when the request is sent; this entry point only ever produces state 1 or 2.
        isRefresh = true;
        loadJoinReadingPartyList();
    }
    private void loadJoinReadingPartyList(){
        model.getJoinReadingPartyList(new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                // The model's result arrives as Object and is cast to the joined-club list, so any
                // other result type throws ClassCastException here.
                handleJoinList((List<QueryminejoinclublistResponse.JoinClubListEntity>)o);
            }

            @Override
            public void onError(String e) {
                // 2: 刷新失败, 4: 加载更多失败
                int state = isRefresh ? 2 : 4;
                if (view != null){
                    view.setJoinClubList(null,state,false);
                }
            }

            public void handleJoinList(List<QueryminejoinclublistResponse.JoinClubListEntity> entities){
                // 1: 刷新成功, 3: 加载更多成功
                int state = isRefresh ? 1 : 3;
                if (view != null){
                    // The third argument, hasMore, is always false from this presenter.
                    view.setJoinClubList(entities,state,false);
                }
            }
        });
    }

}

/*
 * Loads a reading club's members through ReadingClubModel and gives the list and the member count
 * to ReadingClubDetailView in one call.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.readingparty.model.ReadingClubModel;
import com.telvavex.mkyd.ui.readingparty.view.ReadingClubDetailView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class ReadingClubDetailPresent extends BasePresenter {
    private ReadingClubModel model;
    private ReadingClubDetailView view;

    public ReadingClubDetailPresent(RxAppCompatActivity activity, ReadingClubDetailView view) {
        this.view = view;
        model = new ReadingClubModel(activity);
    }

    /**
     * Every page index goes to the same view setter, so the view does not know whether rows are a
     * first page or more. A failed request makes no view call.
     */
    public void queryClubMember(String clubId, final int pageIndex){
        model.queryClubMember(clubId, pageIndex, new RequestCallBack(){
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                ReadingClubMemberResponse response = (ReadingClubMemberResponse) object;
                handleMemberResponse(response);
            }
            public void handleMemberResponse(ReadingClubMemberResponse response){
                view.setQueryClubMemberResult(response.clubMemberList, response.memberNum);
            }

            @Override
            public void onError(String str) {

            }
        });
    }
}

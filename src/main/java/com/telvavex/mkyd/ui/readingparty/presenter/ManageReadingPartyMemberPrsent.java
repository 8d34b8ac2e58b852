/*
 * Runs the member screens of a reading club: member paging, user search, follow and unfollow, and
 * post-type changes. Each method hands its request to ReadingClubModel and turns the callback into
 * a call on ReadingClubMemberView, with list position and flags kept in final parameters. Page 0
 * is a pull-to-refresh and finishes the view's refresh; later pages are load-more.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.util.Utils;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.readingparty.model.ReadingClubModel;
import com.telvavex.mkyd.ui.readingparty.view.ReadingClubMemberView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.QueryClubUserResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingClubMemberResponse;

public class ManageReadingPartyMemberPrsent extends BasePresenter {
    private ReadingClubModel model;
    private ReadingClubMemberView view;

    public ManageReadingPartyMemberPrsent(RxAppCompatActivity activity, ReadingClubMemberView view) {
        this.view = view;
        model = new ReadingClubModel(activity);
    }

    /**
     * The response carries both the member rows and memberNum, the total count, and each page
     * passes both to the view.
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
                // Only the first page ends the refresh indicator; a later page appends rows and
                // leaves refresh untouched.
                if(pageIndex == 0) {
                    view.finishRefresh();
                    view.setPageData(true, response.clubMemberList, response.memberNum);
                }else{
                    view.setPageData(false, response.clubMemberList, response.memberNum);
                }

            }

            @Override
            public void onError(String str) {
                // On failure, page 0 only ends the refresh, while a later page marks the load-more
                // as failed so the user can try again.
                if(pageIndex == 0) {
                    view.finishRefresh();
                }else{
                    view.setLoadMoreFail();
                }
            }
        });
    }
    /**
     * The keywords are encoded with Utils.encodeString before the request, and the page index is
     * sent as a string.
     */
    public void queryClubUser(String clubId, String keyWords, final int pageIndex){
        model.queryClubUser(clubId, Utils.encodeString(keyWords), String.valueOf(pageIndex), new RequestCallBack(){
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                List<QueryClubUserResponse.ListBean> list = (List<QueryClubUserResponse.ListBean>) object;
                handleUserList(list);
            }

            public void handleUserList(List<QueryClubUserResponse.ListBean> list){
                // Search results always use code 3 in setKickMemberResult, and the flag tells
                // whether any user matched, so an empty list gives false. A failed request uses
                // code 4 with a null list.
                if(list.size() == 0){
                    view.setKickMemberResult(list, 3, false);
                }else{
                    view.setKickMemberResult(list, 3, true);
                }
            }
            @Override
            public void onError(String str) {
                view.setKickMemberResult(null, 4, false);
            }
        });
    }
    /**
     * position and bottomManagerSelect are not sent; they are handed back to the view so it can
     * update the right row and control.
     */
    public void operateFocus(final int position, String userId,String clubId,final String operateType,final boolean bottomManagerSelect) {
        model.operateFocus(userId, clubId, operateType, new LoadDataCallback() {
            @Override
            public void loadDataResult(Object object, boolean success) {
                OperateFocusResponse response = (OperateFocusResponse) object;
                handleFocusResult(response, success);
            }
            public void handleFocusResult(OperateFocusResponse response,boolean success){
                // Only the values "add" and "remove" reach the view; any other operateType makes
                // no view call. The success flag from the model is passed through in both cases,
                // even when it is false.
                if (operateType.equals("add")){
                    view.setAddFocus(response, success,position, bottomManagerSelect);
                }else if (operateType.equals("remove")){
                    view.setRemoveFocus(response, success,position, bottomManagerSelect);
                }
            }
        });
    }

    /**
     * postType, position and bottomManagerSelect come back to the view in settingManager together
     * with the raw BaseResponse and its success flag.
     */
    public void operateposttype(String id, String clubid, final String postType,final int position,final boolean bottomManagerSelect){
        model.operateposttype(id, clubid, postType, new LoadDataCallback() {
            @Override
            public void loadDataResult(Object object, boolean success) {
                BaseResponse response = (BaseResponse) object;
                handlePostTypeResult(response, success);
            }

            public void handlePostTypeResult(BaseResponse response, boolean success){
                view.settingManager(response, success, position,postType,bottomManagerSelect);
            }
        });
    }

}

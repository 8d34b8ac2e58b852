/*
 * Declares the desk-mate operations: querying a paged, filtered desk list, loading a user's
 * collected desks, and editing, quitting or joining a desk. The two list queries report through a
 * DefaultObserver. The three desk actions report through a LoadDataCallback that receives the
 * response together with a success flag.
 */
package com.telvavex.mkyd.ui.read.model;

import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;

import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

public interface ISpellDeskMateModel {
    /**
     * Every filter is a string, and implementations forward them positionally, so their order must
     * match the ApiUtils call.
     */
    void getQueryDeskList(String userId, String pageIndex, String pageSize, String region, String keyWord, String order, String sort, String keyword, String gender, String minPrice, String maxPrice, String status, String order2, String isAppoint, DefaultObserver<QueryDeskListResponse> defaultObserver);

    void getCollectListOfDeskmate(String userId, DefaultObserver<QueryDeskListResponse> defaultObserver);

    void modifyDesk(String deskId, String userId, String deskName, String prompt, LoadDataCallback<BaseCurrentPrice> defaultObserverLoadDataCallback);

    void quitDesk(String deskId, LoadDataCallback<BaseCurrentPrice> defaultObserverLoadDataCallback);

    void attendFriendDesk(String deskId, String userId, String deskMateUserId, LoadDataCallback<AttendFriendDeskResponse> defaultObserverLoadDataCallback);

}

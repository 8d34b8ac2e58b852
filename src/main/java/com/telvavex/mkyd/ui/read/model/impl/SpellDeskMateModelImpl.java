/*
 * Implements ISpellDeskMateModel. The two list queries forward the caller's DefaultObserver to
 * ApiUtils unchanged. modifyDesk, attendFriendDesk and quitDesk each build their own
 * DefaultObserver, which runs the base failure handling and then reports the raw response with a
 * true or false flag to an optional LoadDataCallback. Each request is bound to the activity held
 * from construction, and no other state is shared between calls.
 */
package com.telvavex.mkyd.ui.read.model.impl;

import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.read.model.ISpellDeskMateModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

public class SpellDeskMateModelImpl implements ISpellDeskMateModel {
    private final RxAppCompatActivity activity;
    public SpellDeskMateModelImpl(RxAppCompatActivity activity) {
        this.activity = activity;
    }



    @Override
    public void getQueryDeskList(String userId, String pageIndex, String pageSize, String region, String order, String start, String sort, String keyword, String gender, String minPrice, String maxPrice, String sortRegionDesc, String carry, String is_all, DefaultObserver<QueryDeskListResponse> defaultObserver) {
        // All fourteen paging and filter strings are forwarded in the order received.
        // ApiUtils.querydesklist decides what each position means, so renaming parameters here
        // changes nothing, but reordering them changes the request.
        ApiUtils.querydesklist(activity,userId,pageIndex,pageSize,region,order,start,sort,keyword,gender,minPrice,maxPrice,sortRegionDesc,carry,is_all,defaultObserver);
    }

    @Override
    public void getCollectListOfDeskmate(String userId, DefaultObserver<QueryDeskListResponse> defaultObserver) {
        ApiUtils.queryCollectListOfDeskmate(activity,userId,defaultObserver);

    }

    @Override
    public void modifyDesk(String deskId, String userId, String deskName, String prompt, final LoadDataCallback<BaseCurrentPrice> defaultObserverLoadDataCallback) {
        // A null fills the one ApiUtils argument this interface does not expose. deskName is sent
        // unencoded, unlike the desk name in OriginateDeskMateModel.spelldeskmate.
        ApiUtils.modifydesk(activity, deskId, userId, deskName, prompt, null, new DefaultObserver<BaseCurrentPrice>(activity) {
            @Override
            public void onSuccess(BaseCurrentPrice baseCurrentPrice) {
                notifyDeskModified(baseCurrentPrice);
            }
            @Override
            public void onFail(BaseCurrentPrice baseCurrentPrice) {
                notifyDeskModifyFailed(baseCurrentPrice);
            }

            private void notifyDeskModified(BaseCurrentPrice bean) {
                // The callback may be null; the request still runs, and its outcome is then simply
                // dropped.
                if(defaultObserverLoadDataCallback!=null) {
                    defaultObserverLoadDataCallback.loadDataResult(bean, true);
                }
            }

            private void notifyDeskModifyFailed(BaseCurrentPrice bean) {
                // The base failure handling runs first, so it still happens when no callback was
                // supplied.
                super.onFail(bean);
                if(defaultObserverLoadDataCallback!=null) {
                    defaultObserverLoadDataCallback.loadDataResult(bean, false);
                }
            }

        });
    }


    @Override
    public void attendFriendDesk(String deskId, String userId, String deskMateUserId, final LoadDataCallback<AttendFriendDeskResponse> defaultObserverLoadDataCallback) {
        // Joining follows the same pattern as modifyDesk: a callback that may be null gets the
        // response with true on success and false on failure.
        ApiUtils.attendfrienddesk(activity, deskId, userId, deskMateUserId, new DefaultObserver<AttendFriendDeskResponse>(activity) {
            @Override
            public void onSuccess(AttendFriendDeskResponse attendFriendDeskResponse) {
                notifyAttended(attendFriendDeskResponse);
            }

            @Override
            public void onFail(AttendFriendDeskResponse attendFriendDeskResponse) {
                notifyAttendFailed(attendFriendDeskResponse);
            }

            private void notifyAttended(AttendFriendDeskResponse bean) {
                if(defaultObserverLoadDataCallback!=null) {
                    defaultObserverLoadDataCallback.loadDataResult(bean, true);
                }
            }

            private void notifyAttendFailed(AttendFriendDeskResponse bean) {
                super.onFail(bean);
                if(defaultObserverLoadDataCallback!=null) {
                    defaultObserverLoadDataCallback.loadDataResult(bean, false);
                }
            }
        });
    }

    @Override
    public void quitDesk(String deskId, final LoadDataCallback<BaseCurrentPrice> defaultObserverLoadDataCallback) {
        // Quitting needs only the desk id. The outcome is reported with the same true/false flag
        // and the same handling of a null callback as the other desk actions.
        ApiUtils.quitdesk(activity, deskId, new DefaultObserver<BaseCurrentPrice>(activity) {
            @Override
            public void onSuccess(BaseCurrentPrice baseCurrentPrice) {
                notifyQuit(baseCurrentPrice);
            }

            @Override
            public void onFail(BaseCurrentPrice baseCurrentPrice){
                notifyQuitFailed(baseCurrentPrice);
            }

            private void notifyQuit(BaseCurrentPrice bean) {
                if(defaultObserverLoadDataCallback!=null) {
                    defaultObserverLoadDataCallback.loadDataResult(bean, true);
                }
            }

            private void notifyQuitFailed(BaseCurrentPrice bean) {
                // The failure response is still handed to the callback, so the callback must cope
                // with a false flag and whatever the server returned.
                super.onFail(bean);
                if(defaultObserverLoadDataCallback!=null) {
                    defaultObserverLoadDataCallback.loadDataResult(bean, false);
                }
            }
        });
    }

}

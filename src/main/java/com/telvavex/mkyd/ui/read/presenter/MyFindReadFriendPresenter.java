/*
 * Pages through the current user's reader-friend list. requestMyReadFriendList restarts at page 0
 * and loadMoreReadFriendList asks for the next page, both through MyFindReadFriendModel. The
 * callback reads the shared isRefresh flag when the reply arrives, not when the request is sent,
 * so overlapping refresh and load-more calls both report the status of whichever call ran last.
 */
package com.telvavex.mkyd.ui.read.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.read.model.MyFindReadFriendModel;
import com.telvavex.mkyd.ui.read.view.MyFindReadFriendView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class MyFindReadFriendPresenter extends BasePresenter<MyFindReadFriendView> {

    private MyFindReadFriendModel model;
    private boolean isRefresh;
    private int pageIndex;

    public MyFindReadFriendPresenter(RxAppCompatActivity activity) {
        this.model = new MyFindReadFriendModel(activity);
    }

    /**
     * 初次加载数据
     */
    public void requestMyReadFriendList() {
        isRefresh = true;
        pageIndex = 0;
        loadFriendList(String.valueOf(pageIndex));
    }

    /**
     * 加载更多
     */
    public void loadMoreReadFriendList() {
        isRefresh = false;
        pageIndex++;
        loadFriendList(String.valueOf(pageIndex));
    }

    /**
     * 加载数据
     */
    private void loadFriendList(String index) {
        // The raw RequestCallBack hands over an Object, so success casts it to List<ReaderInfo>
        // before building the view status.
        model.getMyFindReadFriendList(index, new RequestCallBack() {
            @Override
            public void success(Object data) {
                showFriends((List<ReaderInfo>) data);
            }

            @Override
            public void beforeRequest() {

            }

            public void showFriends(List<ReaderInfo> list) {
                // An empty page turns load-more off. Status is 1 for a first load and 3 for a
                // further page: for example, a refresh returning 10 readers gives status 1 with
                // loading enabled.
                boolean isLoadEnable = list.size() != 0;
                int status = isRefresh ? 1 : 3;
                mvpView.setMyFindReadFriendList(list, status, isLoadEnable);
            }

            @Override
            public void onError(String msg) {
                // Failures report 2 for a first load and 4 for a load-more, with a null list and
                // loading disabled.
                int statusError = isRefresh ? 2 : 4;
                mvpView.setMyFindReadFriendList(null, statusError, false);
            }
        });
    }
}

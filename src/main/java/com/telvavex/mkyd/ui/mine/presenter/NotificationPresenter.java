/*
 * Pages a single notification list that takes no user id. requestNotificationList resets page to 0
 * and marks a refresh, and loadMoreNotificationList increments page. The shared loader's callback
 * turns each reply into a list, a hasData flag and a code from 1 to 4 for setNotificationList,
 * picking the code from isRefresh when the reply arrives.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.mine.model.NotificationModel;
import com.telvavex.mkyd.ui.mine.view.NotificationView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.NotificationResponse;

/**
 * @描述 消息通知 Presenter
 */
public class NotificationPresenter extends BasePresenter<NotificationView> {
    //页数
    private int page;
    //是否是刷新列表
    private boolean isRefresh;
    private NotificationModel notificationModel;

    public NotificationPresenter(RxAppCompatActivity activity) {
        notificationModel = new NotificationModel(activity);
    }

    /**
     * 请求消息通知列表
     */
    public void requestNotificationList() {
        // Set before loading because the callback reads isRefresh, not its argument.
        page = 0;
        isRefresh = true;
        loadNotificationList(String.valueOf(page));
    }

    /**
     * 加载更多的消息通知列表
     */
    public void loadMoreNotificationList() {
        // For example, after a refresh page becomes 1 and "1" is sent.
        ++page;
        isRefresh = false;
        loadNotificationList(String.valueOf(page));
    }

    private void loadNotificationList(String pageStr) {
        notificationModel.getNotificationList(pageStr, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleList((List<NotificationResponse.ListEntity>) object);
            }

            @Override
            public void onError(String error) {
                // 2: 刷新失败 / 4: 加载更多失败
                int flag = isRefresh ? 2 : 4;
                // Nothing is reported when no view is attached; the error text is never passed on.
                if (mvpView != null){
                    ((NotificationView) mvpView).setNotificationList(null, flag, false);
                }
            }

            public void handleList(List<NotificationResponse.ListEntity> list) {
                // hasData is false exactly when the page came back empty.
                boolean hasData = list.size() != 0;
                // 1: 刷新 / 3: 加载更多
                int flag = isRefresh ? 1 : 3;
                if (mvpView != null){
                    ((NotificationView) mvpView).setNotificationList(list, flag, hasData);
                }
            }
        });
    }
}

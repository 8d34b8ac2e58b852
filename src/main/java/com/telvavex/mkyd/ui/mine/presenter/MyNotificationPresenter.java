/*
 * Loads three paged notification lists: the user's own messages, focus notifications and likes
 * received. All three are delivered through the single setMyNotificationList view method with a
 * code from 1 to 4. The own-message and like lists share the page and isRefresh fields, while the
 * focus list uses focusPage and isFocusRefresh. Each request method resets its counter to 0 and
 * marks a refresh, each load-more increments it, and each loader's callback reads the flag when
 * the reply arrives to pick the code.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.mine.model.MyNotificationModel;
import com.telvavex.mkyd.ui.mine.view.MyNotificationView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyNotificationResponse;

/**
 * @描述 我的消息 Presenter
 */
public class MyNotificationPresenter extends BasePresenter<MyNotificationView> {
    //我的消息页数
    private int page;
    //关注页数
    private int focusPage;
    //是否是刷新列表
    private boolean isRefresh;
    //是否是刷新关注列表
    private boolean isFocusRefresh;
    private MyNotificationModel notificationModel;

    public MyNotificationPresenter(RxAppCompatActivity activity) {
        notificationModel = new MyNotificationModel(activity);
    }

    /**
     * 请求我的消息列表
     *
     * @param userId
     */
    public void requestMyNotificationList(String userId) {
        // The flag and counter are set before the call because the callback reads these fields,
        // not the page string, to choose its code.
        isRefresh = true;
        page = 0;
        loadMyNotificationList(String.valueOf(page), userId);
    }

    /**
     * 加载更多的我的消息列表
     *
     * @param userId
     */
    public void loadMoreMyNotificationList(String userId) {
        isRefresh = false;
        // Sends the next page number; for example, "1" after a refresh.
        ++page;
        loadMyNotificationList(String.valueOf(page), userId);
    }

    /**
     * Only the page string reaches the model; isRefresh is read later by the callback.
     */
    private void loadMyNotificationList(String pageStr, String userId) {
        notificationModel.getMyNotificationList(pageStr, userId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleList((List<MyNotificationResponse.ListEntity>) object);
            }

            @Override
            public void onError(String error) {
                // The error text is dropped; the view receives a null list, hasData false and code
                // 2 or 4.
                if (mvpView != null){
                    // 2: 刷新失败 / 4: 加载更多失败
                    int flag = isRefresh ? 2 : 4;
                    ((MyNotificationView) mvpView).setMyNotificationList(null, flag, false);
                }
            }

            public void handleList(List<MyNotificationResponse.ListEntity> list) {
                if (mvpView != null) {
                    // hasData is computed only when a view is attached; it is false exactly when
                    // the page is empty.
                    boolean hasData = list.size() != 0;
                    // 1: 刷新 / 3: 加载更多
                    int flag = isRefresh ? 1 : 3;
                    ((MyNotificationView) mvpView).setMyNotificationList(list, flag, hasData);
                }
            }
        });
    }


    /**
     * 请求关注消息列表
     *
     * @param userId
     */
    public void requestFocusNotificationList(String userId) {
        // Uses focusPage and isFocusRefresh, so this list pages independently of page.
        isFocusRefresh = true;
        focusPage = 0;
        loadFocusNotificationList(String.valueOf(focusPage), userId);
    }

    /**
     * 加载更多的关注消息列表
     *
     * @param userId
     */
    public void loadMoreFocusNotificationList(String userId) {
        isFocusRefresh = false;
        ++focusPage;
        loadFocusNotificationList(String.valueOf(focusPage), userId);
    }

    /**
     * Same callback shape and same view method as loadMyNotificationList, so nothing in the view
     * call shows which list a reply belongs to.
     */
    private void loadFocusNotificationList(String pageStr, String userId) {
        notificationModel.getFocusNotificationList(pageStr, userId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleList((List<MyNotificationResponse.ListEntity>) object);
            }

            @Override
            public void onError(String error) {
                if (mvpView != null){
                    // Code 2 or 4 follows isFocusRefresh, not isRefresh.
                    int flag = isFocusRefresh ? 2 : 4;
                    ((MyNotificationView) mvpView).setMyNotificationList(null, flag, false);
                }
            }

            public void handleList(List<MyNotificationResponse.ListEntity> list) {
                if (mvpView != null) {
                    boolean hasData = list.size() != 0;
                    int flag = isFocusRefresh ? 1 : 3;
                    ((MyNotificationView) mvpView).setMyNotificationList(list, flag, hasData);
                }
            }
        });
    }

    /**
     * 请求我收到的赞列表
     *
     * @param userId
     */
    public void requestLikeNotificationList(String userId) {
        // Writes the same page and isRefresh fields as requestMyNotificationList, so a like
        // refresh also resets the counter that loadMoreMyNotificationList increments, and the
        // reverse is true as well.
        isRefresh = true;
        page = 0;
        loadLikeNotificationList(String.valueOf(page), userId);
    }

    /**
     * 加载更多的我收到的赞列表
     *
     * @param userId
     */
    public void loadMoreLikeNotificationList(String userId) {
        isRefresh = false;
        ++page;
        loadLikeNotificationList(String.valueOf(page), userId);
    }

    /**
     * Replies go to setMyNotificationList, like the other two lists.
     */
    private void loadLikeNotificationList(String pageStr, String userId) {
        notificationModel.getLikeNotificationList(pageStr, userId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleList((List<MyNotificationResponse.ListEntity>) object);
            }

            @Override
            public void onError(String error) {
                if (mvpView != null){
                    int flag = isRefresh ? 2 : 4;
                    ((MyNotificationView) mvpView).setMyNotificationList(null, flag, false);
                }
            }

            public void handleList(List<MyNotificationResponse.ListEntity> list) {
                if (mvpView != null) {
                    boolean hasData = list.size() != 0;
                    // isRefresh is shared with the own-message list, so a load-more here also
                    // leaves it false for that list's next reply.
                    int flag = isRefresh ? 1 : 3;
                    ((MyNotificationView) mvpView).setMyNotificationList(list, flag, hasData);
                }
            }
        });
    }
}

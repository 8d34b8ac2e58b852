/*
 * Pages another user's works list. It does not extend BasePresenter, so the view passed to the
 * constructor is kept in its own field and used in place of mvpView. A request resets page to 0
 * and marks a refresh, a load-more increments page, and the loader's callback sends the list,
 * hasData and a code from 1 to 4 to setOtherUserProductionList.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.mine.model.OtherUserProductionModel;
import com.telvavex.mkyd.ui.mine.view.OtherUserProductionView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AuthorWorksListResponse;

/**
 * @描述 别人的作品 Presenter
 */
public class OtherUserProductionPresenter {
    private OtherUserProductionModel productionModel;
    /**
     * Fixed at construction and never cleared here, so the null checks below only guard against a
     * null passed in.
     */
    private OtherUserProductionView view;
    private int page;
    //是否是刷新列表
    private boolean isRefresh;

    public OtherUserProductionPresenter(RxAppCompatActivity activity, OtherUserProductionView view) {
        this.view = view;
        productionModel = new OtherUserProductionModel(activity);
    }

    /**
     * 请求他人的作品列表
     *
     * @param userId
     */
    public void requestProductionList(String userId) {
        // isRefresh is set before the call because the callback reads it at reply time.
        isRefresh = true;
        page = 0;
        loadProductionList(String.valueOf(page), userId);
    }

    /**
     * 加载更多的他人的作品列表
     *
     * @param userId
     */
    public void loadMoreProductionList(String userId) {
        isRefresh = false;
        // For example, the first load-more after a refresh sends "1".
        ++page;
        loadProductionList(String.valueOf(page), userId);
    }

    private void loadProductionList(String pageStr, String userId) {
        productionModel.getAuthorBookList(pageStr, userId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleList((List<AuthorWorksListResponse.AuthorWorksListEntity>) object);
            }

            @Override
            public void onError(String error) {
                // 2: 刷新失败 / 4: 加载更多失败
                int flag = isRefresh ? 2 : 4;
                // The view gets a null list and hasData false; the error string is not forwarded.
                if (view != null) {
                    view.setOtherUserProductionList(null, flag, false);
                }
            }

            public void handleList(List<AuthorWorksListResponse.AuthorWorksListEntity> list) {
                // An empty page gives hasData false.
                boolean hasData = list.size() != 0;
                // 1: 刷新 / 3: 加载更多
                int flag = isRefresh ? 1 : 3;
                if (view != null) {
                    view.setOtherUserProductionList(list, flag, hasData);
                }
            }
        });
    }
}

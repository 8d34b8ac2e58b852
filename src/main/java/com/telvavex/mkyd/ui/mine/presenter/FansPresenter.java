package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.mine.model.FansModel;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

/**
 * @描述 粉丝 Presenter
 */
public class FansPresenter extends BasePresenter<FansView> {
    /**
     * Pages are zero-based: a refresh resets to 0 and each load-more adds one, so three load-mores
     * after a refresh request page 3.
     */
    private FansModel fansModel;
    private int page;
    //是否是刷新列表
    private boolean isRefresh;
    /**
     * The user whose follow or unfollow reply is being passed to the view, read in setAddFocus and
     * setRemoveFocus.
     */
    public String focusTargetId;

    public FansPresenter(RxAppCompatActivity activity) {
        fansModel = new FansModel(activity);
    }

    /**
     * 请求粉丝列表
     *
     * @param userId
     */
    public void requestFansList(String userId) {
        // The flag is set before the request so the callback reports the kind of load that was
        // started last; two overlapping requests share this one flag.
        isRefresh = true;
        page = 0;
        loadFansList(String.valueOf(page), userId);
    }

    /**
     * 加载更多的粉丝列表
     *
     * @param userId
     */
    public void loadMoreFansList(String userId) {
        isRefresh = false;
        // The page advances before the request and is rolled back on error, so a failed
        // load-more requests the same page again on the next attempt.
        ++page;
        loadFansList(String.valueOf(page), userId);
    }

    private void loadFansList(String pageStr, String userId) {
        fansModel.getFansList(pageStr, userId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleList((List<FansResponse.FansListEntity>) object);
            }

            // Error codes mirror the success codes plus one: 2 for a failed refresh, 4 for a
            // failed load-more, always with a null list and no data.
            @Override
            public void onError(String error) {
                // 2: 刷新失败 / 4: 加载更多失败
                int flag = isRefresh ? 2 : 4;
                if (!isRefresh) {
                    --page;
                }
                //请求出错，列表为 null
                if (mvpView != null){
                    ((FansView) mvpView).setFansList(null, flag, false);
                }
            }

            public void handleList(List<FansResponse.FansListEntity> list) {
                // An empty page reports hasData false, which the view can take as the end of the
                // list.
                boolean hasData = list.size() != 0;
                // 1: 刷新 / 3: 加载更多
                int flag = isRefresh ? 1 : 3;
                if (mvpView != null){
                    ((FansView) mvpView).setFansList(list, flag, hasData);
                }
            }
        });
    }

    /**
     * 增加/移除 关注用户
     *
     * @param userId
     * @param targetId
     * @param type     add (添加关注) / remove (移除关注)
     */
    public void operateFocus(String userId, final String targetId, final String type) {
        fansModel.operateFocus(userId, targetId, type, new LoadDataCallback() {
            @Override
            public void loadDataResult(Object object, boolean isResultOk) {
                handleResult((OperateFocusResponse) object, isResultOk);
            }

            public void handleResult(OperateFocusResponse response, boolean isResultOk) {
                focusTargetId = targetId;
                // Only "add" and "remove" reach the view; any other type finishes silently with no
                // callback.
                if (type.equals("add")) {
                    //添加关注
                    if (mvpView != null){
                        mvpView.setAddFocus(response, isResultOk);
                    }
                } else if (type.equals("remove")) {
                    //移除关注
                    if (mvpView != null){
                        mvpView.setRemoveFocus(response, isResultOk);
                    }
                }
            }
        });
    }
}

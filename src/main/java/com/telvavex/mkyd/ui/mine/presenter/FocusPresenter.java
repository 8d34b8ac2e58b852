/*
 * Pages two separate lists for the view, the books the user follows and the people the user
 * follows, and sends follow or unfollow requests through the same model. Each list keeps its own
 * page counter and refresh flag. A request method resets the counter to 0 and marks a refresh, a
 * load-more method increments it, and the private loader sends it as a string, then reports back
 * to the view with a code from 1 to 4. The two focus operations call the same model method but
 * report to different view methods: one passes the response with its status, the other only the
 * response.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.mine.model.FocusModel;
import com.telvavex.mkyd.ui.mine.view.FocusView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FocusPeopleResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;

/**
 * @描述 关注的图书和用户 Presenter
 */
public class FocusPresenter extends BasePresenter<FocusView> {
    /**
     * Model that runs every network call here; each result comes back through the callback handed
     * to it.
     */
    private FocusModel focusModel;
    // 关注图书页数
    private int page;
    // 关注用户页数
    private int peoplePage;
    // 图书是否是刷新列表
    private boolean isRefresh;
    // 用户是否是刷新列表
    private boolean isPeopleRefresh;

    public FocusPresenter(RxAppCompatActivity activity) {
        focusModel = new FocusModel(activity);
    }

    /**
     * 请求关注的图书列表
     *
     * @param userId
     * @param theme
     * @param order
     * @param criteria
     */
    public void requestFocusBookList(String userId, String theme, String order, String criteria) {
        // Order matters: page and isRefresh are set before the loader runs, because the callback
        // reads these fields when the reply arrives instead of using the pageStr argument.
        page = 0;
        isRefresh = true;
        loadFocusBookList(userId, theme, String.valueOf(page), order, criteria);
    }

    /**
     * 加载更多的关注图书列表
     *
     * @param userId
     */
    public void loadMoreFocusBookList(String userId, String theme, String order, String criteria) {
        // The page grows before the request and goes back down if the request fails.
        ++page;
        isRefresh = false;
        loadFocusBookList(userId, theme, String.valueOf(page), order, criteria);
    }

    /**
     * The callback reads page and isRefresh at reply time, so they describe the latest request or
     * load-more call, not necessarily the call that produced this reply.
     */
    private void loadFocusBookList(String userId, String theme, String pageStr, String order, String criteria) {
        focusModel.getFocusBookList(userId, theme, pageStr, order, criteria, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                // The model's result is cast unchecked to the book entity list, and handleList
                // turns it into code 1 or 3.
                handleList((List<FocusBookResponse.FocusListEntity>) object);
            }

            @Override
            public void onError(String error) {
                // Only a load-more is rolled back. For example, page goes from 0 to 1 on
                // load-more, the request fails, and page returns to 0, so the next load-more asks
                // for "1" again. The page > 0 check keeps the counter from going below 0.
                if (!isRefresh && page > 0) {
                    --page;
                }
                // 2: 刷新失败 / 4: 加载更多失败
                if (mvpView != null){
                    ((FocusView) mvpView).setFocusBookList(null, isRefresh ? 2 : 4, false);
                }
            }

            public void handleList(List<FocusBookResponse.FocusListEntity> list) {
                // hasData is false exactly when the returned page is empty, for a refresh as well
                // as a load-more.
                boolean hasData = list.size() != 0;
                // 1: 刷新 / 3: 加载更多
                int flag = isRefresh ? 1 : 3;
                if (mvpView != null){
                    ((FocusView) mvpView).setFocusBookList(list, flag, hasData);
                }
            }
        });
    }

    /**
     * 请求关注的用户列表
     *
     * @param userId
     * @param type
     */
    public void requestFocusPeopleList(String userId, String type) {
        // People paging has its own peoplePage and isPeopleRefresh, so it never touches the book
        // list's counter or flag.
        peoplePage = 0;
        isPeopleRefresh = true;
        loadFocusPeopleList(userId, String.valueOf(peoplePage), type);
    }

    /**
     * 加载更多的关注用户列表
     *
     * @param userId
     */
    public void loadMoreFocusPeopleList(String userId, String type) {
        // Incremented before the request so the loader sends the next page number; for example, 0
        // after a refresh becomes "1".
        ++peoplePage;
        isPeopleRefresh = false;
        loadFocusPeopleList(userId, String.valueOf(peoplePage), type);
    }

    private void loadFocusPeopleList(String userId, String pageStr, String type) {
        focusModel.getFocusPeopleList(userId, pageStr, type, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleList((List<FocusPeopleResponse.FocusListEntity>) object);
            }

            // The view gets a null list, hasData false and code 2 or 4; the error text is not
            // passed on.
            @Override
            public void onError(String error) {
                // 2: 刷新失败 / 4: 加载更多失败
                if (mvpView != null){
                    ((FocusView) mvpView).setFocusPeopleList(null, isPeopleRefresh ? 2 : 4, false);
                }
            }

            // Chooses between code 1 and 3 from isPeopleRefresh, not isRefresh.
            public void handleList(List<FocusPeopleResponse.FocusListEntity> list) {
                boolean hasData = list.size() != 0;
                // 1: 刷新 / 3: 加载更多
                int flag = isPeopleRefresh ? 1 : 3;
                if (mvpView != null){
                    ((FocusView) mvpView).setFocusPeopleList(list, flag, hasData);
                }
            }
        });
    }

    /**
     * 操作关注（用户或图书）
     *
     * @param userId   当前用户的 userId
     * @param targetId 目标用户或图书的 id
     * @param operate  操作方式：add (添加关注) / remove (移除关注)
     * @param type     关注类型
     */
    public void operateFocus(String userId, String targetId, String operate, String type) {
        // Both outcomes go to setOperaFocusState, so the view receives the response and isResultOk
        // together.
        focusModel.operateFocus(userId, targetId, operate, type, new LoadDataCallback() {
            @Override
            public void loadDataResult(Object object, boolean isResultOk) {
                handleResult((OperateFocusResponse) object, isResultOk);
            }

            public void handleResult(OperateFocusResponse response, boolean isResultOk) {
                if (mvpView != null){
                    mvpView.setOperaFocusState(response, isResultOk);
                }
            }
        });
    }

    /**
     * 添加关注（用户或图书）
     *
     * @param userId   当前用户的 userId
     * @param targetId 目标用户或图书的 id
     * @param operate  操作方式：add (添加关注) / remove (移除关注)
     * @param type     关注类型
     */
    public void addOperateFocus(String userId, String targetId, String operate, String type) {
        // Same model call as operateFocus, but the reply goes to addOperaFocusSuccess with only
        // the response; isResultOk is not forwarded.
        focusModel.operateFocus(userId, targetId, operate, type, new LoadDataCallback() {
            @Override
            public void loadDataResult(Object object, boolean isResultOk) {
                handleResult((OperateFocusResponse) object, isResultOk);
            }

            public void handleResult(OperateFocusResponse response, boolean isResultOk) {
                if (mvpView != null){
                    mvpView.addOperaFocusSuccess(response);
                }
            }
        });
    }
}

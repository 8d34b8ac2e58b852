/*
 * Pages three favourites lists through CollectModel: conversations, dynamics and read-friends.
 * Each result goes to the matching CollectView setter with a load type and a has-data flag. Each
 * list follows the same pattern: request* resets to page 0 as a refresh, loadMore* advances the
 * page, and onError rolls back a failed load-more. The three lists share one pageIndex and one
 * isRefresh, so switching to another list needs a request* call first.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.mine.model.CollectModel;
import com.telvavex.mkyd.ui.mine.view.CollectView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class CollectPresenter extends BasePresenter<CollectView> {
    private CollectModel model;
    private boolean isRefresh;
    /**
     * Shared by all three lists. For example, after two conversation load-mores pageIndex is 2, so
     * calling loadMoreCollectOfDynamic next would ask for dynamics page 3.
     */
    private int pageIndex;

    public CollectPresenter(RxAppCompatActivity activity) {
        model = new CollectModel(activity);
    }

    /**
     * Resets the shared page and mode, so it also restarts paging for the other two lists.
     */
    public void requestCollectOfConversation() {
        isRefresh = true;
        pageIndex = 0;
        fetchCollectOfConversation(String.valueOf(pageIndex));
    }

    public void loadMoreCollectOfConversation() {
        isRefresh = false;
        // Increments before requesting and is stepped back on error, so a retry after a failure asks
        // for the same page.
        pageIndex++;
        fetchCollectOfConversation(String.valueOf(pageIndex));
    }

    /**
     * The String parameter shadows the int field, so onError reaches the field as
     * CollectPresenter.this.pageIndex.
     */
    private void fetchCollectOfConversation(String pageIndex) {
        model.getCollectListOfConversation(pageIndex, new RequestCallBack<List<ConversationListResponse.ListEntity>>() {
            @Override
            public void beforeRequest() {}

            @Override
            public void success(List<ConversationListResponse.ListEntity> listEntities) {
                showConversationCollect(listEntities);
            }

            @Override
            public void onError(String e) {
                // load types: 1/3 refresh/load-more success, 2/4 refresh/load-more failure
                int loadType = isRefresh ? 2 : 4;
                if (!isRefresh) {
                    CollectPresenter.this.pageIndex--;
                }
                mvpView.setCollectListOfConversation(null, loadType, false);
            }

            public void showConversationCollect(List<ConversationListResponse.ListEntity> listEntities) {
                // hasData is false for an empty page. The load type is 1 after a refresh and 3
                // after a load-more, read from isRefresh when the response arrives.
                boolean hasData = listEntities.size() == 0 ? false : true;
                int loadType = 0;
                if (isRefresh) {
                    loadType = 1;
                } else {
                    loadType = 3;
                }
                mvpView.setCollectListOfConversation(listEntities, loadType, hasData);
            }
        });
    }

    /**
     * Like the other request methods, this resets the paging state shared with the conversation
     * and read-friend lists.
     */
    public void requestCollectOfDynamic() {
        isRefresh = true;
        pageIndex = 0;
        fetchCollectOfDynamic(String.valueOf(pageIndex));
    }

    public void loadMoreCollectOfDynamic() {
        isRefresh = false;
        // Advanced before the request and stepped back in onError if the request fails.
        pageIndex++;
        fetchCollectOfDynamic(String.valueOf(pageIndex));
    }

    private void fetchCollectOfDynamic(String pageIndex) {
        model.getCollectListOfDynamic(pageIndex, new RequestCallBack<List<DynamicListResponse.ListEntity>>() {
            @Override
            public void beforeRequest() {}

            @Override
            public void success(List<DynamicListResponse.ListEntity> listEntities) {
                showDynamicCollect(listEntities);
            }

            @Override
            public void onError(String e) {
                // Same scheme as the conversation list: 2 for a failed refresh, 4 for a failed
                // load-more, always with a null list and hasData false.
                int loadType = isRefresh ? 2 : 4;
                if (!isRefresh) {
                    CollectPresenter.this.pageIndex--;
                }
                mvpView.setCollectListOfDynamic(null, loadType, false);
            }

            public void showDynamicCollect(List<DynamicListResponse.ListEntity> listEntities) {
                // An empty page means hasData false; otherwise the list is passed through as
                // received.
                boolean hasData = listEntities.size() == 0 ? false : true;
                int loadType = 0;
                if (isRefresh) {
                    loadType = 1;
                } else {
                    loadType = 3;
                }
                mvpView.setCollectListOfDynamic(listEntities, loadType, hasData);
            }
        });
    }

    /**
     * Read-friend favourites use the same shared paging state as the other two lists.
     */
    public void requestCollectListOfReadFriend() {
        isRefresh = true;
        pageIndex = 0;
        fetchCollectOfReadFriend(String.valueOf(pageIndex));
    }

    public void loadMoreCollectListOfReadFriend() {
        isRefresh = false;
        // Advanced first; a failed request restores it, so the same page is requested again next
        // time.
        pageIndex++;
        fetchCollectOfReadFriend(String.valueOf(pageIndex));
    }

    private void fetchCollectOfReadFriend(String pageIndex) {
        // Results arrive as ReaderInfo entries rather than as a response-specific entity type.
        model.getCollectListOfReadFriend(pageIndex, new RequestCallBack<List<ReaderInfo>>() {
            @Override
            public void beforeRequest() {}

            @Override
            public void success(List<ReaderInfo> readers) {
                showReadFriendCollect(readers);
            }

            @Override
            public void onError(String e) {
                int loadType = isRefresh ? 2 : 4;
                if (!isRefresh) {
                    // Only load-more failures undo the increment; a failed refresh leaves the page
                    // at 0.
                    CollectPresenter.this.pageIndex--;
                }
                mvpView.setCollectListOfReadFriend(null, loadType, false);
            }

            public void showReadFriendCollect(List<ReaderInfo> readers) {
                // hasData is false for an empty page and true otherwise; the load type is 1 or 3
                // by isRefresh.
                boolean hasData = readers.size() == 0 ? false : true;
                int loadType = 0;
                if (isRefresh) {
                    loadType = 1;
                } else {
                    loadType = 3;
                }
                mvpView.setCollectListOfReadFriend(readers, loadType, hasData);
            }
        });
    }
}

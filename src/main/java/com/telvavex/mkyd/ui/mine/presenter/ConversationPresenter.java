/*
 * Serves three screens from one presenter. The conversation list reports through mvpView; the
 * detail screen (comments, posting a comment, conversation detail) reports through detailView; the
 * create screen reports through createView. The constructor used decides which views are set, and
 * each callback checks its view for null, so results for a screen whose view is unset are dropped.
 * The conversation list and the comment list share pageIndex and isRefresh, using
 * refresh/load-more paging with a rollback on failed load-mores.
 */
package com.telvavex.mkyd.ui.mine.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.mine.model.ConversationModel;
import com.telvavex.mkyd.ui.mine.view.ConversationDetailView;
import com.telvavex.mkyd.ui.mine.view.ConversationView;
import com.telvavex.mkyd.ui.mine.view.CreateConversationView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ConversationListResponse;

public class ConversationPresenter extends BasePresenter<ConversationView> {
    private ConversationModel model;
    private ConversationDetailView detailView;
    private CreateConversationView createView;
    private boolean isRefresh;
    private int pageIndex;

    /**
     * Sets neither secondary view, so only BasePresenter's mvpView can receive results.
     */
    public ConversationPresenter(RxAppCompatActivity activity) {
        model = new ConversationModel(activity);
    }

    /**
     * For the detail screen: comment paging, comment posting and conversation detail report to
     * detailView.
     */
    public ConversationPresenter(RxAppCompatActivity activity, ConversationDetailView detailView) {
        this.detailView = detailView;
        model = new ConversationModel(activity);
    }

    /**
     * For the create screen: createConversation reports to createView.
     */
    public ConversationPresenter(RxAppCompatActivity activity, CreateConversationView createView) {
        this.createView = createView;
        model = new ConversationModel(activity);
    }

    public void createConversation(String title, String content, String topicId) {
        // title, content and topicId are forwarded unchanged to addTalk.
        model.addTalk(title, content, topicId, new RequestCallBack<Boolean>() {
            @Override
            public void beforeRequest() {}

            @Override
            public void success(Boolean aBoolean) {
                onConversationCreated(aBoolean);
            }

            @Override
            public void onError(String e) {
                if (createView != null) {
                    createView.createConversationResult(false);
                }
            }

            // The returned Boolean is not inspected. Any success reports true, so a success
            // carrying false still shows as created.
            public void onConversationCreated(Boolean aBoolean) {
                if (createView != null) {
                    createView.createConversationResult(true);
                }
            }
        });
    }

    public void requestConversationList(String userId) {
        isRefresh = true;
        pageIndex = 0;
        fetchConversationList(String.valueOf(pageIndex), userId);
    }

    public void loadMoreConversationList(String userId) {
        isRefresh = false;
        pageIndex++;
        fetchConversationList(String.valueOf(pageIndex), userId);
    }

    /**
     * The parameter shadows the pageIndex field, so the rollback on error goes through
     * ConversationPresenter.this.
     */
    private void fetchConversationList(String pageIndex, String userId) {
        model.getConversationList(pageIndex, userId, new RequestCallBack<List<ConversationListResponse.ListEntity>>() {
            @Override
            public void beforeRequest() {}

            @Override
            public void success(List<ConversationListResponse.ListEntity> listEntities) {
                showConversationList(listEntities);
            }

            @Override
            public void onError(String e) {
                // The rollback runs before the mvpView check, so the page is restored even when no
                // list view is attached.
                if (!isRefresh) {
                    ConversationPresenter.this.pageIndex--;
                }
                if (mvpView != null) {
                    // load types: 1/3 refresh/load-more success, 2/4 refresh/load-more failure
                    int loadDataType = isRefresh ? 2 : 4;
                    mvpView.setConversationList(null, loadDataType, false);
                }
            }

            public void showConversationList(List<ConversationListResponse.ListEntity> listEntities) {
                if (mvpView != null) {
                    // Load type is 1 for a refresh and 3 for a load-more; hasData is false for an
                    // empty page.
                    boolean hasData = listEntities.size() == 0 ? false : true;
                    int loadDataType = 0;
                    if (isRefresh) {
                        loadDataType = 1;
                    } else {
                        loadDataType = 3;
                    }
                    mvpView.setConversationList(listEntities, loadDataType, hasData);
                }
            }
        });
    }

    /**
     * Shares pageIndex with the conversation list. For example, after one list load-more (page 1),
     * calling loadMoreConversationCommentList without this reset would request comment page 2.
     */
    public void requestConversationCommentList(String talkId) {
        isRefresh = true;
        pageIndex = 0;
        fetchCommentList(String.valueOf(pageIndex), talkId);
    }

    public void loadMoreConversationCommentList(String talkId) {
        isRefresh = false;
        // Advanced before the request and restored if that page fails.
        pageIndex++;
        fetchCommentList(String.valueOf(pageIndex), talkId);
    }

    /**
     * talkId selects the conversation whose comments are paged; the String pageIndex shadows the
     * field as in the list fetch.
     */
    private void fetchCommentList(String pageIndex, String talkId) {
        model.getConversationCommentList(pageIndex, talkId, new RequestCallBack<List<ConversationCommentResponse.ListEntity>>() {
            @Override
            public void beforeRequest() {}

            @Override
            public void success(List<ConversationCommentResponse.ListEntity> listEntities) {
                showCommentList(listEntities);
            }

            @Override
            public void onError(String e) {
                if (!isRefresh) {
                    ConversationPresenter.this.pageIndex--;
                }
                if (detailView != null) {
                    // 2 for a failed refresh and 4 for a failed load-more, sent with a null list
                    // and hasData false.
                    int loadDataType = isRefresh ? 2 : 4;
                    detailView.setConversationCommentList(null, loadDataType, false);
                }
            }

            public void showCommentList(List<ConversationCommentResponse.ListEntity> listEntities) {
                if (detailView != null) {
                    boolean hasData = listEntities.size() == 0 ? false : true;
                    // Same 1/3 scheme as the conversation list.
                    int loadDataType = isRefresh ? 1 : 3;
                    detailView.setConversationCommentList(listEntities, loadDataType, hasData);
                }
            }
        });
    }

    public void addConversationComment(String talkId, String content) {
        // Reports only true or false to detailView; as in createConversation, the Boolean from the
        // model is ignored.
        model.addConversationComment(talkId, content, new RequestCallBack<Boolean>() {
            @Override
            public void beforeRequest() {}

            @Override
            public void success(Boolean aBoolean) {
                onCommentAdded(aBoolean);
            }

            @Override
            public void onError(String e) {
                if (detailView != null) {
                    detailView.addCommentResult(false);
                }
            }

            public void onCommentAdded(Boolean aBoolean) {
                if (detailView != null) {
                    detailView.addCommentResult(true);
                }
            }
        });
    }

    public void getConversationDetail(String talkId) {
        model.getConversationDetail(talkId, new RequestCallBack<ConversationDetailResponse>() {
            @Override
            public void beforeRequest() {}

            @Override
            public void success(ConversationDetailResponse conversationDetailResponse) {
                showConversationDetail(conversationDetailResponse);
            }

            @Override
            public void onError(String e) {
                if (detailView != null) {
                    // The error string e is passed as the status, so the view receives a null
                    // detail together with the model's error key.
                    detailView.setConversationDetail(null, e);
                }
            }

            public void showConversationDetail(ConversationDetailResponse conversationDetailResponse) {
                if (detailView != null) {
                    // Only the talkMap part of the response is passed, with the fixed status
                    // "load_success".
                    detailView.setConversationDetail(conversationDetailResponse.talkMap, "load_success");
                }
            }
        });
    }
}

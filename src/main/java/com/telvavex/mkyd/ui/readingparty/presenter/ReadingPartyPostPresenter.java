/*
 * Drives the post create/edit screen and the post detail screen. Each public method forwards an
 * action to ReadingPartyPostModel, ApiUtils or the local Room database, then reports the outcome
 * to whichever view the constructor received. Results arrive later through callbacks, and most of
 * them check their view for null first, so detachReadingPartyPostDetailView stops results reaching
 * a closed detail screen. The comment list and the comment-of-comment list keep separate page
 * counters but share isRefresh, which turns each result into a state code: 1 refresh ok, 2 refresh
 * failed, 3 load-more ok, 4 load-more failed.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.LocalPostData;
import com.dravitro.baselibrary.util.SPUtils;
import com.dravitro.baselibrary.util.Utils;
import com.telvavex.mkyd.ui.readingparty.model.ReadingPartyPostModel;
import com.telvavex.mkyd.ui.readingparty.view.CreateReadingPartyPostView;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyPostDetailView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;

/**
 * Each instance serves one screen: the two constructors set either createView or detailView and
 * leave the other null, so create-screen methods need the first constructor and detail-screen
 * methods the second.
 */
public class ReadingPartyPostPresenter extends BasePresenter {
    private ReadingPartyPostModel model;
    private RxAppCompatActivity activity;
    private CreateReadingPartyPostView createView; // 创建帖子view
    private ReadingPartyPostDetailView detailView; // 帖子详情view
    /**
     * Paging state for the comment list. The comment-of-comment list keeps its own page number.
     */
    private int page;
    private int detailPage;
    /**
     * Shared by both comment lists and read only when a response arrives, so each callback reports
     * against whichever refresh or load-more call ran most recently on either list.
     */
    private boolean isRefresh;

    public void detachReadingPartyPostDetailView() {
        // Every detail-screen callback checks detailView for null, so once this runs, results
        // still in flight are dropped instead of reaching the old view.
        detailView = null;
    }

    public ReadingPartyPostPresenter(RxAppCompatActivity activity, CreateReadingPartyPostView createView) {
        this.activity = activity;
        model = new ReadingPartyPostModel(activity);
        this.createView = createView;
    }

    public ReadingPartyPostPresenter(RxAppCompatActivity activity, ReadingPartyPostDetailView detailView) {
        this.activity = activity;
        model = new ReadingPartyPostModel(activity);
        this.detailView = detailView;
    }

    public void createReadingPartyPost(String clubId, String postTitle, String postContent, String postImgs, String postType,
                                       String tag, String text, String extra) {
        // Only the title and content pass through Utils.encodeString; the image list, type, tag,
        // text and extra go to the model as given. On success the model's result is taken as the
        // new post id.
        model.createClubPost(clubId, Utils.encodeString(postTitle),
                Utils.encodeString(postContent), postImgs, postType, tag, text, extra, new RequestCallBack() {
                    @Override
                    public void beforeRequest() {

                    }

                    @Override
                    public void success(Object o) {
                        onCreateSuccess((String) o);
                    }

                    @Override
                    public void onError(String e) {
                        if (createView != null) {
                            // On failure the error message travels in the same second argument
                            // that carries the post id on success, so the view must read that
                            // argument according to the boolean.
                            createView.setCreateReadingPartyPostResult(false, e);
                        }
                    }

                    public void onCreateSuccess(String clubPostId) {
                        if (createView != null) {
                            createView.setCreateReadingPartyPostResult(true, clubPostId);
                        }
                    }
                });
    }

    public void getLocalPostData(String createTime) {
        // Looks up a locally saved post by its createTime on the io scheduler and delivers it on
        // the main thread, with "load_success" or "load_fail" telling the view which case it got.
        AppDatabase.getInstance(activity).localPostDao().queryLocalPostData(createTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LocalPostData>() {
                    @Override
                    public void accept(LocalPostData data) throws Exception {
                        if (data != null) {
                            // createView is used without a null check here, so this method needs a
                            // presenter built with the create-screen constructor.
                            createView.setLocalPostData(data, "load_success");
                        } else {
                            createView.setLocalPostData(null, "load_fail");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A query error is reported exactly like a missing row: null data with
                        // "load_fail".
                        createView.setLocalPostData(null, "load_fail");
                    }
                });
    }

    public void editReadingPartyPost(String postId, String postTitle) {
        // Only the post id and the unencoded title are sent. The outcome reuses
        // setCreateReadingPartyPostResult, so the create screen receives edit results the same way
        // it receives create results.
        model.editClubPost(postId, postTitle, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                onEditSuccess((String) o);
            }

            @Override
            public void onError(String e) {
                if (createView != null) {
                    createView.setCreateReadingPartyPostResult(false, e);
                }
            }

            public void onEditSuccess(String clubPostId) {
                if (createView != null) {
                    createView.setCreateReadingPartyPostResult(true, clubPostId);
                }
            }
        });
    }

    public void getPostDetail(String postId) {
        model.getReadingPartyPostDetail(postId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                // The result is cast to the post-detail entity; on success the status string is
                // "load_success", while on error the error message takes its place and the detail
                // is null.
                handleDetail((ReadingPartyPostDetailResponse.ClubPostDetailsEntity) o);
            }

            @Override
            public void onError(String e) {
                if (detailView != null) {
                    detailView.setReadingPartyPostDetail(null, e);
                }
            }

            public void handleDetail(ReadingPartyPostDetailResponse.ClubPostDetailsEntity detail) {
                if (detailView != null) {
                    detailView.setReadingPartyPostDetail(detail, "load_success");
                }
            }
        });
    }

    public void addPraise(final String postId, String clubId) {
        // The model takes clubId before postId, the reverse of this method's parameter order. The
        // callback reports true for any success, whatever Boolean it carries, and false on error;
        // postId is echoed back so the view can match the result to its post.
        model.addPraise(clubId, postId, new RequestCallBack<Boolean>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Boolean results) {
                handlePraiseSuccess(results);
            }

            @Override
            public void onError(String e) {
                if (detailView != null) {
                    detailView.addPraiseResult(false, postId);
                }
            }

            public void handlePraiseSuccess(Boolean results) {
                if (detailView != null) {
                    detailView.addPraiseResult(true, postId);
                }
            }
        });
    }

    /**
     * 帖子取消点赞
     *
     * @param clubPostId
     * @param clubId
     */
    public void deletePraise(final String clubPostId, String clubId) {
        // Mirrors addPraise: the ids are swapped into the model's order, clubPostId is echoed
        // back, and any success is reported as true.
        model.deletePraise(clubId, clubPostId, new RequestCallBack<Boolean>() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void success(Boolean aBoolean) {
                handleDeletePraiseSuccess(aBoolean);
            }

            @Override
            public void onError(String e) {
                if (detailView != null) {
                    detailView.deletePraiseResult(false, clubPostId);
                }
            }

            public void handleDeletePraiseSuccess(Boolean aBoolean) {
                if (detailView != null) {
                    detailView.deletePraiseResult(true, clubPostId);
                }
            }
        });
    }

    /**
     * 添加帖子评论
     *
     * @param clubId
     * @param clubPostId
     * @param content
     * @param images
     * @param commentType
     * @param toCommentId
     * @param text
     */
    public void addPostComment(String clubId, String clubPostId, String content, String images, String commentType,
                               String toCommentId, String text) {
        // All arguments reach the model unchanged; toCommentId and commentType are passed through
        // as given.
        model.addPostComment(clubId, clubPostId, content, images, commentType, toCommentId, text, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                handleCommentSuccess((AddPostCommentResponse) o);
            }

            @Override
            public void onError(String e) {
                if (detailView != null) {
                    // A failed comment passes null in place of the response, so the view must
                    // check the boolean before using the second argument.
                    detailView.addCommentResult(false, null);

                }
            }

            public void handleCommentSuccess(AddPostCommentResponse addPostCommentResponse) {
                // Only a successful comment resets the value stored under
                // AppConstants.SP_DYNAMIC_REQUEST_NUM to 0 through SPUtils, and it does so before
                // the view is told; the error path leaves that value alone.
                SPUtils.getInstance(singapore.alpha.wzb.tlibrary.net.utils.Utils.getContext())
                        .putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);

                if (detailView != null) {
                    detailView.addCommentResult(true, addPostCommentResponse);
                }
            }
        });
    }

    /**
     * 自第一页开始请求帖子的评论列表
     *
     * @param clubId
     * @param clubPostId
     * @param type
     * @param pageSize
     */
    public void requestPostCommentList(String clubId, String clubPostId, String type, String pageSize) {
        isRefresh = true;
        // Page indexes start at "0". Both the counter and the flag are reset before the request so
        // the callback reports state 1 or 2.
        page = 0;
        loadPostCommentList(clubId, clubPostId, type, pageSize,String.valueOf(page));
    }

    public void loadMorePostCommentList(String clubId, String clubPostId, String type, String pageSize) {
        isRefresh = false;
        // The counter moves up before the request is sent: after a refresh at "0", the first
        // load-more asks for "1" and the next for "2".
        page += 1;
        loadPostCommentList(clubId, clubPostId, type, pageSize,String.valueOf(page));
    }


    /**
     * 请求帖子的评论列表
     *
     * @param clubId
     * @param clubPostId
     * @param type
     * @param pageSize
     * @param pageIndex
     */
    private void loadPostCommentList(String clubId, String clubPostId, String type, String pageSize,String pageIndex) {
        // pageSize and pageIndex go to the model as strings. The outcome reaches
        // setPostCommentList together with a state code and a hasMore flag.
        model.getPostCommentList(clubId, clubPostId, type, pageSize, pageIndex, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                handleCommentList((List<PostCommentResponse.CommentListEntity>) o);
            }

            @Override
            public void onError(String e) {
                // 2: 刷新失败, 4: 加载更多失败
                int state = isRefresh ? 2 : 4;
                if (detailView != null) {
                    detailView.setPostCommentList(null, state, false);
                }
            }

            public void handleCommentList(List<PostCommentResponse.CommentListEntity> commentListEntities) {
                boolean hasMore;
                // hasMore is true for any non-empty page, so the end of the list is signalled only
                // by an empty page: 10 comments give true, 0 give false. size() is called with no
                // null check, so the model must deliver a list.
                if (commentListEntities.size() != 0) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                // 1: 刷新成功, 3: 加载更多成功
                int state = isRefresh ? 1 : 3;
                if (detailView != null) {
                    detailView.setPostCommentList(commentListEntities, state, hasMore);
                }
            }
        });
    }

    /**
     * 更多的评论评论列表
     *
     * @param clubId
     * @param clubPostId
     * @param commentId
     */
    public void requestPostCommentDetailList(String clubId, String clubPostId, String commentId) {
        // This resets only the page counter of the comment-of-comment list.
        isRefresh = true;
        detailPage = 0;
        loadPostCommentDetailList(clubId, clubPostId, commentId,String.valueOf(detailPage));
    }

    public void loadMorePostCommentDetailList(String clubId, String clubPostId, String commentId) {
        isRefresh = false;
        // Advances only detailPage; the post's own comment list keeps its page.
        detailPage += 1;
        loadPostCommentDetailList(clubId, clubPostId, commentId,String.valueOf(detailPage));
    }

    /**
     * 获取帖子评论的评论列表
     *
     * @param clubId
     * @param clubPostId
     * @param commentId
     * @param pageIndex
     */
    private void loadPostCommentDetailList(String clubId, String clubPostId, String commentId, String pageIndex) {
        // Unlike the comment list, no page size is sent; the model gets only the ids and the page
        // index.
        model.getPostCommentDetailList(clubId, clubPostId, commentId, pageIndex, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                handleCommentDetailList((List<PostCommentDetailResponse.CommentListEntity>) o);
            }

            @Override
            public void onError(String e) {
                int state = isRefresh ? 2 : 4;
                if (detailView != null) {
                    detailView.setPostCommentOfCommentList(null, state, false);
                }
            }

            public void handleCommentDetailList(List<PostCommentDetailResponse.CommentListEntity> commentListEntities) {
                boolean hasMore;
                // Same rule as the comment list: any non-empty page sets hasMore, and only an
                // empty page clears it.
                if (commentListEntities.size() != 0) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                int state = isRefresh ? 1 : 3;
                if (detailView != null) {
                    detailView.setPostCommentOfCommentList(commentListEntities, state, hasMore);
                }
            }
        });
    }
    // 置顶
    public void topclubpost(final String clubId, final String postId){
        // Pinning goes through ApiUtils directly rather than the model, so the result comes back
        // through DefaultObserver's onSuccess and onFail instead of a RequestCallBack.
        ApiUtils.topclubpost(activity, clubId, postId, new DefaultObserver<BaseResponse>(activity){
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (detailView != null){
                    detailView.setTopResult(true);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                // super.onFail runs first, so DefaultObserver's own failure handling happens
                // before the view is told false.
                super.onFail(baseResponse);
                if (detailView != null){
                    detailView.setTopResult(false);
                }
            }
        });
    }
    // 解散帖
    public void dissolveclubpost(final String clubId, final String postId){
        // Same pattern as topclubpost, with the outcome reported through setDeleteResult.
        ApiUtils.dissolveclubpost(activity, clubId, postId, new DefaultObserver<BaseResponse>(activity){
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                if (detailView != null){
                    detailView.setDeleteResult(true);
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                if (detailView != null){
                    detailView.setDeleteResult(false);
                }
            }
        });
    }


}

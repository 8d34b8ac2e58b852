/*
 * Drives the social feed screens by turning user actions into model requests, local database reads
 * and view callbacks. Paged lists (recommended, followed, nearby, per-user, club, liked and
 * comment threads) share one page counter and one refresh flag: each request* method resets them
 * to page zero and each loadMore* method advances them before calling a private loader. Every
 * loader hands a callback to DynamicModel, whose success or error branch maps the outcome to an
 * integer status and a has-next-page flag for the view. Cached feed rows from the Room database
 * are converted back into response entities and shown with their own statuses, and detail, comment
 * and praise results go to DynamicDetailView, DynamicView or both, depending on which constructor
 * was used.
 */
package com.telvavex.mkyd.ui.dynamic.presenter;

import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Dynamic;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SPUtils;
import com.telvavex.mkyd.ui.dynamic.model.DynamicModel;
import com.telvavex.mkyd.ui.dynamic.view.DynamicDetailView;
import com.telvavex.mkyd.ui.dynamic.view.DynamicView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.utils.Utils;

/**
 * List, cache and praise results go to the inherited mvpView, while detail, comment and praise
 * results go to detailView. Both references are null-checked before every callback, since a
 * presenter may hold only one of them.
 */
public class DynamicPresenter extends BasePresenter<DynamicView> {
    /**
     * Created in every constructor from the same activity; all network requests go through it with
     * an anonymous RequestCallBack.
     */
    private DynamicModel model;
    private DynamicDetailView detailView;
    /**
     * True after a request* call and false after a loadMore* call. Callbacks read it when they
     * complete, so it reflects the latest call made, not necessarily the one that started the
     * request.
     */
    private boolean isRefresh;
    /**
     * A single page counter shared by every paged list here, so a loadMore* call continues from
     * whichever list was last requested or loaded. It is sent to the model as a decimal string;
     * for example, a request followed by two loadMore calls sends "0", "1" and then "2".
     */
    private int pageIndex;
    /**
     * Kept so the local cache methods can open the Room database; the model receives the same
     * activity.
     */
    private RxAppCompatActivity activity;

    /**
     * Attaches the list view through BasePresenter, so results delivered via mvpView reach it;
     * detailView stays null.
     */
    public DynamicPresenter(RxAppCompatActivity activity, DynamicView view) {
        attachView(view);
        model = new DynamicModel(activity);
        this.activity = activity;
    }

    /**
     * Calls neither attachView nor sets detailView, so every detailView callback is skipped by its
     * null check.
     */
    public DynamicPresenter(RxAppCompatActivity activity) {
        model = new DynamicModel(activity);
        this.activity = activity;
    }

    /**
     * Stores the detail view without calling attachView, so detail, comment and praise results go
     * to detailView.
     */
    public DynamicPresenter(RxAppCompatActivity activity, DynamicDetailView view) {
        detailView = view;
        model = new DynamicModel(activity);
        this.activity = activity;
    }

    /**
     * 获取动态列表数据
     */
    public void requestDynamicList(final String type, String userId, String typeId) {
        // The flag and the counter must be set before the loader runs, because its callback reads
        // them later to choose status 1 or 2 rather than 3 or 4.
        isRefresh = true;
        pageIndex = 0;
        loadDynamicList(String.valueOf(pageIndex), type, userId, typeId);
    }

    public void loadMoreDynamicList(final String type, String userId, String typeId) {
        isRefresh = false;
        // The increment happens before the request, so the first load-more after a refresh asks
        // for page "1".
        pageIndex++;
        loadDynamicList(String.valueOf(pageIndex), type, userId, typeId);
    }

    /**
     * Reads cached rows tagged "recommend" on an IO thread and delivers them on the main thread,
     * where the view can be touched.
     */
    public void getLocalRecommend() {
        AppDatabase db = AppDatabase.getInstance(activity);
        db.dynamicDao()
                .queryDynamicListByType("recommend")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Dynamic>>() {
                    @Override
                    public void accept(List<Dynamic> dynamicsList) throws Exception {
                        LogUtils.i("zjz", "推荐缓存" + dynamicsList.size());
                        // An empty cache still calls showLocalCache, passing null, which makes it
                        // report status 11 instead of 10; this feed is the only one that reports
                        // the empty case.
                        if (dynamicsList.size() != 0) {//有缓存时展示缓存
                            showLocalCache(dynamicsList, "recommend");
                        } else {
                            showLocalCache(null, "recommend");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * The three empty strings fill query slots this feed leaves blank; type, userId and typeId go
     * into the second, sixth and seventh positions of queryDynamicList.
     */
    private void loadDynamicList(String pageIndex, String type, String userId, String typeId) {
        model.queryDynamicList(pageIndex, type, "", "", "", userId, typeId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                // Unchecked cast: for this query the model is expected to deliver the page as a
                // list of DynamicListResponse entities.
                List<DynamicListResponse.ListEntity> listEntityList = (List<DynamicListResponse.ListEntity>) response;
                onListLoaded(listEntityList);
            }

            private void onListLoaded(List<DynamicListResponse.ListEntity> listEntityList) {
                // Only an empty page ends paging: hasNextPage is false when zero items come back,
                // and a short but non-empty page still reports more.
                boolean hasNextPage = listEntityList.size() != 0;
                // Status 1 marks a successful refresh and 3 a successful load-more; the -1
                // starting value is always overwritten.
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 1;
                } else {
                    refreshStatus = 3;
                }
                if (mvpView != null) {
                    mvpView.setRecommendList(listEntityList, refreshStatus, hasNextPage);
                }
            }

            @Override
            public void onError(String exception) {
                // "load_complete" is treated as the end of paging, not as a failure: the view only
                // hides its loading indicator and keeps its list. Calling equals on the constant
                // means a null message simply takes the failure branch.
                if ("load_complete".equals(exception)) {
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                } else {
                    // Real failures report 2 for a refresh and 4 for a load-more, with a null list
                    // and no next page. pageIndex keeps its incremented value after a failure.
                    int refreshStatus = -1;
                    if (isRefresh) {
                        refreshStatus = 2;
                    } else {
                        refreshStatus = 4;
                    }

                    if (mvpView != null) {
                        mvpView.setRecommendList(null, refreshStatus, false);
                    }
                }
            }
        });
    }

    /**
     * 获取关注动态列表
     */
    public void requestFocusDynamicList() {
        // The followed feed uses the same counter and flag as the other feeds and is also reported
        // through setRecommendList.
        isRefresh = true;
        pageIndex = 0;
        loadFocusDynamicList(String.valueOf(pageIndex));
    }

    public void loadMoreFocusDynamicList() {
        isRefresh = false;
        pageIndex++;
        loadFocusDynamicList(String.valueOf(pageIndex));
    }

    /**
     * Unlike getLocalRecommend, an empty cache here shows nothing, so the view is untouched until
     * a network result arrives.
     */
    public void getLocalFocus() {
        AppDatabase db = AppDatabase.getInstance(activity);
        db.dynamicDao()
                .queryDynamicListByType("focus")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Dynamic>>() {
                    @Override
                    public void accept(List<Dynamic> dynamicsList) throws Exception {
                        LogUtils.i("zjz", "关注缓存" + dynamicsList.size());
                        if (dynamicsList.size() != 0) {//有缓存时展示缓存
                            showLocalCache(dynamicsList, "focus");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Uses the same success and error mapping as loadDynamicList, but over the model's
     * followed-feed request, which takes only the page.
     */
    private void loadFocusDynamicList(String pageIndex) {
        model.getFocusDynamicList(pageIndex, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                List<DynamicListResponse.ListEntity> listEntityList = (List<DynamicListResponse.ListEntity>) response;
                onListLoaded(listEntityList);
            }

            private void onListLoaded(List<DynamicListResponse.ListEntity> listEntityList) {
                boolean hasNextPage = listEntityList.size() != 0;
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 1;
                } else {
                    refreshStatus = 3;
                }
                if (mvpView != null) {
                    mvpView.setRecommendList(listEntityList, refreshStatus, hasNextPage);
                }
            }

            @Override
            public void onError(String exception) {
                // Here equals is called on the message itself, so a null error message throws a
                // NullPointerException instead of reaching the failure branch.
                if (exception.equals("load_complete")) {
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                } else {
                    int refreshStatus = -1;
                    if (isRefresh) {
                        refreshStatus = 2;
                    } else {
                        refreshStatus = 4;
                    }

                    if (mvpView != null) {
                        mvpView.setRecommendList(null, refreshStatus, false);
                    }
                }
            }
        });
    }

    /**
     * 获取附近动态列表
     */
    public void requestRecentDynamicList(String latitude, String longitude) {
        // Latitude and longitude are forwarded unchanged as strings; each load-more call takes
        // them again, so every page uses whatever position the caller passes at that moment.
        isRefresh = true;
        pageIndex = 0;
        loadRecentDynamicList(String.valueOf(pageIndex), latitude, longitude);
    }

    public void loadMoreRecentDynamicList(String latitude, String longitude) {
        isRefresh = false;
        pageIndex++;
        loadRecentDynamicList(String.valueOf(pageIndex), latitude, longitude);
    }

    /**
     * Same cache pattern with the "nearby" tag; an empty result is not shown.
     */
    public void getLocalNearby() {
        AppDatabase db = AppDatabase.getInstance(activity);
        db.dynamicDao()
                .queryDynamicListByType("nearby")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Dynamic>>() {
                    @Override
                    public void accept(List<Dynamic> dynamicsList) throws Exception {
                        LogUtils.i("zjz", "附近缓存" + dynamicsList.size());
                        if (dynamicsList.size() != 0) {//有缓存时展示缓存
                            showLocalCache(dynamicsList, "nearby");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Rebuilds network-style list entities from cached Room rows, so the view renders cached and
     * live data through the same setRecommendList path. listType selects the status, and only the
     * "recommend" caller ever passes a null list.
     */
    private void showLocalCache(List<Dynamic> dynamicsList, String listType) {
        List<DynamicListResponse.ListEntity> listEntityList = new ArrayList<>();
        // A null list skips conversion and leaves listEntityList empty; only the recommend branch
        // below tells that case apart from a non-empty cache.
        if(dynamicsList!=null){
            for (int i=0;i<dynamicsList.size();i++){
                DynamicListResponse.ListEntity entity = new DynamicListResponse.ListEntity();
                // A hot comment object is built and assigned only when its cached content is
                // non-empty; otherwise this method never sets entity.hotComment.
                if (!TextUtils.isEmpty(dynamicsList.get(i).getHotCommentContent())) {
                    DynamicListResponse.ListEntity.HotCommentEntity hotCommentEntity = new DynamicListResponse.ListEntity.HotCommentEntity();
                    hotCommentEntity.content = dynamicsList.get(i).getHotCommentContent();
                    hotCommentEntity.commenttimes = dynamicsList.get(i).getHotCommentCommenttimes();
                    hotCommentEntity.nickName = dynamicsList.get(i).getHotCommentNickName();
                    hotCommentEntity.praisetimes = dynamicsList.get(i).getHotCommentPraisetimes();
                    hotCommentEntity.dynamiccommentid = dynamicsList.get(i).getHotCommentDynamiccommentid();
                    hotCommentEntity.headPic = dynamicsList.get(i).getHotCommentHeadPic();
                    hotCommentEntity.typeid = dynamicsList.get(i).getHotCommentTypeid();
                    hotCommentEntity.userid = dynamicsList.get(i).getHotCommentUserid();
                    entity.hotComment = hotCommentEntity;
                }

                // A field-by-field copy from the Room entity: any response field not copied here
                // stays unset for cached rows.
                entity.img = dynamicsList.get(i).getImg();
                entity.nickName = dynamicsList.get(i).getNickName();
                entity.author = dynamicsList.get(i).getAuthor();
                entity.bookid = dynamicsList.get(i).getBookid();
                entity.bookname = dynamicsList.get(i).getBookname();
                entity.praisetimes = dynamicsList.get(i).getPraisetimes();
                entity.content = dynamicsList.get(i).getContent();
                entity.chapterid = dynamicsList.get(i).getChapterid();
                entity.coverimg = dynamicsList.get(i).getCoverimg();
                entity.headPic = dynamicsList.get(i).getHeadPic();
                entity.dynamicid = dynamicsList.get(i).getDynamicid();
                entity.praiseStatus = dynamicsList.get(i).getPraiseStatus();
                entity.position = dynamicsList.get(i).getPosition();
                entity.imgsRatio = dynamicsList.get(i).getImgsRatio();
                entity.visibility = dynamicsList.get(i).getVisibility();
                entity.voiceTime = dynamicsList.get(i).getVoiceTime();
                entity.bigType = dynamicsList.get(i).getBigType();
                entity.audioLink = dynamicsList.get(i).getAudioLink();
                entity.creatdate = dynamicsList.get(i).getCreatdate();
                entity.type = dynamicsList.get(i).getType();
                entity.typeid = dynamicsList.get(i).getTypeid();
                entity.userid = dynamicsList.get(i).getUserid();
                entity.commenttimes = dynamicsList.get(i).getCommenttimes();
                entity.chaptername = dynamicsList.get(i).getChaptername();
                entity.bookTypeName = dynamicsList.get(i).getBookTypeName();
                entity.identifyFlag = dynamicsList.get(i).getIdentifyFlag();
                entity.identifyName = dynamicsList.get(i).getIdentifyName();
                entity.clubName = dynamicsList.get(i).getClubName();
                entity.appScheme = dynamicsList.get(i).getAppScheme();
                entity.clubid = dynamicsList.get(i).getClubid();
                entity.posttitle = dynamicsList.get(i).getPosttitle();
                entity.fullflag = dynamicsList.get(i).getFullflag();
                entity.bookStatus = dynamicsList.get(i).getBookStatus();
                entity.wordentry = dynamicsList.get(i).getWordentry();
                entity.readNum = dynamicsList.get(i).getReadNum();
                entity.shareNum = dynamicsList.get(i).getShareNum();
                entity.isClubRecommend = dynamicsList.get(i).getIsClubRecommend();
                entity.userCollectStatus = dynamicsList.get(i).getUserCollectStatus();
                entity.sex = dynamicsList.get(i).getSex();
                entity.vipFlag = dynamicsList.get(i).getVipFlag();
                listEntityList.add(entity);
            }
        }

        int refreshStatus = -1;
        // A shown cache reports status 10 with hasNextPage true, so load-more stays possible after
        // it appears. A missing recommend cache reports 11 with a null list and also true. A
        // listType matching no case shows nothing.
        switch (listType) {
            case "recommend":
                if (dynamicsList!=null) {
                    refreshStatus = 10;
                    if (mvpView != null) {
                        mvpView.setRecommendList(listEntityList, refreshStatus, true);
                    }
                }else {
                    refreshStatus = 11;
                    if (mvpView != null) {
                        mvpView.setRecommendList(null, refreshStatus, true);
                    }
                }
                break;
            case "focus":
                refreshStatus = 10;
                if (mvpView != null) {
                    mvpView.setRecommendList(listEntityList, refreshStatus, true);
                }
                break;
            case "nearby":
                refreshStatus = 10;
                if (mvpView != null) {
                    mvpView.setRecommendList(listEntityList, refreshStatus, true);
                }
                break;
        }

    }

    /**
     * Nearby feed loader, with mapping identical to loadDynamicList, including the load_complete
     * branch.
     */
    private void loadRecentDynamicList(String pageIndex, String latitude, String longitude) {
        model.getRecentDynamicList(pageIndex, latitude, longitude, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                List<DynamicListResponse.ListEntity> listEntityList = (List<DynamicListResponse.ListEntity>) response;
                onListLoaded(listEntityList);
            }

            private void onListLoaded(List<DynamicListResponse.ListEntity> listEntityList) {
                boolean hasNextPage = listEntityList.size() != 0;
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 1;
                } else {
                    refreshStatus = 3;
                }
                if (mvpView != null) {
                    mvpView.setRecommendList(listEntityList, refreshStatus, hasNextPage);
                }
            }

            @Override
            public void onError(String exception) {
                // As in the followed feed, equals is called on the message itself, so a null
                // message throws here.
                if (exception.equals("load_complete")) {
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                } else {
                    int refreshStatus = -1;
                    if (isRefresh) {
                        refreshStatus = 2;
                    } else {
                        refreshStatus = 4;
                    }

                    if (mvpView != null) {
                        mvpView.setRecommendList(null, refreshStatus, false);
                    }
                }
            }
        });
    }

    /**
     * 获取动态信息
     */
    public void getDynamicDetail(String dynamicId) {
        // A single-item request, not paged, so it neither reads nor changes pageIndex or
        // isRefresh.
        model.getDynamicDetail(dynamicId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                DynamicDetailResponse.DynamicInfoEntity infoEntity = (DynamicDetailResponse.DynamicInfoEntity) response;
                onDetailLoaded(infoEntity);
            }

            // The view receives the entity with the status string "load_success", while failures
            // send null with "load_fail", so the view can branch on the string alone.
            private void onDetailLoaded(DynamicDetailResponse.DynamicInfoEntity infoEntity) {
                String status = "load_success";
                if (detailView != null) {
                    detailView.setDynamicDetail(infoEntity, status);
                }
            }

            @Override
            public void onError(String exception) {
                String status = "load_fail";
                if (detailView != null) {
                    detailView.setDynamicDetail(null, status);
                }
            }
        });
    }

    /**
     * 动态评论
     */
    public void addDynamicComment(String content, String dynamicId, String userId, String nickName, String headPic, String replyType, String replyUserId, String commentId) {
        // The model takes nickName before dynamicId, so those two arguments swap places relative
        // to this method's signature; replyType, replyUserId and commentId are forwarded
        // unchanged.
        model.addDynamicComment(content, nickName, dynamicId, userId, headPic, replyType, replyUserId, commentId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                AddCommentResponse commentResponse = (AddCommentResponse) response;
                onCommentAdded(commentResponse);
            }

            private void onCommentAdded(AddCommentResponse commentResponse) {
                // A successful comment resets the shared-preferences value under
                // SP_DYNAMIC_REQUEST_NUM to 0 before the view is told; a failure leaves it as it
                // was.
                SPUtils.getInstance(Utils.getContext()).putInt(AppConstants.SP_DYNAMIC_REQUEST_NUM, 0);
                if (detailView != null) {
                    detailView.addCommentResult(true, commentResponse);
                }
            }

            @Override
            public void onError(String exception) {
                if (detailView != null) {
                    detailView.addCommentResult(false, null);
                }
            }
        });
    }

    /**
     * 获取评论动态列表
     */
    public void requestDynamicCommentList(String dynamicId, String sortType) {
        // Comment lists share pageIndex and isRefresh with the feeds, so loading comments and a
        // feed through one presenter interleaves their paging.
        isRefresh = true;
        pageIndex = 0;
        loadDynamicCommentList(dynamicId, sortType, String.valueOf(pageIndex));
    }

    public void loadMoreDynamicCommentList(String dynamicId, String sortType) {
        isRefresh = false;
        pageIndex++;
        loadDynamicCommentList(dynamicId, sortType, String.valueOf(pageIndex));
    }

    /**
     * The model's order is dynamicId, pageIndex, sortType, which differs from this method's
     * parameter order.
     */
    private void loadDynamicCommentList(String dynamicId, String sortType, String pageIndex) {
        model.getDynamicCommentList(dynamicId, pageIndex, sortType, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                List<DynamicCommentResponse.ListEntity> listEntityList = (List<DynamicCommentResponse.ListEntity>) response;
                onCommentLoaded(listEntityList);
            }

            // Uses the same status scheme as the feeds (1 or 3 on success) but delivers to
            // detailView.setCommentList.
            private void onCommentLoaded(List<DynamicCommentResponse.ListEntity> listEntityList) {
                boolean hasNextPage = listEntityList.size() != 0;
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 1;
                } else {
                    refreshStatus = 3;
                }

                if (detailView != null) {
                    detailView.setCommentList(listEntityList, refreshStatus, hasNextPage);
                }
            }

            // There is no load_complete branch here: every error reports 2 or 4 with a null list,
            // and the message is never read, so a null message is harmless.
            @Override
            public void onError(String exception) {
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 2;
                } else {
                    refreshStatus = 4;
                }
                if (detailView != null) {
                    detailView.setCommentList(null, refreshStatus, false);
                }
            }
        });
    }

    /**
     * 获取评论的评论列表
     */
    public void requestDynamicCommentOfCommentList(String dynamicId, String sortType, String commentId) {
        isRefresh = true;
        pageIndex = 0;
        loadDynamicCommentOfCommentList(dynamicId, sortType, String.valueOf(pageIndex), commentId);
    }

    public void loadMoreDynamicCommentOfCommentList(String dynamicId, String sortType, String commentId) {
        isRefresh = false;
        pageIndex++;
        loadDynamicCommentOfCommentList(dynamicId, sortType, String.valueOf(pageIndex), commentId);
    }

    /**
     * Loads replies to one comment; commentId comes after sortType in the model call, and results
     * go to setDynamicCommentOfCommentList.
     */
    private void loadDynamicCommentOfCommentList(String dynamicId, String sortType, String pageIndex, String commentId) {
        model.getDynamicCommentOfCommentList(dynamicId, pageIndex, sortType, commentId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                List<DynamicCommentDetailResponse.ListEntity> listEntityList = (List<DynamicCommentDetailResponse.ListEntity>) response;
                onCommentOfCommentLoaded(listEntityList);
            }

            private void onCommentOfCommentLoaded(List<DynamicCommentDetailResponse.ListEntity> listEntityList) {
                boolean hasNextPage = listEntityList.size() != 0;
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 1;
                } else {
                    refreshStatus = 3;
                }
                if (detailView != null) {
                    detailView.setDynamicCommentOfCommentList(listEntityList, refreshStatus, hasNextPage);
                }
            }

            @Override
            public void onError(String exception) {
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 2;
                } else {
                    refreshStatus = 4;
                }
                if (detailView != null) {
                    detailView.setDynamicCommentOfCommentList(null, refreshStatus, false);
                }
            }
        });
    }

    /**
     * 点赞
     */
    public void addPraise(final String dynamicId, String postuserid, String PushContent) {
        // Praise results go to both views when both are present, and the detail view also receives
        // dynamicId, which is final so the anonymous callback can read it.
        model.addPraise(postuserid, dynamicId, PushContent, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                Boolean result = (Boolean) response;
                onPraised(result);
            }

            // Reports true on any success, whatever Boolean value the model returned.
            private void onPraised(Boolean result) {
                if (mvpView != null) {
                    mvpView.addPraiseResult(true);
                }
                if (detailView != null) {
                    detailView.addPraiseResult(true, dynamicId);
                }
            }

            // Any error reports false to both views; the message is not inspected.
            @Override
            public void onError(String exception) {
                if (mvpView != null) {
                    mvpView.addPraiseResult(false);
                }
                if (detailView != null) {
                    detailView.addPraiseResult(false, dynamicId);
                }
            }
        });
    }

    /**
     * 取消点赞
     */
    public void deletePraise(final String dynamicId, String postuserid, String PushContent) {
        // Mirrors addPraise for removing a praise, using deletePraiseResult in place of
        // addPraiseResult.
        model.deletePraise(postuserid, dynamicId, PushContent, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                Boolean result = (Boolean) response;
                onPraiseDeleted(result);
            }

            private void onPraiseDeleted(Boolean result) {
                if (mvpView != null) {
                    mvpView.deletePraiseResult(true);
                }
                if (detailView != null) {
                    detailView.deletePraiseResult(true, dynamicId);
                }
            }

            @Override
            public void onError(String exception) {
                if (mvpView != null) {
                    mvpView.deletePraiseResult(false);
                }
                if (detailView != null) {
                    detailView.deletePraiseResult(false, dynamicId);
                }
            }
        });
    }

    /**
     * 用户动态
     */
    public void requestUserDynamicList(String userId) {
        // A single user's feed, paged with the shared counter and flag.
        isRefresh = true;
        pageIndex = 0;
        loadUserDynamicList(String.valueOf(pageIndex), userId);
    }

    public void loadMoreUserDynamicList(String userId) {
        isRefresh = false;
        pageIndex++;
        loadUserDynamicList(String.valueOf(pageIndex), userId);
    }

    private void loadUserDynamicList(String pageIndex, String userId) {
        // Calls queryDynamicList with the fixed type "user" and puts userId in the fifth slot, one
        // position earlier than loadDynamicList places it.
        model.queryDynamicList(pageIndex, "user", "", "", userId, "", "", new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                List<DynamicListResponse.ListEntity> listEntityList = (List<DynamicListResponse.ListEntity>) response;
                onListLoaded(listEntityList);
            }

            private void onListLoaded(List<DynamicListResponse.ListEntity> listEntityList) {
                boolean hasNextPage = listEntityList.size() != 0;
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 1;
                } else {
                    refreshStatus = 3;
                }
                if (mvpView != null) {
                    mvpView.setRecommendList(listEntityList, refreshStatus, hasNextPage);
                }
            }

            @Override
            public void onError(String exception) {
                if ("load_complete".equals(exception)) {
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                } else {
                    int refreshStatus = -1;
                    if (isRefresh) {
                        refreshStatus = 2;
                    } else {
                        refreshStatus = 4;
                    }

                    if (mvpView != null) {
                        mvpView.setRecommendList(null, refreshStatus, false);
                    }
                }
            }
        });
    }

    /**
     * 读书会相关
     */
    public void requestReadingPartyDynamicList(String id) {
        // The two club feeds differ only by the query type string, "club" or "clubrecommend".
        // Because they share the counter, switching between them needs a request* call before any
        // loadMore.
        isRefresh = true;
        pageIndex = 0;
        loadClubDynamicList(String.valueOf(pageIndex), "club", id);
    }

    public void loadMoreReadingPartyDynamicList(String id) {
        isRefresh = false;
        pageIndex++;
        loadClubDynamicList(String.valueOf(pageIndex), "club", id);
    }

    public void requestReadingPartyRecommendDynamicList(String id) {
        isRefresh = true;
        pageIndex = 0;
        loadClubDynamicList(String.valueOf(pageIndex), "clubrecommend", id);
    }

    public void loadMoreReadingPartyRecommendDynamicList(String id) {
        isRefresh = false;
        pageIndex++;
        loadClubDynamicList(String.valueOf(pageIndex), "clubrecommend", id);
    }

    private void loadClubDynamicList(String pageIndex, String queryType, String id) {
        // The club id goes in the fourth slot, and every other optional slot is an empty string.
        model.queryDynamicList(pageIndex, queryType, "", id, "", "", "", new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                List<DynamicListResponse.ListEntity> listEntityList = (List<DynamicListResponse.ListEntity>) response;
                onListLoaded(listEntityList);
            }

            private void onListLoaded(List<DynamicListResponse.ListEntity> listEntityList) {
                boolean hasNextPage = listEntityList.size() != 0;
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 1;
                } else {
                    refreshStatus = 3;
                }
                if (mvpView != null) {
                    mvpView.setRecommendList(listEntityList, refreshStatus, hasNextPage);
                }
            }

            @Override
            public void onError(String exception) {
                if ("load_complete".equals(exception)) {
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                } else {
                    int refreshStatus = -1;
                    if (isRefresh) {
                        refreshStatus = 2;
                    } else {
                        refreshStatus = 4;
                    }

                    if (mvpView != null) {
                        mvpView.setRecommendList(null, refreshStatus, false);
                    }
                }
            }
        });
    }

    /**
     * Counter and flag are set in the opposite order from the other request methods; since both
     * are set before the loader runs, the result is the same.
     */
    public void requestUserLikeDynamicList(String userToken) {
        pageIndex = 0;
        isRefresh = true;
        loadUserLikeDynamicList(String.valueOf(pageIndex), userToken);
    }

    public void loadMoreUserLikeDynamicList(String userToken) {
        pageIndex++;
        isRefresh = false;
        loadUserLikeDynamicList(String.valueOf(pageIndex), userToken);
    }

    /**
     * The liked-feed loader is keyed by a user token rather than an id; otherwise its results are
     * mapped like the other feeds, including the load_complete handling.
     */
    private void loadUserLikeDynamicList(String pageIndex, String userToken) {
        model.getUserLikeDynamicList(pageIndex, userToken, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object response) {
                List<DynamicListResponse.ListEntity> listEntityList = (List<DynamicListResponse.ListEntity>) response;
                onListLoaded(listEntityList);
            }

            private void onListLoaded(List<DynamicListResponse.ListEntity> listEntityList) {
                boolean hasNextPage = listEntityList.size() != 0;
                int refreshStatus = -1;
                if (isRefresh) {
                    refreshStatus = 1;
                } else {
                    refreshStatus = 3;
                }
                if (mvpView != null) {
                    mvpView.setRecommendList(listEntityList, refreshStatus, hasNextPage);
                }
            }

            @Override
            public void onError(String exception) {
                if ("load_complete".equals(exception)) {
                    if (mvpView != null) {
                        mvpView.hideLoading();
                    }
                } else {
                    int refreshStatus = -1;
                    if (isRefresh) {
                        refreshStatus = 2;
                    } else {
                        refreshStatus = 4;
                    }

                    if (mvpView != null) {
                        mvpView.setRecommendList(null, refreshStatus, false);
                    }
                }
            }
        });
    }

}

/*
 * Loads and creates reading clubs and turns each reply into calls on a RequestCallBack or one of
 * two book-store callback interfaces. Club lists of type "0" are also written locally through
 * CommonMethodManage before the caller is told. Club name and introduction text are passed through
 * Utils.encodeString before sending. Empty lists are reported as onError("load_null") and failures
 * as onError("load_fail"). One exception: when the list request completes, onError also receives
 * "load_complete".
 */
package com.telvavex.mkyd.ui.readingparty.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyRecommendBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.CreateClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;

public class ReadingPartyModel {
    RxAppCompatActivity activity;

    public ReadingPartyModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 获得读书会列表（活动、发现等）
     */
    public void getReadingPartyList(final String type, final RequestCallBack<List<ReadingPartyResponse.ClubListEntity>> callback) {
        // type is final so the anonymous observer can read it when the reply arrives.
        ApiUtils.queryclublist(activity, type, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((ReadingPartyResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((ReadingPartyResponse) response);
            }

            public void handleResponse(ReadingPartyResponse response) {
                if (response.clubList.size() != 0) {
                    //添加到本地或删除书群
                    if(type.equals("0")){
                        CommonMethodManage.insertReadingClubList(activity, response.clubList);
                    }
                    callback.success(response.clubList);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(ReadingPartyResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }

            @Override
            public void onComplete() {
                super.onComplete();
                callback.onError("load_complete");
            }
        });
    }

    /**
     * 创建读书群
     *
     * @param clubName                 读书群名称
     * @param joinFlag                 加入方式
     * @param clubIntroduction         读书群介绍
     * @param readingFavoriteContentId 阅读偏好内容ID
     * @param readingFavoriteId        阅读偏好ID
     * @param callback
     */
    public void createClub(String clubName, String joinFlag, String clubIntroduction, String readingFavoriteContentId, String readingFavoriteId, final RequestCallBack<CreateClubResponse> callback) {
        // Only clubName and clubIntroduction go through Utils.encodeString. joinFlag and both
        // reading-favourite ids are sent raw.
        ApiUtils.createclub(activity, Utils.encodeString(clubName), joinFlag, Utils.encodeString(clubIntroduction), readingFavoriteContentId, readingFavoriteId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((CreateClubResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((CreateClubResponse) response);
            }

            public void handleResponse(CreateClubResponse response) {
                // The whole response is passed on without any checks.
                callback.success(response);
            }

            public void handleFail(CreateClubResponse response) {
                // The caller hears "load_fail" before the base onFail runs.
                callback.onError("load_fail");
                super.onFail(response);
            }
        });
    }

    /**
     * 获得读书会好书推荐列表
     */
    public void getReadingPartyRecommendList(String userId, String typeId, final RequestCallBack<List<ReadingPartyRecommendBookResponse.ListEntity>> callback) {
        ApiUtils.queryrecommendbook(activity, userId, typeId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((ReadingPartyRecommendBookResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((ReadingPartyRecommendBookResponse) response);
            }

            public void handleResponse(ReadingPartyRecommendBookResponse response) {
                // An empty recommendation list becomes onError("load_null").
                if (response.list.size() != 0) {
                    callback.success(response.list);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(ReadingPartyRecommendBookResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * 获得读书会好书推荐列表(优化后)
     */
    public void getReadingPartyRecommendListNew(String userId, String typeId, final RequestCallBack<ReadingPartyRecommendBookNewResponse> callback) {
        // Returns the whole response rather than a list. Acceptance depends on recommendMap, not
        // on a list's size.
        ApiUtils.queryrecommendbookNew(activity, userId, typeId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((ReadingPartyRecommendBookNewResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((ReadingPartyRecommendBookNewResponse) response);
            }

            public void handleResponse(ReadingPartyRecommendBookNewResponse response) {
                // Requires only a non-null response and a non-null recommendMap. An empty map
                // still counts as success.
                if (response != null && response.recommendMap != null) {
                    callback.success(response);
                } else {
                    callback.onError("load_null");
                }

            }

            public void handleFail(ReadingPartyRecommendBookNewResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * Five-value book-store result that adds bookNum and totalNum. It is used by ReadingClubModel.
     */
    public interface ReadingPartyBookStoreCallBack2 {
        void success(List<QueryLikeBooksResponse.ListEntity> listEntityList, boolean isHost, double discount, int bookNum, int totalNum);
        void onError(String message);
    }
    /**
     * Three-value variant whose onError also carries a discount, so the caller keeps a discount
     * even without books.
     */
    public interface ReadingPartyBookStoreCallBack {
        void success(List<QueryLikeBooksResponse.ListEntity> listEntityList, boolean isHost, double discount);
        void onError(String message,double discount);
    }
    /**
     * 获取书群好书清单
     */
    public void getReadingPartyBookStoreList(String clubId, String userId, final ReadingPartyBookStoreCallBack callback) {
        ApiUtils.querybookstore(activity, clubId, userId, new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        handleFail((QueryLikeBooksResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((QueryLikeBooksResponse) response);
                    }

                    public void handleResponse(QueryLikeBooksResponse response) {
                        // An empty list calls onError("load_null", discount) with the server's
                        // discount. For example, a reply with no books but a 0.8 discount reports
                        // 0.8.
                        if (response.getList().size() != 0) {
                            callback.success(response.getList(), response.isClubHead(), response.getDiscount());
                        } else {
                            callback.onError("load_null",response.getDiscount());
                        }
                    }

                    public void handleFail(QueryLikeBooksResponse response) {
                        super.onFail(response);
                        // A failed request has no discount to read, so 0 is passed.
                        callback.onError("load_fail",0);
                    }
                }
        );
    }


    /**
     * 获取读书会类别/类型列表
     */
    public void getReadingPartyType(final RequestCallBack<List<ReadingPartyTypeResponse.ClubTypeListEntity>> callback) {
        ApiUtils.queryclassfyclubtypelist(activity, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((ReadingPartyTypeResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((ReadingPartyTypeResponse) response);
            }

            public void handleResponse(ReadingPartyTypeResponse response) {
                // An empty type list becomes onError("load_null").
                if (response.clubTypeList.size() != 0) {
                    callback.success(response.clubTypeList);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(ReadingPartyTypeResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }


    /**
     * 获取已加入的读书群列表
     *
     * @param callback
     */
    public void getJoinReadingPartyList(final RequestCallBack<List<QueryminejoinclublistResponse.JoinClubListEntity>> callback) {
        // Both filter arguments are null, so only the activity and the observer vary.
        ApiUtils.queryminejoinclublist(activity, null, null, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((QueryminejoinclublistResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((QueryminejoinclublistResponse) response);
            }

            public void handleResponse(QueryminejoinclublistResponse response) {
                // A null list and an empty list are both reported as "load_null".
                if (response.getJoinClubList() != null && response.getJoinClubList().size() != 0) {
                    callback.success(response.getJoinClubList());
                } else {
                    callback.onError("load_null");
                }
            }

            // On failure the base handling runs and the caller is told "load_fail".
            public void handleFail(QueryminejoinclublistResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }


}

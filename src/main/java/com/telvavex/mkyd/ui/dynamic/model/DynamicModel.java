/*
 * Wraps the network calls for dynamic posts: each method starts an ApiUtils request with a
 * DefaultObserver bound to the stored activity and turns the reply into RequestCallBack calls.
 * Useful results go to success. Problems go to onError as string codes: "load_null" for an empty
 * list or a missing object, "load_fail" for a failed request, and, in the four feed methods,
 * "load_complete" when the stream completes. The feed methods also cache the first page (index
 * "0") in the local database through CommonMethodManage.insertDynamic under a category key. The
 * only state shared between calls is the activity passed to the constructor.
 */
package com.telvavex.mkyd.ui.dynamic.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;

public class DynamicModel {
    /**
     * Lifecycle-aware activity handed to every ApiUtils call and DefaultObserver; it is also the
     * context for the cache writes.
     */
    private RxAppCompatActivity activity;

    public DynamicModel(RxAppCompatActivity context) {
        activity = context;
    }

    /**
     * Generic feed query that picks the recommend, focus or near feed by flag. key, province, lon,
     * lat and userid go into the request, and the argument after userid is always null here.
     */
    public void queryDynamicList(String index,String flag, String key,String province, String lon, String lat, String userid,RequestCallBack<List<DynamicListResponse.ListEntity>> callBack){
        ApiUtils.queryDynamicList(activity, index, flag, key, province, lon, lat, userid,null, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicListResponse response = (DynamicListResponse) baseResponse;
                // An empty page is reported as "load_null" so the caller can tell "no more data"
                // from a failure, and nothing is cached in that case.
                if (response.list.size() != 0) {
                    // Only page "0" is cached, so the stored copy holds the newest first page. The
                    // flag "near" is stored under "nearby", the same key getRecentDynamicList
                    // uses. Any flag outside the three cases is delivered but not cached.
                    if("0".equals(index)){
                        switch (flag){
                            case "recommend":
                                CommonMethodManage.insertDynamic(activity,response.list,"recommend");
                                break;
                            case "focus":
                                CommonMethodManage.insertDynamic(activity,response.list,"focus");
                                break;
                            case "near":
                                CommonMethodManage.insertDynamic(activity,response.list,"nearby");
                                break;
                        }

                    }
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
            // Only this method also turns thrown errors into "load_fail"; the other methods
            // override onFail alone.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callBack.onError("load_fail");
            }

            // Completion is reported through onError as "load_complete", so callers get it through
            // the same method as errors and can tell it apart only by the string.
            @Override
            public void onComplete() {
                super.onComplete();
                callBack.onError("load_complete");
            }
        });
    }

    /**
     * Recommend feed only; page "0" is cached under "recommend", the same key queryDynamicList
     * uses for that flag.
     */
    public void getRecommendDynamicList(String index,RequestCallBack<List<DynamicListResponse.ListEntity>> callBack){
        ApiUtils.getRecommendDynamicList(activity, index, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicListResponse response = (DynamicListResponse) baseResponse;
                if (response.list.size() != 0) {
                    if("0".equals(index)){
                        CommonMethodManage.insertDynamic(activity,response.list,"recommend");
                    }
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
            @Override
            public void onComplete() {
                super.onComplete();
                callBack.onError("load_complete");
            }
        });
    }

    /**
     * Feed of followed users; page "0" is cached under "focus". index must be non-null here
     * because equals is called on it.
     */
    public void getFocusDynamicList(String index,RequestCallBack<List<DynamicListResponse.ListEntity>> callBack){
        ApiUtils.getFocusDynamicList(activity, index, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicListResponse response = (DynamicListResponse) baseResponse;
                if (response.list.size() != 0) {
                    if(index.equals("0")){
                        CommonMethodManage.insertDynamic(activity,response.list,"focus");
                    }
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
            @Override
            public void onComplete() {
                super.onComplete();
                callBack.onError("load_complete");
            }
        });
    }

    /**
     * Nearby feed for the given coordinates; page "0" is cached under "nearby". index must be
     * non-null because equals is called on it.
     */
    public void getRecentDynamicList(String index,String longitude,String latitude,RequestCallBack<List<DynamicListResponse.ListEntity>> callBack){
        ApiUtils.getRecentDynamicList(activity, index, longitude, latitude, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicListResponse response = (DynamicListResponse) baseResponse;
                if (response.list.size() != 0) {
                    if(index.equals("0")){
                        CommonMethodManage.insertDynamic(activity,response.list,"nearby");
                    }
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
            @Override
            public void onComplete() {
                super.onComplete();
                callBack.onError("load_complete");
            }
        });
    }

    /**
     * Loads one post; a reply without dynamicInfo is reported as "load_null". There is no
     * onComplete override, so this method never sends "load_complete".
     */
    public void getDynamicDetail(String dynamicid,RequestCallBack<DynamicDetailResponse.DynamicInfoEntity> callBack){

        ApiUtils.queryDynamicDetails(activity, dynamicid, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicDetailResponse response = (DynamicDetailResponse) baseResponse;
                if (response.dynamicInfo!=null) {
                    callBack.success(response.dynamicInfo);
                } else {
                    callBack.onError("load_null");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
        });
    }


    public void addDynamicComment(String dynamicid,String content, String toUserid,String toCommentid,String commentType, String fromid, String toid,String content1,RequestCallBack<AddCommentResponse>callBack){
        // Only toCommentid goes through Utils.encodeString. ApiUtils takes toUserid and the
        // encoded toCommentid before content, which is not the order of this method's own
        // parameters.
        ApiUtils.addDynamicComment(activity, dynamicid, toUserid, Utils.encodeString(toCommentid), content, commentType, fromid, toid, content1, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                AddCommentResponse response = (AddCommentResponse) baseResponse;
                // A reply counts as success only if it carries the new dynamiccommentid; otherwise
                // it is reported as "load_fail", the same code as a failed request.
                if (response.dynamiccommentid!=null) {
                    callBack.success(response);
                } else {
                    callBack.onError("load_fail");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
        });
    }

    /**
     * One page of top-level comments; pageIndex and pageSize are passed unchanged as strings, and
     * an empty page gives "load_null".
     */
    public void getDynamicCommentList(String dynamicid,String pageIndex, String pageSize,RequestCallBack<List<DynamicCommentResponse.ListEntity>> callBack){
        ApiUtils.queryDynamicOfComment(activity, dynamicid, pageIndex, pageSize, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicCommentResponse response = (DynamicCommentResponse) baseResponse;
                if (response.list.size()!=0) {
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
        });
    }
    /**
     * Replies under one comment, paged and mapped the same way as getDynamicCommentList.
     */
    public void getDynamicCommentOfCommentList(String dynamicid,String commentid, String pageIndex, String pageSize, RequestCallBack<List<DynamicCommentDetailResponse.ListEntity>> callBack){
        ApiUtils.queryDynamicCommentOfComment(activity, dynamicid, commentid, pageIndex, pageSize, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicCommentDetailResponse response = (DynamicCommentDetailResponse) baseResponse;
                if (response.list.size()!=0) {
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }

            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
        });
    }

    public void addPraise(String toid, String fromid, String type, RequestCallBack<Boolean> callBack){
        // If the permission check fails, the method returns before sending any request and never
        // calls the callback, so a waiting caller gets neither success nor error.
        if(!Utils.validateUserPermission(activity)){

            return ;
        }
        ApiUtils.addPraise(activity, toid, fromid, type, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Any successful reply counts as true; the response body is not inspected.
                callBack.success(true);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
        });
    }

    /**
     * Unlike addPraise, no permission check runs before this request.
     */
    public void deletePraise(String toid, String fromid, String type, RequestCallBack<Boolean> callBack){
        ApiUtils.deletePraise(activity, toid, fromid, type, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                callBack.success(true);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
        });
    }

    /**
     * Posts by one user; this and the list methods below do not write to the cache.
     */
    public void getUserDynamicList(String userId,String pageIndex,RequestCallBack<List<DynamicListResponse.ListEntity>> callBack){
        ApiUtils.getUserDynamicList(activity, userId, pageIndex, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicListResponse response = (DynamicListResponse) baseResponse;
                if (response.list.size() != 0) {
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
        });
    }

    public void getReadingPartyDynamicList(String pageIndex,String partyId,RequestCallBack<List<DynamicListResponse.ListEntity>> callBack){
        // ApiUtils takes partyId before pageIndex, the reverse of this method's parameter order.
        ApiUtils.getReadingPartyDynamicList(activity, partyId, pageIndex, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicListResponse response = (DynamicListResponse) baseResponse;
                if (response.list.size() != 0) {
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
        });
    }
    /**
     * 查询用户点赞的数据列表
     */
    public void getUserLikeDynamicList(String userId, String pageIndex, RequestCallBack<List<DynamicListResponse.ListEntity>> callBack) {

        // Uses the same mapping as the other list queries: empty gives "load_null", failure gives
        // "load_fail".
        ApiUtils.queryminelikedynamiclist(activity,userId,pageIndex, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                DynamicListResponse response = (DynamicListResponse) baseResponse;
                if (response.list.size() != 0) {
                    callBack.success(response.list);
                } else {
                    callBack.onError("load_null");
                }
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                super.onFail(baseResponse);
                callBack.onError("load_fail");
            }
        });
    }
}

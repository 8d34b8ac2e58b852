/*
 * Creates, reads and edits reading-club posts and their comments, including likes and replies.
 * Each method makes one ApiUtils call, passes the stored activity, and maps the reply onto a
 * RequestCallBack. Most failures, and replies missing their key field, become
 * onError("load_fail"). Empty comment pages become onError("load_null"). Comment text is encoded
 * with Utils.encodeString but post content is not. Liking is the only action guarded by a
 * permission check.
 */
package com.telvavex.mkyd.ui.readingparty.model;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.Utils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.AddPostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PostCommentResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyPostDetailResponse;

public class ReadingPartyPostModel {
    RxAppCompatActivity activity;

    public ReadingPartyPostModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 创建读书群帖子
     *
     * @param clubid
     * @param postTitle
     * @param postContent
     * @param postPicture
     * @param bookListJsonString
     * @param postType
     * @param userid
     */
    public void createClubPost(String clubid, String postTitle, String postContent, String postPicture, String bookListJsonString, String postType, String userid, final String operateFrom, final RequestCallBack<String> callback) {
        // All arguments are forwarded unchanged. Success reports the fixed string "load_success"
        // and ignores the response body.
        ApiUtils.createClubPost(activity, clubid, postTitle, postContent, postPicture, bookListJsonString, postType, userid, operateFrom, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                callback.success("load_success");
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * 查读书群帖子详情
     */
    public void getReadingPartyPostDetail(String readpartypostid, final RequestCallBack<ReadingPartyPostDetailResponse.ClubPostDetailsEntity> callback) {
        // The third argument is always an empty string.
        ApiUtils.queryclubpostdetails(activity, readpartypostid, "", new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse response) {
                        handleFail((ReadingPartyPostDetailResponse) response);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((ReadingPartyPostDetailResponse) response);
                    }

                    public void handleResponse(ReadingPartyPostDetailResponse response) {
                        // A null details object is reported as "load_fail", the same string as a
                        // failed request, so the caller cannot tell the two apart.
                        if (response.clubPostDetails != null) {
                            callback.success(response.clubPostDetails);
                        } else {
                            callback.onError("load_fail");
                        }
                    }

                    public void handleFail(ReadingPartyPostDetailResponse response) {
                        super.onFail(response);
                        callback.onError("load_fail");
                    }
                }
        );
    }

    /**
     * 帖子点赞
     */
    public void addPraise(String dynamicid, String userid, final RequestCallBack<Boolean> callback) {
        // When validateUserPermission returns false, no request is sent and neither success nor
        // onError is called. Callers must not wait for a result in that case.
        if(Utils.validateUserPermission(activity)) {
            ApiUtils.addPraise(activity, dynamicid, userid, "", new DefaultObserver<BaseResponse>(activity) {
                @Override
                public void onSuccess(BaseResponse response) {
                    callback.success(true);
                }

                @Override
                public void onFail(BaseResponse response) {
                    super.onFail(response);
                    callback.onError("load_fail");
                }
            });
        }
    }

    /**
     * 取消点赞
     */
    public void deletePraise(String dynamicid, String userid, final RequestCallBack<Boolean> callback) {
        // No permission check is made here, unlike addPraise. The fourth argument is an empty
        // string, as in addPraise.
        ApiUtils.deletePraise(activity, dynamicid, userid, "", new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                callback.success(true);
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * 添加评论
     */
    public void addPostComment(String frommemberid, String comment, String commentid, String frompage, String userid, final String operateFrom,String toMemberid, final RequestCallBack<AddPostCommentResponse> callback) {
        // Only the comment text goes through Utils.encodeString. The ids, frompage, operateFrom
        // and toMemberid are sent raw.
        ApiUtils.addclubpostcomment(activity, frommemberid, Utils.encodeString(comment), commentid, frompage, userid, operateFrom,toMemberid, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((AddPostCommentResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((AddPostCommentResponse) response);
            }

            public void handleResponse(AddPostCommentResponse response) {
                // A reply without dynamiccommentid is treated as "load_fail" even though the
                // request itself succeeded.
                if (response.dynamiccommentid != null) {
                    callback.success(response);
                } else {
                    callback.onError("load_fail");
                }
            }

            public void handleFail(AddPostCommentResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * 查询读书会评论列表
     */
    public void getPostCommentList(String dynamicid, String pageno, String pagesize, String sortby, String userid, final RequestCallBack<List<PostCommentResponse.CommentListEntity>> callback) {
        // Paging and sort values are forwarded as strings without validation.
        ApiUtils.queryclubpostcomment(activity, dynamicid, pageno, pagesize, sortby, userid, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((PostCommentResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((PostCommentResponse) response);
            }

            public void handleResponse(PostCommentResponse response) {
                // An empty page becomes onError("load_null"), so the end of the comments arrives
                // on the error path.
                if (response.commentList.size() != 0) {
                    callback.success(response.commentList);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(PostCommentResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * 查询书群评论的回复
     */
    public void getPostCommentDetailList(String dynamicid, String pageno, String pagesize, String userid, final RequestCallBack<List<PostCommentDetailResponse.CommentListEntity>> callback) {
        // Loads replies to one comment with the same paging rules as getPostCommentList, but with
        // no sortby argument.
        ApiUtils.queryclubpostcommentDetail(activity, dynamicid, pageno, pagesize, userid, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleFail((PostCommentDetailResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((PostCommentDetailResponse) response);
            }

            public void handleResponse(PostCommentDetailResponse response) {
                // An empty reply page becomes onError("load_null").
                if (response.commentList.size() != 0) {
                    callback.success(response.commentList);
                } else {
                    callback.onError("load_null");
                }
            }

            public void handleFail(PostCommentDetailResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }

    /**
     * 编辑帖子
     *
     * @param dynamicid
     * @param postcontent
     */
    public void editClubPost(String dynamicid, String postcontent, final RequestCallBack<String> callback) {
        // postcontent is sent as given, without the Utils.encodeString step that addPostComment
        // applies to comment text. Success reports "load_success".
        ApiUtils.editClubPost(activity, dynamicid, postcontent, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                callback.success("load_success");
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                callback.onError("load_fail");
            }
        });
    }
}

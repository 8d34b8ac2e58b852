/*
 * Drives club voting screens by delegating each request to ClubVoteModel and turning its
 * RequestCallBack results into ClubVoteView calls. The constructor builds the model from the
 * activity and attaches the view, so the presenter is usable as soon as it is constructed. Each
 * success result arrives as Object and is cast to the type the model method delivers. Most
 * outcomes carry a status string: "load_success" on success and, on error, mostly the model's
 * message. Every callback checks mvpView for null, so results that arrive after the view is
 * detached are dropped.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.telvavex.mkyd.ui.circle.model.ClubVoteModel;
import com.telvavex.mkyd.ui.circle.view.ClubVoteView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteCreateResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;

public class ClubVotePresenter extends BasePresenter<ClubVoteView> {
    /**
     * Created once in the constructor and used for every request this presenter makes.
     */
    private ClubVoteModel voteModel;

    /**
     * attachView is called here, so callers do not attach the view separately.
     */
    public ClubVotePresenter(RxAppCompatActivity activity, ClubVoteView view) {
        voteModel = new ClubVoteModel(activity);
        attachView(view);
    }

    /**
     * 创建投票
     *
     * @param toClubId
     */
    public void createClubVote(String toClubId, String voteTitle, String voteContent, String beginTs, String endTs,
                               String opt1, String opt2, String voteExtInfo) {
        // beforeRequest is empty in every callback in this class, so no loading state is shown
        // from the presenter.
        voteModel.addclubvote(toClubId, voteTitle, voteContent, beginTs, endTs,
                opt1, opt2, voteExtInfo, new RequestCallBack() {
                    @Override
                    public void beforeRequest() {

                    }

                    @Override
                    public void success(Object data) {
                        handleCreateResult((VoteCreateResponse) data);
                    }

                    private void handleCreateResult(VoteCreateResponse data) {
                        if (mvpView != null) {
                            // On success the view gets "load_success" and the new vote's id. On
                            // error it gets the model's message and an empty id, so an empty id
                            // always goes with a failure.
                            mvpView.voteCreateStatus("load_success",data.voteid);
                        }
                    }

                    @Override
                    public void onError(String msgEmpty) {
                        if (mvpView != null) {
                            mvpView.voteCreateStatus(msgEmpty,"");
                        }
                    }
                });
    }

    /**
     * Shared with the getVoteList callbacks, which read it when a result arrives to choose the
     * page status code.
     */
    private boolean isMyVoteList;

    /**
     * 社群投票列表
     */
    public void getVoteList() {
        // Written before the request starts, so the callbacks that run later read the value set
        // for this load.
        isMyVoteList = true;
        voteModel.getVoteList(new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                handleVoteList((List<VoteMineResponse.JoinClubVoteListEntity>) data);
            }

            private void handleVoteList(List<VoteMineResponse.JoinClubVoteListEntity> data) {
                if (data.size() == 0) {

                } else {

                }

                // page status: 1 = my vote list loaded, 3 = other vote list loaded
                int loadType = isMyVoteList ? 1 : 3;
                if (mvpView != null) {
                    // The third argument is false on both the success and the error path.
                    mvpView.setVoteList(data, loadType, false);
                }
            }

            @Override
            public void onError(String msgEmpty) {
                // page status: 2 = my vote list failed, 4 = other vote list failed
                int loadType = isMyVoteList ? 2 : 4;
                if (mvpView != null) {
                    mvpView.setVoteList(null, loadType, false);
                }
            }
        });
    }

    public void deleteVote(String voteId) {
        // The operation name "delete", with a null third argument, selects deletion in the model.
        voteModel.operateclubvote(voteId, "delete", null, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                handleDeleteResult((BaseResponse) data);
            }

            private void handleDeleteResult(BaseResponse data) {
                if (mvpView != null) {
                    // The first argument is 0 on both paths. The status is a fixed "load_success"
                    // or "load_fail", not the model's message.
                    mvpView.operateVoteStatus(0, "load_success");
                }
            }

            @Override
            public void onError(String msgEmpty) {
                if (mvpView != null) {
                    mvpView.operateVoteStatus(0, "load_fail");
                }
            }
        });
    }

    /**
     * 加载社群投票详情
     *
     * @param voteId
     */
    public void getVoteDetail(String voteId) {
        voteModel.getVoteDetail(voteId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                // The model hands back only the vote map entity, not the whole detail response.
                handleDetail((VoteDetailResponse.ClubVoteMapEntity) data);
            }

            private void handleDetail(VoteDetailResponse.ClubVoteMapEntity data) {
                if (mvpView != null) {
                    mvpView.setVoteDetail(data, "load_success");
                }
            }

            @Override
            public void onError(String msgEmpty) {
                if (mvpView != null) {
                    mvpView.setVoteDetail(null, msgEmpty);
                }
            }
        });
    }

    public void userVote(String voteId, String optionId, String voteClubId) {
        voteModel.userVote(voteId, optionId, voteClubId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                handleUserVoteResult((BaseResponse) data);
            }

            private void handleUserVoteResult(BaseResponse data) {
                if (mvpView != null) {
                    // The boolean matches the string: true with "load_success", and false with the
                    // error message.
                    mvpView.setVoteResult("load_success", true);
                }
            }

            @Override
            public void onError(String msgEmpty) {
                if (mvpView != null) {
                    mvpView.setVoteResult(msgEmpty, false);
                }
            }
        });
    }

    /**
     * 投票用户列表
     *
     * @param voteId
     * @param optionId
     */
    public void getVoteUserList(String voteId, String optionId) {
        voteModel.getVoteUserList(voteId, optionId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                // The list, requested for one voteId and optionId, goes to the view with
                // "load_success". On error the view gets null and the model's message.
                handleVoteUserList((List<VoteDetailUserListResponse.VoteUserInfoListEntity>) data);
            }

            private void handleVoteUserList(List<VoteDetailUserListResponse.VoteUserInfoListEntity> data) {
                if (mvpView != null) {
                    mvpView.setVoteUserList(data,"load_success");
                }
            }

            @Override
            public void onError(String msgEmpty) {
                if (mvpView != null) {
                    mvpView.setVoteUserList(null,msgEmpty);
                }
            }
        });
    }
}

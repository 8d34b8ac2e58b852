/*
 * Presenter for a club's read-together screen. Each public method starts one ApiUtils request, and
 * a DefaultObserver subclass turns the reply into calls on the attached ReadTogetherView held in
 * mvpView. Each reply arrives as a BaseResponse and is cast to the type that endpoint returns
 * before it is handled. The list query drives refresh and load-more through the page number, and a
 * successful join posts NotifyDeskEven on the default EventBus.
 */
package com.dravitro.mochareader.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.mochareader.ui.circle.view.ReadTogetherView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

/**
 * 类描述：阅读一起走的presenter
 */
public class ReadTogetherPresent extends BasePresenter<ReadTogetherView> {

    /**
     * Set once in the constructor and never reassigned; it is passed to every ApiUtils call and to
     * every DefaultObserver constructor.
     */
    private RxAppCompatActivity activity;

    public ReadTogetherPresent(RxAppCompatActivity activity) {
        this.activity = activity;
    }


    /**
     * 查询一起读列表数据
     *
     * @param clubId
     * @param pageNo
     */
    public void getReadingPartyBookStoreList(String clubId, final int pageNo, String keyword, final String tabType) {
        // pageNo is sent as a string, so page 0 becomes "0". pageNo and tabType are final because
        // the observer reads them when the reply comes back.
        ApiUtils.queryClubReadingList(activity,
                clubId, String.valueOf(pageNo),
                tabType, keyword,
                new DefaultObserver(activity) {
                    @Override
                    public void onFail(BaseResponse baseResponse) {
                        // onFail and onSuccess only cast and delegate; the typed helpers below do
                        // the work.
                        ReadingTogetherResponse resp = (ReadingTogetherResponse) baseResponse;
                        handleFail(resp);
                    }

                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ReadingTogetherResponse resp = (ReadingTogetherResponse) baseResponse;
                        handleSuccess(resp);
                    }

                    // The "all" tab fills the view from the whole-book map, and any other tab from
                    // the reading list. A null tabType also takes the reading-list branch, because
                    // "all".equals is null-safe. Page 0 stops the refresh indicator and sends
                    // true, while page 2, for example, sends false.
                    public void handleSuccess(ReadingTogetherResponse forumCategorieListResponse) {
                        if ("all".equals(tabType)) {
                            if (pageNo == 0) {
                                mvpView.finishRefresh();
                                mvpView.setPageData(true, forumCategorieListResponse.getClubAllBookMap(), forumCategorieListResponse.getTotalBookNum());
                            } else {
                                mvpView.setPageData(false, forumCategorieListResponse.getClubAllBookMap(), forumCategorieListResponse.getTotalBookNum());
                            }
                        } else {
                            if (pageNo == 0) {
                                mvpView.finishRefresh();
                                mvpView.setPageData(true, forumCategorieListResponse.getReadingList(), forumCategorieListResponse.getTotalBookNum());
                            } else {
                                mvpView.setPageData(false, forumCategorieListResponse.getReadingList(), forumCategorieListResponse.getTotalBookNum());
                            }
                        }
                    }

                    public void handleFail(ReadingTogetherResponse forumCategorieListResponse) {
                        // super.onFail runs DefaultObserver's own failure handling. Calling onFail
                        // here would re-enter the override above and loop back into this method.
                        super.onFail(forumCategorieListResponse);
                        if (pageNo == 0) {
                            mvpView.finishRefresh();
                        } else {
                            mvpView.setLoadMoreFail();
                        }
                    }
                });
    }

    /**
     * 取消一起读
     *
     * @param bookId
     */
    public void cancelClubTogetherReading(String clubId, String bookId) {
        // Only onSuccess is overridden, so a failure gets DefaultObserver's default handling, and
        // this method only ever reports exitResult(true).
        ApiUtils.cancelClubTogetherReading(activity, clubId, bookId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse bookListResponse) {
                mvpView.exitResult(true);
            }
        });
    }

    /**
     * 获取图书信息
     *
     * @param bookId
     */
    public void getBookDetail(String bookId, boolean isClub) {
        // isClub is not sent to the server; it is captured and handed back unchanged with the book
        // info.
        ApiUtils.querybasebook(activity, bookId, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse BaseResponse) {
                QueryBaseBookResponse resp = (QueryBaseBookResponse) BaseResponse;
                handleSuccess(resp);
            }

            public void handleSuccess(QueryBaseBookResponse baseBookResponse) {
                // When mvpView is null the reply is ignored rather than dereferenced.
                if (mvpView != null) {
                    mvpView.getBookInfo(baseBookResponse.getBookBaeInfo(), isClub);
                }
            }
        });
    }

    /**
     * 加入俱乐部
     */
    public void joinClub(String clubId) {
        ApiUtils.joinclub(activity, clubId, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse baseResponse) {
                JoinClubResponse resp = (JoinClubResponse) baseResponse;
                handleFail(resp);
            }

            @Override
            public void onSuccess(BaseResponse BaseResponse) {
                JoinClubResponse resp = (JoinClubResponse) BaseResponse;
                handleSuccess(resp);
            }

            public void handleSuccess(JoinClubResponse resp) {
                mvpView.joinClubresult(true, false);
                EventBus.getDefault().post(new NotifyDeskEven());
            }

            public void handleFail(JoinClubResponse resp) {
                // A null failure response does nothing. A CLUBMEMBER code is handled like success:
                // the view is told and the event is posted. JOIN_CLUB_NEED_VERIFY only asks for
                // the confirm dialog. Every other code goes through super.onFail and reports
                // joinClubresult(false, false).
                if (resp!=null) {
                    if (resp.getCode() == StatusCode.CLUBMEMBER.getCode()) {
                        if (mvpView != null) {
                            mvpView.joinClubresult(true,false);
                        }
                        EventBus.getDefault().post(new NotifyDeskEven());
                    } else if (resp.getCode() == StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        if (mvpView != null) {
                            mvpView.showJoinConfirmDialog();
                        }
                    } else {
                        super.onFail(resp);
                        if (mvpView != null) {
                            mvpView.joinClubresult(false,false);
                        }
                    }
                }
            }
        });
    }

    /**
     * 允许加入俱乐部
     */
    public void operateclubverifymsg(String userId, String clubId) {
        // The method takes userId before clubId, but ApiUtils receives clubId first, then the
        // literal action "add", then userId and an empty string.
        ApiUtils.operateclubverifymsg(activity, clubId, "add", userId, "", new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse BaseResponse) {
                ToastUtils.showShort("申请成功");
            }
        });
    }
}

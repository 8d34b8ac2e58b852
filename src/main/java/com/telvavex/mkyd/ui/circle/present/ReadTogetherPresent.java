/*
 * Drives a club's read-together screen: it lists the club's books, leaves a shared reading,
 * fetches book details, joins the club and sends a verify-message operation, and reports each
 * outcome to a ReadTogetherView. Every request goes through ApiUtils with a DefaultObserver tied
 * to the activity given at construction. The observers cast the generic BaseResponse to the
 * concrete response type before handling it. When a join counts as done, a NotifyDeskEven is also
 * posted on EventBus.
 */
package com.telvavex.mkyd.ui.circle.present;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.imsdk.R;
import com.telvavex.mkyd.ui.circle.view.ReadTogetherView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.geometerplus.android.fanleui.even.NotifyDeskEven;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReadingTogetherResponse;

public class ReadTogetherPresent extends BasePresenter<ReadTogetherView> {
    private RxAppCompatActivity activity;

    public ReadTogetherPresent(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * 重新加载(全部/搜索)
     *
     * @param clubno   俱乐部号
     * @param pageNo   页码
     * @param showType 展示类型
     * @param type     类型，"all" 为全部
     * @param bookName 书名
     */
    public void getReadingPartyBookStoreList(String clubno, int pageNo, String showType, String type, String bookName) {

        // type, showType and bookName are forwarded unchanged. pageNo 0 means a fresh load and any
        // higher page a load-more, so pageNo 2 appends a third page.
        ApiUtils.queryClubReadingList(activity, clubno, String.valueOf(pageNo), type, showType, bookName, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse model) {
                handleSuccess((ReadingTogetherResponse) model);
            }

            @Override
            public void onFail(BaseResponse model) {
                handleFail((ReadingTogetherResponse) model);
            }

            void handleSuccess(ReadingTogetherResponse model) {
                // "all" selects the club-wide book map; any other type, including null, takes the
                // reading-list branch.
                if ("all".equals(type)) {
                    if (pageNo == 0) {
                        mvpView.finishRefresh();
                        mvpView.setPageData(true, model.getClubAllBookMap(), model.getTotalBookNum());
                    } else {
                        mvpView.setPageData(false, model.getClubAllBookMap(), model.getTotalBookNum());
                    }
                } else {
                    if (pageNo == 0) {
                        mvpView.finishRefresh();
                        // The last argument is true only when a book name was given, so the view
                        // can tell search results from a plain list; an empty bookName gives
                        // false.
                        mvpView.setPageData(true, model.getReadingList(), model.getTotalBookNum(), !TextUtil.isEmpty(bookName));
                    } else {
                        mvpView.setPageData(false, model.getReadingList(), model.getTotalBookNum(), !TextUtil.isEmpty(bookName));
                    }
                }

            }

            void handleFail(ReadingTogetherResponse model) {
                // DefaultObserver's failure handling runs first, and then the state matching the
                // page ends: the refresh on page 0, the load-more otherwise.
                super.onFail(model);
                if (pageNo == 0) {
                    mvpView.finishRefresh();
                } else {
                    mvpView.setLoadMoreFail();
                }
            }
        });
    }

    /**
     * 退出共读
     *
     * @param clubno
     * @param readingId
     */
    public void cancelClubTogetherReading(String clubno, String readingId) {
        // Only success is handled here. A failure is left to DefaultObserver's default onFail, and
        // the view gets no exitResult call.
        ApiUtils.cancelClubTogetherReading(activity, clubno, readingId, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse model) {
                mvpView.exitResult(true);
            }
        });
    }

    /**
     * isOperate plays no part in the request and is handed back to the view unchanged, next to the
     * book info.
     */
    public void getBookDetail(String bookId, final boolean isOperate) {
        ApiUtils.querybasebook(activity, bookId, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse model) {
                handleSuccess((QueryBaseBookResponse) model);
            }

            void handleSuccess(QueryBaseBookResponse model) {
                if (mvpView != null)
                    mvpView.getBookInfo(model.getBookBaeInfo(), isOperate);
            }
        });
    }

    /**
     * @param clubno
     */
    public void joinClub(String clubno) {
        ApiUtils.joinclub(activity, clubno, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse model) {
                handleSuccess((JoinClubResponse) model);
            }

            @Override
            public void onFail(BaseResponse model) {
                handleFail((JoinClubResponse) model);
            }

            void handleSuccess(JoinClubResponse model) {
                mvpView.joinClubresult(true, false);
                EventBus.getDefault().post(new NotifyDeskEven());
            }

            void handleFail(JoinClubResponse model) {
                // A null response leads to no view call at all, not even a failure result.
                if (model != null) {
                    // Already being a member is treated like success: the same view result and the
                    // same event, then a return so the later checks are skipped.
                    if (model.getCode() == StatusCode.CLUBMEMBER.getCode()) {
                        if (mvpView != null) {
                            mvpView.joinClubresult(true, false);
                        }
                        EventBus.getDefault().post(new NotifyDeskEven());
                        return;
                    }

                    // A join that needs verification asks the view for a confirm dialog and skips
                    // DefaultObserver's failure handling.
                    if (model.getCode() == StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        if (mvpView != null) {
                            mvpView.showJoinConfirmDialog();
                        }
                    } else {
                        // Every other code gets the default failure handling, followed by a failed
                        // join result.
                        super.onFail(model);
                        if (mvpView != null) {
                            mvpView.joinClubresult(false, false);
                        }
                    }
                }

            }

        });
    }

    public void operateclubverifymsg(String clubno, String msgId) {
        // Sends the verify-message operation "add" for this club and message id, with an empty
        // fifth argument; only success shows a toast.
        ApiUtils.operateclubverifymsg(activity, msgId, "add", clubno, "", new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse model) {
                ToastUtils.showShort(R.string.apply_join_club);
            }
        });
    }

}

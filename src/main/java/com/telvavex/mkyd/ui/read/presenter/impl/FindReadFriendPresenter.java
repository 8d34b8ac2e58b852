/*
 * Drives the find-reader-friends screen. queryReadersList fetches page 0 through ApiUtils, caches
 * it in the Room database and shows it; loadMoreReaderList fetches later pages; getLocalReaderList
 * shows the cached rows. reportreadersitem sends a report and, on success, reruns queryReadersList
 * with the same filters. pageIndex is shared by all these paths. Status codes tell results apart:
 * 1/2 for first-page success/failure, 3/4 for load-more, 10 for cached data. The praise methods
 * wrap ApiUtils calls around a caller-supplied RequestCallBack.
 */
package com.telvavex.mkyd.ui.read.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.roomdatabase.entity.Reader;
import com.telvavex.mkyd.ui.read.view.FindReadFriendView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.FindReadFriendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderInfo;

public class FindReadFriendPresenter extends BasePresenter<FindReadFriendView> {

    private String queryType = "2";
    /**
     * Page counter shared by every request path. The first-page query and a report reset it to 0;
     * load-more increments it.
     */
    private int pageIndex = 0;
    private RxAppCompatActivity activity;

    public FindReadFriendPresenter(RxAppCompatActivity activity, FindReadFriendView view) {
        super();
        attachView(view);
        this.activity = activity;
    }

    /**
     * 加载更多
     */
    public void loadMoreReaderList(String queryType, String title, String bookId, String longitude, String latitude, String userId, String info) {
        pageIndex++;
        // Captures the page this call asked for, so a failure rolls back only if no other call has
        // moved pageIndex since.
        final int requestedPage = pageIndex;
        ApiUtils.queryReadersList(activity, queryType, title, bookId, longitude, latitude, userId, info, String.valueOf(pageIndex), new DefaultObserver<FindReadFriendResponse>(activity) {
            @Override
            public void onSuccess(FindReadFriendResponse bookListResponse) {
                showReaders(bookListResponse);
            }

            @Override
            public void onFail(FindReadFriendResponse bookListResponse) {
                handleReaderError(bookListResponse);
            }

            public void showReaders(FindReadFriendResponse bookListResponse) {
                // A non-empty page is shown with status 3 and its info text. An empty page is
                // reported as status 4 with no list, the same code a failure uses, and loading is
                // disabled.
                boolean isLoadEnable = (bookListResponse.getList().size() != 0);
                if (bookListResponse.getList().size() != 0) {
                    mvpView.showFindReadFriendList(bookListResponse.getList(), 3, isLoadEnable, bookListResponse.getInfo());
                } else {
                    mvpView.showFindReadFriendList(null, 4, false, "");
                }
            }

            public void handleReaderError(FindReadFriendResponse bookListResponse) {
                super.onFail(bookListResponse);
                // Example: load-more asks for page 3 and fails while pageIndex is still 3, so it
                // becomes 2 and the next load-more retries page 3. If a refresh reset it to 0
                // meanwhile, it stays 0.
                if (pageIndex == requestedPage) {
                    pageIndex--;
                }
                mvpView.showFindReadFriendList(null, 4, false, "");
                mvpView.fail();
            }
        });
    }

    /**
     * 请求读友列表
     */
    public void queryReadersList(String queryType, String title, String bookId, String longitude, String latitude, String userId, String info) {
        // Resets paging so later load-more calls continue from page 1.
        pageIndex = 0;
        ApiUtils.queryReadersList(activity, queryType, title, bookId, longitude, latitude, userId, info, String.valueOf(pageIndex), new DefaultObserver<FindReadFriendResponse>(activity) {
            @Override
            public void onSuccess(FindReadFriendResponse bookListResponse) {
                showReaders(bookListResponse);
            }

            @Override
            public void onFail(FindReadFriendResponse bookListResponse) {
                handleReaderError(bookListResponse);
            }

            public void showReaders(FindReadFriendResponse bookListResponse) {
                boolean isLoadEnable = (bookListResponse.getList().size() != 0);
                // An empty first page makes no list call to the view; onComplete still hides the
                // loading indicator.
                if (bookListResponse.getList().size() != 0) {
                    // pageIndex is read when the reply arrives. The page is written to the local
                    // cache only while it is still 0, so a load-more started meanwhile skips the
                    // cache write.
                    if (pageIndex == 0) {
                        CommonMethodManage.insertReaderList(activity, bookListResponse.getList(), bookListResponse.getInfo());
                    }
                    mvpView.showFindReadFriendList(bookListResponse.getList(), 1, isLoadEnable, bookListResponse.getInfo());
                }
            }

            public void handleReaderError(FindReadFriendResponse bookListResponse) {
                // After DefaultObserver's own failure handling, the view gets status 2 with no
                // list, then fail().
                super.onFail(bookListResponse);
                mvpView.showFindReadFriendList(null, 2, false, "");
                mvpView.fail();
            }

            @Override
            public void onComplete() {
                // Guarded in case mvpView is null by the time the request completes.
                super.onComplete();
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * 举报
     */
    public void reportreadersitem(String queryType, String title, String bookId, String longitude, String latitude, String userId, String info) {
        // Resets the page because a successful report is followed by a fresh first-page query.
        pageIndex = 0;
        ApiUtils.reportreadersitem(activity, queryType, title, bookId, longitude, latitude, userId, info, String.valueOf(pageIndex), new DefaultObserver<FindReadFriendResponse>(activity) {
            @Override
            public void onSuccess(FindReadFriendResponse bookListResponse) {
                requeryReaders(bookListResponse);
            }

            @Override
            public void onFail(FindReadFriendResponse bookListResponse) {
                handleReportError(bookListResponse);
            }

            public void requeryReaders(FindReadFriendResponse bookListResponse) {
                // Uses this method's parameters rather than the queryType field, so the reload
                // uses the same filters as the report. It also resets pageIndex and rewrites the
                // cache.
                queryReadersList(queryType, title, bookId, longitude, latitude, userId, info);
            }

            public void handleReportError(FindReadFriendResponse bookListResponse) {
                super.onFail(bookListResponse);
            }
        });
    }

    /*
     *获取离线数据
     * */
    public void getLocalReaderList() {
        // The Room query runs on the io scheduler and results are delivered on the Android main
        // thread, where the view is updated. Errors reach a handler with an empty body, so a
        // failed read shows nothing.
        AppDatabase.getInstance(activity).readerDao().queryReaderList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Reader>>() {
                    @Override
                    public void accept(List<Reader> readerList) throws Exception {
                        showLocalReaders(readerList);
                    }

                    public void showLocalReaders(List<Reader> readerList) throws Exception {
                        // An empty cache leaves the view untouched. convertReaders relies on this
                        // check because it reads the first row's title info.
                        if (readerList.size() != 0) {
                            convertReaders(readerList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }

                    public void handleError(Throwable t) throws Exception {
                    }
                });
    }

    /**
     * Reader装换为ReaderInfo
     */
    private void convertReaders(List<Reader> readerList) {
        // Copies each cached Reader into a ReaderInfo field by field, keeping order, so the view
        // receives the same type as from the server. The list is sent with load-more off.
        ArrayList<ReaderInfo> readerInfoList = new ArrayList<>();
        for (int i = 0; i < readerList.size(); i++) {
            ReaderInfo readerInfo = new ReaderInfo();
            readerInfo.setAgree(readerList.get(i).isAgree());
            readerInfo.setApprovalNum(readerList.get(i).getApprovalNum());
            readerInfo.setAudioLink(readerList.get(i).getAudioLink());
            readerInfo.setBookid(readerList.get(i).getBookid());
            readerInfo.setBookName(readerList.get(i).getBookName());
            readerInfo.setCommentNum(readerList.get(i).getCommentNum());
            readerInfo.setCoverImg(readerList.get(i).getCoverImg());
            readerInfo.setDesc(readerList.get(i).getDesc());
            readerInfo.setNickName(readerList.get(i).getNickName());
            readerInfo.setReadersid(readerList.get(i).getReadersid());
            readerInfo.setHeadpic(readerList.get(i).getHeadpic());
            readerInfo.setVoiceTime(readerList.get(i).getVoiceTime());
            readerInfo.setPlay(readerList.get(i).isPlay());
            readerInfo.setUserid(readerList.get(i).getUserid());
            readerInfo.setAuthor(readerList.get(i).getAuthor());
            readerInfo.setTags(readerList.get(i).getTags());
            readerInfo.setTypeName(readerList.get(i).getTypeName());
            readerInfo.setBookCoverImg(readerList.get(i).getBookCoverImg());
            readerInfoList.add(readerInfo);
        }
        // 10 marks data loaded from the local cache
        mvpView.showFindReadFriendList(readerInfoList, 10, false, readerList.get(0).getTitleInfo());
    }

    /**
     * 点赞
     */
    public void addPraise(String readerId, String praiseUserId, RequestCallBack<Boolean> requestCallBack) {
        // Adapts the network result to the caller's RequestCallBack: success(true) on success, or
        // onError("load_fail") after the default failure handling.
        ApiUtils.addPraise(activity, readerId, praiseUserId, "", new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse addPraiseResponse) {
                requestCallBack.success(true);
            }

            @Override
            public void onFail(BaseResponse addPraiseResponse) {
                super.onFail(addPraiseResponse);
                requestCallBack.onError("load_fail");
            }
        });
    }

    /**
     * 取消赞
     */
    public void deletePraise(String readerId, String praiseUserId, RequestCallBack<Boolean> requestCallBack) {
        // Same adaptation as addPraise, for removing a praise.
        ApiUtils.deletePraise(activity, readerId, praiseUserId, "", new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse addPraiseResponse) {
                requestCallBack.success(true);
            }

            @Override
            public void onFail(BaseResponse addPraiseResponse) {
                super.onFail(addPraiseResponse);
                requestCallBack.onError("load_fail");
            }
        });
    }
}

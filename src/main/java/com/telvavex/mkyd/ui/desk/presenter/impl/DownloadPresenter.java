/*
 * Backs the download and purchase screen. It loads book details, assembles the book's catalogue,
 * records downloads, reads the balance, buys chapters, exchanges currency and subscribes. The
 * catalogue is built on a disk-IO thread from Room tables: book, then parts, then volumes per
 * part, then chapters per volume. Only when no parts are stored does it fall back to a network
 * request, whose result is written back to the database so the next call can read it locally. The
 * other methods are single network calls through the model or ApiUtils, each with a
 * DefaultObserver bound to the activity.
 */
package com.telvavex.mkyd.ui.desk.presenter.impl;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookCatalog;
import com.dravitro.baselibrary.roomdatabase.entity.Part;
import com.dravitro.baselibrary.roomdatabase.entity.Volume;
import com.telvavex.mkyd.ui.desk.model.impl.DownloadModelImpl;
import com.telvavex.mkyd.ui.desk.presenter.IDownloadPresenter;
import com.telvavex.mkyd.ui.desk.view.DownloadView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.even.UserSubscribeEvent;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;

public class DownloadPresenter extends BasePresenter<DownloadView> implements IDownloadPresenter {

    private RxAppCompatActivity activity;
    private final DownloadModelImpl model;

    /**
     * Attaches the view first, then builds the model from the same activity that the observers
     * later use.
     */
    public DownloadPresenter(RxAppCompatActivity activity, DownloadView downloadView) {
        attachView(downloadView);
        //实例化model层
        model = new DownloadModelImpl(activity);
        this.activity = activity;
    }

    /**
     * 获取书籍详细信息
     *
     * @param bookId
     */
    @Override
    public void querybookdetail(String bookId) {
        // Only success is overridden, so a failure gets DefaultObserver's default handling and the
        // view is not told.
        model.querybookdetail(bookId, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                showBookDetail((QueryBookDetailResponse) response);
            }

            public void showBookDetail(QueryBookDetailResponse response) {
                if (mvpView != null) mvpView.queryBookDetail(response);
            }
        });
    }

    /**
     * 获取书籍目录，优先读取本地数据库，没有时请求接口
     *
     * @param bookId    书籍Id
     * @param catalogId
     */
    @Override
    public void bookCatalog2(final String bookId, final String catalogId) {
        // All database reads run on the disk-IO executor. On the local path the view's
        // setBookCatalog2 is also called from that background thread, not the main thread.
        CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(activity);
                Book book = db.bookDao().queryBookInfoById(bookId);
                final BookCatalogNewResponse response = new BookCatalogNewResponse();
                List<Part> list = db.partDao().getPartListByBookId(bookId);

                // Price, charge type, borrower and download URL are copied only when a Book row
                // exists. Without one, the catalogue is still built from the parts.
                if (book != null) {
                    response.setDownloadurl(book.getDownloadUrl());
                    response.setBorrowUserid(book.getBorrowUserid());
                    response.setChargeType(book.getChargeType());
                    response.setOriPrice(book.getOriPrice());
                    response.setPrice(book.getPrice());
                }

                List<BookCatalogNewResponse.PartListBean> partList = new ArrayList<>();
                ArrayList<BookCatalogNewResponse.PartListBean.JuanListBean> juanList = new ArrayList<>();
                ArrayList<BookChaptersInfo> chapters = new ArrayList<>();
                // The choice between local data and the network rests only on whether any Part
                // rows exist for the book. A stored Book row with no parts still triggers the
                // request.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        BookCatalogNewResponse.PartListBean part = new BookCatalogNewResponse.PartListBean();
                        Part part1 = list.get(i);
                        part.setShowOwn(part1.isShowPartOwn());
                        part.setPartid(part1.getPartId());
                        part.setPartName(part1.getPartName());
                        // A fresh volume list for each part keeps one part's volumes out of the
                        // next part's list.
                        juanList = new ArrayList<>();
                        //从数据库读取该部下的卷和章节
                        List<Volume> volume = db.volumeDao().queryBookVolumeListByPartId(bookId, part1.getPartId());
                        // volume.subList(j, j + 1) hands fillJuanList a single volume with only
                        // that volume's chapter rows, so each pass adds exactly one JuanListBean.
                        for (int j = 0; j < volume.size(); j++) {
                            List<BookCatalog> bookCatalog = db.bookCatalogDao().queryBookCatalogListByVolumeId(bookId, volume.get(j).getVolumeId());
                            // fillJuanList gives the juan this very list as its chapters. A new
                            // list for each volume stops volumes from sharing, and piling up, each
                            // other's chapters.
                            chapters = new ArrayList<>();
                            fillJuanList(juanList, volume.subList(j, j + 1), bookCatalog, chapters);
                            part.setJuanList(juanList);
                        }
                        partList.add(part);
                    }
                    response.setPartList(partList);
                    // The locally built response reaches the view only while it is still attached.
                    // Nothing is requested from the network on this path.
                    if (mvpView != null) {
                        mvpView.setBookCatalog2(response);
                    }
                } else {
                    //本地没有目录时请求目录接口，并存入数据库
                    model.bookCatalog2(bookId, catalogId, new DefaultObserver(activity) {

                        @Override
                        public void onSuccess(BaseResponse response) {
                            showCatalog((BookCatalogNewResponse) response);
                        }

                        @Override
                        public void onFail(BaseResponse response) {
                            showCatalogFail((BookCatalogNewResponse) response);
                        }

                        // The view is updated first. The response is then saved to the database
                        // even if the view has detached, so later calls take the local path.
                        public void showCatalog(BookCatalogNewResponse response) {
                            if (mvpView != null) {
                                mvpView.setBookCatalog2(response);
                            }
                            ReaderServerUtil.saveBookCatalogNewToDb(activity, bookId, response, null);
                        }

                        // After the base failure handling, the view gets null through
                        // setBookCatalog rather than setBookCatalog2.
                        public void showCatalogFail(BookCatalogNewResponse response) {
                            super.onFail(response);
                            if (mvpView != null) {
                                mvpView.setBookCatalog(null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds one JuanListBean per volume and appends it to juanList. Every juan made in one call
     * gets the same chapters list, and that list gains a copy of bookCatalog for each volume.
     * bookCatalog2 therefore passes one volume per call. A null or empty volume list adds nothing.
     */
    private void fillJuanList(List<BookCatalogNewResponse.PartListBean.JuanListBean> juanList, List<Volume> volumes, List<BookCatalog> bookCatalog, List<BookChaptersInfo> chapters) {
        if (volumes != null && volumes.size() > 0) {
            for (Volume v : volumes) {
                BookCatalogNewResponse.PartListBean.JuanListBean juan = new BookCatalogNewResponse.PartListBean.JuanListBean();
                juan.setShowOwn(v.isShowVolumeOwn());
                juan.setVolumeid(v.getVolumeId());
                juan.setVolumeName(v.getVolumeName());
                fillChapters(bookCatalog, chapters);
                juan.setChapters(chapters);
                juanList.add(juan);
            }
        }
    }

    /**
     * Copies each stored chapter row into a new BookChaptersInfo and appends it: fees, fee status,
     * and the checked, downloaded, reading and ownership flags. A null or empty list leaves
     * chapters unchanged.
     */
    private void fillChapters(List<BookCatalog> bookCatalog, List<BookChaptersInfo> chapters) {
        if (bookCatalog != null && bookCatalog.size() > 0) {
            for (BookCatalog bc : bookCatalog) {
                BookChaptersInfo chapter = new BookChaptersInfo();
                chapter.setChapterFee(bc.getChapterFee());
                chapter.setChapterid(bc.getChapterId());
                chapter.setChaptername(bc.getChapterName());
                chapter.setFeeStatus(bc.getFeeStatus());
                chapter.setOrichapterFee(bc.getOrichapterFee());
                chapter.setChapterFee(bc.getChapterFee());
                chapter.setChapterCheck(bc.isChapterCheck());
                chapter.setDownloaded(bc.isDownloaded());
                chapter.setReading(bc.isReading());
                chapter.setShowOwn(bc.isShowOwn());
                chapters.add(chapter);
            }
        }
    }


    /**
     * Only success reaches the view. A failure is left to DefaultObserver's default handling.
     */
    @Override
    public void addBookDownRecord(String bookId, String chapterId) {
        model.addBookDownRecord(bookId, chapterId, new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    mvpView.addBookDownRecordResult(response);
                }
            }

        });
    }

    /**
     * Success and failure both call queryMineBalance on the view with the cast response. The
     * boolean separates them, and on failure the base handling runs first.
     */
    @Override
    public void queryMineBalance() {
        model.queryMineBalance(new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                showBalanceFail((QueryMineBalanceResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                showBalance((QueryMineBalanceResponse) response);
            }

            public void showBalance(QueryMineBalanceResponse response) {
                if (mvpView != null) {
                    mvpView.queryMineBalance(response, true);
                }
            }

            public void showBalanceFail(QueryMineBalanceResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.queryMineBalance(response, false);
                }
            }
        });
    }

    /**
     * bookId and chapterId are final so the success callback can hand them back to the view. On
     * failure the view gets buyFail(null) after the base handling.
     */
    @Override
    public void buybook(final String bookId, final String chapterId, String buyUserId, String chargeType) {
        model.buybook(bookId, chapterId, buyUserId, chargeType, new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                showBuyFail((BuyBookResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                showBuy((BuyBookResponse) response);
            }

            public void showBuy(BuyBookResponse response) {
                if (mvpView != null) {
                    mvpView.buySuccess(response, bookId, chapterId);
                }
            }

            public void showBuyFail(BuyBookResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.buyFail(null);
                }
            }
        });
    }

    /**
     * 兑换咖啡豆
     *
     * @param counts
     */
    public void exchangeToCoffeeBean(long counts) {
        // counts becomes a decimal string by concatenation, so 25 is sent as "25", with the fixed
        // type "MoKa". A failure only runs the default handling, and the view is not told.
        ApiUtils.exchangemktokfd(activity, counts + "", "MoKa", new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    mvpView.changeSuccess();
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
            }
        });
    }

    /**
     * 订阅书籍，成功后发送订阅事件
     *
     * @param bookId
     * @param subscribe
     */
    public void userSubscribe(String bookId, String subscribe) {

        // Both trailing arguments are the constant "1". On success a UserSubscribeEvent(1) goes to
        // the default EventBus whatever the subscribe value was, and the view is not called.
        ApiUtils.usersubscribe(activity, bookId, subscribe, "1", "1", new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse response) {
                EventBus.getDefault().post(new UserSubscribeEvent(1));
            }
        });
    }

}

/*
 * Drives the voice-publishing screen: it loads the books a user can choose from, the classic
 * paragraphs for a book, one book's details and the first reading club the user joined, and it
 * submits the publish request. The constructor attaches the view and builds a model bound to the
 * same activity. Each public method then starts its own asynchronous request. Its callback turns
 * the response into view data and passes it to mvpView. Book details come from local storage first
 * and from the server only when no local record is returned.
 */
package com.telvavex.mkyd.ui.read.presenter.impl;

import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.telvavex.mkyd.ui.read.model.impl.VoiceReleaseModel;
import com.telvavex.mkyd.ui.read.view.VoiceReleaseView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.callback.DataCallback;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.ReaderParagraphResponse;

/**
 * @描述 声音发布
 */
public class VoiceReleasePresenter extends BasePresenter<VoiceReleaseView> {
    /**
     * Hosting activity, shared with the model and passed to every DefaultObserver and ApiUtils
     * call made here.
     */
    private RxAppCompatActivity activity;
    private VoiceReleaseModel model;

    /**
     * attachView sets mvpView, which every callback below writes to. The model is created with the
     * same activity that the observers receive.
     */
    public VoiceReleasePresenter(RxAppCompatActivity activity, VoiceReleaseView view) {
        attachView(view);
        this.activity = activity;
        model = new VoiceReleaseModel(this.activity);
    }

    /**
     * 获取已订阅的列表
     */
    public void getSelectBookList() {
        // Loads the subscribed list first. When it comes back null or empty, getHotBook is called
        // instead, so the picker still gets filled.
        model.getBookSubscribeList(new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse t) {
                handleSubscribeResponse((BookSubscribeListResponse) t);
            }

            private void handleSubscribeResponse(BookSubscribeListResponse t) {
                // When no view is attached, this skips both the display and the hot-book fallback.
                if (mvpView != null) {
                    if (t != null && t.getList() != null && t.getList().size() > 0) {
                        showSelectBookList(t);
                    } else {
                        getHotBook();
                    }
                }
            }
        });
    }

    /**
     * 获取热门的列表
     */
    public void getHotBook() {
        // Both success and failure end in showSelectBookList. On failure it is given null, so the
        // view still receives a list holding just the placeholder entry.
        model.getHotBooks(new DefaultObserver(activity) {
            @Override
            public void onFail(BaseResponse response) {
                handleHotBooksFail((BookSubscribeListResponse) response);
            }

            @Override
            public void onSuccess(BaseResponse t) {
                handleHotBooks((BookSubscribeListResponse) t);
            }

            private void handleHotBooks(BookSubscribeListResponse t) {
                showSelectBookList(t);
            }

            private void handleHotBooksFail(BookSubscribeListResponse t) {
                showSelectBookList(null);
            }
        });
    }

    /**
     * Inserts a blank ListEntity at index 0 of the server's own list, changing that list. For
     * example, three subscribed books reach the view as four entries with the blank one first.
     * Null or empty input becomes a new one-element list holding only the blank entry.
     */
    private void showSelectBookList(BookSubscribeListResponse t) {
        if (t != null && t.getList() != null && t.getList().size() > 0) {
            BookSubscribeListResponse.ListEntity entity = new BookSubscribeListResponse.ListEntity();
            t.getList().add(0, entity);
            mvpView.showSelectBookList(t.getList());
        } else {
            List<BookSubscribeListResponse.ListEntity> list = new ArrayList<>();
            list.add(new BookSubscribeListResponse.ListEntity());
            mvpView.showSelectBookList(list);
        }
    }

    /**
     * 获取经典原文数据
     */
    public void getClassicalParagraph(String bookid) {
        // A missing or empty paragraph list is passed on as null rather than as an empty list.
        model.getReaderParagraph(bookid, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse t) {
                handleParagraphs((ReaderParagraphResponse) t);
            }

            private void handleParagraphs(ReaderParagraphResponse t) {
                if (t != null && t.getList() != null && t.getList().size() > 0) {
                    mvpView.showClassicalParagraph(t.getList());
                } else {
                    mvpView.showClassicalParagraph(null);
                }
            }
        });
    }


    /**
     * 发布声音
     */
    public void startPublish(String circlekey, String type, String channel, String keyword, String vol, String caption, String coverimg, String bookid, String bookname, String author, String chapterid, String chaptername, String content, String releatebook, String voiceurl, String voicesize) {
        // The sixteen strings are passed to the model unchanged and in the same order. Any success
        // callback reports true without reading the response. onError reports false, and
        // beforeRequest does nothing.
        model.addDynamicNew(circlekey, type, channel, keyword, vol, caption, coverimg, bookid, bookname, author, chapterid, chaptername, content, releatebook, voiceurl, voicesize, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object t) {
                handlePublishSuccess((BaseResponse) t);
            }

            private void handlePublishSuccess(BaseResponse t) {
                mvpView.publishResult(true);
            }

            @Override
            public void onError(String message) {
                mvpView.publishResult(false);
            }
        });
    }

    public void getBookInfo(String bookid) {
        // Local-first lookup. A non-null local Book is mapped straight to a ListEntity. A null
        // result falls back to querybasebook on the server. Author, cover and name are set only
        // when they are non-empty, so blank source values leave the entity's fields unset.
        ReaderServerUtil.getLocalBookInfo(activity, bookid, new DataCallback() {
            @Override
            public void onSuccess(Object data) {
                handleLocalBook((Book) data);
            }

            private void handleLocalBook(Book book) {
                if (book != null) {
                    BookSubscribeListResponse.ListEntity entity = new BookSubscribeListResponse.ListEntity();
                    entity.setBookid(book.getBookid());
                    if (!TextUtils.isEmpty(book.getBookAuthor())) {
                        entity.setAuthor(book.getBookAuthor());
                    }
                    if (!TextUtils.isEmpty(book.getBookCover())) {
                        entity.setCoverimg(book.getBookCover());
                    }
                    if (!TextUtils.isEmpty(book.getBookName())) {
                        entity.setBookname(book.getBookName());
                    }
                    mvpView.showBookInfo(entity);
                } else {
                    ApiUtils.querybasebook(activity, bookid, new DefaultObserver(activity) {
                        @Override
                        public void onSuccess(BaseResponse t) {
                            handleBaseBook((QueryBaseBookResponse) t);
                        }

                        private void handleBaseBook(QueryBaseBookResponse t) {
                            // When the response or its info object is null, showBookInfo is not
                            // called at all.
                            if (t != null && t.getBookBaeInfo() != null) {
                                QueryBaseBookResponse.BookBaeInfoEntity bookInfo = t.getBookBaeInfo();
                                BookSubscribeListResponse.ListEntity entity = new BookSubscribeListResponse.ListEntity();
                                entity.setBookid(bookInfo.getBookid());
                                if (!TextUtils.isEmpty(bookInfo.getAuthor())) {
                                    entity.setAuthor(bookInfo.getAuthor());
                                }
                                if (!TextUtils.isEmpty(bookInfo.getCoverImg())) {
                                    entity.setCoverimg(bookInfo.getCoverImg());
                                }
                                if (!TextUtils.isEmpty(bookInfo.getBookName())) {
                                    entity.setBookname(bookInfo.getBookName());
                                }
                                mvpView.showBookInfo(entity);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 读者圈-我加入的读书会
     */
    public void getJoinData() {
        // Requests the joined-club list with an empty string and null as arguments. Only the first
        // club reaches the view, and an empty or null list is reported as null.
        ApiUtils.queryminejoinclublist(activity, "", null, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse t) {
                handleJoinData((QueryminejoinclublistResponse) t);
            }

            private void handleJoinData(QueryminejoinclublistResponse t) {
                List<QueryminejoinclublistResponse.JoinClubListEntity> list = t.getJoinClubList();
                if (list != null && list.size() > 0) {
                    mvpView.showJoinClub(list.get(0));
                } else {
                    mvpView.showJoinClub(null);
                }

            }
        });
    }
}

/*
 * Implements IDeskBookDetailsModel by delegating requests to ApiUtils with the stored activity. It
 * also adds addBookInfoToDb, which copies a book-detail entity into the local Room Book entity.
 * Network results reach callers through the observers they pass.
 */
package com.telvavex.mkyd.ui.desk.model.impl;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.util.Utils;
import com.telvavex.mkyd.ui.desk.model.IDeskBookDetailsModel;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public class DeskBookDetailsModel implements IDeskBookDetailsModel {
    private final RxAppCompatActivity activity;

    public DeskBookDetailsModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void querybookdetail(String bookid, RequestCallBack<QueryBookDetailResponse> callBack) {

    }

    /**
     * ApiUtils.usersubscribe expects userid before authorsubscribeid, the reverse of this method's
     * parameter order, so the two are swapped when forwarded.
     */
    @Override
    public void userSubscribe(String bookid, String authorsubscribeid, String userid, String subscribeType, DefaultObserver<BaseResponse> observer) {
        ApiUtils.usersubscribe(activity, bookid, userid, authorsubscribeid, subscribeType, observer);
    }

    @Override
    public void operateFocus(String userid, String attentionid, String action, String type, DefaultObserver<OperateFocusResponse> observer) {
        ApiUtils.operatefocus(activity, userid, attentionid, action, type, observer);
    }

    @Override
    public void voteBook(String votetitleid, String bookid, String token, DefaultObserver<BaseResponse> observer) {
        ApiUtils.votebook(activity, votetitleid, bookid, token, observer);
    }

    @Override
    public void querySimilarBooks(String bookid, DefaultObserver<QuerySimilarBooksResponse> observer) {
        ApiUtils.querySimilarBooks(activity, bookid, observer);
    }

    /**
     * The balance query passes only the activity and the observer; no user id is sent from here.
     */
    @Override
    public void queryMineBalance(DefaultObserver<QueryMineBalanceResponse> observer) {
        ApiUtils.queryMineBalance(activity, observer);
    }

    /**
     * Forwards detailid, reportDesc, the fixed strings "2" and "3", and classfyName after
     * Utils.encodeString, in the order ApiUtils.report takes them.
     */
    @Override
    public void report(String detailid, String classfyName, String reportDesc, DefaultObserver<BaseResponse> observer) {
        ApiUtils.report(activity, detailid, reportDesc, "2", "3", Utils.encodeString(classfyName), observer);
    }

    /**
     * Builds a new Book from the detail entity field by field and hands it to
     * ApiUtils.addBookInfoToDb. A null entity throws NullPointerException at the first getter,
     * before anything is stored.
     */
    public void addBookInfoToDb(QueryBookDetailResponse.BookInfoEntity bookInfoEntity) {
        Book book = new Book();
        // Each setter copies one field, so a field added to BookInfoEntity is not stored unless a
        // matching line is added here.
        book.setBookid(bookInfoEntity.getBookid());
        book.setBookName(bookInfoEntity.getBookName());
        book.setBookAuthor(bookInfoEntity.getAuthor());
        book.setBookCover(bookInfoEntity.getCoverImg());
        book.setChapterid(bookInfoEntity.getChapterid());
        book.setDownloadUrl(bookInfoEntity.getDownloadUrl());
        book.setCurrentPrice(bookInfoEntity.getCurrentPrice());
        // setMinPrice receives the string form from String.valueOf; an int minimum price of 12 is
        // stored as "12".
        book.setMinPrice(String.valueOf(bookInfoEntity.getMinPrice()));
        book.setAuthorid(bookInfoEntity.getAuthorid());
        book.setAuthorImg(bookInfoEntity.getAuthorImg());
        book.setBookDesc(bookInfoEntity.getDesc());
        book.setBookTag(bookInfoEntity.getTags());
        book.setTypeName(bookInfoEntity.getTypeName());
        book.setAuthorizeid(bookInfoEntity.getAuthorizeid());
        book.setAuthorizename(bookInfoEntity.getAuthorizeName());
        book.setCreateStatus(bookInfoEntity.getCreateStatus());
        book.setTotalSubscribes(bookInfoEntity.getTotalSubscribes());
        book.setFeeFlag(bookInfoEntity.getFeeFlag());

        ApiUtils.addBookInfoToDb(activity, book);
    }
}

package com.telvavex.mkyd.ui.bookstore.presenter;

/**
 * 排行榜页面请求接口
 */
public interface IRankingPresenter {


}

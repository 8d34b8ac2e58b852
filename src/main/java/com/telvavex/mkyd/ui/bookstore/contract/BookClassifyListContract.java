package com.telvavex.mkyd.ui.bookstore.contract;

import com.dravitro.baselibrary.container.BaseCommonContract;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;

/**
 * Contract between the classify list screen and its presenter; the presenter interface adds
 * nothing beyond the base contract.
 */
public class BookClassifyListContract {

    //View代表着实现view的activity或者fragment
    public interface View<M> extends BaseCommonContract.View<M> {
        /**
         * Receives the tag groups, one inner list per row, plus the topic name used as the title.
         */
        void showSelectTag(List<List<BookClassifyTag>> tagList,String topicName);
        void changeTagLayout(List<String> tagNames);// 修改 标签布局

        /**
         * The filter now chosen: tag ids, status, free flag, type and word count.
         */
        void changeTagId(String tags, String status, String isFree, String type, String word);
    }


    //Presenter代表实现于P层的Presenter接口
    public interface Presenter extends BaseCommonContract.Presenter {


    }


}

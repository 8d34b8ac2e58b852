/*
 * Keeps the RxAppCompatActivity given to its constructor and offers no operations of its own.
 */
package com.telvavex.mkyd.ui.desk.model.impl;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BookDetailModel {

    private final RxAppCompatActivity activity;

    public BookDetailModel(RxAppCompatActivity activity) {
        this.activity = activity;
    }


}

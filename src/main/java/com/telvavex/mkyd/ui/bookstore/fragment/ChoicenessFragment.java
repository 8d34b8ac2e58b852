/*
 * Is a lazily created bookstore tab that inflates its layout on first real creation and hands the
 * content view to initView, whose body is empty. It also keeps the host activity, whose type must
 * be MainActivity.
 */
package com.telvavex.mkyd.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.adapter.CommonBookstoreAdapter;
import com.telvavex.mkyd.ui.login.activity.MainActivity;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class ChoicenessFragment extends LazyFragment {
    private MainActivity activity;
    private CommonBookstoreAdapter adapter;
    private List<BookListEntity> bookList;
    public static ChoicenessFragment newInstance() {
        return new ChoicenessFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (MainActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // setContentView from LazyFragment fills contentView, which the next line passes on, so
        // the two calls must stay in this order.
        setContentView(R.layout.fragment_store_choicenss);
        initView(contentView);
    }

    private void initView(View view) {


    }


}

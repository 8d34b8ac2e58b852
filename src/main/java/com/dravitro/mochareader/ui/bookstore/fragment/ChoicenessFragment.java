/*
 * Lazily inflated bookstore page that keeps its host MainActivity and sets up its views once the
 * layout is created.
 */
package com.dravitro.mochareader.ui.bookstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.bookstore.adapter.CommonBookstoreAdapter;
import com.dravitro.mochareader.ui.login.activity.MainActivity;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;

public class ChoicenessFragment extends LazyFragment {

    private MainActivity mainActivity;
    private CommonBookstoreAdapter adapter;
    private List<BookListEntity> bookList;

    public static ChoicenessFragment newInstance() {
        return new ChoicenessFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not MainActivity.
        mainActivity = (MainActivity) context;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout is set before setupViews so that contentView holds the inflated root when
        // passed on.
        setContentView(R.layout.fragment_store_choicenss);
        setupViews(contentView);
    }

    private void setupViews(View inflate) {
    }

}

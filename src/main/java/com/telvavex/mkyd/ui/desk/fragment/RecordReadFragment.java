/*
 * Inflates fragment_record_read and does nothing more: initUI and loadData are empty and
 * createPresenter returns null, so there is no presenter behind this screen.
 */
package com.telvavex.mkyd.ui.desk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.mokafree.mkxs.R;

public class RecordReadFragment extends BaseFragment {

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_record_read;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
    }
}

/*
 * Writing-tab fragment that only supplies its layout and itself to BaseFragment; it creates no
 * presenter, and its UI setup and data loading are empty.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.mochareader.R;

public class WriteFragment extends BaseFragment {
    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View rootView) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_write;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }
}

/*
 * Hosts the VIP book list under the router path declared on the class. It inflates the shared
 * container layout, puts a VIPBookListFragment in fragment_container and restyles the title bar
 * with its own text, text color, back icon and background color.
 */
package com.telvavex.mkyd.ui.bookstore.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.bookstore.fragment.VIPBookListFragment;

@Route(path = "/app/activity/VIPBookList")
public class VIPBookListActivity extends BaseContainerActivity {
    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.layout_common_container, container, true);
        // The fragment receives an empty bundle, so it gets no caller-supplied arguments.
        Bundle bundle = new Bundle();
        replaceFragment(R.id.fragment_container, FragmentUtil.createFragment(VIPBookListFragment.class,bundle ));
        setTitleText("VIP书库", false);
        setTitleTextColor(com.dravitro.imsdk.R.color.color_debd8f);
        setTitleLeftResource(com.dravitro.imsdk.R.drawable.icon_vip_back);
        setTitleBackgroundColor(com.dravitro.imsdk.R.color.color_3e3937);
    }
}

/*
 * Hosts the lucky-draw detail screen. It reads the club id, draw id and finished flag from the
 * launching intent and hands them to a detail fragment through its argument bundle. That fragment
 * is placed into the shared container layout under a fixed title. The title bar's share icon
 * delegates to the fragment's share dialog, and activity results are forwarded to the share SDK so
 * that share flows started here can complete.
 */
package com.telvavex.mkyd.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.fragment.DrawAwardDetailFragment;
import com.umeng.socialize.UMShareAPI;

@Route(path = "/app/activity/DrawAwardDetailActivity")
public class DrawAwardDetailActivity extends BaseContainerActivity {

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup mContenierView) {
        inflater.inflate(R.layout.layout_common_container, mContenierView,    true);
        String clubId = getIntent().getStringExtra("clubId");
        String luckDrawerid = getIntent().getStringExtra("luckDrawerid");
        // The flag defaults to false when the caller leaves it out.
        boolean isFinish = getIntent().getBooleanExtra("isFinish",false);
        DrawAwardDetailFragment detailFragment =null;
        Bundle bundle =new Bundle();
        bundle.putString("clubId", clubId);
        bundle.putString("luckDrawerid", luckDrawerid);
        bundle.putBoolean("isFinish",isFinish);
        detailFragment = FragmentUtil.createFragment(DrawAwardDetailFragment.class, bundle);
        // The anonymous title-bar action below needs an effectively final reference to the
        // fragment.
        final DrawAwardDetailFragment fragment = detailFragment;
        replaceFragment(R.id.fragment_container, detailFragment);
        setTitleText("抽奖详情",false);
        mTitleBarLayout.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_share_big_black) {
            @Override
            public void performAction(View view) {
                fragment.showShareDialog("30");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}

/*
 * Opens the list of lotteries the user has joined, inside the shared container activity.
 * startActivity packs clubId and isMaster into the intent. onCreateView inflates the common
 * container layout, copies both extras into a Bundle for a new ClubLotteryMineFragment, and places
 * that fragment in fragment_container under a fixed title.
 */
package com.telvavex.mkyd.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.fragment.ClubLotteryMineFragment;

public class ClubLotteryMineActivity extends BaseContainerActivity {
    public static void startActivity(Context context, String clubId, boolean isMaster) {
        Intent intent = new Intent(context, ClubLotteryMineActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("isMaster", isMaster);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup fullContainer) {
        // Inflating first makes fragment_container exist before replaceFragment targets it.
        inflater.inflate(R.layout.layout_common_container, fullContainer, true);

        String clubId = getIntent().getStringExtra("clubId");
        // Defaults to false when the extra is absent, matching the default used by the main
        // lottery screen.
        boolean isMaster = getIntent().getBooleanExtra("isMaster", false);
        Bundle bundle = new Bundle();
        bundle.putString("clubId", clubId);
        bundle.putBoolean("isMaster", isMaster);
        ClubLotteryMineFragment lotteryMineFragment = (ClubLotteryMineFragment) FragmentUtil.createFragment(ClubLotteryMineFragment.class, bundle);
        replaceFragment(R.id.fragment_container, lotteryMineFragment);
        setTitleText("我参与的", false);
    }
}

/*
 * Reads the challenge id and an optional club id from the intent, fetches the challenge detail,
 * and fills the title, goal and words when it arrives. Either button closes the window; the go
 * button first routes to the challenge detail screen with both ids.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeDetailResponse;

/**
 * 挑战赛提醒
 * A small window over the current screen announcing a club's book challenge ("challengeId",
 * "clubId"): its title, goal and words; it leads to the challenge or closes.
 */
@Route(path = "/app/activity/ChallegeDialogActivity")
public class ChallengeDialogActivity extends BaseActivity implements View.OnClickListener {

    private String challengeId;
    /**
     * May be missing from the intent; it is then taken from the fetched detail, so the go button
     * forwards whichever id is known at tap time.
     */
    private String clubId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_challenge_dialog;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        challengeId = getIntent().getStringExtra("challengeId");
        clubId = getIntent().getStringExtra("clubId");
        final TextView title = findViewById(R.id.tv_title);
        final TextView target = findViewById(R.id.tv_target);
        final TextView desc = findViewById(R.id.tv_desc);
        findViewById(R.id.tv_go).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ApiUtils.querytiaozhandetail(thisActivity, challengeId, new DefaultObserver<ChallengeDetailResponse>(thisActivity) {
            @Override
            public void onSuccess(ChallengeDetailResponse response) {
                ChallengeDetailResponse.TiaoZhanDetailBean detail = response.getTiaoZhanDetail();
                // A response without a detail leaves the texts as laid out and clubId unchanged.
                if (detail == null) {
                    return;
                }
                // An id passed in the intent takes precedence over the one in the detail.
                if (clubId == null) {
                    clubId = detail.getClubid();
                }
                title.setText(detail.getTitle());
                target.setText(detail.getTargetName());
                desc.setText(detail.getDesc());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // If go is tapped before the detail arrives, a club id missing from the intent is still
        // null in the route.
        if (v.getId() == R.id.tv_go) {
            ARouter.getInstance().build("/app/activity/challengeDetail")
                    .withString("challengeId", challengeId)
                    .withString("clubId", clubId)
                    .navigation();
        }
        // Runs for both buttons, so the window closes whichever one was tapped.
        finish();
    }
}

package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.fragment.SignDialog;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.SignListResponse;

/**
 * 书会签到
 * Signs the user in to a club ("clubId") and shows the club's sign-in board over the screen it
 * came from; the board can open the full list of today's signers. Closing the board closes this.
 */
@Route(path = "/app/activity/clubSignIn")
public class ClubSignInActivity extends BaseActivity {

    /**
     * Null when the "clubId" extra is missing; it is passed as is to both calls and to the signers
     * list.
     */
    private String clubId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_sign_in;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        clubId = getIntent().getStringExtra("clubId");
        // The board is queried only after the sign-in call has answered. It is queried on success
        // and on failure alike.
        ApiUtils.createclubsign(thisActivity, clubId, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                showSignBoard();
            }

            @Override
            public void onFail(BaseResponse response) {
                // already signed in today: the board is shown all the same
                super.onFail(response);
                showSignBoard();
            }
        });
    }

    private void showSignBoard() {
        ApiUtils.queryclubsignranklist(thisActivity, clubId, new DefaultObserver<SignListResponse>(thisActivity) {
            @Override
            public void onSuccess(SignListResponse response) {
                // The answer can arrive after the user has left this screen, so the dialog is only
                // shown while the activity is not finishing.
                if (!isFinishing()) {
                    SignDialog.newInstance(clubId, response).show(getSupportFragmentManager(), "sign");
                }
            }

            @Override
            public void onFail(SignListResponse response) {
                super.onFail(response);
                // This screen only hosts the board, so when the board cannot be loaded the screen
                // closes.
                finish();
            }
        });
    }

    /**
     * The board went away.
     */
    public void finshDialog() {
        finish();
    }

    /**
     * Opens the full list of today's signers in place of the board.
     */
    public void showSignListDialog() {
        ARouter.getInstance().build("/app/activity/todaySign").withString("clubId", clubId).navigation();
        // Finishing after navigating means back from the signers list skips this screen.
        finish();
    }
}

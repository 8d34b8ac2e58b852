/*
 * Offers two buttons that open the vote creation screen, one for single-choice and one for
 * multiple-choice votes, and passes along the club id from the fragment arguments. initUI reads
 * the id, finds the views, sizes both preview images from the screen height and wires up the
 * clicks; there is no presenter and loadData does nothing.
 */
package com.telvavex.mkyd.ui.circle.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.util.ScreenUtils;
import com.mokafree.mkxs.R;

/**
 * @description 圈子发起投票
 */

public class ClubVoteCreateFragment extends BaseFragment implements View.OnClickListener {
    private TextView singleCreateText;
    private TextView doubleCreateText;
    private ImageView singleImage;
    private ImageView doubleImage;
    private String clubId;

    public static ClubVoteCreateFragment newInstance(String clubId) {
        ClubVoteCreateFragment fragment = new ClubVoteCreateFragment();
        Bundle args = new Bundle();
        args.putString("clubId", clubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_vote_create;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View view) {
        Bundle args = getArguments();
        // Without arguments clubId stays null and is passed to the create screen as null.
        if (args != null) {
            clubId = args.getString("clubId");
        }
        singleCreateText = (TextView) view.findViewById(R.id.t_single_create);
        doubleCreateText = (TextView) view.findViewById(R.id.t_double_create);
        singleImage = (ImageView) view.findViewById(R.id.img_single);
        doubleImage = (ImageView) view.findViewById(R.id.img_double);

        // Height is 146/667 of the screen height and width keeps a 199:146 ratio to it, using
        // integer division; on a screen 1334 pixels tall h = 292 and w = 292 * 199 / 146 = 398.
        int h = ScreenUtils.getScreenHeight() * 146 / 667;
        int w = h * 199 / 146;
        // One LayoutParams instance is shared by both images, so they always get the same size;
        // the LinearLayout type assumes their parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        singleImage.setLayoutParams(layoutParams);
        doubleImage.setLayoutParams(layoutParams);
        singleCreateText.setOnClickListener(this);
        doubleCreateText.setOnClickListener(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Both branches open the same route and differ only in isSingle and the title; clicks from
        // any other view id do nothing.
        switch (view.getId()) {
            case R.id.t_single_create:
                ARouter.getInstance().build("/app/activity/ClubVoteCreate")
                        .withString("titleName", "新建单选投票")
                        .withBoolean("isSingle", true)
                        .withString("clubId", clubId)
                        .navigation();
                break;
            case R.id.t_double_create:
                ARouter.getInstance().build("/app/activity/ClubVoteCreate")
                        .withString("titleName", "新建多选投票")
                        .withBoolean("isSingle", false)
                        .withString("clubId", clubId)
                        .navigation();
                break;
        }
    }
}

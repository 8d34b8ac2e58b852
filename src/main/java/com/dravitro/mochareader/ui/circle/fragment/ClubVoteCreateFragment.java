/*
 * Offers two entries for starting a club vote, each opening the ClubVoteCreate page with the
 * clubId from the arguments and either single-choice or multiple-choice mode. The two preview
 * images are sized from the screen height so they keep a fixed aspect ratio. No presenter is
 * created.
 */
package com.dravitro.mochareader.ui.circle.fragment;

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
import com.dravitro.mochareader.R;

/**
 * Description:圈子投票创建界面
 */

public class ClubVoteCreateFragment extends BaseFragment implements View.OnClickListener{

    private TextView singleCreateText;
    private TextView doubleCreateText;
    private ImageView singleImage;
    private ImageView doubleImage;
    private String clubId;

    /**
     * The clubId travels in the arguments Bundle so it survives fragment recreation; initUI reads
     * it back under the same key.
     */
    public static ClubVoteCreateFragment newInstance(String clubId){
        ClubVoteCreateFragment fragment = new ClubVoteCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clubId",clubId);
        fragment.setArguments(bundle);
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
        Bundle data = getArguments();
        // Without arguments clubId stays null and is forwarded as null to the create page.
        if (data != null) {
            clubId = data.getString("clubId");
        }
        singleCreateText = (TextView) view.findViewById(R.id.t_single_create);
        doubleCreateText = (TextView) view.findViewById(R.id.t_double_create);
        singleImage = (ImageView) view.findViewById(R.id.img_single);
        doubleImage = (ImageView) view.findViewById(R.id.img_double);
        //屏幕适配，根据屏幕高度计算图片宽高
        int height = ScreenUtils.getScreenHeight()* 146 /667 ;
        // Multiplying before dividing keeps integer precision; e.g. a screen height of 1334 gives
        // 1334*146/667 = 292, then width 292*199/146 = 398.
        int width = height * 199 / 146;
        // LinearLayout params assume both images sit directly in a LinearLayout; one params object
        // is shared by both images.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height );
        singleImage.setLayoutParams(layoutParams);
        doubleImage.setLayoutParams(layoutParams);
        singleCreateText.setOnClickListener(this);
        doubleCreateText.setOnClickListener(this);

    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen only navigates, so it has no presenter.
        return null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        // Both buttons open the same route and differ only in the title and isSingle; any other
        // view id does nothing.
        switch (view.getId()){
            case R.id.t_single_create:
                //新建单选
                ARouter.getInstance()
                        .build("/app/activity/ClubVoteCreate")
                        .withString("titleName", "新建单选投票")
                        .withBoolean("isSingle", true)
                        .withString("clubId", clubId)
                        .navigation();
                break;
            case R.id.t_double_create:
                //新建多选
                ARouter.getInstance()
                        .build("/app/activity/ClubVoteCreate")
                        .withString("titleName", "新建多选投票")
                        .withBoolean("isSingle", false)
                        .withString("clubId", clubId)
                        .navigation();

                break;


        }
    }
}

/*
 * Hosts a PictureCollationFragment built from this activity's intent extras. It forwards the
 * option, move-to-top and delete taps, and activity results, to that fragment through
 * IPictureCollationState. The activity itself manages only the header: the option toggle, the
 * option bar and its shade, the picture count, and the selected-count label. Option mode starts
 * off and flips on each tap of the option button.
 */
package com.dravitro.mochareader.ui.circle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.TransparentBarUtil;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.ui.circle.fragment.PictureCollationFragment;
import com.dravitro.mochareader.ui.circle.state.IPictureCollationState;

/**
 * 图片整理
 */
@Route(path = "/app/activity/PictureCollation")
public class PictureCollationActivity extends BaseContainerActivity {

    @BindView(R.id.layout_container)
    LinearLayout mContainerLayout;
    @BindView(R.id.tv_count)
    TextView mCountTv;
    @BindView(R.id.tv_option)
    TextView mOptionTv;
    @BindView(R.id.layout_option)
    LinearLayout mOptionLayout;
    @BindView(R.id.tv_movetop)
    TextView mMovetopTv;
    @BindView(R.id.tv_delete)
    TextView mDeleteTv;
    @BindView(R.id.view_shade)
    View mShadeView;

    private IPictureCollationState collationState;

    private boolean isOptionMode;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.inflate(R.layout.activity_picture_collation, container, true);
        // Binding has to follow the inflate, because the bound views live in that layout.
        ButterKnife.bind(this);

        // The cast needs the fragment class to implement IPictureCollationState; otherwise a
        // ClassCastException is thrown here.
        collationState = (IPictureCollationState) FragmentUtil.createFragment(PictureCollationFragment.class, getIntent().getExtras());
        replaceFragment(R.id.fragment_container, (Fragment) collationState);
        // 状态栏高度
        mContainerLayout.setPadding(0, TransparentBarUtil.getStatusBarHeight(), 0, 0);

    }

    @OnClick({R.id.iv_back, R.id.tv_option, R.id.tv_movetop, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_option:
                // Each toggle tells the fragment the new mode and switches the button label
                // between option and complete. It also shows or hides the option bar and the shade
                // together, and resets the selected-count display to zero.
                isOptionMode = !isOptionMode;
                collationState.onRequestOption(isOptionMode);
                mOptionTv.setText(isOptionMode ? R.string.picture_collation_complete : R.string.picture_collation_option);
                mOptionLayout.setVisibility(isOptionMode ? View.VISIBLE : View.GONE);
                mShadeView.setVisibility(isOptionMode ? View.VISIBLE : View.GONE);
                onPictureSelectedCount(0);
                break;
            case R.id.tv_movetop:
                collationState.onRequestMovetop();
                break;
            case R.id.tv_delete:
                collationState.onRequestDelete();
                break;
        }
    }

    /**
     * Shows the total in the header as, for example, "(12)".
     */
    public void onPictureUpdateCount(int count) {
        mCountTv.setText("(" + count + ")");
    }

    /**
     * A positive count appends itself to the delete label, e.g. count 3 gives the label plus
     * "(3)", and colours delete red and move-to-top color_text1. Zero or less restores the plain
     * label and color_text2 on both.
     */
    public void onPictureSelectedCount(int count) {
        if (count > 0) {
            mDeleteTv.setText(getString(R.string.picture_collation_delete) + "(" + count + ")");
            mDeleteTv.setTextColor(getResources().getColor(R.color.color_f03737));
            mMovetopTv.setTextColor(getResources().getColor(R.color.color_text1));
        }
        else {
            mDeleteTv.setText(getString(R.string.picture_collation_delete));
            mDeleteTv.setTextColor(getResources().getColor(R.color.color_text2));
            mMovetopTv.setTextColor(getResources().getColor(R.color.color_text2));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment after the default handling, whatever the request
        // code.
        collationState.onRequestResult(requestCode, resultCode, data);
    }
}

/*
 * Builds a filter screen for finding reading partners and hands the chosen filters back through an
 * EventBus event. Four tag rows use fixed option arrays, and a category row is filled once the
 * queryDeskFilter request succeeds. A two-thumb seek bar sets the age range, and a toggle sets
 * auto-play. Each tap or slide writes straight into a String or boolean field, where null means no
 * filter for that criterion. The confirm button copies those fields into a QueryReaderEvent, saves
 * the auto-play flag, posts the event and finishes. Cancel finishes without posting anything.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.widget.flowlayout.FlowLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.read.DeskMateSortFlTagAdapter;
import com.telvavex.mkyd.event.QueryReaderEvent;
import com.telvavex.mkyd.widget.DoubleSlideSeekBar;
import com.telvavex.mkyd.widget.FixWidthTagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskFilterResponse;

/**
 * 桌面阅读的筛选界面
 */
public class DeskReadFriendSortActivity extends BaseActivity {


    /**
     * Bound with the id from the library R class rather than the app R class; initUI later pushes
     * it below the status bar.
     */
    @BindView(com.dravitro.imsdk.R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.title_cancel)
    TextView mTitleCancel;
    @BindView(R.id.title_sort)
    TextView mTitleSort;
    @BindView(R.id.title_ensure)
    TextView mTitleEnsure;
    @BindView(R.id.divide_bottom)
    View mDivideBottom;
    @BindView(R.id.fl_sex_flag)
    FixWidthTagFlowLayout mFlSexFlag;
    @BindView(R.id.fl_residue_time)
    FixWidthTagFlowLayout mFlResidueTime;
    @BindView(R.id.fl_classify)
    FixWidthTagFlowLayout mFlClassify;
    @BindView(R.id.fl_tag)
    FixWidthTagFlowLayout mFlTag;
    @BindView(R.id.tv_start_age)
    TextView mTvStartAge;
    @BindView(R.id.ds_seek_bar)
    DoubleSlideSeekBar mDsSeekBar;
    @BindView(R.id.tv_end_age)
    TextView mTvEndAge;
    @BindView(R.id.fl_place)
    FixWidthTagFlowLayout mFlPlace;
    @BindView(R.id.ct_toggle)
    CheckedTextView mCtToggle;


    private LayoutInflater inflater;

    /**
     * Kept in step with autoPlayState ("1" on, "2" off); both are always assigned together. Only
     * this boolean is sent in the event and saved to preferences.
     */
    private boolean isAutoPlay = true;
    private String[] sexOptions;
    private String[] timeOptions;
    private String[] placeOptions;
    private String[] bookTypeOptions;
    private String[] tagOptions;
    /**
     * Filter values stay null until a non-"All" option is picked. Most hold the tapped position as
     * decimal text, so the third sex option (position 2) gives "2"; site holds a word instead.
     * startAge and endAge stay null unless the seek bar reports a range.
     */
    private String sex;
    private String releaseTime;
    private String voiceType;
    private String typeid;
    private String startAge;
    private String endAge;
    private String site;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_desk_read_friend_sort;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // The array index is the value sent, and index 0 in every array means no filter.
        // placeOptions has no "All" entry, but its first option also maps to null.
        sexOptions = new String[]{"All", "男声", "女声"};
        timeOptions = new String[]{"All", "本月", "本周", "1小时内"};
        placeOptions = new String[]{"全国", "同城", "附近"};
        bookTypeOptions = new String[]{"All", "男生书籍", "女生书籍"};
        tagOptions = new String[]{"All", "甜美可爱", "嗲声嗲气", "俊朗高贵", "沧桑大叔", "专业播音", "嘻哈方言"};
        //计算顶部状态栏高度   并为之赋值
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        // A top margin equal to the status bar height keeps the title bar from sitting underneath
        // it.
        mLayoutParams.setMargins(0, getStatusBarHeight(), 0, 0);

        // The inflater must be set before setupTagFlows and before the async callback in
        // loadFilterData, because both build adapters with it.
        inflater = LayoutInflater.from(context);
        // Only starts the request; the category row is filled later, inside onSuccess.
        loadFilterData();
        setupTagFlows();

        // The listener receives the two thumb values; for left 18 and right 30, the labels become
        // "18岁" and "30岁", and startAge and endAge become "18" and "30".
        mDsSeekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener() {
            @Override
            public void onRange(int left, int right) {
                mTvStartAge.setText(left + "岁");
                mTvEndAge.setText(right + "岁");
                startAge = String.valueOf(left);
                endAge = String.valueOf(right);
            }
        });

        // Restores the saved auto-play choice and sets autoPlayState to match, so the first
        // toggleAutoPlay call flips from the right state.
        if (SPConfig.getReadFriendAuto(thisActivity)) {
            mCtToggle.setCheckMarkDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.toggleon));
            mCtToggle.setChecked(true);
            isAutoPlay = true;
            autoPlayState = "1";
        } else {
            mCtToggle.setCheckMarkDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.toggleoff));
            mCtToggle.setChecked(false);
            isAutoPlay = false;
            autoPlayState = "2";
        }

    }

    /**
     * 标签流式布局
     */
    private void setupTagFlows() {
        // 适配器
        DeskMateSortFlTagAdapter<String> mSexFlagFlTagAdapter = new DeskMateSortFlTagAdapter<>(sexOptions, inflater);
        mFlSexFlag.setAdapter(mSexFlagFlTagAdapter);
        // Preselects "All" and makes its child unclickable, so the default option cannot be tapped
        // again until another one is chosen.
        mSexFlagFlTagAdapter.setSelectedList(0);
        mFlSexFlag.getChildAt(0).setClickable(false);
        mFlSexFlag.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Position 0 clears the sex filter; any other position is stored as its index.
                if (position != 0){
                    sex = String.valueOf(position);
                } else {
                    sex = null;
                }

                // Afterwards exactly one child is unclickable, the one just tapped, so tapping the
                // current selection again does nothing.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i == position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                return false;
            }
        });
        DeskMateSortFlTagAdapter<String> mResidueTimeFlTagAdapter = new DeskMateSortFlTagAdapter<>(timeOptions, inflater);
        mFlResidueTime.setAdapter(mResidueTimeFlTagAdapter);
        mResidueTimeFlTagAdapter.setSelectedList(0);
        mFlResidueTime.getChildAt(0).setClickable(false);
        mFlResidueTime.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (position != 0) {
                    // Same index scheme as sex: position 3 in timeOptions gives releaseTime "3".
                    releaseTime = String.valueOf(position);
                } else {
                    releaseTime = null;
                }
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i == position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                return false;
            }
        });
        DeskMateSortFlTagAdapter<String> mPlaceFlTagAdapter = new DeskMateSortFlTagAdapter<>(placeOptions, inflater);
        mFlPlace.setAdapter(mPlaceFlTagAdapter);
        mPlaceFlTagAdapter.setSelectedList(0);
        mFlPlace.getChildAt(0).setClickable(false);
        mFlPlace.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The place row maps to keywords rather than indices: position 1 gives "local", 2
                // gives "nearby", and 0 gives null.
                if (position == 1) {
                    site = "local";
                } else if (position == 2) {
                    site = "nearby";
                } else {
                    site = null;
                }
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i == position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                return false;
            }
        });
        DeskMateSortFlTagAdapter<String> mTagFlTagAdapter = new DeskMateSortFlTagAdapter<>(tagOptions, inflater);
        mFlTag.setAdapter(mTagFlTagAdapter);
        mTagFlTagAdapter.setSelectedList(0);
        mFlTag.getChildAt(0).setClickable(false);
        mFlTag.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (position != 0) {
                    // The voice tag is sent as its index into tagOptions, so position 4 gives "4".
                    voiceType = String.valueOf(position);
                } else {
                    voiceType = null;
                }

                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i == position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                return false;
            }
        });
    }

    /**
     * 加载筛选数据
     */
    private void loadFilterData() {
        // Only onSuccess is overridden here, so the category row is built only after a successful
        // response.
        ApiUtils.queryDeskFilter(thisActivity, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                populateClassifyTags((QueryDeskFilterResponse) response);
            }

            public void populateClassifyTags(QueryDeskFilterResponse response) {
                List<QueryDeskFilterResponse.ListEntity> list = response.getList();
                // typeIds is kept parallel to tags, with "" at index 0 for "All", so a tapped
                // position indexes both lists. Two entities with typeids "7" and "9" give tags
                // [All, a, b] and typeIds ["", "7", "9"], and tapping position 2 sets typeid "9".
                final List<String> typeIds = new ArrayList<>();
                List<String> tags = new ArrayList<>();
                tags.add("All");
                typeIds.add("");
                for (QueryDeskFilterResponse.ListEntity entity : list
                ) {
                    tags.add(entity.getTitleName());
                    typeIds.add(entity.getTypeid());
                }
                DeskMateSortFlTagAdapter<String> mSexFlagFlTagAdapter = new DeskMateSortFlTagAdapter<>(tags, inflater);
                mFlClassify.setAdapter(mSexFlagFlTagAdapter);
                mSexFlagFlTagAdapter.setSelectedList(0);
                // Same pattern as the fixed rows: "All" starts selected and unclickable.
                mFlClassify.getChildAt(0).setClickable(false);
                mFlClassify.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        if (position != 0) {
                            // Sends the server typeid rather than the position, unlike the fixed
                            // rows.
                            typeid = typeIds.get(position);
                        } else {
                            typeid = null;
                        }
                        for (int i = 0; i < parent.getChildCount(); i++) {
                            if (i == position) {
                                parent.getChildAt(i).setClickable(false);
                            } else {
                                parent.getChildAt(i).setClickable(true);
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    @OnClick({R.id.title_cancel, R.id.title_ensure, R.id.ct_toggle})
    public void onViewClick(View view) {
        // Dispatches on the ids wired in the view binding: cancel, confirm and the auto-play
        // toggle.
        switch (view.getId()) {
            case R.id.title_cancel:
                finish();
                break;
            case R.id.title_ensure://点击顶部的确定按钮
                // Copies the current field values as they are, so any filter never touched stays
                // null in the event.
                QueryReaderEvent qre = new QueryReaderEvent();
                qre.voiceType = voiceType;
                qre.typeid = typeid;
                qre.sex = sex;
                qre.startAge = startAge;
                qre.endAge = endAge;
                qre.site = site;
                qre.releaseTime = releaseTime;
                qre.isAutoPlay = isAutoPlay;
                // The flag is saved before the event is posted and before the screen finishes.
                SPConfig.setReadFriendAuto(thisActivity, isAutoPlay);
                EventBus.getDefault().post(qre);
                finish();
                break;
            case R.id.ct_toggle:
                toggleAutoPlay();
                break;
        }
    }


    /**
     * The initial "1" is overwritten in initUI from the saved preference before any toggle can
     * happen.
     */
    private String autoPlayState = "1";

    /**
     * 切换开关
     */
    private void toggleAutoPlay() {
        // "2" means auto-play is off, so this branch turns it on; any other value turns it off.
        if (autoPlayState.equals("2")) {
            mCtToggle.setCheckMarkDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.toggleon));
            mCtToggle.setSelected(true);
            autoPlayState = "1";
            isAutoPlay = true;
        } else {
            mCtToggle.setCheckMarkDrawable(getResources().getDrawable(com.dravitro.imsdk.R.drawable.toggleoff));
            mCtToggle.setSelected(false);
            autoPlayState = "2";
            isAutoPlay = false;
        }
    }
}

/*
 * Shows a filter screen for finding reading partners: four fixed tag rows (sex, release time,
 * place, voice type), one row of category tags loaded from the server, an age range slider and an
 * auto-play toggle. Each tag row's click listener writes its choice into a string field, with null
 * meaning no filter, and the slider writes startAge and endAge. initUI starts the category
 * request, builds the fixed rows and shows the saved auto-play flag. Tapping the confirm title
 * copies every field into a QueryReaderEvent, saves autoPlay, posts the event on the default
 * EventBus and closes the screen; cancel only closes it.
 */
package com.dravitro.mochareader.ui.read.activity;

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
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.read.DeskMateSortFlTagAdapter;
import com.dravitro.mochareader.event.QueryReaderEvent;
import com.dravitro.mochareader.widget.DoubleSlideSeekBar;
import com.dravitro.mochareader.widget.FixWidthTagFlowLayout;
import com.dravitro.mochareader.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskFilterResponse;

public class DeskReadFriendSortActivity extends BaseActivity
{

	/**
	 * Filled by DeskReadFriendSortActivity_ViewBinding from the layout ids, and set back to null
	 * by its unbind.
	 */
	@BindView(R.id.rl_title) RelativeLayout rlTitle;
	@BindView(R.id.title_cancel) TextView mTitleCancel;
	@BindView(R.id.title_sort) TextView mTitleSort;
	@BindView(R.id.title_ensure) TextView mTitleEnsure;
	@BindView(R.id.divide_bottom) View mDivideBottom;
	@BindView(R.id.fl_sex_flag) FixWidthTagFlowLayout mFlSexFlag;
	@BindView(R.id.fl_residue_time) FixWidthTagFlowLayout mFlResidueTime;
	@BindView(R.id.fl_classify) FixWidthTagFlowLayout mFlClassify;
	@BindView(R.id.fl_tag) FixWidthTagFlowLayout mFlTag;
	@BindView(R.id.tv_start_age) TextView mTvStartAge;
	@BindView(R.id.ds_seek_bar) DoubleSlideSeekBar mDsSeekBar;
	@BindView(R.id.tv_end_age) TextView mTvEndAge;
	@BindView(R.id.fl_place) FixWidthTagFlowLayout mFlPlace;
	@BindView(R.id.ct_toggle) CheckedTextView mCtToggle;

	/**
	 * Decimal strings of the slider ends; they stay null until the slider reports a range, so the
	 * event carries null ages if the slider is never moved.
	 */
	private String startAge;
	private String endAge;
	private LayoutInflater layoutInflater;
	private String typeId;//综合分类
	private String voiceType;// 类型    1--甜美可爱   2--嗲声嗲气  3--俊朗高贵   4---沧桑大叔   5---专业播音  6---嘻哈方言
	private String site;//查询地点 全国（null）、同城（local）、附近（nearby）
	private String sex;//null--不限，1--男，2--女
	private String releaseTime;//作品发布时间   1--本月，2--本周，3--1小时内 null为查询所有
	/**
	 * Overwritten in initUI from the saved preference; the confirm handler both posts this value
	 * and saves it back.
	 */
	private boolean autoPlay = true;
	/**
	 * Holds "1" or "2"; toggleAutoPlay reads this, not autoPlay, to pick the next state, and it
	 * starts at "1" whatever the saved preference was, so the first tap always switches auto-play
	 * off.
	 */
	private String toggleState = ("1");
	/**
	 * Index 0 of each option array is the no-filter entry; the listeners turn a tapped index into
	 * the field value, e.g. tapping index 2 of sexOptions sets sex to "2".
	 */
	private String[] sexOptions = {"All", "男声", "女声"};
	private String[] releaseTimeOptions = {"All", "本月", "本周", "1小时内"};
	private String[] placeOptions = {"全国", "同城", "附近"};
	private String[] genderBookOptions = {"All", "男生书籍", "女生书籍"};
	private String[] tagOptions = {"All", "甜美可爱", "嗲声嗲气", "俊朗高贵", "沧桑大叔", "专业播音", "嘻哈方言"};

	@Override protected Activity getActivity()
	{
		return this;
	}

	@Override protected int getLayout()
	{
		return R.layout.activity_desk_read_friend_sort;
	}

	@Override protected BasePresenter createPresenter()
	{
		return null;
	}

	/**
	 * Runs after the views are bound: it shifts the title bar down by the status bar height
	 * through its top margin, starts the category request, builds the fixed tag rows, wires the
	 * age slider and shows the saved auto-play state.
	 */
	@Override protected void initUI(Bundle savedInstanceState)
	{
		LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
		params.setMargins(0, getStatusBarHeight(),0,0);
		layoutInflater = LayoutInflater.from(context);
		loadFilters();
		setupTagFlows();

		mDsSeekBar.setOnRangeListener(new DoubleSlideSeekBar.onRangeListener()
		{
            @Override
            public void onRange(int start, int end) {
                mTvStartAge.setText(start + "岁");
                mTvEndAge.setText(end + "岁");
                startAge = String.valueOf(start);
                endAge = String.valueOf(end);
            }
		});
		// Both the check mark drawable and the checked state are set, so the toggle matches the
		// stored flag when the screen opens.
		if(SPConfig.getReadFriendAuto(thisActivity)){
			mCtToggle.setCheckMarkDrawable(getResources().getDrawable(R.drawable.toggleon));
			mCtToggle.setChecked(true);
			autoPlay = true;
		}else {
			mCtToggle.setCheckMarkDrawable(getResources().getDrawable(R.drawable.toggleoff));
			mCtToggle.setChecked(false);
			autoPlay = false;
		}
	}

	/**
	 * Builds the four fixed rows the same way: an adapter over the option array, index 0
	 * preselected, and that tag made unclickable so tapping the current choice again does nothing.
	 */
	private void setupTagFlows()
	{
		DeskMateSortFlTagAdapter sexAdapter = new DeskMateSortFlTagAdapter<>(sexOptions, layoutInflater);
		mFlSexFlag.setAdapter(sexAdapter);
		sexAdapter.setSelectedList(0);
		mFlSexFlag.getChildAt(0).setClickable(false);//设置all默认不可点击
		mFlSexFlag.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener()
		{
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // Index 0 clears the filter; any other index becomes its own string, which matches
                // the 1/2 coding in the field comment.
                if (position != 0)
                    sex = String.valueOf(position);
                else sex = null;
                // Only the tapped tag is made unclickable and every other child becomes clickable
                // again, so the row always has exactly one locked tag: the current selection.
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


        DeskMateSortFlTagAdapter residueTimeAdapter = new DeskMateSortFlTagAdapter<>(releaseTimeOptions, layoutInflater);
        mFlResidueTime.setAdapter(residueTimeAdapter);
        residueTimeAdapter.setSelectedList(0);
        mFlResidueTime.getChildAt(0).setClickable(false);
        mFlResidueTime.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same mapping as the sex row: tapping 本周 at index 2 sets releaseTime to "2", and
                // All sets null.
                if (position != 0)
                    releaseTime = String.valueOf(position);
                else releaseTime = null;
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

		DeskMateSortFlTagAdapter placeAdapter = new DeskMateSortFlTagAdapter<>(placeOptions, layoutInflater);
		mFlPlace.setAdapter(placeAdapter);
		placeAdapter.setSelectedList(0);
		mFlPlace.getChildAt(0).setClickable(false);
		mFlPlace.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener()
		{
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // Place values are named, not numeric: index 1 gives "local", index 2 gives
                // "nearby", and index 0 (or any other) leaves site null.
                if(position==1){
                    site = "local";
                }else if(position==2){
                    site = "nearby";
                }else {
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
		DeskMateSortFlTagAdapter tagAdapter = new DeskMateSortFlTagAdapter<>(tagOptions, layoutInflater);
		mFlTag.setAdapter(tagAdapter);
		tagAdapter.setSelectedList(0);
		mFlTag.getChildAt(0).setClickable(false);
		mFlTag.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener()
		{
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // The index follows the voice-type numbering in the field comment, e.g. index 3
                // gives "3".
                if (position != 0)
                    voiceType = String.valueOf(position);
                else voiceType = null;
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
	 * The category row is built only when the response arrives. Until then typeId stays null and
	 * mFlClassify has no adapter.
	 */
	private void loadFilters()
	{
		/*加载综合分类*/
		ApiUtils.queryDeskFilter(thisActivity, new DefaultObserver(thisActivity)
		{
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                QueryDeskFilterResponse classifyResponse = (QueryDeskFilterResponse) baseResponse;
                showClassifyTags(classifyResponse);
            }

            public void showClassifyTags(QueryDeskFilterResponse classifyResponse) {
                // strings holds the labels and res holds the ids at the same indices, and both get
                // a leading no-filter entry so a tag's position indexes res directly. With two
                // entries returned, positions run 0 to 2, and tapping 2 reads the second entry's
                // typeid.
                List<QueryDeskFilterResponse.ListEntity> beans = classifyResponse.getList();
                final List<String> strings = new ArrayList<>();
                final List<String> res = new ArrayList<>();
                strings.add("All");
                res.add("");
                for (QueryDeskFilterResponse.ListEntity bean : beans) {
                    strings.add(bean.getTitleName());
                    res.add(bean.getTypeid());
                }

                DeskMateSortFlTagAdapter classifyAdapter = new DeskMateSortFlTagAdapter<>(strings, layoutInflater);
                mFlClassify.setAdapter(classifyAdapter);
                classifyAdapter.setSelectedList(0);
                mFlClassify.getChildAt(0).setClickable(false);
                mFlClassify.setOnTagClickListener(new FixWidthTagFlowLayout.OnFixTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Position 0 maps to null rather than to the empty id stored at res index
                        // 0.
                        if (position != 0)
                            typeId = res.get(position);
                        else typeId = null;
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

	/**
	 * The binding class routes clicks on the cancel, confirm and toggle views here.
	 */
	@OnClick({R.id.title_cancel, R.id.title_ensure, R.id.ct_toggle})
	public void onViewClick(View view)
	{
		switch (view.getId()){
			case R.id.title_cancel:
				finish();
				break;
			case R.id.title_ensure:
				// Every filter field is copied as it stands, so unset filters go out as null.
				QueryReaderEvent event = new QueryReaderEvent();
				event.voiceType = voiceType;
				event.typeid = typeId;
				event.sex = sex;
				event.startAge = startAge;
				event.endAge = endAge;
				event.site = site;
				event.releaseTime = releaseTime;
				event.isAutoPlay = autoPlay;
				// Saved only on confirm, so cancelling leaves the stored flag unchanged for the
				// next time the screen opens.
				SPConfig.setReadFriendAuto(thisActivity,autoPlay);
				EventBus.getDefault().post(event);
				finish();
				break;
			case R.id.ct_toggle:
				toggleAutoPlay();
				break;
		}
	}

	/**
	 * Flips between "1" (on) and "2" (off), keeping toggleState, autoPlay and the drawable in
	 * step.
	 */
	private void toggleAutoPlay()
	{
		if(toggleState.equals("2")){
			mCtToggle.setCheckMarkDrawable(getResources().getDrawable(R.drawable.toggleon));
			mCtToggle.setSelected(true);
			toggleState = "1";
			autoPlay = true;
		}else {
			mCtToggle.setCheckMarkDrawable(getResources().getDrawable(R.drawable.toggleoff));
			mCtToggle.setSelected(false);
			toggleState = "2";
			autoPlay = false;
		}
	}
}

/*
 * Hosts two challenge-list tabs, a read tab and a mine tab, swapping fragments in one container
 * and showing the create and question buttons only where they apply. Creation inflates the layout,
 * registers for EventBus events and binds the views. It then reads the intent extras to pick the
 * starting tab and asks the presenter for data. EventBus events update manager status and club
 * details, or reload the read list after a challenge is created. The fields currentIndex and
 * isManager are shared between tab switching and the event handlers, so button visibility follows
 * whichever changed last.
 */
package com.telvavex.mkyd.ui.challenge.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.WebViewActivity;
import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.container.BasePagerIndicatorAdapter;
import com.dravitro.baselibrary.container.IBaseState;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.TransparentBarUtil;
import com.dravitro.baselibrary.widget.TwinkleTextView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.ChallengeCreateEvent;
import com.telvavex.mkyd.event.ChallengeTabEvent;
import com.telvavex.mkyd.ui.challenge.contract.ChallengeTabContract;
import com.telvavex.mkyd.ui.challenge.fragment.ChallengeListFragment;
import com.telvavex.mkyd.ui.challenge.presenter.ChallengeTabPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 挑战赛标签界面
 *
 */
@Route(path = "/app/activity/ChallengeTab")
public class ChallengeTabActivity extends BaseContainerActivity<ChallengeTabPresenter> implements ChallengeTabContract.View<Boolean> {

    @BindView(R.id.rb_challenge_read)
    TextView mChallengeReadRb;
    @BindView(R.id.rb_challenge_mine)
    TextView mChallengeMineRb;

    @BindView(R.id.layout_challenge_read)
    RelativeLayout mChallengeReadLayout;
    @BindView(R.id.layout_challenge_mine)
    RelativeLayout mChallengeMineLayout;
    @BindView(R.id.iv_create)
    ImageView mCreateIv;
    @BindView(R.id.iv_question)
    ImageView mQuestionIv;
    @BindView(R.id.v_mine_red_dot)
    TwinkleTextView mMineRedDotTv;
    /**
     * Declared final with constant values, so they are compile-time constants that can serve as
     * case labels in the adapter's switch; they are also the positions passed to show.
     */
    private final int readTabIndex = 0;

    private final int mineTabIndex = 1;
    /**
     * Built in initData and null before that, which the create-event handler checks for.
     */
    private BasePagerIndicatorAdapter pagerAdapter;

    private String clubId;

    private String clubName;

    /**
     * Flag passed to the read-tab fragment: "2" when the intent brought no club name, otherwise
     * "1".
     */
    private String needClubName;

    /**
     * Position last passed to show; onChallengeTabEvent reads it to decide whether the create
     * button may appear.
     */
    private int currentIndex;

    /**
     * Starts false, so the create button stays hidden until a ChallengeTabEvent reports manager
     * status.
     */
    private boolean isManager;

    /**
     * Sent as the "imgs" extra when opening the create screen; stays null until a tab event with a
     * non-empty club name supplies it.
     */
    private String imgUrl;

    @Override
    protected void onCreateView(LayoutInflater inflater, ViewGroup root) {
        inflater.inflate(R.layout.activity_challenge_tab, root, true);
        TransparentBarUtil.addStatusBar(this);
        // Registration happens before initData builds the adapter, which is why the create-event
        // handler guards against a null adapter.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Reads the extras without a null check. "position" picks the first tab and defaults to
        // -1, which maps to the read tab: no extra gives index 0, while 1 opens the mine tab.
        Bundle bundle = getIntent().getExtras();
        clubId = bundle.getString("clubId");
        clubName = bundle.getString("clubName",null);
        int type = bundle.getInt("position", -1);
        needClubName = TextUtil.isEmpty(clubName) ? "2" : "1";
        pagerAdapter = new PagerIndicatorAdapter().build();
        pagerAdapter.show(type == -1 ? readTabIndex : type);
        //选中tab
        selectTab(type == -1 ? readTabIndex : type);

        // Asks the presenter for data once the tabs exist; onRefreshComplete is the Boolean view
        // callback this screen implements for its result.
        getPresenter().onRefreshData(0);
    }

    /**
     * Marks one tab label as selected and shows its fragment; any index other than 0 or 1 leaves
     * both labels unselected.
     */
    private void selectTab(int index) {
        mChallengeReadRb.setSelected(index == readTabIndex);
        mChallengeMineRb.setSelected(index == mineTabIndex);
        pagerAdapter.show(index);
    }

    @OnClick({R.id.layout_challenge_read, R.id.layout_challenge_mine, R.id.iv_create, R.id.iv_question, R.id.iv_back})
    public void onViewClicked(View view) {
        // Dispatches on view id; the back button has no bound field and reaches this method only
        // through its click listener.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_question:
                WebViewActivity.startActivity(this, getString(R.string.challenge_user_agreement_title), "http://h5.novelapp.example/app/helpCenter/challengeProtocol");
                break;
            case R.id.iv_create:
                // Opens the create screen with the current club id, name and image; a tab event
                // may have replaced the name and image after start.
                ARouter.getInstance().build("/app/activity/ChallengeCreate")
                        .withString("clubId", clubId)
                        .withString("clubName", clubName)
                        .withString("imgs",imgUrl)
                        .navigation();
                break;
            case R.id.layout_challenge_read:
                selectTab(readTabIndex);
                break;
            case R.id.layout_challenge_mine:
                selectTab(mineTabIndex);
                break;
        }
    }

    /**
     * Create shows only on the read tab for a manager, and question shows on the read tab for
     * anyone; e.g. the mine tab with isManager true hides both.
     */
    private void updateManagerViews(boolean isReadPager, boolean isManager) {
        mCreateIv.setVisibility(isManager&&isReadPager ? View.VISIBLE : View.GONE);
        mQuestionIv.setVisibility(isReadPager ? View.VISIBLE : View.GONE);
    }

    /**
     * Adapter over two fixed positions; getItem builds a new list fragment and adds it to the
     * shared container in the same step.
     */
    public class PagerIndicatorAdapter extends BasePagerIndicatorAdapter<IBaseState> {

        @Override
        public IBaseState getItem(int position) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case readTabIndex:
                    // The read tab gets the club id, the name flag and fixed values for
                    // "noBaoMing" and "showHead"; the mine tab fragment gets an empty bundle.
                    bundle.putString("clubId", clubId);
                    bundle.putString("needClubName", needClubName);
                    bundle.putString("noBaoMing", "1");
                    bundle.putBoolean("showHead", true);
                    fragment = FragmentUtil.createFragment(ChallengeListFragment.class, bundle);
                    addFragment(R.id.fragment_container, fragment);
                    break;
                case mineTabIndex:
                    fragment = FragmentUtil.createFragment(ChallengeListFragment.class, bundle);
                    addFragment(R.id.fragment_container, fragment);
                    break;
            }

            // A position other than 0 or 1 leaves fragment null, so null is returned.
            return (IBaseState) fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public void show(int position) {
            // Walks positions from last to first, showing the chosen one and hiding the rest, and
            // records it in currentIndex so the event handlers know which tab is active.
            for (int i = getCount() - 1; i >= 0; i--) {
                if (position == i) {
                    currentIndex = position;
                    showFragment((Fragment) get(i));
                } else {
                    hideFragment((Fragment) get(i));
                }
                updateManagerViews(position == readTabIndex, isManager);
            }
        }

        @Override
        public void update(int position) {
            get(position).update();
        }
    }

    /**
     * Delivered on the main thread; reloads the read tab's list after a challenge is created, and
     * skips the reload while the adapter is still unbuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCompleteEvent(ChallengeCreateEvent event) {
        if (pagerAdapter != null) {
            pagerAdapter.update(readTabIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeTabEvent(ChallengeTabEvent event) {
        // Club name and image change together, and only when the event carries a non-empty name;
        // manager status is taken from every event.
        if (!TextUtil.isEmpty(event.clubName)) {
            clubName = event.clubName;
            imgUrl = event.imgUrl;
        }
        isManager = event.isManager;
        //是主理人且当前是挑战赛列表
        updateManagerViews(currentIndex == readTabIndex, isManager);
    }

    @Override
    protected ChallengeTabPresenter providePresenter(Context context) {
        return new ChallengeTabPresenter(this, this);
    }

    @Override
    public void onRefreshComplete(Boolean showRead) {
        // True starts the red dot twinkling at 500 unless it is already running, so repeated
        // refreshes do not restart it; false hides the dot.
        if (showRead) {
            if (!mMineRedDotTv.isRun()) {
                mMineRedDotTv.startRun(500);
            }
        } else {
            mMineRedDotTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a challenge's sponsors as a searchable recycler list, matching the ranking fragment but
 * with ZanzhuListResponse rows and its own adapter. ChallengeRankingListPresenter is built with
 * type 2 and the challengeId argument. Header edits go to searchSponsorData or reset, and empty
 * results come back through showEmptyLayout, which posts the row count as a title event. Tapping
 * another user's row opens their profile.
 */
package com.dravitro.mochareader.ui.challenge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.container.LoadingOrEmptyLayout;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.event.challenge.ChallengeRankingListTitleEven;
import com.dravitro.mochareader.ui.challenge.adapter.ChallengeSponsonListAdapter;
import com.dravitro.mochareader.ui.challenge.contract.ChallengeRankingContract;
import com.dravitro.mochareader.ui.challenge.presenter.ChallengeRankingListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;

public class ChallengeSponsonListFragment extends BaseRecyclerFragment<ChallengeRankingListPresenter,
        ChallengeSponsonListAdapter, ZanzhuListResponse.PaiHangListBean> implements TextWatcher, View.OnClickListener,
        ChallengeRankingContract.View<List<ZanzhuListResponse.PaiHangListBean>> {

    private EditText searchEdit;
    private ImageView deleteImage;
    Unbinder unbinder;

    /**
     * Package-private because the view binding class writes it directly; it is set in
     * onCreateContentView and nulled in onDestroyView.
     */
    @BindView(R.id.layout_base_loading_empty)
    LoadingOrEmptyLayout mEmptLayout;  // 空视图

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Because attachToRoot is true and the container is non-null, inflate hands back the
        // container, and binding and createContentView search inside it.
        View view = inflater.inflate(R.layout.fragment_challenge_list_ranking, container, true);
        unbinder = ButterKnife.bind(this, view);
        createContentView(inflater, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter().onRefreshData(256);
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ZanzhuListResponse.PaiHangListBean data = (ZanzhuListResponse.PaiHangListBean) adapter.getData().get(position);
                String userid = SPConfig.getUserInfo(getActivity(), "userid");
                // The stored userid of the signed-in user decides: a tap on one's own row does
                // nothing, and any other row opens that user's page.
                if (!userid.equals(data.getUserid())) {
                    ARouter.getInstance().build("/app/activity/user_info_orther")
                            .withString("otherUserid", data.getUserid())
                            .navigation();
                }
            }
        });
    }

    @Override
    public View onCreateHeaderView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View headerView = inflater.inflate(R.layout.challenge_header_search_view_layout, container, true);
        searchEdit = headerView.findViewById(R.id.et_search);
        deleteImage = headerView.findViewById(R.id.img_delete);
        searchEdit.addTextChangedListener(this);
        deleteImage.setOnClickListener(this);
        return headerView;
    }

    @Override
    protected ChallengeRankingListPresenter providePresenter(Context context) {
        String challengeId = getArguments().getString("challengeId");
        // Type 2 is the only difference from the ranking fragment's presenter, which passes 1.
        return new ChallengeRankingListPresenter(context, this, 2, challengeId);
    }

    @Override
    protected ChallengeSponsonListAdapter generateAdapter(Context context) {
        return new ChallengeSponsonListAdapter();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit that leaves text runs a sponsor search on the full current string; an empty
        // box hides the delete icon and resets the presenter.
        if (s.length() > 0) {
            deleteImage.setVisibility(View.VISIBLE);
            getPresenter().searchSponsorData(searchEdit.getText().toString());
        } else {
            deleteImage.setVisibility(View.INVISIBLE);
            getPresenter().reset();

        }
    }

    @Override
    public void onClick(View v) {
        // This listener is registered only on the delete icon. Setting empty text also triggers
        // afterTextChanged, which resets the presenter as well.
        searchEdit.setText("");
        getPresenter().reset();

    }

    /**
     * 显示空视图
     *
     * @param showEmpty
     */
    @Override
    public void showEmptyLayout(boolean showEmpty) {
        // The content is shown before the overlay is toggled. The event carries 0 for an empty
        // result and otherwise the adapter's size, so 5 sponsors post 5.
        showContentLayout();
        mEmptLayout.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new ChallengeRankingListTitleEven(showEmpty ? 0 : getAdapter().getData().size()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown and clears mEmptLayout; calling unbind twice throws.
        unbinder.unbind();
    }
}

/*
 * Shows the sponsor list of one challenge, chosen by the "challengeId" argument. It reuses the
 * ranking layout, search header and shared presenter, with the presenter in sponsor mode. Typing
 * runs a sponsor search with the full text, while emptying the box or tapping clear resets the
 * list. When the presenter switches the empty layout, the fragment posts the row count for a
 * title. Tapping a row opens that user's profile unless it is the signed-in user. ButterKnife
 * binds the empty layout with the content view and releases it in onDestroyView.
 */
package com.telvavex.mkyd.ui.challenge.fragment;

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
import com.dravitro.baselibrary.container.BaseContract;
import com.dravitro.baselibrary.container.BaseRecyclerFragment;
import com.dravitro.baselibrary.container.LoadingOrEmptyLayout;
import com.dravitro.imsdk.R;
import com.telvavex.mkyd.event.challenge.ChallengeRankingListTitleEven;
import com.telvavex.mkyd.ui.challenge.adapter.ChallengeSponsonListAdapter;
import com.telvavex.mkyd.ui.challenge.contract.ChallengeRankingContract;
import com.telvavex.mkyd.ui.challenge.presenter.ChallengeRankingListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ZanzhuListResponse;

public class ChallengeSponsonListFragment extends BaseRecyclerFragment<ChallengeRankingListPresenter, ChallengeSponsonListAdapter, ZanzhuListResponse.PaiHangListBean>
        implements ChallengeRankingContract.View<List<ZanzhuListResponse.PaiHangListBean>>, TextWatcher, View.OnClickListener {
    private EditText searchEditText;
    private ImageView clearButton;
    Unbinder unbinder;
    @BindView(R.id.layout_base_loading_empty)
    LoadingOrEmptyLayout mEmptLayout;
    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true and a non-null container, inflate returns the container, so the
        // binding searches the container.
        View view = inflater.inflate(com.mokafree.mkxs.R.layout.fragment_challenge_list_ranking, container, true);
        // Must run before anything reads mEmptLayout. The Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        createContentView(inflater, view);
        return view;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads after super, so the presenter and adapter already exist.
        getPresenter().onRefreshData(BaseContract.Presenter.SHOW_LOADING);
        getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter data directly. The cast is needed because the
                // listener gets a raw adapter.
                ZanzhuListResponse.PaiHangListBean paiHangListBean = (ZanzhuListResponse.PaiHangListBean) adapter.getData().get(position);
                // Tapping the signed-in user's own row does nothing.
                if (!SPConfig.getUserInfo(getActivity(),"userid").equals(paiHangListBean.getUserid())) {
                    ARouter.getInstance().build("/app/activity/user_info_orther")
                            .withString("otherUserid", paiHangListBean.getUserid())
                            .navigation();
                }
            }
        });
    }

    @Override
    protected ChallengeRankingListPresenter providePresenter(Context context) {
        String challengeId = getArguments().getString("challengeId");
        // TYPE_SPONSON selects sponsor data in the shared presenter.
        return new ChallengeRankingListPresenter(context, this, ChallengeRankingListPresenter.TYPE_SPONSON, challengeId);
    }

    @Override
    protected ChallengeSponsonListAdapter generateAdapter(Context context) {
        return new ChallengeSponsonListAdapter();
    }

    @Override
    public View onCreateHeaderView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The search views join the container because attachToRoot is true.
        View view = inflater.inflate(com.mokafree.mkxs.R.layout.challenge_header_search_view_layout, container, true);
        searchEditText = (EditText) view.findViewById(com.mokafree.mkxs.R.id.et_search);
        clearButton = (ImageView) view.findViewById(com.mokafree.mkxs.R.id.img_delete);
        searchEditText.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        return view;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Each edit with text sends the whole current text to searchSponsorData. An empty box hides
     * the clear button and resets.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0){
            clearButton.setVisibility(View.VISIBLE);
            getPresenter().searchSponsorData(searchEditText.getText().toString());
        }else {
            clearButton.setVisibility(View.INVISIBLE);
            getPresenter().reset();
        }
    }

    /**
     * setText("") also fires afterTextChanged, which hides this button.
     */
    @Override
    public void onClick(View v) {
        searchEditText.setText("");
        getPresenter().reset();
    }

    /**
     * Shows the content layout, then overlays the empty view or hides it. The posted count is 0
     * when empty and otherwise the row count, so 5 sponsors post 5.
     */
    @Override
    public void showEmptyLayout(boolean visible) {
        showContentLayout();
        mEmptLayout.setVisibility(visible ? View.VISIBLE:View.GONE);
        EventBus.getDefault().post(new ChallengeRankingListTitleEven( visible ? 0 : getAdapter().getData().size()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super. A second unbind throws IllegalStateException.
        unbinder.unbind();
    }
}

/*
 * Shows a challenge's ranking as a searchable recycler list. ChallengeRankingListPresenter, built
 * with type 1 and the challengeId argument, loads the rows. Each change in the header's search box
 * goes to the presenter, which reports empty results through showEmptyLayout; that method also
 * posts the row count as a title event. Tapping another user's row opens that user's profile.
 */
package com.dravitro.mochareader.ui.challenge.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.dravitro.mochareader.ui.challenge.adapter.ChallengeRankingListAdapter;
import com.dravitro.mochareader.ui.challenge.contract.ChallengeRankingContract;
import com.dravitro.mochareader.ui.challenge.presenter.ChallengeRankingListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ChallengeRankListResponse;

public class ChallengeRankingListFragment extends BaseRecyclerFragment<ChallengeRankingListPresenter,
        ChallengeRankingListAdapter, ChallengeRankListResponse.PaiHangListBean> implements TextWatcher,
        View.OnClickListener,ChallengeRankingContract.View<List<ChallengeRankListResponse.PaiHangListBean>> {

    private EditText searchEdit;
    private ImageView deleteImage;
    Unbinder unbinder;
    /**
     * Left package-private because the view binding class assigns it directly; it is bound in
     * onCreateContentView and cleared in onDestroyView.
     */
    @BindView(R.id.layout_base_loading_empty)
    LoadingOrEmptyLayout mEmptLayout;  // 空视图

    @Override
    protected View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // With attachToRoot true and a non-null container, inflate returns the container itself,
        // so binding and createContentView work within it.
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
                ChallengeRankListResponse.PaiHangListBean data = (ChallengeRankListResponse.PaiHangListBean) adapter.getData().get(position);
                String userid = SPConfig.getUserInfo(getActivity(), "userid");
                // A row that belongs to the signed-in user, matched by the stored userid, is
                // ignored; any other row opens that user's profile.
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
        // The sponsor list builds this same presenter with 2 instead of 1.
        return new ChallengeRankingListPresenter(context, this, 1, challengeId);
    }

    @Override
    protected ChallengeRankingListAdapter generateAdapter(Context context) {
        return new ChallengeRankingListAdapter();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        Log.e("ddd", "s" + s);
        // Each edit that leaves text searches on the whole current string. Clearing the box hides
        // the delete icon and resets the presenter.
        if (s.length() > 0) {
            deleteImage.setVisibility(View.VISIBLE);
            getPresenter().searchRankData(searchEdit.getText().toString());
        } else {
            deleteImage.setVisibility(View.INVISIBLE);
            getPresenter().reset();

        }
    }

    @Override
    public void onClick(View v) {
        // Only the delete icon registers this listener. Emptying the text also fires
        // afterTextChanged, which calls reset on its own.
        searchEdit.setText("");
        getPresenter().reset();

    }

    @Override
    public void showEmptyLayout(boolean isEmpty) {
        // The content layout is shown first, then the empty overlay is toggled over it. The posted
        // count is 0 when empty and otherwise the adapter's row count, so 12 rows post 12.
        showContentLayout();
        mEmptLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new ChallengeRankingListTitleEven(isEmpty ? 0 : getAdapter().getData().size()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the base teardown clears mEmptLayout; a second unbind throws.
        unbinder.unbind();
    }
}

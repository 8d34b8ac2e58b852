/*
 * Fetches interest labels for the user's sex and age type and merges the reading and social groups
 * into one de-duplicated list. The labels are shown as a tag flow, with those named in the "tags"
 * extra already selected. Confirm joins the selection into a comma string, saves it through
 * modifyuserinfo, and also stores it locally. It then either returns the string to the caller
 * (changeTags) or opens UsersRecommendActivity with it. Skip is hidden when changing tags and
 * otherwise goes to the recommendations with no tags. Selections are label indexes, so labels must
 * not change after the adapter is set.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.flowlayout.FlowLayout;
import com.dravitro.baselibrary.widget.flowlayout.TagAdapter;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.EditUserInfoEvent;
import com.telvavex.mkyd.widget.FixWidthTagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MWIntentBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryUserLabelsResponse;

/**
 * 兴趣选择
 * The user picks the labels (interests) that fit, offered for the user's sex and age. They are
 * saved to the profile as "tags" (a comma list). As a new-user step it goes on to the users to
 * follow; when changing the tags ("changeTags") it hands them back and closes.
 */
public class InterestChooseActivity extends BaseActivity implements View.OnClickListener {

    private FixWidthTagFlowLayout tagLayout;
    /**
     * Positions here are the tag positions in the flow layout; every selection set holds indexes
     * into this list.
     */
    private final List<String> labels = new ArrayList<>();

    private String sex;
    private String ageType;
    private boolean isMainExist;
    private boolean changeTags;
    private String fromType;
    private MWIntentBean mwBean;
    private GetUiBean gtBean;

    /**
     * This starter sets neither "changeTags" nor "tags", so those read as false and null; change
     * mode needs an intent that carries them.
     */
    public static void startActivity(Activity activity, String sex, String ageType, boolean isMainExist,
                                     String fromType, MWIntentBean mwBean, GetUiBean gtBean) {
        Intent intent = new Intent(activity, InterestChooseActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("ageType", ageType);
        intent.putExtra("isMainExist", isMainExist);
        intent.putExtra("fromType", fromType);
        intent.putExtra("mw_bean", mwBean);
        intent.putExtra("gt_bean", gtBean);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_interest_choose;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        Intent intent = getIntent();
        sex = intent.getStringExtra("sex");
        ageType = intent.getStringExtra("ageType");
        isMainExist = intent.getBooleanExtra("isMainExist", false);
        changeTags = intent.getBooleanExtra("changeTags", false);
        fromType = intent.getStringExtra("fromType");
        mwBean = intent.getParcelableExtra("mw_bean");
        gtBean = intent.getParcelableExtra("gt_bean");

        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("选择兴趣");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tagLayout = findViewById(R.id.fl_tags);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        View skip = findViewById(R.id.tv_skip);
        // When editing existing tags there is no skip, so the only ways out are confirm or back.
        skip.setVisibility(changeTags ? View.GONE : View.VISIBLE);
        skip.setOnClickListener(this);
        // A missing "tags" extra means nothing is preselected.
        loadLabels(intent.getStringExtra("tags"));
    }

    private void loadLabels(final String chosenTags) {
        ApiUtils.queryUserLabels(thisActivity, sex, ageType, new DefaultObserver<QueryUserLabelsResponse>(thisActivity) {
            @Override
            public void onSuccess(QueryUserLabelsResponse response) {
                // Cleared before refilling, so a repeated load cannot duplicate labels.
                labels.clear();
                QueryUserLabelsResponse.ResultEntity result = response.getResult();
                if (result != null) {
                    // Reading labels come first, then social ones; this order fixes each tag's
                    // index.
                    addLabels(result.getYueduList());
                    addLabels(result.getJiaoyouList());
                }
                // Runs even when the result is null, which gives an empty tag layout.
                showLabels(chosenTags);
            }
        });
    }

    private void addLabels(List<QueryUserLabelsResponse.ResultEntity.ListData> groups) {
        if (groups == null) {
            return;
        }
        for (QueryUserLabelsResponse.ResultEntity.ListData group : groups) {
            if (group.getContent() == null) {
                continue;
            }
            for (QueryUserLabelsResponse.ResultEntity.ListData.ContentEntity entity : group.getContent()) {
                // A label already present keeps its first position, e.g. "X" in both groups
                // appears once, at its place among the reading labels.
                if (!labels.contains(entity.getLabel())) {
                    labels.add(entity.getLabel());
                }
            }
        }
    }

    private void showLabels(String chosenTags) {
        final LayoutInflater inflater = LayoutInflater.from(this);
        TagAdapter<String> adapter = new TagAdapter<String>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                TextView tag = (TextView) inflater.inflate(R.layout.flowlayout_interest_tag, parent, false);
                tag.setText(label);
                return tag;
            }
        };
        if (!TextUtils.isEmpty(chosenTags)) {
            Set<Integer> chosen = new HashSet<>();
            // Matching is exact, e.g. "A,C" against labels [A, B, C] selects {0, 2}; "A, C" with a
            // space would select only A.
            List<String> names = Arrays.asList(chosenTags.split(","));
            for (int i = 0; i < labels.size(); i++) {
                if (names.contains(labels.get(i))) {
                    chosen.add(i);
                }
            }
            adapter.setSelectedList(chosen);
        }
        tagLayout.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                saveTags();
                break;
            case R.id.tv_skip:
                // Skipping sends null tags and saves nothing.
                UsersRecommendActivity.startActivity(thisActivity, sex, null, isMainExist, fromType, mwBean, gtBean);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The chosen labels, in the order offered, joined by commas.
     */
    private String chosenTags() {
        StringBuilder tags = new StringBuilder();
        for (int i = 0; i < labels.size(); i++) {
            // The output follows label order, not the order in which tags were tapped.
            if (tagLayout.getSelectedList().contains(i)) {
                if (tags.length() > 0) {
                    tags.append(',');
                }
                tags.append(labels.get(i));
            }
        }
        return tags.toString();
    }

    private void saveTags() {
        final String tags = chosenTags();
        // With nothing chosen, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(tags)) {
            ToastUtils.showShort("请至少选择一个兴趣");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("tags", tags);
        } catch (JSONException e) {
            // A JSONException is only logged; the request still goes out with whatever the object
            // holds.
            e.printStackTrace();
        }
        // The whole JSON text is encoded, not just the tag string.
        ApiUtils.modifyuserinfo(thisActivity, Utils.encodeString(json.toString()), new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The local copy is written only after the server accepts the change.
                SPConfig.editUserInfo(thisActivity, "tags", tags);
                if (changeTags) {
                    // The event lets other screens showing the profile refresh; the tags also come
                    // back as the result with RESULT_OK.
                    EventBus.getDefault().post(new EditUserInfoEvent());
                    Intent result = new Intent();
                    result.putExtra("tags", tags);
                    setResult(RESULT_OK, result);
                } else {
                    UsersRecommendActivity.startActivity(thisActivity, sex, tags, isMainExist, fromType, mwBean, gtBean);
                }
                // Closes in both branches, so the back stack does not keep this step.
                finish();
            }
        });
    }
}

/*
 * Screen for composing a club vote from intent extras: a title, a club id, a single-or-multiple
 * flag and an optional existing vote whose data prefills the form. Editable option rows live in
 * the adapter's list of Options. The string codes validDays, shareLimit, anonymous and voteType
 * are kept in step by the radio, checkbox and prefill code, and are read when the vote is sent.
 * Tapping finish runs submitVote, which checks the input, joins the options with "|" and asks the
 * presenter to create the vote. The presenter then reports back through voteCreateStatus, which on
 * success broadcasts a VoteEvent, opens the vote detail route and closes this screen.
 */
package com.telvavex.mkyd.ui.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.event.VoteEvent;
import com.dravitro.baselibrary.util.AndroidBug5497Workaround;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.ShadowLayout;
import com.dravitro.baselibrary.widget.ShowNumTextView;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.circle.adapter.ClubVoteCreateOptionAdapter;
import com.telvavex.mkyd.ui.circle.present.ClubVotePresenter;
import com.telvavex.mkyd.ui.circle.view.ClubVoteView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteDetailUserListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.VoteMineResponse;

@Route(path = "/app/activity/ClubVoteCreate")
/**
 * 发起投票页面
 */
public class ClubVoteCreateActivity extends BaseActivity<ClubVotePresenter> implements CompoundButton.OnCheckedChangeListener, ClubVoteCreateOptionAdapter.OptionClickListener, ClubVoteCreateOptionAdapter.OptionTextChangeListener, ClubVoteView {
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.t_num)
    ShowNumTextView tNum;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.t_finish)
    TextView tFinish;
    @BindView(R.id.cb_anonymity)
    CheckBox cbAnonymity;
    @BindView(R.id.cb_limit)
    CheckBox cbLimit;
    @BindView(R.id.shadow)
    ShadowLayout shadow;
    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rb_1day)
    RadioButton rb1day;
    @BindView(R.id.rb_3day)
    RadioButton rb3day;
    @BindView(R.id.rb_7day)
    RadioButton rb7day;
    @BindView(R.id.rg_date)
    RadioGroup rgDate;

    /**
     * voteType is "1" or "2": it comes from isSingle for a new vote, or from radioStatus when
     * prefilling, and stays null if radioStatus matches neither code.
     */
    private String titleName, clubId, voteType;//页面标题,投票类型，1单选，2多选
    private boolean isSingle;//是否是单选页面，false为多选页面
    private String validDays = "1";//投票有效期
    private String shareLimit = "1";//限制传播，1不限制，2限制
    private String anonymous = "1";//是否匿名投票，1不匿名，2匿名
    private ClubVoteCreateOptionAdapter optionAdapter;
    /**
     * Non-null only when the caller passed a "data" parcelable; it switches this screen from empty
     * default options to prefilled ones.
     */
    private VoteDetailResponse.ClubVoteMapEntity voteDetail;//投票详情

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_club_vote_create;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        titleName = getIntent().getStringExtra("titleName");
        isSingle = getIntent().getBooleanExtra("isSingle", true);
        clubId = getIntent().getStringExtra("clubId");

        voteDetail = getIntent().getParcelableExtra("data");

        etContent.addTextChangedListener(new EtContentTextWatcher());
        initRecyclerView();
        initTitleBar();
        initDateGroup();
        bindCheckListeners();

        if (voteDetail != null) {
            fillVoteData(); //填充投票数据。
        }

        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));//软键盘监听
    }


    /**
     * Copies an existing vote into the form. Each code field changes only when the detail holds a
     * known value ("1"/"2", or 1, 3 or 7 days); for any other value the defaults set up earlier
     * are kept. Setting a day button here also fires the radio listener, which writes the same
     * validDays value again.
     */
    private void fillVoteData() {
        //设置标题，描述
        if (!TextUtils.isEmpty(voteDetail.voteTitle)) {
            etTitle.setText(voteDetail.voteTitle);
        }
        if (!TextUtils.isEmpty(voteDetail.voteTopic)) {
            etContent.setText(voteDetail.voteTopic);
        }

        if (voteDetail.radioStatus.equals("1")) {
            voteType = "1";//单选
        } else if (voteDetail.radioStatus.equals("2")) {
            voteType = "2";//多选
        }

        //勾选限制传播
        if (voteDetail.shareLimit.equals("1")) {
            shareLimit = "1";
            cbLimit.setChecked(false);
        } else if (voteDetail.shareLimit.equals("2")) {
            shareLimit = "2";
            // Checking cbLimit fires onCheckedChanged, so prefilling a limited vote also pops the
            // limit prompt dialog.
            cbLimit.setChecked(true);
        }
        //勾选是否匿名投票
        if (voteDetail.isAnonymous.equals("1")) {
            anonymous = "1";
            cbAnonymity.setChecked(false);
        } else if (voteDetail.isAnonymous.equals("2")) {
            anonymous = "2";
            cbAnonymity.setChecked(true);
        }
        //初始化选项
        if (voteDetail.optionList != null && voteDetail.optionList.size() != 0) {
            // Each existing option becomes a fresh Options holding only its text, so the copies
            // are edited without touching voteDetail.
            for (int i = 0; i < voteDetail.optionList.size(); i++) {
                Options optionsBean = new Options(voteDetail.optionList.get(i).content);
                optionAdapter.getList().add(optionsBean);
            }
        }
        //设置投票有效期
        if (voteDetail.validDays == 1) {
            rb1day.setChecked(true);
            validDays = "1";
        } else if (voteDetail.validDays == 3) {
            rb3day.setChecked(true);
            validDays = "3";
        } else if (voteDetail.validDays == 7) {
            rb7day.setChecked(true);
            validDays = "7";
        }
    }

    /**
     * Sets up a vertical list with nested scrolling turned off and this activity as both the click
     * and the text listener. The empty default rows are added only for a new vote; when
     * prefilling, the list is left empty for fillVoteData.
     */
    private void initRecyclerView() {
        final FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);
        optionAdapter = new ClubVoteCreateOptionAdapter(this, this);
        optionAdapter.setSelectMax(20);//最多20个选项
        optionAdapter.setOptionTextChangeListener(this);
        recyclerView.setAdapter(optionAdapter);

        if (voteDetail == null) {//发起投票默认创建空选项，多选2条，单选1条
            if (!isSingle) {
                voteType = "2";
                optionAdapter.getList().add(new Options(""));
                optionAdapter.getList().add(new Options(""));
            } else {
                voteType = "1";
                optionAdapter.getList().add(new Options(""));
            }
        }
    }

    private void bindCheckListeners() {
        cbAnonymity.setOnCheckedChangeListener(this);
        cbLimit.setOnCheckedChangeListener(this);
    }

    /**
     * 日期选择器-单选
     */
    private void initDateGroup() {
        // Maps the checked radio id to a day code. An id outside the three cases leaves validDays
        // unchanged.
        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1day:
                        validDays = "1";
                        break;
                    case R.id.rb_3day:
                        validDays = "3";
                        break;
                    case R.id.rb_7day:
                        validDays = "7";
                        break;
                }
            }
        });

        // Called after the listener is set, so this also runs the listener and writes "1".
        rb1day.setChecked(true);//默认一天
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.cb_anonymity) {//是否匿名投票，1不匿名,2匿名
            anonymous = isChecked ? "2" : "1";
        } else if (compoundButton.getId() == R.id.cb_limit) {//限制传播，1不限制，2限制
            shareLimit = isChecked ? "2" : "1";//仅支持在当前书会BB墙中投票，其他书会BB墙无法投票
            if (isChecked) {
                PromptCenterDialog promptCenterDialog = new PromptCenterDialog(thisActivity, "限制传播", "仅支持在当前书会BB墙中投票，其他书会BB墙无法投票",
                        true, "type_rule", false, "我知道了", new Complete() {//我知道了
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {

                    }
                });
                promptCenterDialog.show();
            }
        }

    }

    @Override
    public void onOptionClick(int actionType, int position) {
        switch (actionType) {
            case 0://添加选项
                optionAdapter.getList().add(new Options(""));
                optionAdapter.notifyItemInserted(optionAdapter.getList().size());
                optionAdapter.notifyItemRangeChanged(position, optionAdapter.getList().size());//刷新position开始后面所有item
                break;
            case 1://删除选项
                if (position >= 0) {
                    optionAdapter.getList().remove(position);
                    optionAdapter.notifyItemRemoved(position);
                    optionAdapter.notifyItemRangeChanged(position, optionAdapter.getList().size());//刷新被删除的地方开始后面所有item
                }
                break;
        }
    }

    @Override
    public void optionTextChange(Editable editable, int position) {
        optionAdapter.getList().get(position).setContent(editable.toString());
        LogUtils.e("zjz", "position=" + position + ",editable=" + editable.toString());
    }

    /**
     * Mutable holder for one option's text. As a non-static inner class, each instance keeps a
     * reference to the activity.
     */
    public class Options {
        String content;

        public Options(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    private void initTitleBar() {//标题栏
        titleBar.setTitle(titleName);
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public class EtContentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            tNum.setContent(editable.toString(), 500);
        }
    }

    @OnClick(R.id.t_finish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.t_finish://完成
                // submitVote runs only when isFastDoubleClick returns false.
                if (!DoubleUtils.isFastDoubleClick()) {
                    submitVote();
                }
                break;
        }
    }

    /**
     * 提交投票
     */
    private void submitVote() {
        LogUtils.e("zjz", "adapter.getList().size=" + optionAdapter.getList().size());
        String voteTitle = etTitle.getText().toString().trim();
        String voteTopic = etContent.getText().toString().trim();

        //标题、选项必填
        if (TextUtils.isEmpty(voteTitle)) {
            ToastUtils.showShort("标题不能为空！");
            return;
        }

        if (optionAdapter.getList().size() == 0) {
            ToastUtils.showShort("选项不能为空！");
            return;
        }

        StringBuilder option = new StringBuilder();
        for (int i = 0; i < optionAdapter.getList().size(); i++) {
            String optionString = optionAdapter.getList().get(i).getContent();
            LogUtils.e("zjz", i + ",option=" + optionString);
            if (TextUtils.isEmpty(optionString)) {
                ToastUtils.showShort("选项还有未填写的内容！");
                return;
            }
            option.append(optionString);
            if (i != optionAdapter.getList().size() - 1) {//以“|”分隔
                option.append("|");
            } else {
                LogUtils.e("zjz", "options=" + option.toString());
                createVote(voteTitle, voteTopic, option.toString());
            }
        }
    }

    /**
     * 创建投票
     *
     * @param option    选项，以“|”分隔
     */
    private void createVote(String voteTitle, String voteTopic, String option) {
        // With no presenter the request is silently not sent; validDays, voteType, shareLimit and
        // anonymous go out as their current string codes.
        if (mvpPresenter != null) {
            mvpPresenter.createClubVote(voteTitle, voteTopic, validDays, voteType, shareLimit, option, anonymous, clubId);
        }
    }

    @Override
    public void setVoteList(List<VoteMineResponse.JoinClubVoteListEntity> list, int page, boolean isHasMore) {

    }

    @Override
    public void voteCreateStatus(String voteStatus, String id) {
        if (voteStatus.equals("load_success")) {
            EventBus.getDefault().post(new VoteEvent(VoteEvent.VOTE_CREATE));
            ARouter.getInstance().build("/app/activity/ClubVoteDetail").withString("voteid", id).withString("clubId", clubId).navigation();
            finish();
        }
    }

    @Override
    public void operateVoteStatus(int code, String voteid) {

    }

    @Override
    public void setVoteDetail(VoteDetailResponse.ClubVoteMapEntity clubVoteMapEntity, String voteid) {

    }

    @Override
    public void setVoteUserList(List<VoteDetailUserListResponse.VoteUserInfoListEntity> joinVoteUserList, String optionId) {

    }

    @Override
    public void setVoteResult(String voteStatus, boolean isOwner) {

    }

    @Override
    protected ClubVotePresenter createPresenter() {
        // Builds the presenter with this activity as the host and as the ClubVoteView that
        // receives results.
        return new ClubVotePresenter(thisActivity, this);
    }

}

/*
 * Lets the user edit the topic text for a book, showing the book's cover, name, author and a
 * type/status tag, a live character counter, and a button that cycles through suggested topics. On
 * start it reads the intent extras and fills the editor. It then sends two independent ApiUtils
 * requests: one fills the book details, the other loads the topic batch that onChangeClick walks.
 * The title-bar 确定 action either hands the trimmed text back to the caller (fromType 1) or sends
 * it through submitTopic, which on success posts a ChangeTopicEvent and closes. The TextWatcher
 * keeps the counter in step with every edit, including text set by onChangeClick.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.read.ChangeTopicEvent;
import com.telvavex.mkyd.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.DeskTopicResponse;

/**
 * 修改话题
 */

public class ChangeTopicActivity extends BaseActivity implements TextWatcher {
    /**
     * These views are assigned by ChangeTopicActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.iv_covering)
    ImageView mIvCovering;
    @BindView(R.id.tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_look_more)
    TextView mTvLookMore;
    @BindView(R.id.ll_change)
    LinearLayout mLlChange;
    @BindView(R.id.et_information)
    EditText mEtInformation;
    @BindView(R.id.t_num)
    TextView mTNum;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    //来源
    private int fromType;
    /**
     * Trimmed editor text captured by the 确定 action; submitTopic sends it encoded but posts it
     * plain in ChangeTopicEvent.
     */
    private String content;
    /**
     * Intent extra "deskmateid", passed to modifydesk as the record to change.
     */
    private String deskmateId;
    /**
     * Intent extra "position" (default 0), only echoed back in ChangeTopicEvent so a listener can
     * tell which item changed.
     */
    private int position;

    @Override
    protected Activity getActivity() {
        return this;
    }
    @Override
    protected int getLayout() {
        return R.layout.activity_change_topic;
    }
    @Override
    protected void initUI(Bundle savedInstanceState) {
        initTitleBar();
        // fromType 1 means the caller wants the edited text returned through setResult; any other
        // value, including the default 0, submits to the server.
        fromType = getIntent().getIntExtra("fromType",0);
        String bookid = getIntent().getStringExtra("bookid");
        String description = getIntent().getStringExtra("description");
        if(fromType!=0){

        }
        deskmateId = getIntent().getStringExtra("deskmateid");
        position = getIntent().getIntExtra("position",0);
        // The editor is filled before the watcher is attached below, so this setText does not
        // reach afterTextChanged and the counter is set by hand next.
        mEtInformation.setText(description);
        try {
            // Counter reads "( 限字N /50 )" with N passed as the keyword to colour; e.g. a
            // 12-character description gives "( 限字12 /50 )" with "12" as keyword. Without a
            // description extra, description.length() throws and the catch leaves the counter as
            // laid out.
            mTNum.setText(SpanUtils.getKeyWordSpan(getResources().getColor(R.color.color_main_tone),
                    "( 限字" + description.length() + " /50 )", description.length() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mEtInformation.addTextChangedListener(this);
        //根据bookid获取详细信息
        ApiUtils.querybasebook(thisActivity, bookid, new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {
                QueryBaseBookResponse queryBaseBookResponse = (QueryBaseBookResponse)response;
                bindBookInfo(queryBaseBookResponse);
            }
            private void bindBookInfo(QueryBaseBookResponse queryBaseBookResponse) {
                QueryBaseBookResponse.BookBaeInfoEntity bookBaeInfo = queryBaseBookResponse.getBookBaeInfo();
                //封面
                GlideImageLoader.loadBookIcon(bookBaeInfo.getCoverImg(),mIvCovering);
                //书名
                mTvBookName.setText(bookBaeInfo.getBookName());
                //作者
                mTvAuthor.setText(bookBaeInfo.getAuthor());
                //分类
                String type = bookBaeInfo.getTypeName();
                // Create status "1" shows 已完结, anything else 连载中; a type name X with status "1"
                // gives the tag "X.已完结".
                String status = "1".equals(bookBaeInfo.getCreateStatus()) ? "已完结" : "连载中";
                StringBuilder sb = new StringBuilder();
                sb.append(type).append(".").append(status);
                tv_tag.setText(sb.toString().trim());
            }
        });
        //获取一批话题
        ApiUtils.querydesktopic(thisActivity, bookid, new DefaultObserver(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                DeskTopicResponse deskTopicResponse = (DeskTopicResponse)response;
                loadTopics(deskTopicResponse);
            }
            private void loadTopics(DeskTopicResponse deskTopicResponse) {
                // Each response replaces the list with a fresh copy; topicIndex is not reset.
                topics = new ArrayList<>();
                topics.addAll(deskTopicResponse.getTopicList());
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: every request goes straight through ApiUtils.
        return null;
    }
    private void initTitleBar() {
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("修改话题");
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);

        titleBar.setActionTextColor(getResources().getColor(R.color.color_text1));
        // The event report fires on every tap, before the empty check; text of only spaces trims
        // to empty and just shows a toast.
        titleBar.addAction(new TitleBarLayout.TextAction("确定") {
            @Override
            public void performAction(View view) {
                UMEventUtils.searchDeskmateConfirm();
                content = mEtInformation.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtil.showToast(context,"同桌宣言不能为空");
                }else{
                    if(fromType==1){
                        Intent intent = new Intent();
                        intent.putExtra("description",content);
                        // Result code 2 with extra "description"; no network call is made on this
                        // path, so the caller must apply the text itself.
                        setResult(2,intent);
                        finish();
                    }else{
                        submitTopic();
                    }
                }
            }
        });
        titleBar.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        // Back leaves with no result or event, dropping any edit.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void submitTopic() {
        // Only the request value is encoded; the event posted on success carries the plain trimmed
        // text.
        String encode = Utils.encodeString(content);
        // The "modify" action and the two null arguments are passed as they stand; finish is only
        // reached from onSuccess, so the screen stays open otherwise.
        ApiUtils.modifydesk(thisActivity,deskmateId,"modify",null,null,encode,new DefaultObserver(thisActivity){
            @Override
            public void onSuccess(BaseResponse response) {
                BaseCurrentPrice currentPrice = (BaseCurrentPrice)response;
                onModifySuccess(currentPrice);
            }
            private void onModifySuccess(BaseCurrentPrice currentPrice) {
                ToastUtils.showLong("修改话题成功");
                EventBus.getDefault().post(new ChangeTopicEvent(position,content));
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            mTNum.setText(SpanUtils.getKeyWordSpan(getResources().getColor(R.color.color_main_tone),
                    "( 限字" + s.length() + " /50 )", s.length() + ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //一批话题
    private ArrayList<String> topics;
    /**
     * Starts at 0 and is advanced before use, so the first tap shows topics[1] when there are at
     * least two.
     */
    private int topicIndex;
    @OnClick(R.id.ll_change)
    public void onChangeClick(){
        ReportShareEventUtils.reportClickDeskMateChangeButton(thisActivity);
        if(topics==null||topics.size()==0)
            return;
        // Wraps to 0 on reaching the size: with 3 topics taps show indices 1, 2, 0, 1 and so on;
        // with 1 topic every tap shows index 0.
        topicIndex++;
        if(topicIndex==topics.size())
            topicIndex = 0;
        mEtInformation.setText(topics.get(topicIndex));
    }

}

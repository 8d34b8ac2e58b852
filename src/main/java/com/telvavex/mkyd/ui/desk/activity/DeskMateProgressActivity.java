/*
 * Shows the progress of a user's desk mates on one book. Startup reads a serialized book entry
 * from the launching Intent, fills in the cover, title and author, and asks the presenter for the
 * mates' progress by book id. When the response arrives through querydeskprogress, it fills the
 * header and the expandable list, and stores the response, the first mate's deskmate id and the
 * ids of sleeping users. The award button, the wake-up button and the title-bar share action all
 * read those stored fields. Umeng share results are forwarded in onActivityResult, and the share
 * API is released in onDestroy.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.desk.DeskMateProgressAdapter;
import com.telvavex.mkyd.ui.desk.presenter.impl.DeskMateProgressPresenterImpl;
import com.telvavex.mkyd.ui.desk.view.DeskMateProgressView;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.dialog.desk.MateAwardDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookSubscribeListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryDeskProgressResponse;

/**
 * Opened through ARouter by its route path, and must be started with a "bookInfo" serializable
 * extra, because loadBookInfo casts and reads it without a check.
 */
@Deprecated
@Route(path = "/app/activity/deskmate_progress")
public class DeskMateProgressActivity extends BaseActivity<DeskMateProgressPresenterImpl>
implements DeskMateProgressView {

    @BindView(R.id.title_bar)
    TitleBarLayout mTitleBar;

    @BindView(R.id.iv_covering)
    ImageView mIvCovering;

    @BindView(R.id.tv_book_name)
    TextView mTvBookName;

    @BindView(R.id.tv_author)
    TextView mTvAuthor;

    @BindView(R.id.tv_book_desc)
    TextView mTvBookDesc;

    @BindView(R.id.tv_mine_rank)
    TextView mTvMineRank;

    @BindView(R.id.elv_mate)
    ExpandableListView mElvMate;

    @BindView(R.id.tv_sleep)
    TextView mTvSleep;

    @BindView(R.id.tv_awaken_mate)
    TextView tv_awaken_mate;

    /**
     * Created in initUI and cleared and refilled on each progress response; the same list is
     * handed to the adapter.
     */
    private List<QueryDeskProgressResponse.ListEntity> deskmates;
    private TitleBarLayout titleBar;
    /**
     * Recreated on every share tap and kept so that onPause can dismiss it.
     */
    private MyShareDialog shareDialog; //分享弹窗

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_deskmate_progress;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Created before loadBookInfo starts the query, so querydeskprogress always has a list to
        // clear.
        deskmates = new ArrayList<>();

        loadBookInfo();

        initTitleBar();
    }

    private BookSubscribeListResponse.ListEntity bookInfo;
    private void loadBookInfo(){
        // The extra must be a BookSubscribeListResponse.ListEntity, or this cast fails.
        bookInfo = (BookSubscribeListResponse.ListEntity)
                getIntent().getSerializableExtra("bookInfo");

        GlideImageLoader.loadBookIcon(bookInfo.getCoverimg(),mIvCovering);

        mTvAuthor.setText(bookInfo.getAuthor());
        mTvBookName.setText(bookInfo.getBookname());

        String bookId = bookInfo.getBookid();
        LData.i("fbProgress:"+bookInfo.getFbProgress());

        // The result comes back through querydeskprogress, possibly from cache, as its fromCache
        // flag shows.
        mvpPresenter.querydeskprogress(bookId);
    }

    @Override
    protected DeskMateProgressPresenterImpl createPresenter() {
        return new DeskMateProgressPresenterImpl(thisActivity,this);
    }

    private void initTitleBar(){
        // Looks up the same R.id.title_bar view that is also bound to mTitleBar.
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("同桌进度");
        titleBar.setTitleSize(18f);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        titleBar.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /**
     * Stays null until the first response, so the award button does nothing before then.
     */
    private QueryDeskProgressResponse progressResponse;//用于显示同桌所有奖励
    /**
     * Taken from the first list entry; it is the share business id and the last argument of the
     * wake-up request.
     */
    private String deskmateId;
    /**
     * Ids of sleeping mates joined by "|", sent as one string in the wake-up request.
     */
    private String sleepUserIds;
    @Override
    public void querydeskprogress(QueryDeskProgressResponse response, boolean fromCache) {
        showProgressHeader(response);

        deskmates.clear();
        deskmates.addAll(response.getList());

        // Builds a new adapter for each response instead of notifying the old one.
        adapter = new DeskMateProgressAdapter(context,deskmates);
        mElvMate.setAdapter(adapter);

        // This local shadows the field and reads the response list directly.
        List<QueryDeskProgressResponse.ListEntity> deskmates = response.getList();
        if (deskmates!= null && deskmates.size() > 0) {
            deskmateId = deskmates.get(0).getDeskmateid();
            StringBuffer sb = new StringBuffer();
            // Only sleeping entries are appended, for example A asleep, B awake and C asleep give
            // "A|C".
            for (int i = 0; i < deskmates.size(); i++) {
                QueryDeskProgressResponse.ListEntity listEntity = deskmates.get(i);
                if (listEntity.isIsSleep()){
                    sb.append(listEntity.getUserid());
                    if (i != deskmates.size()-1){//睡着用户之间以|分隔
                        sb.append("|");
                    }
                }
            }
            // When nobody is asleep this is the empty string rather than null.
            sleepUserIds = sb.toString().trim();
        }
    }
    @Override
    public void noticeUserSuccess() {
        ToastUtil.showToast(context,"唤醒请求发送成功");
    }

    @Override
    public void noticeUserFail(String errorMsg) {

    }

    /**
     * Stores the response for the award dialog, then counts sleeping mates for the header text,
     * for example three mates with two asleep gives num = 2.
     */
    private void showProgressHeader(QueryDeskProgressResponse response) {
        progressResponse = response;
        List<QueryDeskProgressResponse.ListEntity> deskmates = response.getList();
        int num = 0;
        for (QueryDeskProgressResponse.ListEntity deskmate : deskmates) {
            if (deskmate.isIsSleep()) {
                num++;
            }
        }
        // With no mates, the sleep count, wake button and expiry text are hidden, and the rank
        // line shows a hint instead.
        if (deskmates.size() == 0){
            mTvSleep.setVisibility(View.GONE);
            tv_awaken_mate.setVisibility(View.GONE);
            mTvBookDesc.setVisibility(View.GONE);
            mTvMineRank.setText("暂无同桌，请前往“读友-拼同桌”体验共读乐趣");
        }else {
            mTvBookDesc.setVisibility(View.VISIBLE);
            mTvSleep.setVisibility(View.VISIBLE);
            tv_awaken_mate.setVisibility(View.VISIBLE);
            // Shows the number of days left in the desk-mate relationship.
            mTvBookDesc.setText("同桌关系还剩"+response.getExpiredDay()+"天");
            mTvSleep.setText(String.format(getString(R.string.tv_sleep), num));
            mTvMineRank.setText(String.format(getString(R.string.tv_mine_rank), response.getRanking()));//我的排名

            // The share action reads deskmateId only when tapped, so it uses the id that
            // querydeskprogress sets right after this method returns.
            titleBar.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.iv_mate_share){
                @Override
                public void performAction(View view) {
                    shareDialog = new MyShareDialog(DeskMateProgressActivity.this);
                    String businessId = deskmateId;
                    shareDialog.showDialog("4",businessId);
                    shareDialog.setUmShareResultCallBack(new UMShareUtils.UMShareResultCallBack() {
                        @Override
                        public void onUMShareStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onUMShareSuccess(SHARE_MEDIA share_media) {
                            ToastUtils.showShort("分享成功");
                        }

                        @Override
                        public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

                        }

                        @Override
                        public void onUMShareCancel(SHARE_MEDIA share_media) {

                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //分享弹窗处理
        if (shareDialog != null){
            shareDialog.dismiss();
        }
    }

    @OnClick(R.id.tv_mate_award)
    public void mateAwardClick(){
        // Passes the desk, wake and read reward data from the stored response to the dialog.
        if (progressResponse != null) {
            MateAwardDialog mateAwardDialog = MateAwardDialog.getInstance(progressResponse.getDeskReward(),progressResponse.getWakeReward(),
                    progressResponse.getReadReward());
            mateAwardDialog.show(getSupportFragmentManager(),"mateAward");
        }
    }

    @OnClick(R.id.tv_awaken_mate)
    public void awakenMateClick(){
        String noticeId = SPConfig.getUserInfo(context,"userid");
        String bookId = bookInfo.getBookid();
        String bookName = bookInfo.getBookname();
        String userName = SPConfig.getUserInfo(context,"nickName");
        // Both values are set only after a response with a non-empty list, so taps before that
        // send nothing.
        if (sleepUserIds != null && deskmateId != null) {
            mvpPresenter.getNoticeUser(sleepUserIds,  noticeId,  bookId, bookName, userName, null, "3", deskmateId);//发送唤醒请求
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gives the Umeng share SDK the result returned by the external share app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses context rather than this, unlike the call in onActivityResult.
        UMShareAPI.get(context).release();
    }

    private DeskMateProgressAdapter adapter;
}

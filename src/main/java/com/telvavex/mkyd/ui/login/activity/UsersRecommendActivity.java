/*
 * Shows a server-fetched set of recommended books and users and lets the user change which of them
 * to follow before joining or skipping. initUI reads the launch extras, builds the lists and
 * adapters, then requests the recommendations; the response fills the shared lists and seeds
 * recBookIds and recUserIds with every item. Item clicks add or remove ids in those selection
 * lists. The enter button sends the selection through ApiUtils.addUserRecommend before navigating,
 * while the ignore button navigates without sending. A BaseRealVisibleUtil, also handed to the
 * book adapter, reports the books that became visible through onRealVisible.
 */
package com.telvavex.mkyd.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.BaseRealVisibleUtil;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.RealVisibleInterface;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.application.BaseApplication;
import com.telvavex.mkyd.callback.OnItemClickListener;
import com.telvavex.mkyd.event.ChangeUserEvent;
import com.telvavex.mkyd.ui.read.adapter.PopularityAdapter;
import com.telvavex.mkyd.ui.read.adapter.ReadGoodBookAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MWIntentBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.UserInfoEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookListEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.GetUiBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.login.QueryUserRecommendInfoResponse;

public class UsersRecommendActivity extends BaseActivity implements View.OnClickListener, RealVisibleInterface.OnRealVisibleListener {
    @BindView(R.id.tv_read)
    TextView mTvRead;
    @BindView(R.id.rv_read)
    RecyclerView mRvRead;
    @BindView(R.id.rv_popularity)
    RecyclerView mRvPopularity;
    @BindView(R.id.btn_in)
    TextView mBtnIn;
    @BindView(R.id.btn_ignore)
    TextView btn_ignore;
    /**
     * Current selection, sent on submit; recBookIds entries are "bookid,subscribeType" strings and
     * recUserIds holds plain user ids, and submitRecommend joins both with "|".
     */
    private List<String> recUserIds,recBookIds;
    private ReadGoodBookAdapter bookAdapter;
    /**
     * The same list instances are handed to the adapters, so they must be filled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<BookListEntity> bookList;
    private List<UserInfoEntity> userList;
    private PopularityAdapter popularityAdapter;
    /**
     * From the launch extras; fromType "signIn" adds a MainActivity launch on the ignore path.
     */
    private String fromType;
    /**
     * Decides between finishing every activity in BaseApplication.activitySet and calling
     * finishAllActivity.
     */
    private boolean isMainExist;
    /**
     * Passed unchanged to MainActivity; navigateAfterRecommend also checks them to pick the
     * argument it launches MainActivity with.
     */
    private MWIntentBean mwBean;
    private GetUiBean gtBean;
    /**
     * Created in initUI and set to null in onDestroy.
     */
    private BaseRealVisibleUtil realVisibleUtil;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_book)
    CenterOverStrikingTextView tv_book;
    @BindView(R.id.tv_user)
    CenterOverStrikingTextView tv_user;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * The extra keys here must match the ones initUI reads; no "ageType" extra is put, so that
     * value arrives as null when the screen is launched through this method.
     */
    public static void startActivity(Activity act, String sex, String labelid, boolean isMainExist,String fromType,MWIntentBean mwBean,GetUiBean gtBean) {
        Intent intent = new Intent(act, UsersRecommendActivity.class);
        intent.putExtra("sex", sex);
        intent.putExtra("labelid", labelid);
        intent.putExtra("isMainExist", isMainExist);
        intent.putExtra("fromType", fromType);
        intent.putExtra("mw_bean",mwBean);
        intent.putExtra("gt_bean",gtBean);
        act.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_users_recommend;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; network calls go straight through ApiUtils.
        return null;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Registered so the isMainExist paths can finish it together with the other registered
        // activities; onDestroy removes it.
        BaseApplication.activitySet.add(this);
        // Must exist before initReadView runs, because that method hands this instance to the book
        // adapter.
        realVisibleUtil = new BaseRealVisibleUtil();
        realVisibleUtil.setOnRealVisibleListener(this);
        ((LinearLayout.LayoutParams) mTvRead.getLayoutParams())
                .setMargins(0, getStatusBarHeight() + SizeUtils.dp2px(5), 0, 0);
        String labelid = getIntent().getStringExtra("labelid");
        String sex = getIntent().getStringExtra("sex");
        String ageType = getIntent().getStringExtra("ageType");
        fromType=getIntent().getStringExtra("fromType");
        isMainExist=getIntent().getBooleanExtra("isMainExist",false);
        mwBean = getIntent().getParcelableExtra("mw_bean");
        gtBean = getIntent().getParcelableExtra("gt_bean");
        // The lists and adapters are created before the request is sent, so the response callback
        // always finds them.
        initRecommendLists();
        initReadView();
        initPopularityView();
        initListeners();
        loadRecommendInfo(labelid, sex, ageType);
        ReportShareEventUtils.reportChooseHobbyProcessUv(thisActivity);
        mRvRead.setAdapter(bookAdapter);
        // Clicks only update the id lists; the item's isCheck value at the moment of the click
        // decides whether its id is added or removed.
        bookAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                updateBookSelection(position);
            }
        });
        mRvPopularity.setAdapter(popularityAdapter);
        popularityAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                updateUserSelection(position);
            }
        });
    }

    private void initRecommendLists() {
        recUserIds = new ArrayList<>();
        recBookIds = new ArrayList<>();
    }

    private void loadRecommendInfo(String labelid, String sex, String ageType) {
        ApiUtils.queryUserRecommendInfo(thisActivity, labelid, sex, ageType,new DefaultObserver<QueryUserRecommendInfoResponse>(thisActivity){
            @Override
            public void onSuccess(QueryUserRecommendInfoResponse queryUserRecommendInfoResponse) {
                handleRecommendInfo(queryUserRecommendInfoResponse);

            }

            // Helper on the anonymous observer, so userList here refers to the activity's field
            // until the local StringBuilder of the same name is declared below.
            public void handleRecommendInfo(QueryUserRecommendInfoResponse queryUserRecommendInfoResponse) {
                // The bottom buttons appear only after a successful response.
                ll_bottom.setVisibility(View.VISIBLE);
                bookList.addAll(queryUserRecommendInfoResponse.getBookinfos());
                userList.addAll(queryUserRecommendInfoResponse.getUserinfos());
                bookAdapter.notifyDataSetChanged();
                popularityAdapter.notifyDataSetChanged();

                // All recommended books and users start out selected
                StringBuilder bookIDList=new StringBuilder();
                for (int i = 0; i < queryUserRecommendInfoResponse.getBookinfos().size(); i++) {
                    BookListEntity bookItem=queryUserRecommendInfoResponse.getBookinfos().get(i);
                    // Uses the same "bookid,subscribeType" key format as updateBookSelection, so a
                    // later toggle removes exactly this entry.
                    recBookIds.add(bookItem.getBookid()+","+bookItem.getSubscribeType());
                    bookIDList.append(bookItem.getBookid());
                    if (i!=queryUserRecommendInfoResponse.getBookinfos().size()-1){
                        bookIDList.append("|");
                    }
                }
                StringBuilder userList=new StringBuilder();
                for (int i = 0; i < queryUserRecommendInfoResponse.getUserinfos().size(); i++) {
                    UserInfoEntity userInfoEntity=queryUserRecommendInfoResponse.getUserinfos().get(i);
                    recUserIds.add(userInfoEntity.getUserid());
                    userList.append(userInfoEntity.getUserid());
                    if (i!=queryUserRecommendInfoResponse.getUserinfos().size()-1){
                        userList.append("|");
                    }
                }
                // Measures visibility 200 ms after the adapters were notified rather than straight
                // away; the runnable can still fire after onDestroy, which the null check in
                // refreshRealVisible covers.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRealVisible();
                    }
                },200);
            }

        });
    }

    private void refreshRealVisible() {
        if (realVisibleUtil != null) {
            // Visibility is computed against an offset of the status bar height plus 88 dp.
            realVisibleUtil.calculateRealVisible(getStatusBarHeight() + SizeUtils.dp2px(88));
        }
    }

    private void initListeners() {
        mBtnIn.setOnClickListener(this);
        btn_ignore.setOnClickListener(this);
        // Only logs; the arguments are the new scroll x and y, then the old x and y.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                LogUtils.e("ScrollLog","i="+i+",i1="+i1+",i2="+i2+",i3="+i3);
            }
        });
    }

    private void initPopularityView() {
        userList = new ArrayList<>();
        popularityAdapter = new PopularityAdapter(thisActivity, userList);
        LinearLayoutManager mgr = new LinearLayoutManager(thisActivity, LinearLayoutManager.VERTICAL, false);
        mRvPopularity.setLayoutManager(mgr);
    }

    /**
     * Adds the user's id when isCheck is true and removes it otherwise; List.remove drops only the
     * first equal entry.
     */
    private void updateUserSelection(int position) {
        UserInfoEntity userInfo = userList.get(position);
        if (userInfo.isCheck()) {//选中了
            recUserIds.add(userInfo.getUserid());
        } else {//未选中
            recUserIds.remove(userInfo.getUserid());
        }
    }

    private void initReadView() {
        bookList = new ArrayList<>();
        bookAdapter = new ReadGoodBookAdapter(thisActivity, bookList,realVisibleUtil);
        LinearLayoutManager mgr = new LinearLayoutManager(thisActivity, LinearLayoutManager.VERTICAL, false);
        mRvRead.setLayoutManager(mgr);
    }

    /**
     * Same toggle for books, keyed by "bookid,subscribeType", e.g. book 12 with subscribe type 1
     * becomes "12,1".
     */
    private void updateBookSelection(int position) {
        BookListEntity bookInfo = bookList.get(position);
        if (bookInfo.isCheck()) {//选中了
            recBookIds.add(bookInfo.getBookid()+","+bookInfo.getSubscribeType());
        } else {//未选中
            recBookIds.remove(bookInfo.getBookid()+","+bookInfo.getSubscribeType());

        }
    }

    @Override
    public void onClick(View view) {
        // Each button reports its own event before acting.
        switch (view.getId()) {
            case R.id.btn_in:
                ReportShareEventUtils.reportRegisterMokaProcessClick(thisActivity);
                submitRecommend();
                break;
            case R.id.btn_ignore:
                ReportShareEventUtils.reportNotNeedProcess(thisActivity);
                // With isMainExist, ChangeUserEvent is posted and every activity in activitySet is
                // finished, this one included; MainActivity is started first only when fromType is
                // "signIn".
                if (isMainExist) {
                    if(null != fromType && "signIn".equals(fromType)){//如果是登录成功回调的
                        if (Utils.validateChannelConfig()){
                            MainActivity.startActivity(thisActivity, 2, mwBean,gtBean);
                        }else {
                            MainActivity.go(thisActivity, 3);
                        }
                    }
                    //发送更换用户成功通知
                    EventBus.getDefault().post(new ChangeUserEvent("success"));
                    for (Activity act : BaseApplication.activitySet){
                        act.finish();
                    }
                } else {
                    // Otherwise MainActivity is opened with 2, either with the beans or through
                    // go, IS_LAUNCH is cleared, and finishAllActivity closes the remaining
                    // screens.
                    if (Utils.validateChannelConfig()){
                        MainActivity.startActivity(thisActivity, 2,mwBean,gtBean);
                    }else {
                        MainActivity.go(thisActivity, 2);
                    }
                    AppConstants.IS_LAUNCH=false;
                    finishAllActivity();
                }
                break;
        }
    }

    /**
     * Joins each selection list with "|": recBookIds ["12,1","34,0"] gives "12,1|34,0" and
     * recUserIds ["u1","u2"] gives "u1|u2"; an empty list gives an empty string, which is still
     * sent.
     */
    private void submitRecommend(){
        if (recUserIds == null || recBookIds == null) return;
        StringBuilder bookIDList=new StringBuilder();
        StringBuilder userList=new StringBuilder();
        for (int i = 0; i < recBookIds.size(); i++) {
            String bookItem=recBookIds.get(i);
            bookIDList.append(bookItem);
            if (i!=recBookIds.size()-1){
                bookIDList.append("|");
            }
        }
        for (int i = 0; i < recUserIds.size(); i++) {
            String userInfoEntity=recUserIds.get(i);
            userList.append(userInfoEntity);
            if (i!=recUserIds.size()-1){
                userList.append("|");
            }
        }
        LData.i("recUserids:"+userList.toString()+"-----recBookids---"+bookIDList.toString());
        // onSuccess and onFail both call navigateAfterRecommend, so a response rejected by the
        // server still leaves this screen.
        ApiUtils.addUserRecommend(thisActivity, userList.toString(), bookIDList.toString(), null,new DefaultObserver<BaseResponse>(thisActivity){
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                navigateAfterRecommend();
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                navigateAfterRecommend();
            }
        });
    }

    private void navigateAfterRecommend() {
        // This branch posts ChangeUserEvent and finishes every registered activity without
        // starting MainActivity.
        if (isMainExist) {
            if(null != fromType && "signIn".equals(fromType)){//如果是登录成功回调的
            }
            //发送更换用户成功通知
            EventBus.getDefault().post(new ChangeUserEvent("success"));
            for (Activity act : BaseApplication.activitySet){
                act.finish();
            }
        } else {
            // When gtBean is set or mwBean carries an app scheme, MainActivity always receives
            // both beans, with 2 or 0; otherwise 0 goes through MainActivity.go without beans
            // unless the channel config validates.
            if (gtBean != null || (mwBean != null && mwBean.getAppScheme() != null)){
                if (Utils.validateChannelConfig()){
                    MainActivity.startActivity(thisActivity, 2,mwBean,gtBean);
                }else {
                    MainActivity.startActivity(thisActivity, 0,mwBean,gtBean);
                }
            }else {
                if (Utils.validateChannelConfig()){
                    MainActivity.startActivity(thisActivity, 2,mwBean,gtBean);
                }else {
                    MainActivity.go(thisActivity, 0);
                }
            }
            finishAllActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting realVisibleUtil to null makes the delayed refresh from the response skip its
        // work after destruction.
        BaseApplication.activitySet.remove(this);
        if (realVisibleUtil != null) {
            realVisibleUtil.release();
            realVisibleUtil = null;
        }
    }

    @Override
    public void onRealVisible(int i, String tag) {
        LogUtils.e("cpv","Recommend_tag="+tag);
        if(!TextUtils.isEmpty(tag)){
            Map<String, String> paramsMap = new HashMap<String, String>();
            // The pipe sits in a character class because a bare "|" is regex alternation that
            // matches the empty string and would split between every character.
            String[] book_params = tag.split("[" + "|" + "]");
            LogUtils.e("cpv","上报的组数"+book_params.length);
            for (int i1 = 0; i1 < book_params.length; i1++) {
                String[] params = book_params[i1].split(",");
                Utils.bookAddReportParam(paramsMap, params);
            }
            LogUtils.e("cpv","paramsMap="+paramsMap.size());
            // Each key becomes ext0; each value must hold at least three comma-separated parts,
            // which become ext1 to ext3 after bookParamSubstring.
            if (paramsMap.size() != 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    LogUtils.e("cpv","key="+entry.getKey()+",value="+entry.getValue());
                    String[] params2 = entry.getValue().split(",");
                    LogUtils.e("cpv","开始上报Recommend==ext0=" + entry.getKey() + ",ext1=" + Utils.bookParamSubstring(params2[0]) + ",ext2=" + Utils.bookParamSubstring(params2[1]) + ",ext3=" + Utils.bookParamSubstring(params2[2]));
                    ReportShareEventUtils.reportcpv(getActivity(), entry.getKey(), Utils.bookParamSubstring(params2[0]), Utils.bookParamSubstring(params2[1]), Utils.bookParamSubstring(params2[2]),null);
                }
            }

        }
    }
}

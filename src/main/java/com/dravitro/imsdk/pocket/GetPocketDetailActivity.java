/*
 * Shows the details of one red packet: the sender's avatar, name and message, the coin amount, how
 * many packets have been claimed, and the list of claims. It is opened through one of two
 * startActivity helpers, either with the ids needed to query the server or with a detail response
 * that was already fetched. initUI binds the views and creates the adapter before reading the
 * intent, because fillIntentData fills those views and may pass data to the adapter at once. A
 * collapsing app bar drives a top bar that fades from transparent to white as the header scrolls
 * away.
 */
package com.dravitro.imsdk.pocket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.CenterOverStrikingTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.imsdk.R;
import com.dravitro.imsdk.pocket.adapter.PocketDetailAdapter;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.ClubNewUserHongBaoListBean;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.QueryHongbaoDetailResponse;

public class GetPocketDetailActivity extends BaseActivity {

    private CommonHeaderView headerView;
    private CenterOverStrikingTextView pocketNameText;
    private TextView msgText;
    private LinearLayout headLayout;
    private BoldTypeFaceNumberTextView coinsText;
    private TextView numText;
    private RecyclerView recyclerView;
    private PocketDetailAdapter adapter;
    private QueryHongbaoDetailResponse hongbao;
    private CoordinatorLayout container;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView backButton;
    private RelativeLayout topLayout;
    private TextView titleText;


    /**
     * Opens the screen with identifiers only, so the detail is queried from the server. The extra
     * key "hongBaoid" must match the one read in fillIntentData.
     */
    public static void startActivity(Context context,String clubId,String hongBaoType,String hongBaoId,ClubNewUserHongBaoListBean userentry){
        Intent intent = new Intent(context,GetPocketDetailActivity.class);
        intent.putExtra("clubId",clubId);
        intent.putExtra("hongBaoType",hongBaoType);
        intent.putExtra("hongBaoid",hongBaoId);
        intent.putExtra("userentry",userentry);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with the detail already loaded, and fillIntentData shows it without a
     * request. In both variants, userentry supplies the sender header.
     */
    public static void startActivity(Context context, QueryHongbaoDetailResponse hongbao, ClubNewUserHongBaoListBean userentry){
        Intent intent = new Intent(context,GetPocketDetailActivity.class);
        intent.putExtra("hongbao",hongbao);
        intent.putExtra("userentry",userentry);
        context.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_get_pocket_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        bindViews();
        setupRecycler();
        fillIntentData();
    }

    private void setupRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(thisActivity));
        adapter = new PocketDetailAdapter();
        adapter.openLoadAnimation(3);
        recyclerView.setAdapter(adapter);
    }

    private void fillIntentData(){
        String clubId = getIntent().getStringExtra("clubId");
        String hongBaoType = getIntent().getStringExtra("hongBaoType");
        String hongBaoId = getIntent().getStringExtra("hongBaoid");

        ClubNewUserHongBaoListBean userentry = (ClubNewUserHongBaoListBean) getIntent().getSerializableExtra("userentry");
        // The sender header is filled only when userentry was passed; without it, the avatar, name
        // and message views keep their layout defaults. Any identify flag other than the string
        // "1", including null, shows as not identified.
        if (userentry != null) {
            GlideImageLoader.loadImageToHeader(userentry.getHeadPic(), headerView.getImgHead());
            msgText.setText(userentry.getHongBaoMsg());
            pocketNameText.setText(userentry.getNickName()+"的红包");
            headerView.setIsVip(userentry.vipUser?1:0);
            if("1".equals(userentry.getIdentifyFlag())){
                headerView.setIsIdentify(1);
            }else{
                headerView.setIsIdentify(0);
            }
        }
        // A parcelable detail in the intent takes priority. Only when it is absent are the three
        // ids passed to queryDetail, whose result reaches showDetail asynchronously.
        hongbao = (QueryHongbaoDetailResponse) getIntent().getParcelableExtra("hongbao");
        if(hongbao == null){
            queryDetail(clubId,hongBaoType,hongBaoId);
        }else{
            showDetail(hongbao);
        }
    }


    @SuppressLint("WrongViewCast")
    private void bindViews() {
        headerView = (CommonHeaderView) findViewById(R.id.common_head);
        pocketNameText = (CenterOverStrikingTextView) findViewById(R.id.tv_pocket_name);
        msgText = (TextView) findViewById(R.id.tv_pocket_msg);
        headLayout = (LinearLayout) findViewById(R.id.ll_head);
        coinsText = (BoldTypeFaceNumberTextView) findViewById(R.id.tv_get_coins);
        numText = (TextView) findViewById(R.id.tv_pocket_num);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        container = (CoordinatorLayout) findViewById(R.id.container);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        backButton = (ImageView) findViewById(R.id.ivBack);
        titleText = (TextView) findViewById(R.id.tvTitle);
        // The top bar is 44dp plus the status bar height, so it covers the status bar area as well
        // as a 44dp bar.
        int dp = SizeUtils.dp2px(44);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, dp+getStatusBarHeight());
        topLayout.setLayoutParams(layoutParams);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
               // Gives the fraction of the header scrolled away, from 0 when expanded to 1 when
               // collapsed; verticalOffset is zero or negative, hence the abs. For example, an
               // offset of -60 with a scroll range of 120 gives 0.5, which makes a white
               // background with alpha 127.
               float precent = (float) Math.abs(verticalOffset)/(float)appBarLayout.getTotalScrollRange();
               topLayout.setBackgroundColor(Color.argb((int) (255*precent),255,255,255));
               // The title color and back icon change only at the two ends. At any fraction in
               // between, they keep whatever was last set.
               if(precent==1){
                   titleText.setTextColor(getResources().getColor(R.color.color_text1));
                   backButton.setImageResource(R.drawable.icon_black_back);
               }else if(precent == 0){
                   titleText.setTextColor(getResources().getColor(R.color.translate));
                   backButton.setImageResource(R.drawable.icon_white_back);
               }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the detail request goes straight through ApiUtils.
        return null;
    }

    /**
     * 查询红包详情
     */
    private void queryDetail(String clubId,String hongbaoType,String hongbaoid){
        ApiUtils.queryhongbaodetail(thisActivity, clubId, hongbaoType, hongbaoid,new DefaultObserver(thisActivity) {
            @Override
            public void onSuccess(BaseResponse result) {
                showDetail((QueryHongbaoDetailResponse) result);
            }
        });

    }

    private void showDetail(QueryHongbaoDetailResponse response){
        List<QueryHongbaoDetailResponse.LingQuListEntity> lingQuListEntityList = response.getLingQuList();
        int leftNum = response.getLeftNums();
        int allNum = response.getNums();
        coinsText.setText(String.valueOf(response.getCoins()));
        StringBuffer sb = new StringBuffer();
        // The claimed count is the total minus the packets left, so 10 packets with 3 left shows
        // as "领取7/10个".
        sb.append("领取").append(allNum-leftNum).append("/").append(allNum).append("个");
        numText.setText(sb.toString());
        // The adapter's data is cleared and replaced by the claim list from this response.
        // Load-more is turned off because this screen requests no further pages.
        adapter.getData().clear();
        adapter.setNewData(lingQuListEntityList);
        adapter.setEnableLoadMore(false);
    }
}

/*
 * Lets the user pick chapters of one book for bulk download, prices the picked chapters against
 * the account balance, and then downloads them, exchanges balance first, or opens a recharge or
 * WeChat payment. The view callbacks feed the screen's state: setBookCatalog groups the catalog
 * off the main thread and refills the two lists the adapter holds, and queryMineBalance stores the
 * two balances. Every change to the selection, whether from a child click, the adapter's check
 * callback or the filter popup, ends in refreshSelectionSummary. That method rebuilds
 * selectedChapters and the fee totals and shows one of three bottom panels. The bottom-bar handler
 * reads those totals, and downloadSelected posts the picked chapters to the download service and
 * closes the screen.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.util.ProgressUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.desk.BatchDownloadAdapterNew;
import com.telvavex.mkyd.service.DownloadBookService;
import com.telvavex.mkyd.service.DownloadQueue;
import com.telvavex.mkyd.ui.desk.model.beam.BatchDownloadBeam;
import com.telvavex.mkyd.ui.desk.presenter.impl.DownloadPresenter;
import com.telvavex.mkyd.ui.desk.view.DownloadView;
import com.telvavex.mkyd.ui.mine.activity.MyRechargeActivity;
import com.telvavex.mkyd.util.ToastUtil;
import com.telvavex.mkyd.widget.TitleView;
import com.telvavex.mkyd.widget.group.PopupItemGroupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import com.telvavex.mkyd.event.WXPayEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.BookCatalogNewResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.PayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.WXPayResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.BuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryMineBalanceResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookCatalogResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.BookChaptersInfo;
import singapore.alpha.wzb.tlibrary.utils.StringUtils;

@Route(path = "/app/activity/download_choose2")
public class BatchDownActivity extends BaseActivity<DownloadPresenter> implements View.OnClickListener, BatchDownloadAdapterNew.OnItemCheckListener, DownloadView {
    @BindView(R.id.btn_free_download)
    Button mBtnFreeDownload;
    @BindView(R.id.elv_chapter)
    ExpandableListView mElvChapter;
    @BindView(R.id.tv_right)
    TextView mIvFilter;
    @BindView(R.id.ll_balance_enough)
    LinearLayout mLlBalanceEnough;
    @BindView(R.id.ll_balance_not_enough)
    LinearLayout mLlBalanceNotEnough;
    @BindView(R.id.ll_free_download)
    LinearLayout mLlFreeDownload;
    @BindView(R.id.ll_key_buy)
    LinearLayout mLlKeyBuy;
    @BindView(R.id.tv_balance_info)
    TextView mTvBalanceInfo;
    @BindView(R.id.tv_balance_price)
    TextView mTvBalancePrice;
    @BindView(R.id.tv_buy_and_download)
    TextView mTvBuyAndDownload;
    @BindView(R.id.tv_charge_other_amount)
    TextView mTvChargeOtherAmount;
    @BindView(R.id.tv_chooseed_chapter_)
    TextView mTvChooseedChapter;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.title_filter)
    TitleView title_filter;

    @BindView(R.id.tv_chooseed_chapter)
    TextView tv_chooseed_chapter;
    @BindView(R.id.tv_chooseed_enough_chapter)
    TextView tv_chooseed_enough_chapter;
    @BindView(R.id.tv_chooseed_enough_tips)
    TextView tv_chooseed_enough_tips;
    @BindView(R.id.tv_enough_price)
    TextView tv_enough_price;
    @BindView(R.id.tv_chooseed_Not_enough_tips)
    TextView tv_chooseed_Not_enough_tips;
    @BindView(R.id.tv_balance_enough_price)
    TextView tv_balance_enough_price;

    private EasyPopup filterPopup;
    private PopupItemGroupView nothingItem, allItem, freeItem, buyedItem;
    /**
     * Written only by onClick and read by updateFilterCheckStatus and applyFilter; a click on an
     * unknown view leaves it unchanged.
     */
    private int filterType; // 0 不选  1 全部  2 免费  3  已购
    /**
     * Replaced in initUI by the "bookid" intent extra before any request uses it.
     */
    private String bookId = "1192";
    private BatchDownloadAdapterNew adapter;
    /**
     * Sum of getChapterFee over selected, not yet downloaded chapters whose fee status is "2",
     * "4", "5", "6" or "7"; other statuses add nothing. It is in the same unit as totalBalance,
     * which is what the comparisons in onDownloadClick and refreshSelectionSummary rely on.
     */
    private int selectedFee;
    private int selectedOriginalFee;// 选中章节的原价
    /**
     * Group headers, index-aligned with chapterGroups: entry i describes the 20-chapter block in
     * chapterGroups.get(i). The adapter was built with this very list object, so it must be
     * refilled in place and never reassigned.
     */
    private List<BatchDownloadBeam> groupBeans;

    private List<List<BookChaptersInfo>> chapterGroups;

    /**
     * The catalog list as received, in order; buildChapterGroups slices it into blocks of 20 and
     * marks each chapter's downloaded flag on these same objects.
     */
    private List<BookChaptersInfo> allChapters;  // 全部章节
    /**
     * Rebuilt from scratch by every refreshSelectionSummary call, so it always mirrors the
     * checked, not yet downloaded chapters at that moment.
     */
    private List<BookChaptersInfo> selectedChapters;

    /**
     * Set in queryMineBalance as kaDouBalance + moKaBalance * 100; for example, 250 and 3 give
     * 550. It stays 0 until a signed balance response arrives, so any paid selection counts as
     * unaffordable until then.
     */
    private double totalBalance;// 总金额
    private double kaDouBalance = 0;    // 咖豆余额
    private double moKaBalance = 0;     // MoKa余额
    private QueryBookDetailResponse.BookInfoEntity bookInfo;

    private int chapterCount;
    private String downloadUrl;

    private IWXAPI wxApi;
    /**
     * Taken from the catalog; refreshSelectionSummary matches it against "desk" and "club" to
     * choose the original-price template.
     */
    private String discountType;
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including back from the recharge screen, so the
        // panels are repriced against a fresh balance.
        refreshBalance();
    }

    private void refreshBalance() {
        mvpPresenter.queryMineBalance();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_download_choose;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        // Needed so onMainEventBus receives WXPayEvent; the registration lasts as long as this
        // object stays registered with the default bus.
        EventBus.getDefault().register(this);
        ((LinearLayout.LayoutParams) title_filter.getLayoutParams()).setMargins(0, getStatusBarHeight(), 0, 0);// 沉浸式适配
        // The progress dialog stays up until the catalog has been grouped and shown, or until
        // setBookCatalog closes the screen.
        ProgressUtils.showProgress(thisActivity, "加载中");
        bookId = getIntent().getStringExtra("bookid");
        initFilterPopup();
        groupBeans = new ArrayList<>();
        chapterGroups = new ArrayList<>();
        // The adapter receives the empty groupBeans and chapterGroups lists; later data reaches it
        // only by refilling these same objects.
        adapter = new BatchDownloadAdapterNew(this, groupBeans, chapterGroups, bookId);
        mElvChapter.setAdapter(adapter);
        adapter.setCheckListener(this);
        mvpPresenter.querybookdetail(bookId);
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WeiXinAppId);
        wxApi.registerApp(AppConstants.WeiXinAppId);
        setupChapterListeners();
        // refreshSelectionSummary calls clear() on this list, so it has to exist before any
        // selection or balance callback reaches that method.
        selectedChapters = new ArrayList<>();
    }

    private void setupChapterListeners() {
        mElvChapter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The arrow is chosen from the state before the toggle: an expanded group is about
                // to collapse and gets iv_next. Returning false lets the list do the actual expand
                // or collapse.
                ImageView iv_ = (ImageView) v.findViewById(R.id.iv_arrows);
                if (parent.isGroupExpanded(groupPosition)) {
                    iv_.setImageResource(com.dravitro.imsdk.R.drawable.iv_next);
                } else {
                    iv_.setImageResource(com.dravitro.imsdk.R.drawable.iv_down_black);
                }
                return false;
            }
        });

        mElvChapter.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                CheckBox childCheckBox = (CheckBox) v.findViewById(R.id.iv_check);
                // A hidden checkbox means the row is not selectable, so the click is swallowed
                // with no state change.
                if (childCheckBox.getVisibility() == View.VISIBLE) {
                    childCheckBox.setChecked(!childCheckBox.isChecked());
                    BookChaptersInfo item = chapterGroups.get(groupPosition).get(childPosition);
                    // A downloaded chapter keeps its flags as they are; the toggled box is then
                    // redrawn from the model by the notify below.
                    if (!item.isDownloaded()) {
                        item.setChapterCheck(childCheckBox.isChecked());
                        BatchDownloadBeam groupBean = groupBeans.get(groupPosition);
                        // Unchecking any chapter clears the group's "all" mark. Checking one sets
                        // the mark only when every chapter in the group that is not yet downloaded
                        // is now checked. For example, in a group with 18 chapters to pick and 2
                        // already downloaded, the mark appears once all 18 are checked.
                        if (groupBean.isCheckNew()) {
                            if (!childCheckBox.isChecked()) {
                                groupBean.setCheck(childCheckBox.isChecked());
                            }

                        } else {
                            if (childCheckBox.isChecked()) {
                                boolean isGroupSelectedAll = true;
                                for (BookChaptersInfo info : chapterGroups.get(groupPosition)) {
                                    if (info.isDownloaded()) {
                                        continue;
                                    }
                                    if (!info.isChapterCheck()) {
                                        isGroupSelectedAll = false;
                                        break;
                                    }
                                }
                                if (isGroupSelectedAll) {
                                    groupBean.setCheck(true);
                                }
                            }

                        }
                        refreshSelectionSummary();
                    }
                    adapter.notifyDataSetChanged();
                }
                // Returning true consumes the click, so the list does not run its own child-click
                // handling on top of this.
                return true;
            }
        });
    }

    private void initFilterPopup() {
        filterPopup = EasyPopup.create()
                .setContentView(getActivity(), R.layout.layout_popup_download_filter_item)
                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    // View.setBackground requires API level 16, which is what the annotation
                    // records.
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void initViews(View view) {
                        View v = view.findViewById(R.id.v_arrow);
                        // Paints the small pointer above the popup content, pointing up at the
                        // filter button.
                        TriangleDrawable drawable = new TriangleDrawable(TriangleDrawable.TOP, Color.parseColor("#cc000000"));
                        v.setBackground(drawable);
                    }
                })
                .setBackgroundDimEnable(false)
                .setFocusAndOutsideEnable(true)
                .apply();
        // Must run after apply(), because the items are looked up inside the popup's inflated
        // content.
        bindFilterItems();
    }

    private void bindFilterItems() {
        nothingItem = (PopupItemGroupView) filterPopup.findViewById(R.id.pig_nothing);
        allItem = (PopupItemGroupView) filterPopup.findViewById(R.id.pig_all);
        freeItem = (PopupItemGroupView) filterPopup.findViewById(R.id.pig_free);
        buyedItem = (PopupItemGroupView) filterPopup.findViewById(R.id.pig_buyed);
        nothingItem.setOnClickListener(this);
        allItem.setOnClickListener(this);
        freeItem.setOnClickListener(this);
        buyedItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each option sets a fixed filter code. The popup ticks that option, the adapter
        // re-selects chapters by the code, the summary is recomputed, and the popup closes.
        switch (v.getId()) {
            case R.id.pig_nothing:
                filterType = 0;
                break;
            case R.id.pig_all:
                filterType = 1;
                break;
            case R.id.pig_free:
                filterType = 2;
                break;
            case R.id.pig_buyed:
                filterType = 3;
                break;
        }

        updateFilterCheckStatus();
        applyFilter();
        filterPopup.dismiss();
    }

    private void applyFilter() {
        // The adapter changes the chapters' check flags itself; the summary must run afterwards,
        // or the fee and count would describe the old selection.
        adapter.changeSelectByFiltrate(filterType);
        refreshSelectionSummary();
    }

    private void updateFilterCheckStatus() {
        // Exactly one of the four options is ticked for codes 0 to 3; any other value leaves all
        // ticks as they were.
        switch (filterType) {
            case 0:
                nothingItem.setCheckStatus(true);
                allItem.setCheckStatus(false);
                freeItem.setCheckStatus(false);
                buyedItem.setCheckStatus(false);
                break;

            case 1:
                nothingItem.setCheckStatus(false);
                allItem.setCheckStatus(true);
                freeItem.setCheckStatus(false);
                buyedItem.setCheckStatus(false);
                break;

            case 2:
                nothingItem.setCheckStatus(false);
                allItem.setCheckStatus(false);
                freeItem.setCheckStatus(true);
                buyedItem.setCheckStatus(false);
                break;

            case 3:
                nothingItem.setCheckStatus(false);
                allItem.setCheckStatus(false);
                freeItem.setCheckStatus(false);
                buyedItem.setCheckStatus(true);
                break;
        }
    }

    @OnClick({R.id.tv_charge_other_amount, R.id.ll_key_buy, R.id.tv_buy_and_download, R.id.btn_free_download})
    public void onDownloadClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buy_and_download:
                // validateBindPhone gates every paid path. When the selection costs more than the
                // whole balance, the user is sent to recharge. When kaDou alone is short, the
                // shortfall is exchanged in whole units of 100, rounded up: a fee of 430 with 250
                // kaDou gives 180 / 100 = 1.8, so 2. Otherwise the chapter ids are joined
                // directly.
                if (Utils.validateBindPhone(thisActivity)) {
                    if (selectedFee > totalBalance) {
                        MyRechargeActivity.startActivity(thisActivity);
                        return;
                    }
                    if (kaDouBalance < selectedFee) {
                        mvpPresenter.exchangeToCoffeeBean((long) Math.ceil((selectedFee - kaDouBalance) / 100.0));
                    } else {
                        joinChapterIds();
                    }
                }
                break;
            case R.id.tv_charge_other_amount:
                if (Utils.validateBindPhone(thisActivity)) {
                    // The amount passed is (selectedFee - totalBalance) / 100 as a double; for
                    // example, 730 - 550 gives 1.8.
                    MyRechargeActivity.startActivity(thisActivity, (selectedFee - totalBalance) / 100);

                } else {
                    ToastUtils.showShort("请先绑定手机!");
                }
                break;
            case R.id.ll_key_buy:
                if (Utils.validateBindPhone(thisActivity)) {
                    // This path always uses the "wxapp" pay type, and payForChapters only acts on
                    // that type's response.
                    payForChapters("wxapp", false);
                } else {
                    ToastUtils.showShort("请先绑定手机!");

                }
                break;
            case R.id.btn_free_download:
                // Not gated on phone binding; the free panel is shown only when the selection
                // costs nothing.
                downloadSelected();
                break;
        }
    }

    /**
     * 下载选择的章节
     */
    private void downloadSelected() {
        if (selectedChapters == null || selectedChapters.size() == 0) {
            ToastUtil
                    .showToast(context, "请选择新的章节再下载哦");
            return;
        }
        if (bookInfo != null) {
            // Records the book with the catalog size and the number of chapters picked; it is
            // skipped if the book detail has not arrived.
            CommonMethodManage.insertBook(getApplicationContext(), bookId, chapterCount, selectedChapters.size(), bookInfo);
        }
        // One start time in seconds is shared by every queue posted in this call.
        int startTime = (int) (System.currentTimeMillis() / 1000);
        int startIndex = 0;
        int endIndex = 0;
        // The selection is posted in windows that start every 20 entries, with the end index set
        // to start + 19 and capped at the list size. For 45 chapters the calls are (0, 19), (20,
        // 39) and (40, 45), and then startIndex 46 passes the size and stops the loop.
        for (int i = 0; i < selectedChapters.size(); i++) {
            endIndex = startIndex + 19;
            if (endIndex > selectedChapters.size()) {
                endIndex = selectedChapters.size();
            }
            // Every queue receives the whole selectedChapters list plus its window bounds. The
            // display name falls back to "下载" when the book name is unknown.
            DownloadBookService.post(new DownloadQueue(bookId, downloadUrl, selectedChapters, null, startIndex, endIndex, bookInfo != null && bookInfo.getBookName() != null ? bookInfo.getBookName() : "下载", startTime));
            startIndex = endIndex + 1;
            if (startIndex > selectedChapters.size()) {
                break;
            }
        }
        // The screen closes right after posting.
        finish();
    }

    private void joinChapterIds() {
        StringBuffer chapterids = new StringBuffer();
        int size = selectedChapters.size();
        for (int i = 0; i < size; i++) {
            // Produces the ids joined by commas without a trailing separator; for example, ids 11,
            // 12 and 15 give "11,12,15".
            chapterids.append(selectedChapters.get(i).getChapterid());
            if (i != size - 1) {
                chapterids.append(",");
            }
        }
    }

    /**
     * 打开微信支付
     */
    private void launchWxPay(String result) {
        // The payload is the JSON that handlePayResponse has already URL-decoded. Each signed
        // field is copied unchanged into the WeChat request.
        WXPayResponse wxPay = new Gson().fromJson(result, WXPayResponse.class);
        PayReq req = new PayReq();
        req.appId = wxPay.appid;
        req.partnerId = wxPay.partnerid;
        req.prepayId = wxPay.prepayid;
        req.nonceStr = wxPay.noncestr;
        req.timeStamp = wxPay.timestamp;
        req.packageValue = wxPay.packageX;
        req.sign = wxPay.sign;
        req.extData = "app data";


        // A false return means the WeChat SDK did not dispatch the request.
        if (!wxApi.sendReq(req)) {
            ToastUtils.showShort("打开微信支付失败!");
        }

    }

    private void payForChapters(String paytype, boolean isCharge) {
        String userId = SPConfig.getUserInfo(thisActivity, "userid");
        String sessionId = SPConfig.getUserInfo(thisActivity, "sessionid");
        // The shortfall is divided by the exchange unit, rounded up and multiplied back. The
        // amount sent is therefore the smallest whole multiple of the unit that covers the gap,
        // formatted without a decimal point.
        double moneyTotal = (selectedFee - totalBalance) / AppConstants.MONEY_EXCHANGE_BEAN_UNIT;
        moneyTotal = Math.ceil(moneyTotal);
        moneyTotal = moneyTotal * AppConstants.MONEY_EXCHANGE_BEAN_UNIT;
        ApiUtils.pay(thisActivity, userId, sessionId, StringUtils.formatWithNoPoint(moneyTotal), paytype, isCharge,
                new DefaultObserver(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse value) {
                        PayResponse response = (PayResponse) value;
                        handlePayResponse(response);
                    }

                    public void handlePayResponse(PayResponse value) {
                        try {
                            // Only the WeChat type is handled; chargeinfo arrives URL-encoded and
                            // is decoded as UTF-8 before being parsed.
                            if (paytype.equals("wxapp")) {// 微信充值
                                launchWxPay(URLDecoder.decode(value.chargeinfo, "UTF-8"));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                }
        );

    }

    /**
     * Delivered on the main thread, so the toast and the balance request are issued from the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WXPayEvent event) {
        ToastUtils.showShort("充值成功");
        refreshBalance();
    }

    /**
     * 选中的章节变化回调
     */
    @Override
    public void onItemClick(BaseExpandableListAdapter iterm, boolean isChecked, int count) {
        refreshSelectionSummary();
    }

    /**
     * 重新计算选中的价格等信息
     */
    private void refreshSelectionSummary() {
        // Guards against calls that arrive before initUI has built the adapter.
        if (adapter == null) {
            return;
        }
        selectedFee = 0;
        selectedOriginalFee = 0;
        selectedChapters.clear();
        int chooseedChapterCount = 0;
        // A chapter counts only if it is checked and not downloaded, so re-checked downloaded
        // chapters never add to the count or the fee.
        for (List<BookChaptersInfo> groupChapters : chapterGroups) {
            for (final BookChaptersInfo chapter : groupChapters) {
                if (chapter.isChapterCheck() && !chapter.isDownloaded()) {
                    chooseedChapterCount++;

                    selectedChapters.add(chapter);
                    if ("2".equals(chapter.getFeeStatus()) || "4".equals(chapter.getFeeStatus()) || "5".equals(chapter.getFeeStatus())
                            || "6".equals(chapter.getFeeStatus()) || "7".equals(chapter.getFeeStatus())) {
                        selectedFee = selectedFee + chapter.getChapterFee();
                        selectedOriginalFee = selectedOriginalFee + chapter.getOrichapterFee();
                    }
                }
            }
        }

        // Chooses one panel. A selection of any size with no fee shows free download; a fee above
        // totalBalance shows the shortfall panel; any other fee shows the enough-balance panel. An
        // empty selection hides all three.
        if (chooseedChapterCount > 0) {
            if (selectedFee == 0) {
                mLlBalanceEnough.setVisibility(View.GONE);
                mLlBalanceNotEnough.setVisibility(View.GONE);
                mLlFreeDownload.setVisibility(View.VISIBLE);
                try {
                    mTvChooseedChapter.setText(SpanUtils.getKeyWordSpan(
                            getResources().getColor(com.dravitro.imsdk.R.color.color_warning),
                            String.format(getString(R.string.tv_chooseed_chapter_), String.valueOf(chooseedChapterCount)),
                            String.valueOf(chooseedChapterCount)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (selectedFee > totalBalance) {
                mLlBalanceEnough.setVisibility(View.GONE);
                mLlBalanceNotEnough.setVisibility(View.VISIBLE);
                mLlFreeDownload.setVisibility(View.GONE);
                // The shortfall is shown in exchange units, rounded up, for example ceil(180 /
                // unit).
                mTvBalanceInfo.setText(String.format(getString(R.string.tv_balance_info2),
                        StringUtils.formatDouble(Math.ceil((selectedFee - totalBalance)
                                / AppConstants.MONEY_EXCHANGE_BEAN_UNIT))));
                // The balance line names only the non-zero balance when the other is 0, and both
                // when both are non-zero. When both are 0 the kaDou template is used.
                if (moKaBalance == 0) {
                    mTvBalancePrice.setText(String.format(getString(R.string.tv_balance_price),
                        StringUtils.formatWithNoPoint(kaDouBalance)));
                } else if (kaDouBalance == 0) {
                    mTvBalancePrice.setText(String.format(getString(R.string.tv_balance_price2),
                            StringUtils.formatWithNoPoint(moKaBalance)));
                } else {
                    mTvBalancePrice.setText(String.format(getString(R.string.tv_balance_price3),
                            StringUtils.formatWithNoPoint(moKaBalance),StringUtils.formatWithNoPoint(kaDouBalance)));
                }
                try {
                    tv_chooseed_chapter.setText(SpanUtils.getKeyWordSpan(
                            getResources().getColor(com.dravitro.imsdk.R.color.color_warning),
                            String.format(getString(R.string.tv_chooseed_chapter_), String.valueOf(chooseedChapterCount)),
                            String.valueOf(chooseedChapterCount)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The price is shown as the raw fee sum, while the tip underneath shows the
                // original-price sum in a template chosen by discountType.
                mTvPrice.setText(String.valueOf(selectedFee));
                if (discountType.equals("desk")) {
                    tv_chooseed_Not_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice2), selectedOriginalFee));
                } else if (discountType.equals("club")) {
                    tv_chooseed_Not_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice3), selectedOriginalFee));
                }else {
                    tv_chooseed_Not_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice), selectedOriginalFee));
                }
            } else {
                mLlBalanceEnough.setVisibility(View.VISIBLE);
                mLlBalanceNotEnough.setVisibility(View.GONE);
                mLlFreeDownload.setVisibility(View.GONE);
                if (moKaBalance == 0) {
                    tv_balance_enough_price.setText(String.format(getString(R.string.tv_balance_price),
                            StringUtils.formatWithNoPoint(kaDouBalance)));
                } else if (kaDouBalance == 0) {
                    tv_balance_enough_price.setText(String.format(getString(R.string.tv_balance_price2),
                            StringUtils.formatWithNoPoint(moKaBalance)));
                } else {
                    tv_balance_enough_price.setText(String.format(getString(R.string.tv_balance_price3),
                            StringUtils.formatWithNoPoint(moKaBalance),StringUtils.formatWithNoPoint(kaDouBalance)));
                }
                try {
                    tv_chooseed_enough_chapter.setText(SpanUtils.getKeyWordSpan(
                            getResources().getColor(com.dravitro.imsdk.R.color.color_warning),
                            String.format(getString(R.string.tv_chooseed_chapter_), String.valueOf(chooseedChapterCount)),
                            String.valueOf(chooseedChapterCount)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_enough_price.setText(String.valueOf(selectedFee));
                if (discountType.equals("desk")) {
                    tv_chooseed_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice2), selectedOriginalFee));
                } else if (discountType.equals("club")) {
                    tv_chooseed_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice3), selectedOriginalFee));
                } else {
                    tv_chooseed_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice), selectedOriginalFee));
                }
            }
        } else {
            mLlBalanceEnough.setVisibility(View.GONE);
            mLlBalanceNotEnough.setVisibility(View.GONE);
            mLlFreeDownload.setVisibility(View.GONE);
        }

    }

    @Override
    public void queryBookDetail(QueryBookDetailResponse value) {
        // Kept for the book name and for the record that downloadSelected inserts.
        bookInfo = value.getBookInfo();
    }

    @Override
    public void setBookCatalog(BookCatalogResponse value) {
        // A null catalog closes the screen, after dismissing the progress dialog started in
        // initUI.
        if (value == null) {
            ProgressUtils.dismissProgress();
            finish();
            return;
        } else {
            chapterCount = value.getList().size();
            downloadUrl = value.getDownloadurl();
            discountType = value.getDiscountType();
            allChapters = value.getList();
            // The grouping runs on an io thread. The adapter is notified and the dialog dismissed
            // on the main thread, and an error there also closes the screen.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    buildChapterGroups();
                    e.onNext(1);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Integer value) {
                            onChaptersReady(value);
                        }

                        public void onChaptersReady(Integer malls) {
                            adapter.notifyDataSetChanged();
                            ProgressUtils.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            System.out.println(e.getMessage());
                            ProgressUtils.dismissProgress();
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void setBookCatalog2(BookCatalogNewResponse value) {

    }

    @Override
    public void addBookDownRecordResult(BaseResponse value) {

    }

    @Override
    public void queryMineBalance(QueryMineBalanceResponse value, boolean isSign) {
        // The response is applied only when isSign is true; otherwise the previous balances and
        // panels stay as they were.
        if (isSign) {
            kaDouBalance = value.getBalanceMap().getKaDou();
            moKaBalance = value.getBalanceMap().getMoKa();
            // One moKa is counted as 100 of the fee unit when it is added into totalBalance.
            totalBalance = kaDouBalance + moKaBalance * 100;
            refreshSelectionSummary();
        }

    }

    @Override
    public void buySuccess(BuyBookResponse response, String bookid, String bookChapterIds) {
        ToastUtils.showShort("购买成功");
        // After a purchase the chosen chapters are downloaded right away, and that closes the
        // screen.
        downloadSelected();
    }

    @Override
    public void buyFail(String msg) {

    }

    @Override
    public void changeSuccess() {
        // Called after the kaDou exchange succeeds; it continues the purchase path that
        // onDownloadClick started.
        joinChapterIds();
    }

    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onFilterClick() {
        if (filterPopup != null) {
            // Posting waits for the button to be laid out, so getWidth() returns its measured
            // width. The popup is shifted by 20dp minus half that width horizontally and 10dp up.
            mIvFilter.post(new Runnable() {
                @Override
                public void run() {
                    int x = SizeUtils.dp2px(20) - mIvFilter.getWidth() / 2;
                    int yoff = -SizeUtils.dp2px(10);
                    filterPopup.showAtAnchorView(mIvFilter,
                            2,
                            2, x, yoff);
                }
            });
        }
    }

    /**
     * 对数据分组
     */
    private void buildChapterGroups() {
        List<BatchDownloadBeam> newBeans = new ArrayList<>();
        List<List<BookChaptersInfo>> newChapterGroups = new ArrayList<>();

        int chapterCount = allChapters.size();
        // The catalog is cut into blocks of 20, numbered from 1. For 45 chapters ceil(2.25) gives
        // 3 groups, titled 1-20, 21-40 and 41-45, with 20, 20 and 5 chapters.
        int groupCount = (int) Math.ceil(chapterCount / 20.0);
        for (int group = 0; group < groupCount; group++) {
            int start = group * 20 + 1;
            // The last group's end is capped at the chapter count.
            int end = start + 20 - 1 > chapterCount ? chapterCount
                    : start + 20 - 1;
            BatchDownloadBeam b = new BatchDownloadBeam();
            b.setTitleName(String.format(context.getString(R.string.tv_chapter_range), start, end));
            newBeans.add(b);
            List<BookChaptersInfo> iterms = new ArrayList<>();
            boolean isGroupDownloadedAll = true;
            for (int i = 0; i < 20; i++) {
                int position = group * 20 + i;
                if (position >= chapterCount) {
                    break;
                }
                BookChaptersInfo iterm = allChapters.get(position);

                // This runs on an io thread from setBookCatalog, on chapters of the new catalog
                // that the list does not show until the swap below.
                if (adapter.IsDownloaded(iterm)) {
                    iterm.setDownloaded(true);
                } else {
                    isGroupDownloadedAll = false;
                    iterm.setDownloaded(false);
                }
                iterms.add(allChapters.get(position));
            }
            // The group gets the "all downloaded" mark only if none of its chapters is missing
            // from the download store.
            if (isGroupDownloadedAll) {
                b.setDownLoadAll(true);
            }
            newChapterGroups.add(iterms);
        }
        // The groups are built in new lists and then swapped into the lists the adapter already
        // holds. The adapter keeps those references, so the lists are cleared and refilled instead
        // of being reassigned. The swap is posted to the main thread, where the list reads them;
        // it runs there before the adapter is notified.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groupBeans.clear();
                groupBeans.addAll(newBeans);
                chapterGroups.clear();
                chapterGroups.addAll(newChapterGroups);
            }
        });
    }

    @Override
    protected DownloadPresenter createPresenter() {
        return new DownloadPresenter(thisActivity, this);
    }

}

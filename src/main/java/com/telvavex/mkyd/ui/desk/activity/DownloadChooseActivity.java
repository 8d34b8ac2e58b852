/*
 * Lets the user pick chapters of one book for batch download, prices the pick against the account
 * balance, and then buys, exchanges, recharges or downloads. The presenter loads the catalog, the
 * book detail and the balance. The catalog is split into groups on an io thread and copied into
 * beamList (group headers) and chapterGroups (the chapters of each group), which the expandable
 * list adapter shares by reference. Changes to check marks, the filter or the balance, and a
 * download being started, end in refreshSelection, which rebuilds selectedChapters and totalPrice
 * and picks the bottom panel to show. Buying goes through the presenter and ends in startDownload,
 * which queues the chosen chapters with the download service; completion comes back as an EventBus
 * event that updates each chapter's flags.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.dravitro.baselibrary.util.SpanUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.dravitro.baselibrary.widget.popup.TriangleDrawable;
import com.dravitro.baselibrary.widget.popup.lib.EasyPopup;
import com.google.gson.Gson;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.desk.BatchDownloadAdapterNew2;
import com.telvavex.mkyd.event.desk.DownLoadBookComplete;
import com.telvavex.mkyd.event.desk.DownLoadingBookListEvent;
import com.telvavex.mkyd.service.downbook.DownLoadBookServiceNew;
import com.telvavex.mkyd.service.downbook.DownloadBookBean;
import com.telvavex.mkyd.ui.desk.model.beam.BatchDownloadBeam;
import com.telvavex.mkyd.ui.desk.presenter.impl.DownloadPresenter;
import com.telvavex.mkyd.ui.desk.view.DownloadView;
import com.telvavex.mkyd.ui.mine.activity.MyRechargeActivity;
import com.telvavex.mkyd.util.ToastUtil;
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
import java.util.Collection;
import java.util.List;

import com.telvavex.mkyd.event.WXPayEvent;
import org.geometerplus.android.fanleui.utils.BookReadingUtils;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;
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

/**
 * 批量下载页面
 */
@Route(path = "/app/activity/download_choose")
public class DownloadChooseActivity extends BaseActivity<DownloadPresenter> implements View.OnClickListener, BatchDownloadAdapterNew2.OnItemCheckListener, DownloadView {
    @BindView(R.id.elv_chapter)
    ExpandableListView mElvChapter;
    @BindView(R.id.ll_free_download)
    LinearLayout mLlFreeDownload;
    @BindView(R.id.ll_balance_enough)
    LinearLayout mLlBalanceEnough;
    @BindView(R.id.ll_balance_not_enough)
    LinearLayout mLlBalanceNotEnough;
    @BindView(R.id.btn_free_download)
    Button mBtnFreeDownload;
    @BindView(R.id.tv_charge_other_amount)
    TextView mTvChargeOtherAmount;
    @BindView(R.id.tv_balance_info)
    TextView mTvBalanceInfo;
    @BindView(R.id.tv_balance_price)
    TextView mTvBalancePrice;
    @BindView(R.id.tv_chooseed_chapter_)
    TextView mTvChooseedChapter;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_buy_and_download)
    TextView mTvBuyAndDownload;
    @BindView(R.id.ll_key_buy)
    LinearLayout mLlKeyBuy;
    /**
     * Written only by onClick from the filter popup; applyFilter passes it to the adapter, which
     * sets the check marks to match.
     */
    private int filterType; // 类别过滤：0=不选、1=全选、2=免费、3=已购
    private String bookId="1192";
    /**
     * Rebuilt from scratch by every refreshSelection call: only chapters that are checked, not
     * downloaded and not downloading. Buying and starting a download read it, so it must be
     * refreshed before either runs.
     */
    private List<BookChaptersInfo> selectedChapters;
    /**
     * One header per group, index-aligned with chapterGroups; updateGroupDownloadAll and the check
     * handler index both lists with the same group position. Also handed to the adapter, so it
     * must be refilled in place, never replaced.
     */
    private List<BatchDownloadBeam> beamList;
    private List<List<BookChaptersInfo>> chapterGroups; // 每组对应的章节列表
    private int chapterCount; // 总章节个数
    private BatchDownloadAdapterNew2 chapterAdapter;
    private String downloadUrl;
    private double kaDouBalance = 0;
    private double moKaBalance = 0;
    /**
     * kaDouBalance plus moKaBalance times 100, in the same unit as totalPrice. For example 250
     * kaDou and 3 moKa give 550.
     */
    private double balanceTotal;
    private int totalPrice;//价格（卡豆）阅读币*100
    /**
     * Chooses which original-price tip text refreshSelection shows: "desk", "club" or any other
     * value.
     */
    private String discountType;
    private String authorizeId;
    private String clubId;
    /**
     * Filled only when the catalog is a single part with a single juan; it then holds every
     * chapter in catalog order, and the 20-chapter groups index into it.
     */
    private List<BookChaptersInfo> allChapters = new ArrayList<>();
    /**
     * Copy of selectedChapters taken when a purchase is sent, so buySuccess can update the catalog
     * entries of exactly the chapters that were paid for.
     */
    private List<BookChaptersInfo> boughtChapters;

    private String fromType;


    /**
     * Passes the book, authorization and club ids as extras read back in initUI. The "fromType"
     * extra read there is not set here, so it stays null when the page is opened this way.
     */
    public static void startActivity(Activity activity, String bookId, String authorizeId, String clubId) {
        Intent intent = new Intent(activity, DownloadChooseActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("authorizeid", authorizeId);
        intent.putExtra("clubId", clubId);
        activity.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, so the balance and the panels are current after coming
        // back from recharging.
        refreshBalance();
    }

    // 检测用户账户的卡豆和墨卡数量
    private void refreshBalance() {
        // Skips the query while there is no presenter; the answer arrives in queryMineBalance.
        if (mvpPresenter != null) {
            mvpPresenter.queryMineBalance();
        }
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
        // Paired with the unregister in onDestroy; the page needs the download-complete and pay
        // events while it is alive.
        EventBus.getDefault().register(this);
        // Stays up until setBookCatalog2 has grouped the catalog, or finishes the page when that
        // fails.
        ProgressUtils.showProgress(thisActivity, "加载中");

        bookId = getIntent().getStringExtra("bookid");
        authorizeId = getIntent().getStringExtra("authorizeid");
        clubId = getIntent().getStringExtra("clubId");
        fromType= getIntent().getStringExtra("fromType");
        beamList = new ArrayList<>();
        chapterGroups = new ArrayList();
        // The adapter keeps references to beamList and chapterGroups, which are still empty here;
        // they are filled later in place by fillGroups.
        chapterAdapter = new BatchDownloadAdapterNew2(this, beamList, chapterGroups, bookId, authorizeId);
        mElvChapter.setAdapter(chapterAdapter);
        chapterAdapter.setCheckListener(this);
        // The catalog and the book detail are requested at the same time and may come back in
        // either order; only the catalog drives the list and the progress dialog.
        mvpPresenter.bookCatalog2(bookId, clubId);
        mvpPresenter.querybookdetail(bookId);
        // Registers this app with the WeChat SDK so that launchWxPay can send payment requests
        // through wxApi.
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WeiXinAppId);
        wxApi.registerApp(AppConstants.WeiXinAppId);

        initChapterListeners();
        initTitleBar();

        // Created after the catalog request is sent but before any answer is delivered, and before
        // refreshSelection can run, because refreshSelection clears this list without a null
        // check.
        selectedChapters = new ArrayList<>();
        // Both tip views show the original price, so their text is struck through to set it apart
        // from the discounted price.
        tv_chooseed_enough_tips.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_chooseed_Not_enough_tips.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        final TitleBarLayout layout = (TitleBarLayout) findViewById(R.id.title_bar);

        layout.setTitle("批量下载");//设置标题
        layout.setTitleSize(18);//设置标题大小
        layout.setImmersive(true);//设置沉浸式
        layout.setBackgroundColor(getActivity().getResources().getColor(andes.android.net.R.color.white));
        layout.setTitleColor(getActivity().getResources().getColor(R.color.color_text1));

        // 添加左侧图标 Action
        layout.setLeftImageResource(R.drawable.icon_black_back);
        layout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 右侧过滤按钮
        layout.addAction(new TitleBarLayout.ImageAction(com.dravitro.imsdk.R.drawable.icon_download_sort_black) {
            @Override
            public void performAction(final View view) {
                // Creates the popup on first use only; later taps reuse it and its item views.
                showFilterPopup();
                if (filterPopup != null) {
                    // Posting defers showing until the anchor view has been laid out; mode 2
                    // places the popup below it.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // 2：显示在锚点下方
                            filterPopup.showAtAnchorView(view, 2, 0, 0, 0);
                        }
                    });

                }
            }
        });
    }

    /**
     * 章节点击监听
     */
    private void initChapterListeners() {
        mElvChapter.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                ImageView imgArrows = (ImageView) view.findViewById(R.id.iv_arrows);
                // Reads the state before the list toggles the group: an expanded group is about to
                // collapse, so it gets the collapsed arrow, and the other way round.
                if (parent.isGroupExpanded(groupPosition)){
                    imgArrows.setImageResource(com.dravitro.imsdk.R.drawable.iv_next);
                }else{
                    imgArrows.setImageResource(com.dravitro.imsdk.R.drawable.iv_down_black);
                }
                // Returning false leaves the default expand or collapse handling in place; true
                // would stop the group from opening.
                return false;
            }
        });

        // 孩子章节点击监听
        chapterAdapter.setOnChildItemClickListener(new BatchDownloadAdapterNew2.onChildItemClickListener() {

            @Override
            public void onLayoutClick(int GroupPosition, int childPosition) {
                BookChaptersInfo info = chapterGroups.get(GroupPosition).get(childPosition);
                // Opens the reader at the tapped chapter; the empty last argument is passed as is.
                BookReadingUtils.openBookByChapterId(thisActivity,bookId,info.getChapterid(),"");
            }

            @Override
            public void onCheckClick(CheckBox checkBox, int GroupPosition, int childPosition) {
                // A hidden check box is ignored. Only chapters that are neither downloaded nor
                // downloading take the new check state, but the box itself is toggled either way.
                if (checkBox.getVisibility() == View.VISIBLE) {
                    checkBox.setChecked(!checkBox.isChecked());
                    BookChaptersInfo info = chapterGroups.get(GroupPosition).get(childPosition);
                    if (!info.isDownloaded() && !info.isDownLoading()) {
                        info.setChapterCheck(checkBox.isChecked());
                        // Keeps the group header in step with its chapters. Unchecking one chapter
                        // of a checked group unchecks the group. Checking a chapter of an
                        // unchecked group checks it only when every chapter in the group is
                        // downloaded or checked: with 20 chapters, 5 downloaded and 14 checked,
                        // checking the last one checks the header.
                        if (beamList.get(GroupPosition).isCheckNew()) {
                            if (!checkBox.isChecked()) {
                                beamList.get(GroupPosition).setCheck(checkBox.isChecked());
                            }
                        } else {
                            if (checkBox.isChecked()) {
                                boolean isAllDown = true;
                                for (BookChaptersInfo inf : chapterGroups.get(GroupPosition)) {
                                    if (!inf.isDownloaded() && !inf.isChapterCheck()) {
                                        isAllDown = false;
                                        break;
                                    }
                                }
                                if (isAllDown)
                                    beamList.get(GroupPosition).setCheck(true);
                            }
                        }
                        refreshSelection();
                    }
                    // Redraws even when the chapter's state did not change, so the toggled box and
                    // header are repainted.
                    chapterAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setBookCatalog(final BookCatalogResponse response) {

    }

    @Override
    public void queryBookDetail(QueryBookDetailResponse response) {
        bookInfo = response.getBookInfo();
    }

    @Override
    public void setBookCatalog2(final BookCatalogNewResponse response) {
        // A null catalog closes the page, since there is nothing to choose from.
        if (response == null) {
            ProgressUtils.dismissProgress();
            finish();
        } else {
            downloadUrl = response.getDownloadurl();
            discountType = response.getDiscountType();
            // Grouping walks every chapter and asks the adapter whether each is already
            // downloaded, so it runs on the io thread; onNext then arrives on the main thread.
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                    buildCatalogGroups(response);
                    e.onNext(1);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Integer i) {
                    onCatalogReady(i);
                }

                public void onCatalogReady(Integer i) {
                    chapterAdapter.notifyDataSetChanged();
                    ProgressUtils.dismissProgress();
                }

                @Override
                public void onError(Throwable e) {
                    // Any exception thrown during grouping ends here: the message is printed, the
                    // dialog closed and the page finished.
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

    /**
     * 拆分书籍的目录为分组
     */
    private void buildCatalogGroups(BookCatalogNewResponse response) {
        // Picks the layout by catalog shape. One part with one juan gives fixed 20-chapter groups;
        // one part with several juans gives one group per juan, titled by volume name; several
        // parts give one group per part, titled by part name. An empty part list fills nothing, so
        // the lists keep what they held.
        Collection beamTemp = new ArrayList();
        Collection groupTemp = new ArrayList();
        List<BookCatalogNewResponse.PartListBean> partList = response.getPartList();
        // A part list of size zero matches neither branch, so the adapter is notified with
        // unchanged lists.
        int partSize = partList.size();
        if (partSize == 1) {
            List<BookCatalogNewResponse.PartListBean.JuanListBean> juanList = partList.get(0).getJuanList();
            int juanSize = juanList.size();
            if (juanSize == 1) {
                // Grouping stops here because buildSingleJuanGroups fills the lists itself.
                buildSingleJuanGroups(response);
                return;
            } else {
                for (int j = 0; j < juanList.size(); j++) {
                    BookCatalogNewResponse.PartListBean.JuanListBean juanListBean = juanList.get(j);
                    BatchDownloadBeam beam = new BatchDownloadBeam();
                    beam.setTitleName(juanListBean.getVolumeName());
                    beamTemp.add(beam);
                    List data = new ArrayList<>();
                    addJuanChapters(groupTemp, beam, true, data, juanListBean.getChapters());
                }
                fillGroups(beamTemp, groupTemp);
            }
        } else if (partSize > 1) {
            for (int i = 0; i < partSize; i++) {
                List<BookCatalogNewResponse.PartListBean.JuanListBean> juanList = partList.get(i).getJuanList();
                BookCatalogNewResponse.PartListBean partListBean = partList.get(i);
                BatchDownloadBeam beam = new BatchDownloadBeam();
                beam.setTitleName(partListBean.getPartName());
                beamTemp.add(beam);
                List data = new ArrayList<>();
                // With several parts, the chapters of every volume of a part are gathered first,
                // so addJuanChapters adds the part to groupTemp once, matching its one header.
                List<BookChaptersInfo> sections = new ArrayList<>();
                for (int j = 0; j < juanList.size(); j++) {
                    BookCatalogNewResponse.PartListBean.JuanListBean juanListBean = juanList.get(j);
                    sections.addAll(juanListBean.getChapters());

                }
                addJuanChapters(groupTemp, beam, true, data, sections);
            }
            fillGroups(beamTemp, groupTemp);
        }
    }

    /**
     * 构建单卷组
     */
    private void buildSingleJuanGroups(BookCatalogNewResponse response) {
        Collection beamTemp = new ArrayList();
        Collection groupTemp = new ArrayList();
        // Cleared first so that a repeated catalog load does not leave the chapters of an earlier
        // load in the list.
        allChapters.clear();
        List<BookChaptersInfo> chapters = response.getPartList().get(0).getJuanList().get(0).getChapters();
        chapterCount = chapters.size();
        allChapters.addAll(chapters);
        int total = allChapters.size();
        // 拆分章节，每组20章
        int groupCount = (int) Math.ceil(total / 20.0);
        for (int i = 0; i < groupCount; i++) {
            int from = i * 20 + 1;
            int to = (i + 1) * 20;
            to = to > total ? total : to;
            BatchDownloadBeam beam = new BatchDownloadBeam();
            beam.setTitleName(String.format(context.getString(R.string.tv_chapter_range), from, to));
            beamTemp.add(beam);
            List data = new ArrayList();
            // 拼接章节
            boolean isAllDown = true;
            // Takes up to 20 chapters per group starting at i * 20 and stops early in the last,
            // short group. Each chapter's downloaded flag is reset from the adapter's check, so
            // stale flags are overwritten.
            for (int j = 0; j < 20; j++) {
                int chapterPos = i * 20 + j;
                if (chapterPos >= total)
                    break;
                BookChaptersInfo chapter = allChapters.get(chapterPos);
                if (chapterAdapter.IsDownloaded(chapter)) {
                    chapter.setDownloaded(true);
                } else {
                    isAllDown = false;
                    chapter.setDownloaded(false);
                }
                data.add(chapter);
            }
            // The header is marked fully downloaded only when every chapter of the group already
            // is; otherwise the flag is left as the new header has it.
            if (isAllDown) {
                beam.setDownLoadAll(true);
            }
            groupTemp.add(data);
        }
        fillGroups(beamTemp, groupTemp);
    }

    /**
     * Replaces the contents of the lists the adapter already holds, rather than swapping in new
     * lists, so the adapter keeps seeing the same list objects. The grouping runs on the io
     * thread, so the swap is posted to the main thread, where the list reads them; it runs there
     * before the adapter is notified.
     */
    private void fillGroups(final Collection beamTemp, final Collection groupTemp) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                beamList.clear();
                beamList.addAll(beamTemp);
                chapterGroups.clear();
                chapterGroups.addAll(groupTemp);
            }
        });
    }

    /**
     * 添加章节在组内
     */
    private void addJuanChapters(Collection groups, BatchDownloadBeam beam, boolean g, List data, List<BookChaptersInfo> sections) {
        boolean isAllDown = g;
        for (BookChaptersInfo chapInfo : sections) {
            if (chapterAdapter.IsDownloaded(chapInfo)) {
                chapInfo.setDownloaded(true);
            } else {
                chapInfo.setDownloaded(false);
                isAllDown = false;
            }
            data.add(chapInfo);
        }
        if (isAllDown) {
            beam.setDownLoadAll(true);
        }
        // One add per call keeps the groups list the same length and order as the headers added by
        // the caller.
        groups.add(data);
    }

    @Override
    public void addBookDownRecordResult(BaseResponse response) {

    }

    // 查询余额成功
    @Override
    public void queryMineBalance(QueryMineBalanceResponse response, boolean success) {
        // On failure the old balances stay in use. On success the total is recomputed before
        // refreshSelection, since the panel choice compares totalPrice with it.
        if (success) {
            kaDouBalance = response.getBalanceMap().getKaDou();
            moKaBalance = response.getBalanceMap().getMoKa();
            balanceTotal = kaDouBalance + moKaBalance * 100;
            refreshSelection();
        }
    }

    // 购买成功
    @Override
    public void buySuccess(BuyBookResponse response, String bookId, String chapters) {
        ProgressUtils.dismissProgress();
        ToastUtils.showShort("购买成功");
        // Chapters whose fee status is "1" are skipped; every other bought chapter has its catalog
        // entry updated for this book before the download starts.
        if (boughtChapters != null) {
            for (int i = 0; i < boughtChapters.size(); i++) {
                if (!boughtChapters.get(i).getFeeStatus().equals("1")) {
                    ReaderServerUtil.updateBookCatalog(getApplicationContext(),this.bookId,boughtChapters.get(i).getChapterid());
                }
            }
            // Both branches start the download from selectedChapters, which still holds the
            // chapters just bought.
            startDownload();
        } else {
            startDownload();
        }
    }

    @Override
    public void buyFail(String msg) {
        ProgressUtils.dismissProgress();
    }

    @Override
    public void changeSuccess() {
        // Reached after the presenter has exchanged enough into kaDou; the purchase is then sent
        // with the same selection and price.
        buySelected();
    }

    @Override
    protected DownloadPresenter createPresenter() {
        return new DownloadPresenter(thisActivity, this);
    }

    /**********************************过滤弹窗********************************/
    private EasyPopup filterPopup;
    private PopupItemGroupView popupNothing;
    private PopupItemGroupView popupAll;
    private PopupItemGroupView popupFree;
    private PopupItemGroupView popupBuyed;

    private void showFilterPopup() {
        // Built once and kept; the item views are looked up only after the popup's layout exists,
        // which is why initFilterItems runs inside this block.
        if (filterPopup == null) {
            filterPopup = EasyPopup.create()
                    .setContentView(getActivity(), R.layout.layout_popup_download_filter_item)
                    .setAnimationStyle(R.style.RightTop2PopAnim)
                    .setOnViewListener(new EasyPopup.OnViewListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void initViews(View view) {
                            View vArrow = view.findViewById(R.id.v_arrow);
                            // Draws the small white pointer at the top of the popup that points at
                            // the filter button.
                            vArrow.setBackground(new TriangleDrawable(TriangleDrawable.TOP, Color.WHITE));
                        }
                    })
                    //允许背景变暗
                    .setBackgroundDimEnable(true)
                    //变暗的透明度(0-1)，0为完全透明
                    .setDimValue(0.1f)
                    .setFocusAndOutsideEnable(true)
                    .apply();

            initFilterItems();
        }
    }

    private void initFilterItems() {
        // These four items come from the popup layout; the activity is the click listener for all
        // of them, and onClick tells them apart by id.
        popupNothing = (PopupItemGroupView) filterPopup.findViewById(R.id.pig_nothing);
        popupAll = (PopupItemGroupView) filterPopup.findViewById(R.id.pig_all);
        popupFree = (PopupItemGroupView) filterPopup.findViewById(R.id.pig_free);
        popupBuyed = (PopupItemGroupView) filterPopup.findViewById(R.id.pig_buyed);

        popupNothing.setOnClickListener(this);
        popupAll.setOnClickListener(this);
        popupFree.setOnClickListener(this);
        popupBuyed.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An unknown id leaves filterType as it was, but the marks, the selection and the popup
        // are still refreshed and closed.
        switch (view.getId()) {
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
            default:
                break;
        }
        updateFilterStatus();
        applyFilter();
        filterPopup.dismiss();
    }

    private void applyFilter() {
        // The adapter sets the check marks for the chosen filter; refreshSelection then reprices
        // the new selection.
        chapterAdapter.changeSelectByFiltrate(filterType);
        refreshSelection();
    }

    private void updateFilterStatus() {
        // Marks only the item that matches filterType, so the four items act as one single choice;
        // any other value leaves the marks untouched.
        switch (filterType) {
            case 0:
                popupNothing.setCheckStatus(true);
                popupAll.setCheckStatus(false);
                popupFree.setCheckStatus(false);
                popupBuyed.setCheckStatus(false);
                break;
            case 1:
                popupNothing.setCheckStatus(false);
                popupAll.setCheckStatus(true);
                popupFree.setCheckStatus(false);
                popupBuyed.setCheckStatus(false);
                break;
            case 2:
                popupNothing.setCheckStatus(false);
                popupAll.setCheckStatus(false);
                popupFree.setCheckStatus(true);
                popupBuyed.setCheckStatus(false);
                break;
            case 3:
                popupNothing.setCheckStatus(false);
                popupAll.setCheckStatus(false);
                popupFree.setCheckStatus(false);
                popupBuyed.setCheckStatus(true);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_charge_other_amount, R.id.ll_key_buy, R.id.tv_buy_and_download, R.id.btn_free_download})
    public void onDownloadClick(View view) {
        switch (view.getId()) {
            case R.id.tv_charge_other_amount:// 充值其他金额
                // Each paying action first needs a user who passes the permission check and has a
                // bound phone; without a bound phone a dialog asks for one and nothing else
                // happens.
                if (Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)){
                        // Opens recharge with the shortfall divided by 100. For example a price of
                        // 530 with a total balance of 300 passes 2.3.
                        MyRechargeActivity.startActivity(thisActivity, (totalPrice - balanceTotal) / 100);
                    }else{
                        Utils.showBindPhoneDialog(thisActivity);
                    }

                }
                break;
            case R.id.ll_key_buy:// 使用一键购买
                if (Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)){
                        // Starts a WeChat payment for the shortfall; the recharge result comes
                        // back as a WXPayEvent.
                        requestPay("wxapp",false);
                    }else{
                        Utils.showBindPhoneDialog(thisActivity);
                    }
                }
                break;
            case R.id.tv_buy_and_download:// 购买并下载
                if (Utils.validateUserPermission(thisActivity)) {
                    if (Utils.validateBindPhone(thisActivity)){
                        // Three cases. If the price is above the combined balance, recharge. If
                        // kaDou alone is short, exchange the missing part, rounded up to whole
                        // hundreds: price 530 with 250 kaDou asks for ceil(2.8) = 3, and
                        // changeSuccess then buys. Otherwise buy at once.
                        if (totalPrice > (balanceTotal)) {
                            // 余额不足，去充值
                            MyRechargeActivity.startActivity(thisActivity);
                        } else if (kaDouBalance < totalPrice) {
                            // 卡豆余额不足，先兑换，再购买
                            mvpPresenter.exchangeToCoffeeBean((long) (Math.ceil((totalPrice - kaDouBalance) / 100.0)));
                        } else {
                            // 余额充足
                            buySelected();
                        }
                    }else{
                        Utils.showBindPhoneDialog(thisActivity);
                    }

                }
                break;
            case R.id.btn_free_download:// 免费下载
                // Free downloads skip all payment checks and queue the selection as it is.
                startDownload();
                break;
            default:
                break;
        }
    }

    private void startDownload() {
        // Also stops a second tap from queueing again, since markDownloading drops the queued
        // chapters from the selection.
        if (selectedChapters == null || selectedChapters.size() == 0) {
            ToastUtil.showToast(context, "请选择新的章节再下载哦");
            return;
        }

        // The placeholder name is used until the book detail has arrived; without it the book is
        // also not stored locally.
        String bookName = "下载";
        if (bookInfo != null) {
            if (bookInfo.getBookName() != null) {
                bookName = bookInfo.getBookName();
            }
            CommonMethodManage.insertBook(getApplicationContext(), bookId, chapterCount, selectedChapters.size(), bookInfo);
        }
        DownloadBookBean downloadBookBean = new DownloadBookBean();
        downloadBookBean.setBaseDownUrl(downloadUrl);
        downloadBookBean.setBookName(bookName);
        downloadBookBean.setBookId(bookId);
        downloadBookBean.setFinalDate(System.currentTimeMillis());
        // The queue gets its own copy: markDownloading below rebuilds selectedChapters.
        downloadBookBean.setList(new ArrayList<>(selectedChapters));
        // Queues the copy with the download service, which reports back through
        // DownLoadBookComplete.
        DownLoadBookServiceNew.addDownload(thisActivity, downloadBookBean);
        markDownloading();
        if (mvpPresenter != null){
            // Tells the server about the book for this club, then reports it with type "1".
            mvpPresenter.userSubscribe(bookId,clubId);
        }
        reportshelvestime(bookId,"1");
    }

    /**
     * 标识选中章节为下载中状态
     */
    private void markDownloading() {
        // Matches by chapter id because the selection holds the chapters of chapterGroups; every
        // selected chapter is flagged downloading so it can't be picked again.
        for (List<BookChaptersInfo> groupList : chapterGroups) {
            for (BookChaptersInfo chapter : groupList) {
                for (int i = 0; i < selectedChapters.size(); i++) {
                    if (chapter.getChapterid().equals(selectedChapters.get(i).getChapterid())) {
                        chapter.setDownLoading(true);
                        break;
                    }
                }
            }
        }
        // Headers are recomputed with downloading chapters counted as done, and refreshSelection
        // then drops them from the selection and hides the panels when nothing is left.
        updateGroupDownloadAll(true);
        // 刷新view
        chapterAdapter.notifyDataSetChanged();
        refreshSelection();
    }

    /**
     * 检测组的下载完整状态
     */
    private void updateGroupDownloadAll(boolean isDownLoading) {
        // Assumes beamList and chapterGroups have the same size and order. A group counts as fully
        // downloaded when each chapter is downloading or downloaded, so an empty group counts as
        // done. The isDownLoading argument does not change the result.
        for (int i = 0; i < chapterGroups.size(); i++) {
            boolean isAllDown = true;
            for (int j = 0; j < chapterGroups.get(i).size(); j++) {
                if (!chapterGroups.get(i).get(j).isDownLoading() && !chapterGroups.get(i).get(j).isDownloaded()) {
                    isAllDown = false;
                    break;
                }
            }
            beamList.get(i).setDownLoadAll(isAllDown);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DownLoadingBookListEvent event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DownLoadBookComplete downLoadBookComplete) {
        // A completion without a bean closes the page.
        if (downLoadBookComplete.getDownloadBookBean() == null) {
            finish();
            return;
        }

        List<BookChaptersInfo> bookChaptersInfoList = downLoadBookComplete.getDownloadBookBean().getList();
        int successCount = downLoadBookComplete.getDownloadBookBean().getSuccessCount();
        String downLoadBookId = downLoadBookComplete.getDownloadBookBean().getBookId();

        // Completions for other books are ignored, since several books may download at once.
        if (downLoadBookId.equals(bookId)) {
            // When the success count equals the list size, every listed chapter is matched by id
            // and marked downloaded. Other chapters keep their flags.
            if (successCount == bookChaptersInfoList.size()) {
                // 全部都下载成功
                for (List<BookChaptersInfo> groupList : chapterGroups) {
                    for (BookChaptersInfo chapter : groupList) {
                        for (int i = 0; i < bookChaptersInfoList.size(); i++) {
                            if (chapter.getChapterid().equals(bookChaptersInfoList.get(i).getChapterid())) {
                                chapter.setDownloaded(true);
                                chapter.setDownLoading(false);
                                break;
                            }
                        }
                    }
                }
                updateGroupDownloadAll(false);
                chapterAdapter.notifyDataSetChanged();
            } else {
                // An empty failure index is taken as "all failed": each listed chapter's
                // downloaded flag is re-read from the adapter's second check, and its downloading
                // and check marks are cleared so it can be chosen again.
                if (TextUtil.isEmpty(downLoadBookComplete.getDownloadBookBean().getDownFailChatperIndex())) {
                    // 全部都下载失败
                    for (int i = 0; i < bookChaptersInfoList.size(); i++) {
                        bookChaptersInfoList.get(i).setDownloaded(chapterAdapter.IsDownloaded2(bookChaptersInfoList.get(i)));
                        bookChaptersInfoList.get(i).setDownLoading(false);
                    }

                    for (List<BookChaptersInfo> groupList : chapterGroups) {
                        for (BookChaptersInfo chapter : groupList) {
                            for (int i = 0; i < bookChaptersInfoList.size(); i++) {
                                if (chapter.getChapterid().equals(bookChaptersInfoList.get(i).getChapterid())) {
                                    chapter.setDownloaded(bookChaptersInfoList.get(i).isDownloaded());
                                    chapter.setDownLoading(false);
                                    chapter.setChapterCheck(false);
                                    break;
                                }
                            }
                        }
                    }
                    updateGroupDownloadAll(false);
                    // 刷新view
                    chapterAdapter.notifyDataSetChanged();
                } else {
                    // 下载一部分成功一部分失败


                    String chapterIndex[] = downLoadBookComplete.getDownloadBookBean().getDownFailChatperIndex().split("\\|");

                    // 将所有章节标识为全部下载成功
                    for (int i = 0; i < bookChaptersInfoList.size(); i++) {
                        bookChaptersInfoList.get(i).setDownloaded(true);
                        bookChaptersInfoList.get(i).setDownLoading(false);
                    }

                    // 设置下载失败的章节
                    for (int i = 0; i < chapterIndex.length; i++) {
                        // Each entry must be a number that is a valid position in the queued list;
                        // other text throws.
                        int index = Integer.parseInt(chapterIndex[i]);
                        bookChaptersInfoList.get(index).setDownloaded(false);
                    }

                    // 筛选章节显示下载状态
                    for (List<BookChaptersInfo> groupList : chapterGroups) {
                        for (BookChaptersInfo chapter : groupList) {
                            for (int i = 0; i < bookChaptersInfoList.size(); i++) {
                                if (chapter.getChapterid().equals(bookChaptersInfoList.get(i).getChapterid())) {
                                    chapter.setDownloaded(bookChaptersInfoList.get(i).isDownloaded());
                                    chapter.setDownLoading(false);
                                    chapter.setChapterCheck(false);
                                    break;
                                }
                            }
                        }
                    }
                    updateGroupDownloadAll(false);
                    // 刷新view
                    chapterAdapter.notifyDataSetChanged();

                }
            }
        }

    }


    public void reportshelvestime(String bookid, String type) {
        // Sends the book and type to the server; the answer is not used.
        ApiUtils.reportshelvestime(thisActivity, bookid, type, new DefaultObserver<BaseResponse>(thisActivity) {
            @Override
            public void onSuccess(BaseResponse response) {

            }
        });
    }

    /**
     * 列表选中事件回调
     */
    @Override
    public void onItemClick(BaseExpandableListAdapter adapter, boolean isChecked, int groupPostion) {
        // The adapter calls this when a check box changes on its side, so the price and panels are
        // recomputed.
        refreshSelection();
    }

    private int totalOriPrice;//原价（卡豆）合计

    /***
     * 刷新所选章节，计算章节价格
     */
    private void refreshSelection() {
        // The adapter is created in initUI, so a balance answer that arrives before it can't touch
        // the views.
        if (chapterAdapter == null) return;

        int chapterNum = 0;
        totalPrice = 0;
        totalOriPrice = 0;
        selectedChapters.clear();
        for (List<BookChaptersInfo> groupList : chapterGroups) {
            for (BookChaptersInfo chapter : groupList) {
                if (chapter.isChapterCheck() && !chapter.isDownloaded() && !chapter.isDownLoading()) {
                    chapterNum = chapterNum + 1;
                    selectedChapters.add(chapter);
                    // Chapters with fee status "1", "3" or "8" are counted and selected but add
                    // nothing to either price. The others add the discounted fee to totalPrice and
                    // the original fee to totalOriPrice.
                    if ("1".equals(chapter.getFeeStatus()) || "3".equals(chapter.getFeeStatus()) || "8".equals(chapter.getFeeStatus())) {

                    } else {
                        totalPrice = totalPrice + chapter.getChapterFee(); //  需要显示两种(优惠和原价)的数据，累加优惠数据
                        totalOriPrice = totalOriPrice + chapter.getOrichapterFee();//  需要显示两种(优惠和原价)的数据，累加原价数据
                    }
                }
            }
        }
        // Exactly one panel shows when something is selected: free download when the price is 0,
        // the not-enough panel when the price is above the combined balance, otherwise the enough
        // panel. All three hide when nothing is selected.
        if (chapterNum <= 0) {
            mLlBalanceEnough.setVisibility(View.GONE);
            mLlBalanceNotEnough.setVisibility(View.GONE);
            mLlFreeDownload.setVisibility(View.GONE);
        } else {
            if (totalPrice == 0) {
                mLlBalanceEnough.setVisibility(View.GONE);
                mLlBalanceNotEnough.setVisibility(View.GONE);
                mLlFreeDownload.setVisibility(View.VISIBLE);

                try {
                    mTvChooseedChapter.setText(SpanUtils.getKeyWordSpan(
                            getResources().getColor(R.color.color_main_tone),
                            String.format(getString(R.string.tv_chooseed_chapter_), String.valueOf(chapterNum)),
                            String.valueOf(chapterNum)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (totalPrice > (balanceTotal)) {
                mLlBalanceEnough.setVisibility(View.GONE);// 显示不足布局，隐藏充足布局
                mLlBalanceNotEnough.setVisibility(View.VISIBLE);
                mLlFreeDownload.setVisibility(View.GONE);

                // Shows the shortfall rounded up to a whole number of MONEY_EXCHANGE_BEAN_UNIT.
                mTvBalanceInfo.setText(String.format(getString(R.string.tv_balance_info2), StringUtils.formatDouble(Math.ceil(((double) totalPrice - (double) balanceTotal) / AppConstants.MONEY_EXCHANGE_BEAN_UNIT))));
                // Picks the balance text by which balances are zero: kaDou only, moKa only, or
                // both.
                if (moKaBalance == 0.0) {
                    mTvBalancePrice.setText(String.format(getString(R.string.tv_balance_price), StringUtils.formatWithNoPoint(kaDouBalance)));

                } else if (kaDouBalance == 0.0) {
                    mTvBalancePrice.setText(String.format(getString(R.string.tv_balance_price2), StringUtils.formatWithNoPoint(moKaBalance)));
                } else {
                    mTvBalancePrice.setText(String.format(getString(R.string.tv_balance_price3), StringUtils.formatWithNoPoint(moKaBalance), StringUtils.formatWithNoPoint(kaDouBalance)));
                }
                try {
                    tv_chooseed_chapter.setText(SpanUtils.getKeyWordSpan(
                            getResources().getColor(R.color.color_main_tone),
                            String.format(getString(R.string.tv_chooseed_chapter_), String.valueOf(chapterNum)),
                            String.valueOf(chapterNum)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mTvPrice.setText(String.valueOf(totalPrice));
                if ("desk".equals(discountType)) {
                    tv_chooseed_Not_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice2), totalOriPrice));
                } else if ("club".equals(discountType)) {
                    tv_chooseed_Not_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice3), totalOriPrice));
                } else {
                    tv_chooseed_Not_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice), totalOriPrice));
                }
            } else {
                mLlBalanceEnough.setVisibility(View.VISIBLE);// 显示充足布局，隐藏不足布局
                mLlBalanceNotEnough.setVisibility(View.GONE);
                mLlFreeDownload.setVisibility(View.GONE);

                if (moKaBalance == 0.0) {
                    tv_balance_enough_price.setText(String.format(getString(R.string.tv_balance_price), StringUtils.formatWithNoPoint(kaDouBalance)));

                } else if (kaDouBalance == 0.0) {
                    tv_balance_enough_price.setText(String.format(getString(R.string.tv_balance_price2), StringUtils.formatWithNoPoint(moKaBalance)));
                } else {
                    tv_balance_enough_price.setText(String.format(getString(R.string.tv_balance_price3), StringUtils.formatWithNoPoint(moKaBalance), StringUtils.formatWithNoPoint(kaDouBalance)));
                }
                try {
                    tv_chooseed_enough_chapter.setText(SpanUtils.getKeyWordSpan(
                            getResources().getColor(R.color.color_main_tone),
                            String.format(getString(R.string.tv_chooseed_chapter_), String.valueOf(chapterNum)),
                            String.valueOf(chapterNum)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv_enough_price.setText(String.valueOf(totalPrice));
                if ("desk".equals(discountType)) {
                    tv_chooseed_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice2), totalOriPrice));
                } else if ("club".equals(discountType)) {
                    tv_chooseed_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice3), totalOriPrice));
                } else {
                    tv_chooseed_enough_tips.setText(String.format(getString(R.string.tv_chooseed_oriPrice), totalOriPrice));
                }
            }
        }
    }

    private IWXAPI wxApi;
    private QueryBookDetailResponse.BookInfoEntity bookInfo;
    @BindView(R.id.tv_balance_enough_price)
    TextView tv_balance_enough_price;
    @BindView(R.id.tv_chooseed_chapter)
    TextView tv_chooseed_chapter;
    @BindView(R.id.tv_chooseed_enough_tips)
    TextView tv_chooseed_enough_tips;
    @BindView(R.id.tv_chooseed_enough_chapter)
    TextView tv_chooseed_enough_chapter;
    @BindView(R.id.tv_enough_price)
    TextView tv_enough_price;
    @BindView(R.id.tv_chooseed_Not_enough_tips)
    TextView tv_chooseed_Not_enough_tips;

    /**
     * 购买选中章节
     */
    private void buySelected() {
        // Created on the first purchase and cleared on each later one, so it always holds only the
        // chapters of the latest purchase.
        if (boughtChapters == null) {
            boughtChapters = new ArrayList<>();
        }
        boughtChapters.clear();
        ProgressUtils.showProgressNoCancel(thisActivity, "购买中");
        StringBuffer chapterIds = new StringBuffer();
        int len = selectedChapters.size();
        // Joins the ids with commas and no trailing comma, for example "11,12,13".
        for (int i = 0; i < len; i++) {
            chapterIds.append(selectedChapters.get(i).getChapterid());
            if (i != len - 1)
                chapterIds.append(",");
        }
        boughtChapters.addAll(selectedChapters);
        // The price sent is the discounted total of the current selection; the answer arrives in
        // buySuccess or buyFail.
        mvpPresenter.buybook(bookId, chapterIds.toString().trim(), String.valueOf(totalPrice),clubId);
    }
    /**
     * 微信支付
     */
    private void launchWxPay(String result) {
        Gson gson = new Gson();
        // The decoded charge info is JSON whose fields are copied one to one into the WeChat
        // request.
        WXPayResponse wxPayResponse = gson.fromJson(result, WXPayResponse.class);
        PayReq request = new PayReq();
        request.appId = wxPayResponse.appid;//应用ID
        request.partnerId = wxPayResponse.partnerid;//商户号
        request.prepayId = wxPayResponse.prepayid;//预支付交易会话ID
        request.nonceStr = wxPayResponse.noncestr;//随机字符串
        request.timeStamp = wxPayResponse.timestamp;//时间戳
        request.packageValue = wxPayResponse.packageX;//扩展字段
        request.sign = wxPayResponse.sign;//签名
        request.extData = "app data"; // optional 扩展字段
        // sendReq only reports whether the request was handed to WeChat; the payment outcome
        // arrives later as a WXPayEvent.
        boolean isSuccess = wxApi.sendReq(request);
        if (!isSuccess) {
            ToastUtils.showShort("打开微信支付失败!");
        }
    }
    /**
     * 请求支付订单，微信支付时拉起微信
     */
    private void requestPay(final String payType,boolean isYearCard) {
        // The amount is the shortfall rounded up to a whole multiple of MONEY_EXCHANGE_BEAN_UNIT.
        // The user and session ids come from stored user info.
        ApiUtils.pay(
                thisActivity,
                SPConfig.getUserInfo(thisActivity, "userid"),
                SPConfig.getUserInfo(thisActivity, "sessionid"),
                StringUtils.formatWithNoPoint(Math.ceil(((double) totalPrice - (double) balanceTotal) / AppConstants.MONEY_EXCHANGE_BEAN_UNIT) *

                        AppConstants.MONEY_EXCHANGE_BEAN_UNIT),
                payType,
                isYearCard,new DefaultObserver(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        handlePayResponse((PayResponse) response);
                    }

                    public void handlePayResponse(PayResponse payResponse) {
                        try {
                            // Only "wxapp" is acted on. The charge info is URL-decoded as UTF-8
                            // before being parsed, and any other pay type is ignored.
                            if (payType.equals("wxapp")) {
                                launchWxPay(URLDecoder.decode(payResponse.chargeinfo, "UTF-8"));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                }

        );
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WXPayEvent wxPayEvent) {
        ToastUtils.showShort("充值成功");
        // Reloads the balance; the answer runs refreshSelection, which may switch from the
        // not-enough panel to the enough panel.
        refreshBalance();
    }
}

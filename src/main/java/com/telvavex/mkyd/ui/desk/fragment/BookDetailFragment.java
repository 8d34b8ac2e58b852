/*
 * Fills the body of a book detail page from a book record passed in as a fragment argument: the
 * author header with a follow button and follower count, description and tags, the author's other
 * works, similar books, the book's clubs, and up to three of the book's dynamics. initUI builds
 * the lists, adapters and dialogs, reads the arguments, then calls setAuthorWorksData, which fills
 * the static views and starts the network requests. Their results come back through the
 * BookDetailsView, BookDynamicView and FansView callbacks. Taps on dynamic rows arrive through
 * SocialViewHolder.DynamicItemClickListener, which store the tapped row in dynamicPosition,
 * morePosition, detailPosition or deletePosition and the entity in selectedDynamic. Later network
 * results and EventBus events read those fields to update the right adapter row, so the row update
 * depends on the tap that came before it.
 */
package com.telvavex.mkyd.ui.desk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.baselibrary.basemvp.BaseFragment;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.event.DynamicChangePraiseEvent;
import com.dravitro.baselibrary.event.DynamicEvent;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.net.DynamicShareReportUtils;
import com.dravitro.baselibrary.net.ReportAddIntegeral;
import com.dravitro.baselibrary.net.ReportShareEventUtils;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.MediaPlayerUtil;
import com.dravitro.baselibrary.util.PopupWindowClickListener;
import com.dravitro.baselibrary.util.PopupWindowListData;
import com.dravitro.baselibrary.util.PopupWindowUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMEventUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.baselibrary.widget.FullyLinearLayoutManager;
import com.dravitro.baselibrary.widget.MyShareDialog;
import com.dravitro.baselibrary.widget.dialog.CommonDialog;
import com.dravitro.baselibrary.widget.flowlayout.FlowLayout;
import com.dravitro.baselibrary.widget.flowlayout.TagAdapter;
import com.dravitro.baselibrary.widget.flowlayout.TagFlowLayout;
import com.dravitro.imsdk.model.CustomDynamicInfo;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.luck.picture.lib.tools.DoubleUtils;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.adapter.desk.AuthorOtherAdapter;
import com.telvavex.mkyd.adapter.desk.SimilarWorksAdapter;
import com.telvavex.mkyd.callback.OnItemClickListener;
import com.telvavex.mkyd.event.bookstore.DynamicDeleteEvent;
import com.telvavex.mkyd.ui.desk.activity.BookClubActivity;
import com.telvavex.mkyd.ui.desk.activity.BookDetailSimilarActivity;
import com.telvavex.mkyd.ui.desk.activity.BookDynamicOtherWorksActivity;
import com.telvavex.mkyd.ui.desk.activity.CatalogActivity;
import com.telvavex.mkyd.ui.desk.activity.DeskBookDetailsActivity;
import com.telvavex.mkyd.ui.desk.adapter.BookDetailClubAdapter;
import com.telvavex.mkyd.ui.desk.presenter.impl.BookDetailPresenterImpl;
import com.telvavex.mkyd.ui.desk.presenter.impl.BookDynamicPresenter;
import com.telvavex.mkyd.ui.desk.view.BookDetailsView;
import com.telvavex.mkyd.ui.desk.view.BookDynamicView;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicDetailShareActivity;
import com.telvavex.mkyd.ui.dynamic.activity.DynamicPublishActivity;
import com.telvavex.mkyd.ui.dynamic.adapter.SocialAdapter;
import com.telvavex.mkyd.ui.dynamic.viewholder.SocialViewHolder;
import com.telvavex.mkyd.ui.mine.activity.OtherUserInfoActivity;
import com.telvavex.mkyd.ui.mine.presenter.FansPresenter;
import com.telvavex.mkyd.ui.mine.view.FansView;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailActivity;
import com.telvavex.mkyd.ui.readingparty.activity.ReadingPartyPostDetailShareActivity;
import com.telvavex.mkyd.ui.search.activity.SearchActivity;
import com.telvavex.mkyd.util.SendCustomMessageUtils;
import com.telvavex.mkyd.widget.dialog.Complete;
import com.telvavex.mkyd.widget.dialog.PromptDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.DynamicListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryminejoinclublistResponse;
import singapore.alpha.wzb.tlibrary.net.utils.AppVersionUtils;

/**
 * mvpPresenter, from createPresenter, loads similar books and clubs. Dynamics and follow actions
 * use two more presenters, which this class creates, attaches to itself and detaches in
 * onDestroyView.
 */
public class BookDetailFragment extends BaseFragment<BookDetailPresenterImpl> implements
        UMShareUtils.UMShareResultCallBack, MyShareDialog.ShareDialogClickClubListener
        , CommonDialog.CommonCallBackListener, BookDetailsView, BookDynamicView, SocialViewHolder.DynamicItemClickListener, FansView {

    @BindView(R.id.t_add_dynamic)
    TextView t_add_dynamic;
    @BindView(R.id.tag_flowlayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.t_state)
    TextView t_state;
    @BindView(R.id.t_chapter_num)
    TextView t_chapter_num;
    @BindView(R.id.t_focus)
    TextView t_focus;
    @BindView(R.id.tv_author_other)
    TextView tv_author_other;
    @BindView(R.id.t_more)
    TextView t_more;

    /**
     * The part of allSimilarBooks that showMoreSimilarBooks treats as already shown; it only
     * appends the entries past this list's current size.
     */
    private List<QuerySimilarBooksResponse.ListEntity> similarBooks;
    private SimilarWorksAdapter similarWorksAdapter;
    @BindView(R.id.rv_similar_works)
    RecyclerView mRvSimilarWorks;
    /**
     * Read from the arguments and only forwarded to CatalogActivity.
     */
    private String clubId;
    /**
     * When true, each dynamics result with index 1 scrolls the page down to the dynamics section
     * after a short delay.
     */
    private boolean scrollToDynamic;
    /**
     * The full similar-book result from the last querySimilarBooks call, kept so that more entries
     * can be appended later.
     */
    private List<QuerySimilarBooksResponse.ListEntity> allSimilarBooks;
    @BindView(R.id.ll_similar_book_more)
    LinearLayout ll_similar_book_more;

    /**
     * Built over otherBookList, so setAuthorWorksData refills that same list object and then calls
     * notifyDataSetChanged rather than creating a new list.
     */
    private AuthorOtherAdapter otherBookAdapter;
    /**
     * Holds at most four of the author's works; the click listener in initUI indexes into this
     * list by adapter position.
     */
    private List<QueryBookDetailResponse.AuthorWorksEntity> otherBookList;
    @BindView(R.id.ll_other_book)
    LinearLayout ll_other_book;
    @BindView(R.id.rv_other_book)
    RecyclerView mRvOtherBook;
    @BindView(R.id.ll_other_book_more)
    LinearLayout ll_other_book_more;
    @BindView(R.id.tv_other_book_num)
    TextView tv_other_book_num;

    private AuthorOtherAdapter otherReadAdapter;
    private List<QueryBookDetailResponse.AuthorWorksEntity> otherReadList;
    @BindView(R.id.rv_other_book_read)
    RecyclerView mRvOtherBookRead;
    @BindView(R.id.t_release_time)
    TextView t_release_time;
    @BindView(R.id.rl__other_read)
    RelativeLayout rl__other_read;
    @BindView(R.id.tv_other_read_num)
    TextView tv_other_read_num;


    /**
     * Shows at most five clubs; setBookClubList cuts longer lists.
     */
    private BookDetailClubAdapter bookClubAdapter;
    /**
     * Created and attached in initUI, detached in onDestroyView; follow and unfollow results
     * return through setAddFocus and setRemoveFocus.
     */
    private FansPresenter fansPresenter;
    private SocialAdapter socialAdapter;

    @BindView(R.id.rv_book_club)
    RecyclerView rvBookClub;
    @BindView(R.id.t_book_club_num)
    TextView t_book_club_num;
    @BindView(R.id.ll_book_club_more)
    LinearLayout ll_book_club_more;
    @BindView(R.id.ll_book_club_root)
    LinearLayout ll_book_club_root;

    @BindView(R.id.rv_book_dynamic)
    RecyclerView rvBookDynamic;
    @BindView(R.id.t_book_dynamic_num)
    TextView t_book_dynamic_num;
    @BindView(R.id.ll_book_dynamic_more)
    LinearLayout ll_book_dynamic_more;
    @BindView(R.id.ll_book_dynamic_root)
    LinearLayout ll_book_dynamic_root;
    @BindView(R.id.ll_dynamic_empty)
    LinearLayout ll_dynamic_empty;
    @BindView(R.id.t_publisher)
    TextView t_publisher;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.iv_vip_tag)
    ImageView iv_vip_tag;

    @BindView(R.id.nestedScrollview)
    NestedScrollView nestedScrollview;
    /**
     * Replaced by a new, attached instance on every loadBookDynamics call. onMainDynamicEventBus
     * reloads only when it has already been created.
     */
    private BookDynamicPresenter bookDynamicPresenter;

    @BindView(com.dravitro.imsdk.R.id.t_desc)
    ExpandableTextView tDesc;
    /**
     * initUI reads these three arguments back under the same keys. data must not be null, because
     * setAuthorWorksData dereferences it and its book info without checks.
     */
    public static BookDetailFragment newInstance(QueryBookDetailResponse data, String clubId, boolean isScroll) {
        BookDetailFragment fragment = new BookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putString("clubId", clubId);
        bundle.putBoolean("isScroll", isScroll);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Comes from the arguments. Follow results write the new follow status straight into its book
     * info, and updateFocusButton reads it back from there.
     */
    private QueryBookDetailResponse bookDetail;
    /**
     * Set by detailClick; a comment event later increments the comment count of this row rather
     * than of the event's position.
     */
    private int detailPosition;
    /**
     * Row used by praise and share updates. likeClick, shareClick and the praise and share events
     * set it before updateDynamicItem reads it.
     */
    private int dynamicPosition;
    /**
     * Row used by the collect and uncollect updates (types 3 and 4); moreClick and collect events
     * set it.
     */
    private int morePosition;

    private CommonDialog reportDialog;
    private LinearLayoutManager dynamicLayoutManager;
    /**
     * Row removed from socialAdapter once the server confirms a delete started from the popup
     * menu.
     */
    private int deletePosition;

    /**
     * 点击的动态
     */
    private DynamicListResponse.ListEntity selectedDynamic;
    /**
     * The share dialog can also send a dynamic to a joined club, which is handled in
     * shareDialogClickClub.
     */
    private MyShareDialog shareDialog;
    @BindView(R.id.cv_author_head)
    CircleImageView mCvAuthorHead;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    private DeskBookDetailsActivity activity;
    /**
     * Set by shareClick. The dialog's card click opens a share page only when this is non-empty,
     * so a card click before any share tap does nothing beyond closing the dialog.
     */
    private String shareDynamicId;
    /**
     * "12" for dynamics whose bigType is "3", "5" for all others; the card click uses it to pick
     * which share page to open.
     */
    private String shareType;

    /**
     * One player shared with every dynamic row through SocialAdapter. onDestroyView releases it
     * and sets it to null, which is why onPausePlay checks for null.
     */
    private MediaPlayerUtil mediaPlayer;

    /**
     * Passed unchanged to both dynamic-list requests, the first load and the reload.
     */
    private String queryType = "1";

    /**
     * Local follower count. It starts from the book info and is then moved by one on each
     * successful follow or unfollow, without being fetched again.
     */
    private int fansNum;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to DeskBookDetailsActivity; any other host throws
        // ClassCastException. The reference is used to collapse the app bar before scrolling to
        // dynamics.
        activity = ((DeskBookDetailsActivity) context);
    }

    /**
     * Public so the host can stop audio. It is a no-op once onDestroyView has released and cleared
     * the player.
     */
    public void onPausePlay(){
        if(mediaPlayer!=null) {
            mediaPlayer.pause();
            mediaPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any dynamic audio whenever the fragment leaves the foreground.
        onPausePlay();
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_book_detail;
    }

    @Override
    protected void initUI(Bundle savedInstanceState, View contentView) {
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so this relies on initUI running once per view.
        EventBus.getDefault().register(this);
        similarBooks = new ArrayList<>();
        allSimilarBooks = new ArrayList<>();

        otherBookList = new ArrayList<>();
        otherReadList = new ArrayList<>();

        // Must be created before initDynamicList, because SocialAdapter is handed this instance at
        // construction.
        mediaPlayer = new MediaPlayerUtil();

        // Dialogs and lists are set up before the arguments are applied, because
        // setAuthorWorksData and the callbacks it triggers write into these adapters.
        initDialogs();
        initBookClubList();
        initDynamicList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvOtherBook.setLayoutManager(layoutManager);
        otherBookAdapter = new AuthorOtherAdapter(getActivity(), otherBookList);
        // Nested scrolling is off so that the outer NestedScrollView scrolls the page while this
        // horizontal list sits inside it.
        mRvOtherBook.setHasFixedSize(true);
        mRvOtherBook.setNestedScrollingEnabled(false);
        mRvOtherBook.setAdapter(otherBookAdapter);
        // Places 20dp between the author-work cards, with padding at the start and none on the
        // edge sides.
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        itemDecoration.setPaddingEdgeSide(false);
        itemDecoration.setPaddingStart(true);
        mRvOtherBook.addItemDecoration(itemDecoration);
        otherBookAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                // Opens a new detail page for the tapped work; positions run over otherBookList,
                // which holds at most four entries.
                intent.putExtra("bookid", otherBookList.get(position).getBookid());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRvOtherBookRead.setLayoutManager(layoutManager2);
        otherReadAdapter = new AuthorOtherAdapter(getActivity(), otherReadList);
        mRvOtherBookRead.setHasFixedSize(true);
        mRvOtherBookRead.setNestedScrollingEnabled(false);
        mRvOtherBookRead.setAdapter(otherReadAdapter);
        otherReadAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                intent.putExtra("bookid", otherReadList.get(position).getBookid());
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvSimilarWorks.setLayoutManager(layoutManager3);
        similarWorksAdapter = new SimilarWorksAdapter(getActivity());
        mRvSimilarWorks.setHasFixedSize(true);
        mRvSimilarWorks.setNestedScrollingEnabled(false);
        similarWorksAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                // Reads the book id from the adapter's own data, so the index matches the row that
                // was actually drawn.
                intent.putExtra("bookid", similarWorksAdapter.getAllData().get(position).getBookid());
                startActivity(intent);
            }
        });
        mRvSimilarWorks.setAdapter(similarWorksAdapter);

        // If there are no arguments, bookDetail stays null and the setAuthorWorksData call below
        // fails on it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bookDetail = bundle.getParcelable("data");
            clubId = bundle.getString("clubId");
            scrollToDynamic = bundle.getBoolean("isScroll", false);
        }
        // The follow presenter is created here rather than in createPresenter, and attaching this
        // fragment routes its results to the FansView callbacks.
        fansPresenter = new FansPresenter(thisActivity);
        fansPresenter.attachView(this);
        setAuthorWorksData(bookDetail);
    }

    private void initDialogs() {
        // The report dialog calls back into selectReportPosition with the chosen reason.
        reportDialog = new CommonDialog(thisActivity, null);
        reportDialog.setCommentCallBackListener(this);

        shareDialog = new MyShareDialog(getActivity(), "type_with_card");
        shareDialog.setUmShareResultCallBack(this);
        shareDialog.setShareDialogClickListener(new MyShareDialog.ShareDialogClickListener() {
            @Override
            public void shareDialogClick(int code) {
                // Closes the dialog before opening the share page, so it is not left showing under
                // the new screen.
                if (shareDialog != null && shareDialog.isShowing()) {
                    shareDialog.dismiss();
                }
                if (!TextUtils.isEmpty(shareDynamicId)) {
                    // Both share pages receive dynamicPosition and the source value "7".
                    // onMainEventBus filters on the same "7", so results from those pages come
                    // back to this fragment.
                    if (shareType.equals("12")) { //共诵打开共读分享页面
                        ReadingPartyPostDetailShareActivity.startActivity(thisActivity, shareDynamicId, null, "7", dynamicPosition);
                    } else {
                        DynamicDetailShareActivity.startActivity(thisActivity, null, "7", dynamicPosition, shareDynamicId);
                    }
                }
            }
        });
        // Choosing a club in the dialog routes to shareDialogClickClub, which sends
        // selectedDynamic to that club.
        shareDialog.setShareDialogClickClubListener(this);
    }

    private void initBookClubList() {
        bookClubAdapter = new BookDetailClubAdapter(thisActivity);
        // Keeping the list from taking focus stops the NestedScrollView from jumping to it when it
        // is laid out.
        rvBookClub.setFocusable(false);
        rvBookClub.setFocusableInTouchMode(false);
        rvBookClub.setNestedScrollingEnabled(false);
        rvBookClub.setAdapter(bookClubAdapter);
        // FullyLinearLayoutManager is used for the horizontal club row inside the outer scroll
        // view.
        rvBookClub.setLayoutManager(new FullyLinearLayoutManager(thisActivity, LinearLayoutManager.HORIZONTAL, false));
    }

    private void initDynamicList() {
        // This fragment receives every row tap through the DynamicItemClickListener methods, and
        // the rows share the fragment's single media player.
        socialAdapter = new SocialAdapter(getActivity(), this, "4",mediaPlayer,null);
        dynamicLayoutManager = new LinearLayoutManager(getActivity());
        rvBookDynamic.setFocusable(false);
        rvBookDynamic.setFocusableInTouchMode(false);
        // Nested scrolling is off so that the whole page scrolls as one inside nestedScrollview.
        rvBookDynamic.setNestedScrollingEnabled(false);
        rvBookDynamic.setLayoutManager(dynamicLayoutManager);
        rvBookDynamic.setAdapter(socialAdapter);
    }

    @Override
    protected BookDetailPresenterImpl createPresenter() {
        // Binds the presenter to this fragment as its BookDetailsView, so querySimilarBooks and
        // the club callbacks arrive here.
        return new BookDetailPresenterImpl(thisActivity, this);
    }

    /**
     * Left empty because loading starts from setAuthorWorksData, which initUI calls.
     */
    @Override
    protected void loadData() {

    }

    /**
     * 关注，目录，书友会，动态，其他书籍，类似更多作品
     * @param view
     */
    @OnClick({R.id.t_focus, R.id.ll_catalog, R.id.ll_book_club_more, R.id.ll_book_dynamic_more,
            R.id.t_add_dynamic, R.id.ll_other_book_more, R.id.ll_similar_book_more, R.id.t_more})
    public void viewClick(View view) {
        // Each navigation branch except the catalog one checks bookDetail and its book info before
        // reading from them.
        switch (view.getId()) {
            case R.id.t_focus:
                toggleFocus();
                break;
            case R.id.ll_catalog://目录
                // Passes clubId from the arguments to the catalog screen, together with the book
                // id and name.
                CatalogActivity.startActivity(thisActivity, bookDetail.getBookInfo().getBookid(), bookDetail.getBookInfo().getBookName(),clubId);
                break;
            case R.id.ll_book_club_more:
                if (bookDetail != null && bookDetail.getBookInfo() != null) {
                    BookClubActivity.startActivity(thisActivity, bookDetail.getBookInfo().getBookid());
                }
                break;
            case R.id.ll_book_dynamic_more:
                if (bookDetail != null && bookDetail.getBookInfo() != null) {
                    // Opens the full dynamics list through the router path, passing the book's id,
                    // name, author, cover and description as string extras.
                    ARouter.getInstance().build("/app/activity/bookDetailDynamic").withString("bookid", bookDetail.getBookInfo().getBookid())
                        .withString("bookName", bookDetail.getBookInfo().getBookName())
                        .withString("author", bookDetail.getBookInfo().getAuthor())
                        .withString("coverImg", bookDetail.getBookInfo().getCoverImg())
                        .withString("book_desc", bookDetail.getBookInfo().getDesc())
                        .navigation();
                }
                break;
            case R.id.t_add_dynamic:
                if (bookDetail != null && bookDetail.getBookInfo() != null) {
                    // The "dynamic_from_book" value passed here is the same message that
                    // onMainDynamicEventBus matches before reloading this fragment's dynamics.
                    DynamicPublishActivity.startActivity(thisActivity, "1", bookDetail.getBookInfo().getBookid(), bookDetail.getBookInfo().getBookid(),
                            bookDetail.getBookInfo().getBookName(), bookDetail.getBookInfo().getAuthor(), bookDetail.getBookInfo().getDesc(),bookDetail.getBookInfo().getCoverImg(),"dynamic_from_book",true);
                }
                break;
            case R.id.ll_other_book_more://书籍作者的其它书
                if (bookDetail != null && bookDetail.getAuthorWorks() != null) {
                    // Passes the author's full works list, not the four entries shown here.
                    BookDynamicOtherWorksActivity.startActivity(thisActivity, bookDetail.getAuthorWorks());
                }
                break;
            case R.id.ll_similar_book_more: //更多类似作品
                if (bookDetail != null && bookDetail.getBookInfo() != null) {
                    BookDetailSimilarActivity.startActivity(thisActivity, bookDetail.getBookInfo().getBookid());
                }
                break;
            case R.id.t_more:
                showMoreSimilarBooks();
                break;
            default:
                break;
        }
    }

    private void showMoreSimilarBooks() {
        // Returns early when allSimilarBooks holds nothing beyond what similarBooks already has;
        // for example, 5 fetched and 5 held adds nothing.
        if (allSimilarBooks.size() == 0 || allSimilarBooks.size() <= similarBooks.size()) return;
        for (int i = similarBooks.size(); i < allSimilarBooks.size(); i++) {
            similarBooks.add(allSimilarBooks.get(i));
        }
        similarWorksAdapter.notifyDataSetChanged();
        // Hides the expand link after the remaining entries have been appended.
        t_more.setVisibility(View.GONE);
    }


    @Override
    public void querySimilarBooks(List<QuerySimilarBooksResponse.ListEntity> data, int index, boolean status) {
        // Only index 1 is handled, and the status flag is ignored. For example, 7 results show the
        // first 3 rows with the more link visible, while 3 results show all 3 with the link
        // hidden.
        switch (index) {
            case 1:
                allSimilarBooks.clear();
                allSimilarBooks.addAll(data);
                similarBooks.clear();
                similarBooks.addAll(data);
                similarWorksAdapter.clear();
                if (data.size() > 3) {
                    // subList(0, 3) is a view over data, and addAll takes its elements as the
                    // adapter's rows.
                    similarWorksAdapter.addAll(data.subList(0, 3));
                    ll_similar_book_more.setVisibility(View.VISIBLE);
                } else {
                    ll_similar_book_more.setVisibility(View.GONE);
                    similarWorksAdapter.addAll(data);
                }
                break;
        }
    }

    @Override
    public void showBookClubNum(int num) {
        // Same as num <= 5, matching the five-club limit in setBookClubList. For example, 8 shows
        // the more link with 8 in its label, and 5 hides it.
        if (num == 0 || num <= 5) {
            ll_book_club_more.setVisibility(View.GONE);
        } else {
            ll_book_club_more.setVisibility(View.VISIBLE);
            t_book_club_num.setText("更多(" + num + ")");
        }
    }

    @Override
    public void setBookClubList(List<BookClubResponse.ListEntity> list) {
        // A null list hides the whole club section. An empty list still shows the section with no
        // rows.
        if (list != null) {
            ll_book_club_root.setVisibility(View.VISIBLE);
            rvBookClub.setVisibility(View.VISIBLE);
            // Clears the adapter's data before adding, so each result replaces the rows instead of
            // adding to them.
            bookClubAdapter.getData().clear();
            if (list.size() > 5) {
                bookClubAdapter.addData(list.subList(0, 5));
            } else {
                bookClubAdapter.addData(list);
            }
        } else {
            ll_book_club_root.setVisibility(View.GONE);
            rvBookClub.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    private void toggleFocus() {
        if (bookDetail != null) {
           // Status "0" sends an add and "1" or "2" send a remove; any other value sends nothing.
           // bookDetail's book info must not be null here.
           switch (bookDetail.getBookInfo().getUserFocusStatus()) {
                case "0"://未关注
                    fansPresenter.operateFocus("1", bookDetail.getBookInfo().getAuthorid(), "add");
                    break;
                case "1"://已关注
                    fansPresenter.operateFocus("1", bookDetail.getBookInfo().getAuthorid(), "remove");
                    break;
                case "2"://互相关注
                    fansPresenter.operateFocus("1", bookDetail.getBookInfo().getAuthorid(), "remove");
                    break;
            }
        }
    }

    /**
     * 设置作者其他作品数据
     *
     * @param data
     */
    public void setAuthorWorksData(QueryBookDetailResponse data) {
        if (data.getAuthorWorks() != null) {
            otherBookList.clear();
            int len = data.getAuthorWorks().size();
            if (len > 0) {
                if (len > 4) {
                    ll_other_book_more.setVisibility(View.VISIBLE);
                    tv_other_book_num.setText("更多(" + len + ")");
                    otherBookList.addAll(data.getAuthorWorks().subList(0, 4));
                } else {
                    otherBookList.addAll(data.getAuthorWorks());
                    ll_other_book_more.setVisibility(View.GONE);
                }
                ll_other_book.setVisibility(View.VISIBLE);
                tv_author_other.setVisibility(View.VISIBLE);
                // The other-read row and its list are hidden in every branch; only the
                // author-works row is ever shown.
                rl__other_read.setVisibility(View.GONE);
                mRvOtherBook.setVisibility(View.VISIBLE);
                mRvOtherBookRead.setVisibility(View.GONE);
                otherBookAdapter.notifyDataSetChanged();
            } else {
                ll_other_book.setVisibility(View.GONE);
                tv_author_other.setVisibility(View.GONE);
                rl__other_read.setVisibility(View.GONE);
                mRvOtherBookRead.setVisibility(View.GONE);
                mRvOtherBook.setVisibility(View.GONE);
            }
        } else {
            ll_other_book.setVisibility(View.GONE);
            tv_author_other.setVisibility(View.GONE);
            rl__other_read.setVisibility(View.GONE);
            mRvOtherBookRead.setVisibility(View.GONE);
            mRvOtherBook.setVisibility(View.GONE);
        }

        // data and getBookInfo() must be non-null. A null description is treated as empty.
        // desc1 and desc2 are computed but never
        // read.
        String desc = data.getBookInfo().getDesc() == null ? "" : data.getBookInfo().getDesc();
        String desc1 = desc.replace("\t\t", "");
        String desc2 = desc1.replace("\n", "\n　　");
        if (!TextUtils.isEmpty(desc)) {
            tDesc.setContent(Utils.replaceAllEnterToLineFee(desc));
        }
        // The type name is joined in front with '|'. The split uses "[|]" because a bare | in a
        // regex means alternation. For example, type "A" with tags "x|y" gives "A|x|y" and then
        // [A, x, y].
        String tags = data.getBookInfo().getTags() == null ? "" : data.getBookInfo().getTags();
        String typeName = data.getBookInfo().getTypeName();
        if (!TextUtils.isEmpty(typeName)) {
            tags = typeName + "|" + tags;
        }
        final String[] split = tags.split("[|]");
        // When both tags and type name are empty, split returns one empty string, so the emptiness
        // check is what hides the layout. Type "A" with empty tags gives "A|", and split drops the
        // trailing empty entry, leaving [A].
        if (split.length != 0 && !TextUtils.isEmpty(tags)) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter(split) {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public View getView(FlowLayout parent, int position, Object o) {
                    return createTagView(parent, position, (String) o);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public View createTagView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(thisActivity).inflate(R.layout.layout_book_detail_tags,
                            null);
                    tv.setText(s);
                    // The first tag gets the type styling and the others the plain styling;
                    // position 0 is styled this way even when no type name was added in front.
                    if (position == 0) {
                        tv.setBackground(thisActivity.getResources().getDrawable(R.drawable.shape_book_detail_tag_type));
                        tv.setTextColor(thisActivity.getResources().getColor(R.color.color_main_tone));
                    } else {
                        tv.setBackground(thisActivity.getResources().getDrawable(R.drawable.shape_book_detail_tag));
                        tv.setTextColor(thisActivity.getResources().getColor(R.color.color_text2));
                    }
                    return tv;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping a tag opens search with that tag's text; returning false leaves the
                    // tag layout's own handling of the tap in place.
                    SearchActivity.startActivity(thisActivity, split[position], 0);
                    return false;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        mTvAuthor.setText("作者：" + data.getBookInfo().getAuthor());

        // The follower count starts from the book info here; follow results then adjust it
        // locally.
        fansNum = data.getBookInfo().getFansNum();
        updateFansNum();
        // The count comes from otherBookList after the refill above, so it is at most four.
        tv_other_read_num.setText(String.format(getActivity().getResources()
                .getString(R.string.tv_other_read_num), String.valueOf(otherBookList.size())));
        GlideImageLoader.loadImageToHeader(data.getBookInfo().getAuthorImg(), mCvAuthorHead);

        // Only the flag value "2" shows the badge; every other value, including null, hides it.
        if ("2".equals(data.getBookInfo().getIdentifyFlag())) { //未认证，认证，vip
            iv_vip_tag.setVisibility(View.VISIBLE);
        } else {
            iv_vip_tag.setVisibility(View.GONE);
        }

        String state = "";
        // A create status of 1 picks the first state label and any other value picks the second.
        // The text ends with a joiner, and t_chapter_num then shows the chapter total.
        if (data.getBookInfo().getCreateStatus() == 1) {
            state = "已完结";
        } else {
            state = "连载中";
        }
        t_state.setText(state + "·共");
        t_chapter_num.setText(String.valueOf(data.getBookInfo().getTotalChapter()));
        t_publisher.setText("版权方：" + data.getBookInfo().getAuthorizeName());
        t_release_time.setText("更新时间：" + data.getBookInfo().getLastRelease());
        // Both requests go through mvpPresenter; their results arrive in querySimilarBooks,
        // showBookClubNum and setBookClubList.
        mvpPresenter.querySimilarBooks(data.getBookInfo().getBookid(), true);
        mvpPresenter.queryBookClub(data.getBookInfo().getBookid());
        // A positive news total shows the more link with that total in its label; zero or a
        // negative value hides it.
        if (data.getBookInfo().getTotalNews() > 0) {
            t_book_dynamic_num.setText("更多(" + data.getBookInfo().getTotalNews() + ")");
            ll_book_dynamic_more.setVisibility(View.VISIBLE);
        } else {
            ll_book_dynamic_more.setVisibility(View.GONE);
        }
        // Loads the dynamics for the book, then sets the follow button from the current follow
        // status.
        loadBookDynamics();
        updateFocusButton();
    }

    private void loadBookDynamics() {
        // Creates and attaches a new presenter on each call, and the request reads the bookDetail
        // field, not the data argument passed to setAuthorWorksData.
        bookDynamicPresenter = new BookDynamicPresenter(thisActivity);
        bookDynamicPresenter.attachView(this);

        bookDynamicPresenter.requestQueryDynamicOfBookList(queryType, bookDetail.getBookInfo().getBookid(),
                bookDetail.getBookInfo().getBookid(), "2");
    }

    private void updateFansNum() {
        String fans;
        // Counts above 10000 are shown in units of ten thousand with one decimal, e.g. 12345
        // becomes 1.2345 and is shown as "1.2" with the unit suffix; exactly 10000 is shown as is.
        if (fansNum > 10000) {
            float f = (float) fansNum / 10000;
            fans = new DecimalFormat("#0.0").format(f) + "万";
        } else {
            fans = String.valueOf(fansNum);
        }
        tv_fans_num.setText("粉丝 "+fans);
    }

    /**
     * 更新关注状态
     */
    private void updateFocusButton() {
        // Status values other than "0", "1" and "2" leave the button as it was.
        switch (bookDetail.getBookInfo().getUserFocusStatus()) {
            case "0"://未关注
                t_focus.setText("+ 关注");
                t_focus.setBackgroundResource(com.dravitro.imsdk.R.drawable.shape_join_club_true);
                t_focus.setTextColor(thisActivity.getResources().getColor(R.color.color_text1));
                break;
            case "1"://已关注
                t_focus.setText("已关注");
                t_focus.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_false_999_50);
                t_focus.setTextColor(thisActivity.getResources().getColor(R.color.color_text2));
                break;
            case "2"://互相关注
                t_focus.setText("互相关注");
                t_focus.setBackgroundResource(com.dravitro.imsdk.R.drawable.border_fans_false_999_50);
                t_focus.setTextColor(thisActivity.getResources().getColor(R.color.color_text2));
                break;
        }
    }


    @Override
    public void success() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void setFansList(List<FansResponse.FansListEntity> list, int index, boolean status) {

    }

    @Override
    public void setAddFocus(OperateFocusResponse model, boolean status) {
        // Stores the follow status returned by the server, which may be either followed or mutual,
        // then redraws the button and adds one to the local count.
        if (status) {
            bookDetail.getBookInfo().setUserFocusStatus(model.userFocusStatus);
            updateFocusButton();
            fansNum++;
            updateFansNum();
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse model, boolean status) {
        if (status) {
            // Sets the status to "0" locally instead of reading it from the response, then
            // subtracts one from the count.
            bookDetail.getBookInfo().setUserFocusStatus("0");
            updateFocusButton();
            fansNum--;
            updateFansNum();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register call in initUI, so a recreated view can register
        // again.
        EventBus.getDefault().unregister(this);
        // The player is released and cleared after its last use here; onPausePlay and the adapter
        // must not use it afterwards.
        mediaPlayer.release();
        mediaPlayer=null;
        // Both extra presenters may hold a reference to this view, so they are detached when the
        // view goes away.
        if (bookDynamicPresenter != null) {
            bookDynamicPresenter.detachView();
        }
        if (fansPresenter != null) {
            fansPresenter.detachView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(DynamicChangePraiseEvent event) {
        // Handles only events tagged "7", the source value given to the detail and share pages
        // opened from this fragment. A non-empty comment id takes priority over the status field.
        if (event.getType().equals("7")) {
            if (!TextUtils.isEmpty(event.getDynamicCommentid())) {//评论
                // Comment events carry no position that is used here; the count is raised on
                // detailPosition, which was recorded when the detail page was opened.
                updateDynamicItem(2);
            } else if (event.getStatus() == 1) {
                LogUtils.i("bookDetail", "书籍动态点赞成功");
                dynamicPosition = event.getPosition();
                updateDynamicItem(1);
            } else if (event.getStatus() == 0) {
                LogUtils.i("bookDetail", "书籍动态取消点赞成功");
                dynamicPosition = event.getPosition();
                updateDynamicItem(0);
            } else if (event.getStatus() == 2) { //删除
                // Status 2 removes the row at the event's position directly, without going through
                // deletePosition.
                removeDynamicItem(event.getPosition());
            } else if (event.getStatus() == 3) { //收藏
                morePosition = event.getPosition();
                updateDynamicItem(3);
            } else if (event.getStatus() == 4) { //取消收藏
                morePosition = event.getPosition();
                updateDynamicItem(4);
            } else if (event.getStatus() == 5) {
                dynamicPosition = event.getPosition();
                updateDynamicItem(5);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainDynamicEventBus(DynamicEvent event) {
        // Reloads the preview list when a dynamic published from this book's screen sends the
        // matching message. The request goes through the same presenter, so the result replaces
        // the rows in setRecommendList.
        if(event.getMsg().equals("dynamic_from_book")){
            if (bookDynamicPresenter != null) {
                bookDynamicPresenter.requestQueryDynamicOfBookList(queryType, bookDetail.getBookInfo().getBookid(),
                        bookDetail.getBookInfo().getBookid(), "2");
            }
        }
    }
    /**
     * 某条动态点赞/取消点赞/回复评论/收藏/分享后更新列表视图
     *
     * @param type 点赞0或1/回复2/收藏3或4/分享5
     */
    private void updateDynamicItem(int type) {
        // Changes the adapter's entity fields in place and rebinds only that row. The stored
        // position must still be within socialAdapter's data, or get throws. For example, a like
        // on row 2 with praisetimes 4 sets praiseStatus to 1 and praisetimes to 5, then redraws
        // row 2.
        if (type == 1) {
            socialAdapter.getAllData().get(dynamicPosition).praiseStatus = 1;
            socialAdapter.getAllData().get(dynamicPosition).praisetimes++;
            socialAdapter.notifyItemChanged(dynamicPosition);
        } else if (type == 0) {
            socialAdapter.getAllData().get(dynamicPosition).praiseStatus = 0;
            socialAdapter.getAllData().get(dynamicPosition).praisetimes--;
            socialAdapter.notifyItemChanged(dynamicPosition);
        } else if (type == 2) {
            socialAdapter.getAllData().get(detailPosition).commenttimes++;
            socialAdapter.notifyItemChanged(detailPosition);
        } else if (type == 3) {
            // "2" marks the dynamic as collected; moreClick compares against the same value to
            // choose between collect and uncollect.
            socialAdapter.getAllData().get(morePosition).userCollectStatus = "2";
            socialAdapter.notifyItemChanged(morePosition);
        } else if (type == 4) {
            socialAdapter.getAllData().get(morePosition).userCollectStatus = "1";
            socialAdapter.notifyItemChanged(morePosition);
        } else if (type == 5) {
            socialAdapter.getAllData().get(dynamicPosition).shareNum += 1;
            socialAdapter.notifyItemChanged(dynamicPosition);
        }
    }

    private void removeDynamicItem(int position) {
        // Removes the row at the event's position; the remaining rows move up one place.
        socialAdapter.remove(position);
    }

    @Override
    public void setRecommendList(List<DynamicListResponse.ListEntity> list, int index, boolean status) {
        // The section is shown for every result; index 1 fills it and index 2 switches to the
        // empty view.
        ll_book_dynamic_root.setVisibility(View.VISIBLE);
        switch (index) {
            case 1:
                ll_dynamic_empty.setVisibility(View.GONE);
                rvBookDynamic.setVisibility(View.VISIBLE);
                socialAdapter.clear();
                // Previews at most three dynamics; the full list opens through the more link.
                if (list.size() > 3) {
                    socialAdapter.addAll(list.subList(0, 3));
                } else {
                    socialAdapter.addAll(list);
                }
                if (scrollToDynamic) {
                    // The 50ms delay lets the list lay out, so that ll_book_dynamic_root's top
                    // reflects the new rows before the scroll. The app bar is collapsed first so
                    // the section is not covered.
                    nestedScrollview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (activity != null) {
                                activity.setAppBarExpand(false);
                            }
                            nestedScrollview.scrollTo(0, ll_book_dynamic_root.getTop());
                        }
                    }, 50);
                }
                break;
            case 2:
                rvBookDynamic.setVisibility(View.GONE);
                ll_dynamic_empty.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void addPraiseResult(boolean status) {
        if (status) {//点赞成功
            // Award reports are sent only for dynamics with a club id; the row at dynamicPosition,
            // set by likeClick, is then updated.
            if (!TextUtils.isEmpty(socialAdapter.getAllData().get(dynamicPosition).clubid)) {
                ReportAddIntegeral.addIntegeral(thisActivity,
                        socialAdapter.getAllData().get(dynamicPosition).clubid, ReportAddIntegeral.TYPE_DYNAMIC_PRAISE,
                        socialAdapter.getAllData().get(dynamicPosition).userid,
                        socialAdapter.getAllData().get(dynamicPosition).dynamicid);
            }
            updateDynamicItem(1);
            ToastUtils.showShort("点赞成功");
        } else {
            ToastUtils.showShort("点赞失败");
        }
    }

    @Override
    public void deletePraiseResult(boolean status) {
        if (status) {
            // Undoes the like on the row at dynamicPosition, lowering its count by one.
            updateDynamicItem(0);
            ToastUtils.showShort("取消点赞成功");
        } else {
            ToastUtils.showShort("取消点赞失败");
        }
    }

    @Override
    public void selectPosition(int type, String clubName) {

    }

    @Override
    public void selectReportPosition(int position, String reason) {
        // The report is sent only when a dynamic was selected through the menu, with the reason
        // encoded first. The dialog is closed in either case.
        if (selectedDynamic != null) {
            ApiUtils.report(thisActivity, selectedDynamic.dynamicid, selectedDynamic.userid
                    , "1", "3", Utils.encodeString(reason), new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            ToastUtils.showShort("举报成功");
                        }
                    });
        }
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    @Override
    public void shareDialogClickClub(int position, final QueryminejoinclublistResponse.JoinClubListEntity info) {
        // selectedDynamic must have been set by shareClick before the dialog offers clubs; its
        // fields fill the card sent to the club.
        CustomDynamicInfo customDynamicInfo = new CustomDynamicInfo();
        customDynamicInfo.setAudioLink(selectedDynamic.audioLink);
        customDynamicInfo.setDynamicid(selectedDynamic.dynamicid);
        customDynamicInfo.setImg(selectedDynamic.img);
        customDynamicInfo.setNickName(selectedDynamic.nickName);
        customDynamicInfo.setPostTitle(selectedDynamic.posttitle);
        customDynamicInfo.setPreread(selectedDynamic.content);
        customDynamicInfo.setVersion(AppVersionUtils.getVerName(thisActivity));
        customDynamicInfo.setExt("2");

        // bigType "3" is sent as card type "2", and every other bigType as "1". bigType must not
        // be null.
        if (selectedDynamic.bigType.equals("3")) {//共诵
            customDynamicInfo.setType("2");
        } else {
            customDynamicInfo.setType("1");
        }
        LogUtils.i("bookDetail", "data=" + new Gson().toJson(customDynamicInfo) + ",clubid=" + info.getClubid());
        // The card is sent as JSON to the chosen club, and the result code arrives in
        // sendMessageResult.
        SendCustomMessageUtils.sendCustomMessage(info.getClubid(), new Gson().toJson(customDynamicInfo),
                "2", new SendCustomMessageUtils.SendMessageListener() {
                    @Override
                    public void sendMessageResult(int code) {
                        // A failed send (a non-zero IM code) shares nothing: no report, count or points.
                        if (code != 0) {
                            return;
                        }
                        // Each successful send reports the share; the row's share count goes up
                        // only after the server accepts the report.
                        DynamicShareReportUtils.reportDynamicShare(thisActivity,
                                selectedDynamic.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                                    @Override
                                    public void onSuccess(BaseResponse response) {
                                        updateDynamicItem(5);
                                    }
                                });
                        ReportShareEventUtils.reportSendMessageInBookClub(thisActivity, info.getClubid(), "4");
                    // Share points are reported only when the dynamic belongs to a club, using the
                    // stored user id.
                    if (!TextUtils.isEmpty(selectedDynamic.clubid))//上报分享积分
                        ReportAddIntegeral.addIntegeral(thisActivity,
                                selectedDynamic.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE,
                                SPConfig.getUserInfo(thisActivity, "userid"));
                    }
                });
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {
        // The share report, count update and points are tied to selectedDynamic; the analytics
        // report and the toast below run even when it is null.
        if (selectedDynamic != null) {
            DynamicShareReportUtils.reportDynamicShare(thisActivity, selectedDynamic.dynamicid,
                    new DefaultObserver<BaseResponse>(thisActivity) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            updateDynamicItem(5);
                        }
                    });

            if (!TextUtils.isEmpty(selectedDynamic.clubid))//上报分享积分
                ReportAddIntegeral.addIntegeral(thisActivity,
                        selectedDynamic.clubid, ReportAddIntegeral.TYPE_DYNAMIC_SHARE,
                        SPConfig.getUserInfo(thisActivity, "userid"));
        }
        // The five listed platforms each report their own label to analytics; any other platform
        // reports nothing here but still gets the toast.
        switch (media) {
            case QQ:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,shareDynamicId,"QQ", "dynamicShare");
                break;
            case SINA:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,shareDynamicId,"weiBo", "dynamicShare");
                break;
            case QZONE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,shareDynamicId,"QQZone", "dynamicShare");
                break;
            case WEIXIN:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,shareDynamicId,"weChat", "dynamicShare");
                break;
            case WEIXIN_CIRCLE:
                ReportShareEventUtils.reportShareContentSuccessWaySourceToast(thisActivity,shareDynamicId,"moments", "dynamicShare");
                break;
        }

        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void headClick(DynamicListResponse.ListEntity dynamic) {
        if (thisActivity != null) {
            // Opens the profile of the dynamic's author by user id; this is skipped while the
            // fragment has no activity.
            OtherUserInfoActivity.startActivity(thisActivity, dynamic.userid);
        }

    }

    @Override
    public void likeClick(DynamicListResponse.ListEntity dynamic, int pos) {
        // The position is recorded before the double-click check, so a rejected fast tap still
        // moves dynamicPosition.
        dynamicPosition = pos;
        if (!DoubleUtils.isFastDoubleClick()) {
            // A current praiseStatus of 1 sends an unlike and any other value a like. bigType "3"
            // uses target type "5" and all others "1"; results arrive in addPraiseResult or
            // deletePraiseResult.
            if (dynamic.praiseStatus == 1) {//取消点赞
                if("3".equals(dynamic.bigType))
                    bookDynamicPresenter.deletePraise("5", dynamic.dynamicid);
                else
                    bookDynamicPresenter.deletePraise("1", dynamic.dynamicid);
            } else {
                if("3".equals(dynamic.bigType))
                    bookDynamicPresenter.addPraise("5", dynamic.dynamicid);
                else
                    bookDynamicPresenter.addPraise("1", dynamic.dynamicid);
            }
        }
    }

    @Override
    public void moreClick(DynamicListResponse.ListEntity dynamic, View showView, int pos, int code) {
        // Code -101 toggles collect directly from the row. Code -100 opens the popup menu, and
        // other codes do nothing.
        if (code == -101) {//收藏/取消收藏
            morePosition = pos;
            if (dynamic.userCollectStatus.equals("2")) {//已收藏
                // The collect call uses target type "2" with the dynamic id, and the row is
                // updated only after the server succeeds.
                ApiUtils.deleteCollect(thisActivity, "2", dynamic.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("取消收藏");
                        updateDynamicItem(4);//取消收藏
                    }
                });
            } else {//收藏
                ApiUtils.addCollect(thisActivity, "2", dynamic.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.showShort("收藏成功");
                        updateDynamicItem(3);//收藏
                    }
                });
            }
        } else if (code == -100) {
            morePosition = pos;
            selectedDynamic = dynamic;
            List<PopupWindowListData> mList = new ArrayList<>();
            deletePosition = pos;
            // The popup offers delete when the dynamic's author id equals the stored user id, and
            // report otherwise; a collect or uncollect entry is always added.
            if (selectedDynamic.userid.equals(SPConfig.getUserInfo(thisActivity, "userid"))) {
                mList.add(new PopupWindowListData("删除", "101"));
            } else {
                mList.add(new PopupWindowListData("举报", "100"));
            }
            if (dynamic.userCollectStatus.equals("2")) {
                mList.add(new PopupWindowListData("取消收藏", "109"));
            } else {
                mList.add(new PopupWindowListData("收藏", "103"));
            }
            PopupWindowUtils.showPopWindow(thisActivity, showView, mList, "popup_common", new PopupWindowClickListener() {
                @Override
                public void itemClick(int position, String info, String code, String selectTxt) {
                    // The popup is closed before acting. The codes here are the ones assigned to
                    // the entries built above.
                    PopupWindowUtils.dismiss();
                    if (code.equals("100")) {
                        if (reportDialog != null) {
                            reportDialog.showReportDialog();
                        }
                    } else if (code.equals("103")) { //收藏
                        ApiUtils.addCollect(thisActivity, "2", selectedDynamic.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("收藏成功");
                                updateDynamicItem(3);
                            }
                        });
                    } else if (code.equals("109")) { //取消收藏
                        ApiUtils.deleteCollect(thisActivity, "2", selectedDynamic.dynamicid, new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("取消收藏");
                                updateDynamicItem(4);
                            }
                        });
                    } else if (code.equals("101")) {//删除
                        // Delete goes through a confirmation dialog; deletePosition and
                        // selectedDynamic were set when the menu opened.
                        confirmDeleteDynamic();
                    }
                }
            });

        }
    }

    private void confirmDeleteDynamic() {
        PromptDialog dialog = new PromptDialog(thisActivity, "确定删除这条动态？", new Complete() {
            @Override
            public void confirm() {
                // Sends the stored user id and session id along with the dynamic id.
                ApiUtils.deleteDynamic(thisActivity, SPConfig.getUserInfo(thisActivity, "userid"),
                        SPConfig.getUserInfo(thisActivity, "sessionid"), selectedDynamic.dynamicid, "",
                        new DefaultObserver<BaseResponse>(thisActivity) {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                ToastUtils.showShort("删除成功");
                                // Removes the row stored in deletePosition and notifies other
                                // screens through DynamicDeleteEvent; on failure the list is left
                                // as it was.
                                socialAdapter.remove(deletePosition);
                                EventBus.getDefault().post(new DynamicDeleteEvent());
                            }

                            @Override
                            public void onFail(BaseResponse baseResponse) {
                                ToastUtils.showShort("删除失败");
                                super.onFail(baseResponse);
                            }
                        });
            }

            @Override
            public void cancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void shareClick(DynamicListResponse.ListEntity dynamic, int pos) {
        // Records an analytics event first, then stores the row and entity that the share
        // callbacks read later.
        UMEventUtils.shareNewsDetails();
        dynamicPosition = pos;
        selectedDynamic = dynamic;
        if (shareDialog != null) {
            // The type chosen here decides which share page the dialog's card click opens in
            // initDialogs.
            if ("3".equals(dynamic.bigType)) {
                shareType = "12";//共读分享
            } else {
                shareType = "5";
            }
            // The local bookid holds the dynamic's id; it is what the dialog is opened with.
            String bookid = dynamic.dynamicid;
            shareDynamicId = dynamic.dynamicid;
            shareDialog.showDialogWithClub("5", bookid);
        }
    }

    @Override
    public void bookClick(DynamicListResponse.ListEntity dynamic) {

    }

    @Override
    public void detailClick(DynamicListResponse.ListEntity dynamic, int pos, boolean isWithSharedElement, boolean showWHForShare) {
        // detailPosition lets a later comment event from the detail page raise this row's comment
        // count. bigType "3" opens the reading-party page and all others the dynamic page, both
        // with source "7" and the row position.
        detailPosition = pos;
        if ("3".equals(dynamic.bigType)) {
            ReadingPartyPostDetailActivity.startActivity(getActivity(), dynamic.dynamicid, "7", pos);
        } else {
            DynamicDetailActivity.startActivity(getActivity(), dynamic.dynamicid, pos, "7", showWHForShare);
        }
    }
}

/*
 * Fills the detail tab of a book from a QueryBookDetailResponse passed in the arguments: the
 * author's other works, the description, tags, the author card with fans and follow button,
 * ranking, chapter and publisher lines, and a list of similar books. initUI first builds the
 * backing lists and adapters, then reads the arguments and calls setAuthorWorksData, which fills
 * the views and asks the book detail presenter for similar books; the answer comes back through
 * querySimilarBooks. A separate FansPresenter handles follow and unfollow, and its callbacks
 * change the cached focus status and a local fan count, which updateFocusButton and
 * updateFansNumText then show. The fans presenter is attached in initUI and detached in
 * onDestroyView.
 */
package com.dravitro.mochareader.ui.desk.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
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
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.mochareader.R;
import com.dravitro.mochareader.adapter.desk.AuthorOtherAdapter;
import com.dravitro.mochareader.adapter.desk.SimilarWorksAdapter;
import com.dravitro.mochareader.callback.OnItemClickListener;
import com.dravitro.mochareader.ui.desk.activity.CatalogActivity;
import com.dravitro.mochareader.ui.desk.activity.DeskBookDetailsActivity;
import com.dravitro.mochareader.ui.desk.presenter.impl.BookDetailPresenterImpl;
import com.dravitro.mochareader.ui.desk.view.BookDetailsView;
import com.dravitro.mochareader.ui.mine.presenter.FansPresenter;
import com.dravitro.mochareader.ui.mine.view.FansView;
import com.dravitro.mochareader.ui.search.activity.SearchActivity;
import com.dravitro.mochareader.widget.flowlayout.FlowLayout;
import com.dravitro.mochareader.widget.flowlayout.TagAdapter;
import com.dravitro.mochareader.widget.flowlayout.TagFlowLayout;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.FansResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OperateFocusResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QuerySimilarBooksResponse;

public class BookDetailFragment extends BaseFragment<BookDetailPresenterImpl> implements BookDetailsView, FansView {


    @BindView(R.id.ll_other_book)
    LinearLayout ll_other_book;

    //其他作品
    @BindView(R.id.tv_other_book_num)
    TextView tv_other_book_num;
    @BindView(R.id.tv_author_other)
    TextView tv_author_other;
    @BindView(R.id.rv_other_book)
    RecyclerView mRvOtherBook;
    /**
     * Backing list shared by reference with authorOtherAdapter; it is cleared and refilled in
     * place so the adapter always sees the current works.
     */
    private List<QueryBookDetailResponse.AuthorWorksEntity> authorOtherBooks;
    AuthorOtherAdapter authorOtherAdapter;

    // 已读作品
    @BindView(R.id.rl__other_read)
    RelativeLayout rl__other_read;
    @BindView(R.id.tv_other_read_num)
    TextView tv_other_read_num;
    @BindView(R.id.rv_other_book_read)
    RecyclerView mRvOtherBookRead;
    private List<QueryBookDetailResponse.AuthorWorksEntity> authorReadBooks;
    AuthorOtherAdapter authorReadAdapter;

    @BindView(R.id.tv_ranking_info)
    TextView tv_ranking_info;
    @BindView(R.id.t_rank_num)
    TextView t_rank_num;
    @BindView(R.id.t_chapter_num)
    TextView t_chapter_num;
    @BindView(R.id.t_publisher)
    TextView t_publisher;
    @BindView(R.id.t_release_time)
    TextView t_release_time;

    @BindView(R.id.tv_highest_ranking)
    TextView mTvHighestRanking;

    @BindView(R.id.cv_author_head)
    CircleImageView mCvAuthorHead;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.t_focus)
    TextView t_focus;

    @BindView(R.id.t_desc)
    ExpandableTextView tDesc;

    @BindView(R.id.tag_flowlayout)
    TagFlowLayout tagFlowLayout;

    @BindView(R.id.t_more)
    TextView t_more;
    @BindView(R.id.rv_similar_works)
    RecyclerView mRvSimilarWorks;
    private SimilarWorksAdapter similarWorksAdapter;
    /**
     * similarBooksShown stays a prefix of allSimilarBooks: querySimilarBooks sets it to the first
     * three results or to all of them, and showMoreSimilarBooks appends the rest from where it
     * stops.
     */
    private List<QuerySimilarBooksResponse.ListEntity> similarBooksShown; // 只展示3条相关推荐
    private List<QuerySimilarBooksResponse.ListEntity> allSimilarBooks;   // 相关作品全部本书

    private QueryBookDetailResponse bookDetail;

    /**
     * Local copy of the fan count, seeded from the book info and then moved by one on each follow
     * or unfollow result, with no new query.
     */
    private int fansNum;  // 粉丝数
    private FansPresenter fansPresenter;

    @BindView(R.id.iv_vip_tag)
    ImageView iv_vip_tag;

    /**
     * Only passed on to CatalogActivity when the catalog row is tapped.
     */
    private String clubId;

    public static BookDetailFragment newInstance(QueryBookDetailResponse bookDetail, String clubId) {
        Bundle args = new Bundle();
        BookDetailFragment fragment = new BookDetailFragment();
        args.putParcelable("data", bookDetail);
        args.putString("clubId", clubId);
        fragment.setArguments(args);
        return fragment;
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
    protected void initUI(Bundle savedInstanceState, View view) {
        // The lists must exist before the adapters are built, because each adapter keeps a
        // reference to its list, and before setAuthorWorksData runs at the end of this method.
        similarBooksShown = new ArrayList<>();
        allSimilarBooks = new ArrayList<>();
        authorOtherBooks = new ArrayList<>();
        authorReadBooks = new ArrayList<>();

        //其他作品
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mRvOtherBook.setLayoutManager(linearLayoutManager);
        authorOtherAdapter = new AuthorOtherAdapter(getActivity(), authorOtherBooks);
        mRvOtherBook.setHasFixedSize(true);
        mRvOtherBook.setNestedScrollingEnabled(false);
        mRvOtherBook.setAdapter(authorOtherAdapter);
        // Adds 20dp gaps between items in the horizontal other-works row, with padding at the
        // start but not on the edge sides.
        SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
        spaceDecoration.setPaddingEdgeSide(false);
        spaceDecoration.setPaddingStart(true);
        mRvOtherBook.addItemDecoration(spaceDecoration);
        // Each click reads the book id from authorOtherBooks at the adapter position and opens a
        // new detail screen for that book.
        authorOtherAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                intent.putExtra("bookid", authorOtherBooks.get(position).getBookid());
                startActivity(intent);
            }
        });

        //已经读过的作品
        LinearLayoutManager linearLayoutManagerRead = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mRvOtherBookRead.setLayoutManager(linearLayoutManagerRead);
        authorReadAdapter = new AuthorOtherAdapter(getActivity(), authorReadBooks);
        mRvOtherBookRead.setHasFixedSize(true);
        mRvOtherBookRead.setNestedScrollingEnabled(false);
        mRvOtherBookRead.setAdapter(authorReadAdapter);
        authorReadAdapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                intent.putExtra("bookid", authorReadBooks.get(position).getBookid());
                startActivity(intent);
            }
        });


        // 相似作品
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        mRvSimilarWorks.setLayoutManager(verticalLayoutManager);
        // The adapter is bound to the trimmed list, not to allSimilarBooks, so only the shown
        // entries appear until "more" is tapped.
        similarWorksAdapter = new SimilarWorksAdapter(getActivity(), similarBooksShown);
        mRvSimilarWorks.setHasFixedSize(true);
        mRvSimilarWorks.setNestedScrollingEnabled(false);
        similarWorksAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DeskBookDetailsActivity.class);
                // The position indexes similarBooksShown, which is the same list the adapter
                // draws.
                intent.putExtra("bookid", similarBooksShown.get(position).getBookid());
                startActivity(intent);
            }
        });
        mRvSimilarWorks.setAdapter(similarWorksAdapter);

        // A view must be focusable in touch mode for requestFocus to succeed while the user is
        // touching the screen, so both flags come before the call.
        mTvHighestRanking.setFocusable(true);
        mTvHighestRanking.setFocusableInTouchMode(true);
        mTvHighestRanking.requestFocus();

        // Reads the book detail and club id written by newInstance; if there are no arguments,
        // bookDetail keeps its previous value.
        Bundle data = getArguments();
        if (data != null) {
            bookDetail = data.getParcelable("data");
            clubId = data.getString("clubId");
        }
        // The fans presenter is attached before setAuthorWorksData, so follow callbacks have a
        // view from the start.
        fansPresenter = new FansPresenter(thisActivity);
        fansPresenter.attachView(this);
        // Needs the bound views and the lists created above, since it fills both.
        setAuthorWorksData(bookDetail);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BookDetailPresenterImpl createPresenter() {
        return new BookDetailPresenterImpl(thisActivity, this);
    }


    @OnClick({R.id.ll_catalog, R.id.ll_ranking, R.id.t_focus, R.id.t_more, R.id.ll_catalog_ranking})
    public void viewClick(View view) {

        // Tapping the catalog-ranking row does nothing; the ranking row opens the ranking page for
        // this book's category only when bookDetail is set.
        switch (view.getId()) {
            case R.id.ll_catalog_ranking:
                break;
            case R.id.t_focus:
                // 关注/取关
                toggleFocus();
                break;
            case R.id.ll_ranking:
                // 排名
                if (bookDetail != null) {
                    ARouter.getInstance().build("/app/activity/bookRanking")
                            .withString("cateName", bookDetail.getBookInfo().getRankName())
                            .navigation();
                }
                break;
            case R.id.ll_catalog:
                // 目录
                CatalogActivity.startActivity(thisActivity, bookDetail.getBookInfo().getBookid(),
                        bookDetail.getBookInfo().getBookName(), clubId);
                break;
            case R.id.t_more:
                // 更多
                showMoreSimilarBooks();
                break;
        }
    }


    /**
     * 点击更多时，将全部本书都显示出来
     */
    private void showMoreSimilarBooks() {
        // Returns early when no similar books have arrived yet.
        if (allSimilarBooks.size() == 0)
            return;
        // Runs only when some results are still hidden. For example, with 5 results and 3 shown,
        // the loop appends indexes 3 and 4, refreshes the list and hides "more".
        if (allSimilarBooks.size() > similarBooksShown.size()) {
            for (int i = similarBooksShown.size(); i < allSimilarBooks.size(); i++) {
                similarBooksShown.add(allSimilarBooks.get(i));
            }

            similarWorksAdapter.notifyDataSetChanged();
            t_more.setVisibility(View.GONE);
        }
    }

    private void toggleFocus() {
        if (bookDetail == null)
            return;
        // Status "0" means not following and sends an add; "1" (following) and "2" (mutual) both
        // send a remove; any other value does nothing.
        switch (bookDetail.getBookInfo().getUserFocusStatus()) {
            case "0":
                // 进行加关注操作
                fansPresenter.operateFocus("1", bookDetail.getBookInfo().getAuthorid(), "add");
                break;
            case "1":
                fansPresenter.operateFocus("1", bookDetail.getBookInfo().getAuthorid(), "remove");
                break;
            case "2":
                fansPresenter.operateFocus("1", bookDetail.getBookInfo().getAuthorid(), "remove");
                break;
            default:
                break;
        }
    }

    /**
     * Fills every view that depends on the book detail and starts the similar-books request, so it
     * needs non-null data and bound views.
     */
    public void setAuthorWorksData(QueryBookDetailResponse bookDetail) {
        authorOtherBooks.clear();
        authorOtherBooks.addAll(bookDetail.getAuthorWorks());
        int authorOtherBooksNum = authorOtherBooks.size();
        // With other works, it shows a count label such as "(4部)" and the horizontal list; with
        // none, it hides the section. The already-read section is hidden in both cases.
        if (authorOtherBooksNum > 0) {

            tv_other_book_num.setText("(" + authorOtherBooksNum + "部)");
            ll_other_book.setVisibility(View.VISIBLE);
            tv_author_other.setVisibility(View.VISIBLE);
            rl__other_read.setVisibility(View.GONE);

            mRvOtherBook.setVisibility(View.VISIBLE);
            mRvOtherBookRead.setVisibility(View.GONE);
            authorOtherAdapter.notifyDataSetChanged();
        } else if (authorOtherBooksNum == 0) {
            ll_other_book.setVisibility(View.GONE);
            tv_author_other.setVisibility(View.GONE);
            rl__other_read.setVisibility(View.GONE);


            mRvOtherBookRead.setVisibility(View.GONE);
            mRvOtherBook.setVisibility(View.GONE);
        }
        // 书籍简介
        String desc = bookDetail.getBookInfo().getDesc();
        if (desc != null) {
            desc = desc.replace("\t\t", "");
            desc = desc.replace("\n", "\n\u3000\u3000");
        }
        // An empty or null description leaves the expandable text view with the content it already
        // had.
        if (!TextUtils.isEmpty(desc)) {
            tDesc.setContent(desc);
        }
        // A null tag string becomes empty, and the string is split on a literal '|' (the character
        // class stops it acting as regex alternation): "A|B" gives two tags. An empty string still
        // splits into one empty element, so the isEmpty check is what hides the tag area.
        String tags = bookDetail.getBookInfo().getTags() == null ? "" : bookDetail.getBookInfo().getTags();
        final String[] tagNames = tags.split("[|]");
        if (tagNames.length != 0 && !TextUtils.isEmpty(tags)) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setAdapter(new TagAdapter(tagNames) {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public View getView(FlowLayout parent, int position, Object o) {
                    return createTagView(parent, position, (String) o);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                public View createTagView(FlowLayout parent, int position, String s) {
                    // Each tag is a TextView inflated from layout_book_detail_tags with no parent
                    // and filled with the tag text.
                    TextView mTextView = (TextView) LayoutInflater.from(thisActivity).inflate(R.layout.
                            layout_book_detail_tags, null);
                    mTextView.setText(s);
                    return mTextView;
                }
            });
            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping a tag starts a search for that tag's text.
                    SearchActivity.startActivity(thisActivity, tagNames[position], 0);
                    return false;
                }
            });
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

        // 作者
        mTvAuthor.setText("作者：" + bookDetail.getBookInfo().getAuthor());
        // 粉丝数
        fansNum = bookDetail.getBookInfo().getFansNum();
        // Shows the seeded count, using the same formatting that later follow changes go through.
        updateFansNumText();
        // 其他作品数量
        tv_other_read_num.setText(String.format(getActivity().getResources().getString(R.string.tv_other_read_num),
                String.valueOf(authorOtherBooks.size())));
        GlideImageLoader.loadImageToHeader(bookDetail.getBookInfo().getAuthorImg(), mCvAuthorHead);
        //作者v图标展示
        if ("2".equals(bookDetail.getBookInfo().getIdentifyFlag())) {
            iv_vip_tag.setVisibility(View.VISIBLE);
        } else {
            iv_vip_tag.setVisibility(View.GONE);
        }
        tv_ranking_info.setText(bookDetail.getBookInfo().getRankName() + "第");

        // 书籍排行
        t_rank_num.setText(String.valueOf(bookDetail.getBookInfo().getRanking()));
        // 章节数
        t_chapter_num.setText(String.valueOf(bookDetail.getBookInfo().getNewChapterid()));
        // 版权方
        t_publisher.setText("版权方：" + bookDetail.getBookInfo().getAuthorizeName());
        // 发布时间
        t_release_time.setText("更新时间：" + bookDetail.getBookInfo().getLastRelease());

        // The result comes back later through querySimilarBooks.
        mvpPresenter.querySimilarBooks(bookDetail.getBookInfo().getBookid(), true);

        // Sets the follow button from the status in the book info.
        updateFocusButton();
    }

    private void updateFansNumText() {
        String showNum;
        // Counts above 10000 are shown in units of 万 with one decimal, for example 12345 becomes
        // 1.2345 and then "1.2万"; exactly 10000 stays "10000".
        if (fansNum > 10000) {
            float wan = (float) fansNum / 10000f;
            showNum = new DecimalFormat("#0.0").format(wan) + "万";
        } else {
            showNum = String.valueOf(fansNum);
        }
        tv_fans_num.setText("粉丝 " + showNum);
    }

    private void updateFocusButton() {
        // An unknown status leaves the button as it was.
        switch (bookDetail.getBookInfo().getUserFocusStatus()) {
            case "0":
                t_focus.setText("+ 关注");
                t_focus.setBackgroundResource(R.drawable.shape_join_club_true);
                t_focus.setTextColor(thisActivity.getResources().getColor(R.color.color_text1));
                break;
            case "1":
                t_focus.setText("已关注");
                t_focus.setBackgroundResource(R.drawable.border_fans_false_999_50);
                t_focus.setTextColor(thisActivity.getResources().getColor(R.color.color_text2));
                break;
            case "2":
                t_focus.setText("互相关注");
                t_focus.setBackgroundResource(R.drawable.border_fans_false_999_50);
                t_focus.setTextColor(thisActivity.getResources().getColor(R.color.color_text2));
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void fail() {

    }

    @Override
    public void success() {

    }

    @Override
    public void querySimilarBooks(List<QuerySimilarBooksResponse.ListEntity> list, int holderType, boolean hasNextPage) {
        // Only holder type 1 is handled, and it replaces both lists. More than three results shows
        // the first three and the "more" button; three or fewer shows them all and hides the
        // button.
        switch (holderType) {
            case 1:
                allSimilarBooks.clear();
                allSimilarBooks.addAll(list);
                if (list.size() > 3) {
                    similarBooksShown.clear();
                    for (int i = 0; i < 3; i++) {
                        similarBooksShown.add(list.get(i));
                    }
                    t_more.setVisibility(View.VISIBLE);
                } else {
                    similarBooksShown.clear();
                    similarBooksShown.addAll(list);
                    t_more.setVisibility(View.GONE);
                }
                similarWorksAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void setFansList(List<FansResponse.FansListEntity> data, int loadHolderType, boolean hasNext) {

    }

    @Override
    public void setAddFocus(OperateFocusResponse operateFocusResponse, boolean refresh) {
        // When refresh is false, nothing happens. On success, the new status is taken from the
        // server response (following or mutual), and then the button and fan count are updated.
        if (refresh) {
            bookDetail.getBookInfo().setUserFocusStatus(operateFocusResponse.userFocusStatus);
            updateFocusButton();
            fansNum++;
            updateFansNumText();
        }
    }

    @Override
    public void setRemoveFocus(BaseResponse baseResponse, boolean refresh) {
        // After an unfollow, the status goes back to "0" and the fan count drops by one.
        if (refresh) {
            bookDetail.getBookInfo().setUserFocusStatus("0");
            updateFocusButton();
            fansNum--;
            updateFansNumText();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the fans presenter when the views are destroyed, so late follow callbacks do
        // not reach views that no longer exist.
        if (fansPresenter != null) {
            fansPresenter.detachView();
        }
    }
}

/*
 * Drives a filterable, paged book list. It builds groups of selectable filter tags, turns the
 * current selection into query values and fetches one page at a time into the view. Tags come from
 * queryBookTypeTagList. Its response, success or failure, goes to buildTagLists, which fills
 * tagLists once and then loads the first page through queryCurrentPage. onRefreshData and
 * onLoadMoreData move pageIndex and call queryCurrentPage, which reads the selected flags in
 * tagLists and queries one of two endpoints chosen by sourceType. The request callbacks use
 * pageIndex to tell a refresh from a load-more and to undo a failed page step.
 */
package com.telvavex.mkyd.ui.bookstore.presenter;

import android.content.Context;
import android.util.Log;

import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.telvavex.mkyd.service.NetworkUtils;
import com.telvavex.mkyd.ui.bookstore.contract.BookClassifyListContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OriginBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTagListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;

public class BookClassifyListPresenter extends BaseCommonPresenter<BookClassifyListContract.View> implements BookClassifyListContract.Presenter {
    /**
     * Either of these sourceType values routes book queries to queryOriginalBooks, and any other
     * value, including empty, goes to queryTypeBooks. FROM_FREE also preselects the second price
     * tag.
     */
    private static final String FROM_ORIGIN = "from_origin";
    private static final String FROM_FREE = "from_free";
    /**
     * A payFlag equal to this value preselects the second price tag, as FROM_FREE does.
     */
    private static final String FLAG_TRUE = "1";

    /**
     * Group codes stored as each tag's position. queryCurrentPage switches on them to decide which
     * query value a selected tag fills. Word count is code 4, but its group is placed after price
     * and before sort in tagLists.
     */
    private static final int POSITION_CATEGORY = 1;
    private static final int POSITION_STATUS = 2;
    private static final int POSITION_PRICE = 3;
    private static final int POSITION_WORD_COUNT = 4;
    private static final int POSITION_SORT = 5;
    /**
     * Names and values are parallel arrays, so index i of one matches index i of the other. In the
     * status and price groups the first entry has an empty value and is the usual default
     * selection.
     */
    private String[] statusNames = new String[]{"状态", "完结", "连载"};
    private String[] statusValues = new String[]{"", "1", "2"};

    private String[] priceNames = new String[]{"价格", "免费", "收费"};
    private String[] priceValues = new String[]{"", "1", "2"};

    /**
     * Sort options. Index 0, "subscribe", is preselected and matches the default sort that
     * queryCurrentPage uses when no sort tag is selected.
     */
    private String[] sortNames = new String[]{"订阅最多", "最近更新", "最新上架", "评论最多"};
    private String[] sortValues = new String[]{"subscribe", "lastrelease", "onlinetime", "newsletter"};

    /**
     * Zero-based page number, sent as a string with each book request. A refresh sets it to 0, a
     * load-more adds 1, and a failed load-more takes the 1 back.
     */
    private int pageIndex = 0;
    private String categoryId = "";
    private String sourceType = "";
    private String payFlag = "";

    /**
     * Tag groups in display order: category (only when the response has tags), status, price, word
     * count (only when the response has word types), then sort. The selected flags on these tags
     * are the only source of the filter values.
     */
    private List<List<BookClassifyTag>> tagLists = new ArrayList<>();
    /**
     * Names of the selected tags, rebuilt from scratch before each call to changeTagLayout.
     */
    private List<String> selectedTagNames = new ArrayList<>();

    /**
     * categoryId is sent with the tag request and with every book query. sourceType and payFlag
     * only affect the endpoint choice and the preselected price tag.
     */
    public BookClassifyListPresenter(Context context, BookClassifyListContract.View view, String categoryId, String sourceType, String payFlag) {
        super(context, view);
        this.categoryId = categoryId;
        this.sourceType = sourceType;
        this.payFlag = payFlag;
    }

    @Override
    public void onRefreshData(int refreshType) {
        // A refresh always restarts at page 0 with the current tag selection.
        pageIndex = 0;
        queryCurrentPage();
    }

    @Override
    public void onLoadMoreData() {
        // Advanced before the request. The request's onFail decrements it again if the page can't
        // be loaded.
        pageIndex++;
        queryCurrentPage();
    }

    private void queryCurrentPage() {
        // Each filter keeps this starting value unless a selected tag of the matching group
        // overwrites it, so the sort is "subscribe" even with no selection.
        String mTags = "";//类型
        String mStatus = "";//状态
        String isFree = "";//价格
        String type = "subscribe";//排序
        String word = "";//字数
        selectedTagNames.clear();
        // Each selected match overwrites its variable, so if several tags of one group are
        // selected, the last in list order wins. Example: with status tags valued "" and "2" both
        // selected, mStatus ends as "2".
        for (int i = 0; i < tagLists.size(); i++) {
            for (BookClassifyTag mBookClassifyTag : tagLists.get(i)) {
                if (mBookClassifyTag.isSelected()) {
                    selectedTagNames.add(mBookClassifyTag.getTagName());
                }
                // A tag with an unknown position is still counted in selectedTagNames but fills no
                // query value.
                switch (mBookClassifyTag.getPosition()) {
                    case POSITION_CATEGORY:
                        if (mBookClassifyTag.isSelected()) {
                            mTags = mBookClassifyTag.getTagValue();
                        }
                        break;
                    case POSITION_STATUS:
                        if (mBookClassifyTag.isSelected()) {
                            mStatus = mBookClassifyTag.getTagValue();
                        }
                        break;
                    case POSITION_PRICE:
                        if (mBookClassifyTag.isSelected()) {
                            isFree = mBookClassifyTag.getTagValue();
                        }
                        break;
                    case POSITION_SORT:
                        if (mBookClassifyTag.isSelected()) {
                            type = mBookClassifyTag.getTagValue();
                        }
                        break;
                    case POSITION_WORD_COUNT:
                        if (mBookClassifyTag.isSelected()) {
                            word = mBookClassifyTag.getTagValue();
                        }
                        break;
                }
            }
        }

        // The view gets the selected names and the resolved values before the request starts, so
        // it shows the selection even if the request then fails.
        mContractView.changeTagLayout(selectedTagNames);
        Log.e("ttt", "mTags:" + mTags + " page:" + pageIndex + " createStatus:" + mStatus + "  feeFlag:" + isFree + " type:" + type);
        mContractView.changeTagId(mTags, mStatus, isFree, type, word);
        // Both endpoints receive the same five values. Only the endpoint and the way the result is
        // read differ.
        if (FROM_ORIGIN.equals(sourceType) || FROM_FREE.equals(sourceType)) {
            queryOriginalBooks(mTags, mStatus, isFree, type, word);
        } else {
            queryTypeBooks(mTags, mStatus, isFree, type, word);
        }
    }

    /**
     * 获取分类标签列表
     */
    public void queryBookTypeTagList() {
        // The cast requires mContext to be an RxAppCompatActivity. categoryId selects which tags
        // the server returns.
        ApiUtils.queryBookTypeTagList((RxAppCompatActivity) mContext, categoryId, new DefaultObserver(mContext) {
                    @Override
                    public void onFail(BaseResponse result) {
                        handleTagFailure((BookClassifyTagListResponse) result);
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        handleTagSuccess((BookClassifyTagListResponse) result);
                    }

                    // A null success result leaves tagLists empty, and no page is loaded.
                    public void handleTagSuccess(BookClassifyTagListResponse result) {
                        if (result != null) {
                            buildTagLists(result);
                        }
                    }

                    // A failure still builds the groups. With a null or tagless result, only the
                    // fixed status, price and sort groups are created, and the first page is still
                    // requested.
                    public void handleTagFailure(BookClassifyTagListResponse result) {
                        buildTagLists(result);
                    }
                }
        );
    }

    private void buildTagLists(BookClassifyTagListResponse result) {
        // Cleared so the names added below hold only the default selection.
        selectedTagNames.clear();
        // Runs only while tagLists is empty, so a second tag response cannot add duplicate groups
        // or start another first-page load.
        if (tagLists.size() <= 0) {
            List<BookClassifyTag> wordCountTags = new ArrayList<>();

            String classifyName = "";
            if (result != null) {
                classifyName = result.getTypeName();
                List<String> tagList = result.getTagList();
                if (tagList != null && tagList.size() > 0) {
                    List<BookClassifyTag> classifyTags = new ArrayList<>();
                    // A leading placeholder tag with an empty value is prepended and preselected,
                    // so the category filter is empty until the user picks one of the server tags.
                    BookClassifyTag mBookClassifyTag = new BookClassifyTag();
                    mBookClassifyTag.setTagName("分类");
                    mBookClassifyTag.setTagValue("");
                    mBookClassifyTag.setPosition(POSITION_CATEGORY);
                    mBookClassifyTag.setSelected(true);
                    selectedTagNames.add(mBookClassifyTag.getTagName());
                    classifyTags.add(mBookClassifyTag);

                    for (String tagName : tagList) {
                        mBookClassifyTag = new BookClassifyTag();
                        mBookClassifyTag.setTagName(tagName);
                        // Server tag names serve as both the label and the query value.
                        mBookClassifyTag.setTagValue(tagName);
                        mBookClassifyTag.setPosition(POSITION_CATEGORY);
                        classifyTags.add(mBookClassifyTag);
                    }
                    tagLists.add(classifyTags);
                }

                // Word count tags are kept in wordCountTags and appended later, so this group sits
                // between price and sort.
                List<BookClassifyTagListResponse.WordsTypeBean> tagWordCountList = result.getBookWordsTypeList();
                if (tagWordCountList != null && tagWordCountList.size() > 0) {
                    BookClassifyTag mBookClassifyTag = new BookClassifyTag();
                    mBookClassifyTag.setTagName("字数");
                    mBookClassifyTag.setTagValue("");
                    mBookClassifyTag.setPosition(POSITION_WORD_COUNT);
                    mBookClassifyTag.setSelected(true);
                    selectedTagNames.add(mBookClassifyTag.getTagName());
                    wordCountTags.add(mBookClassifyTag);
                    for (BookClassifyTagListResponse.WordsTypeBean tags : tagWordCountList) {
                        mBookClassifyTag = new BookClassifyTag();
                        mBookClassifyTag.setTagName(tags.getTitle());
                        // Here the label and value differ: the title is shown and the type is sent
                        // as the word filter.
                        mBookClassifyTag.setTagValue(tags.getType());
                        mBookClassifyTag.setPosition(POSITION_WORD_COUNT);
                        wordCountTags.add(mBookClassifyTag);
                    }
                }
            }

            List<BookClassifyTag> statusTags = new ArrayList<>();
            for (int i = 0; i < statusNames.length; i++) {
                BookClassifyTag mBookClassifyTag = new BookClassifyTag();
                mBookClassifyTag.setTagValue(statusValues[i]);
                mBookClassifyTag.setTagName(statusNames[i]);
                mBookClassifyTag.setPosition(POSITION_STATUS);
                if (i == 0) {
                    mBookClassifyTag.setSelected(true);
                    selectedTagNames.add(mBookClassifyTag.getTagName());
                }
                statusTags.add(mBookClassifyTag);
            }

            List<BookClassifyTag> priceTags = new ArrayList<>();
            for (int i = 0; i < priceNames.length; i++) {
                BookClassifyTag mBookClassifyTag = new BookClassifyTag();
                mBookClassifyTag.setTagValue(priceValues[i]);
                mBookClassifyTag.setTagName(priceNames[i]);
                mBookClassifyTag.setPosition(POSITION_PRICE);
                // When sourceType is FROM_FREE or payFlag is "1", index 1 (value "1") is
                // preselected, otherwise index 0 with its empty value. Example: sourceType
                // "from_free" makes the first query send isFree "1".
                if (FROM_FREE.equals(sourceType) || FLAG_TRUE.equals(payFlag)) {
                    if (i == 1) {
                        mBookClassifyTag.setSelected(true);
                        selectedTagNames.add(mBookClassifyTag.getTagName());
                    }
                } else {
                    if (i == 0) {
                        mBookClassifyTag.setSelected(true);
                        selectedTagNames.add(mBookClassifyTag.getTagName());
                    }
                }
                priceTags.add(mBookClassifyTag);
            }

            List<BookClassifyTag> sortTags = new ArrayList<>();
            for (int i = 0; i < sortNames.length; i++) {
                BookClassifyTag mBookClassifyTag = new BookClassifyTag();
                mBookClassifyTag.setTagValue(sortValues[i]);
                mBookClassifyTag.setTagName(sortNames[i]);
                mBookClassifyTag.setPosition(POSITION_SORT);
                if (i == 0) {
                    mBookClassifyTag.setSelected(true);
                    selectedTagNames.add(mBookClassifyTag.getTagName());
                }
                sortTags.add(mBookClassifyTag);
            }

            tagLists.add(statusTags);
            tagLists.add(priceTags);
            // The word count group is added only when the response listed word types.
            if(wordCountTags.size() > 0) {
                tagLists.add(wordCountTags);
            }
            tagLists.add(sortTags);
            // The view gets the default selection and the groups. queryCurrentPage then loads with
            // the current pageIndex, which is 0 unless paging has already moved it.
            mContractView.changeTagLayout(selectedTagNames);
            mContractView.showSelectTag(tagLists, classifyName);
            queryCurrentPage();
        }
    }

    /**
     * 获取原创和免费书籍
     *
     * @param mTags        类型
     * @param mStatus      状态
     * @param isFree       价格 1：免费 2：收费
     * @param type         排序
     * @param wordsType    字数
     */
    private void queryOriginalBooks(String mTags, String mStatus, String isFree, String type, String wordsType) {
        // Argument order differs from queryTypeBooks: the page comes before categoryId, isFree
        // comes before mStatus, and a null is passed before wordsType.
        ApiUtils.queryoriginalbooklist((RxAppCompatActivity) mContext, String.valueOf(pageIndex), categoryId, mTags, isFree, mStatus, type, null, wordsType,
                new DefaultObserver(mContext) {
                    @Override
                    public void onFail(BaseResponse result) {
                        // A failed load-more undoes the page step, so the next load-more asks for
                        // the same page again, and it ends loading with no items. Only a failed
                        // first page changes the layout.
                        if (pageIndex > 0) {
                            pageIndex--;
                            if (mContractView != null) {
                                mContractView.onLoadMoreComplete(null, LoadMore.COMPLETE);
                            }
                            return;
                        }
                        handleOriginFailure((OriginBookResponse) result);
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        handleOriginBooks((OriginBookResponse) result);
                    }

                    public void handleOriginBooks(OriginBookResponse bookStoreBean) {
                        if (mContractView != null) {
                            mContractView.showContentLayout();
                            if (bookStoreBean != null && bookStoreBean.originalBookList != null && bookStoreBean.originalBookList.size() > 0) {
                                // Page 0 replaces the list and passes LoadMore.DISABLE, while
                                // later pages append with LoadMore.COMPLETE.
                                if (pageIndex == 0) {
                                    mContractView.onRefreshComplete(bookStoreBean.originalBookList, LoadMore.DISABLE);
                                } else {
                                    mContractView.onLoadMoreComplete(bookStoreBean.originalBookList, LoadMore.COMPLETE);
                                }
                            } else {
                                // An empty result on page 0 shows the network-error or empty
                                // layout. On a later page it ends paging with LoadMore.NOMORE.
                                if (pageIndex == 0) {
                                    handleOriginFailure(bookStoreBean);
                                } else {
                                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                                }
                            }
                        }
                    }

                    public void handleOriginFailure(OriginBookResponse result) {
                        if (mContractView != null) {
                            // Connectivity, not the response content, decides between the two
                            // layouts.
                            if (!NetworkUtils.isConnected(mContext)) {
                                mContractView.showNetErrorLayout();
                            } else {
                                mContractView.showEmptyDataLayout();
                            }
                        }
                    }
                });
    }

    /**
     * 获取分类书籍目录
     *
     * @param mTags        类型
     * @param mStatus      状态
     * @param isFree       价格 1：免费 2：收费
     * @param type         排序
     * @param wordsType    字数
     */
    private void queryTypeBooks(String mTags, String mStatus, String isFree, String type, String wordsType) {
        // Same paging and result handling as queryOriginalBooks, but the page index comes after
        // mTags here.
        ApiUtils.queryonetypebooklist((RxAppCompatActivity) mContext, categoryId, mTags, String.valueOf(pageIndex), mStatus, isFree, type, wordsType,
                new DefaultObserver(mContext) {
                    @Override
                    public void onFail(BaseResponse result) {
                        // Same rollback as in queryOriginalBooks, so the next load-more retries
                        // the failed page.
                        if (pageIndex > 0) {
                            pageIndex--;
                            if (mContractView != null) {
                                mContractView.onLoadMoreComplete(null, LoadMore.COMPLETE);
                            }
                            return;
                        }
                        handleTypeFailure((BookInfoResponse) result);
                    }

                    @Override
                    public void onSuccess(BaseResponse result) {
                        handleTypeBooks((BookInfoResponse) result);
                    }

                    public void handleTypeBooks(BookInfoResponse bookStoreBean) {
                        if (mContractView != null) {
                            mContractView.showContentLayout();
                            if (bookStoreBean != null && bookStoreBean.getList() != null && bookStoreBean.getList().size() > 0) {
                                if (pageIndex == 0) {
                                    mContractView.onRefreshComplete(bookStoreBean.getList(), LoadMore.DISABLE);
                                } else {
                                    mContractView.onLoadMoreComplete(bookStoreBean.getList(), LoadMore.COMPLETE);
                                }
                            } else {
                                if (pageIndex == 0) {
                                    handleTypeFailure(bookStoreBean);
                                } else {
                                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                                }
                            }
                        }
                    }

                    public void handleTypeFailure(BookInfoResponse result) {
                        if (mContractView != null) {
                            if (!NetworkUtils.isConnected(mContext)) {
                                mContractView.showNetErrorLayout();
                            } else {
                                mContractView.showEmptyDataLayout();
                            }
                        }
                    }
                });
    }

    /**
     * Returns the presenter's own list, so selected flags changed through it are what the next
     * queryCurrentPage reads.
     */
    public List<List<BookClassifyTag>> getTagLists() {
        return tagLists;
    }
}

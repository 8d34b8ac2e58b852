/*
 * Drives a filtered, paged book list for one category. queryBookTypeTagList fetches the category's
 * tag names, and initTags builds up to four rows of filter tags (custom tags, completion status,
 * fee, sort order) with defaults preselected, hands them to the view and starts the first load.
 * Each refresh or load-more walks the rows, turns the selected tags into query parameters and
 * pushes the selected names to the view. It then calls the original-books endpoint or the
 * category-books endpoint, depending on the entry flag. The shared page counter decides whether
 * results replace the list or extend it.
 */
package com.dravitro.mochareader.ui.bookstore.presenter;

import android.content.Context;
import android.util.Log;

import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.mochareader.service.NetworkUtils;
import com.dravitro.mochareader.ui.bookstore.contract.BookClassifyListContract;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.OriginBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTag;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookClassifyTagListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;

public class BookClassifyListPresenter extends BaseCommonPresenter<BookClassifyListContract.View>
        implements BookClassifyListContract.Presenter {

    /**
     * Names and values are parallel arrays: index i of a names array pairs with index i of its
     * values array, and an empty value means the filter is not applied.
     */
    private String[] statusNames = {"全部", "完结", "连载"};
    private String[] statusValues = {"", "1", "2"};
    private String[] feeNames = {"全部", "免费", "收费"};
    private String[] feeValues = {"", "1", "2"};//1表示免费，2表示收费
    /**
     * Index 0, subscribe, is preselected by initTags and is also the fallback sort in reloadBooks.
     */
    private String[] sortNames = {"订阅最多", "最近更新", "最新更新", "最新上架"};
    private String[] sortValues = {"subscribe", "lastrelease", "newsletter", "onlinetime"};
    /**
     * Zero-based page index shared by both queries and their response handlers, which read it to
     * choose between the refresh and load-more callbacks.
     */
    private int page = 0;
    private static final String originFlag = "from_origin";//原创进入，用于区别分类进入
    private static final String freeFlag = "from_free";//免费进入，用于区别分类进入
    /**
     * Compared against originFlag and freeFlag; any other value, including the empty default,
     * routes requests to the category endpoint.
     */
    private String fromFlag = "";
    /**
     * When freeMode equals this value, initTags preselects the second fee entry instead of the
     * first.
     */
    private static final String paidFlagValue = "1";//分类第三个属性值，免费是1，收费是2

    private String categoryId = "";
    private String freeMode = "";//1表示免费，其他值表示全部
    //一组组标签，每组标签里面有多个标签
    private List<List<BookClassifyTag>> tagLists = new ArrayList<>();
    //当前选中的标签
    private List<String> selectedTagNames = new ArrayList<>();

    /**
     * Only stores the arguments; no request is made until queryBookTypeTagList or a refresh is
     * called.
     */
    public BookClassifyListPresenter(Context context, BookClassifyListContract.View contractView,
                                     String categoryId, String flag, String freeMode) {
        super(context, contractView);
        this.categoryId = categoryId;
        fromFlag = flag;
        this.freeMode = freeMode;
    }

    @Override
    public void onRefreshData(int flage) {
        // The flag argument is not read; a refresh always restarts at page 0 with the current tag
        // selection.
        page = 0;
        reloadBooks();
    }

    @Override
    public void onLoadMoreData() {
        // Incremented before the request, so the response handlers compare against the page that
        // was just requested.
        page++;
        reloadBooks();
    }

    /**
     * 请求服务器加载数据
     */
    private void reloadBooks() {
        // Values used when no tag at a position is selected. Example: custom tag X selected and
        // every other row left on its default sends mTags X, createStatus "", feeFlag "" and type
        // subscribe.
        String mTags = "";//标签
        String feeFlag = "";//免费或者收费
        String createStatus = "";//完结或者连载
        String type = "subscribe";//排序方式
        // Cleared so the names are rebuilt from the current selection instead of being appended to
        // the previous call's names.
        selectedTagNames.clear();
        //遍历所有标签
        for (int j = 0; j < tagLists.size(); j++) {
            for (BookClassifyTag tag : tagLists.get(j)) {
                if (tag.isSelected()) {
                    selectedTagNames.add(tag.getTagName());
                }
                // Dispatch is by the tag's position (1 to 4), not by the row index j. Tags created
                // without setPosition fall to default and set no filter.
                // If several tags in a row are selected, the last one wins.
                switch (tag.getPosition()) {
                    case 1:
                        if (tag.isSelected()) {
                            mTags = tag.getTagValue();
                        }
                        break;
                    case 2:
                        if (tag.isSelected()) {
                            createStatus = tag.getTagValue();
                        }
                        break;
                    case 3:
                        if (tag.isSelected()) {
                            feeFlag = tag.getTagValue();
                        }
                        break;
                    case 4:
                        if (tag.isSelected()) {
                            type = tag.getTagValue();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        //更新标签
        mContractView.changeTagLayout(selectedTagNames);
        Log.e("ttt", "mTags:" + mTags + " page:" + String.valueOf(page) + " createStatus:" + createStatus + "  feeFlag:" + feeFlag + " type:" + type);

        //加载数据
        //如果是从原创入口或免费入口进入就加载原创数据，否则加载普通分类数据
        if (originFlag.equals(fromFlag) || freeFlag.equals(fromFlag)) {
            // Both the original and the free entry use the original-books endpoint; the free entry
            // differs only through the fee row preselected in initTags.
            queryOriginBooks(mTags, createStatus, feeFlag, type);
        } else {
            queryClassifyBooks(mTags, createStatus, feeFlag, type);
        }
    }

    /**
     * 获取标签数据
     */
    public void queryBookTypeTagList() {
        // mContext must be an RxAppCompatActivity, or this cast throws ClassCastException.
        ApiUtils.queryBookTypeTagList((RxAppCompatActivity) mContext, categoryId, new DefaultObserver(mContext) {
            @Override
            public void onFail(BaseResponse baserresponse) {
                handleTagFailure((BookClassifyTagListResponse) baserresponse);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                handleTagResponse((BookClassifyTagListResponse) response);
            }

            //加载完成
            public void handleTagResponse(BookClassifyTagListResponse result) {
                if (result != null) {
                    // A null response builds no rows and triggers no book load.
                    initTags(result.getTagList(), result.getTypeName());
                }
            }

            //网络加载失败
            public void handleTagFailure(BookClassifyTagListResponse result) {
                // On failure the fixed rows are still built, without a custom-tag row, and books
                // are still loaded.
                initTags(null, "");
            }
        });
    }

    /*标签信息*/
    private void initTags(List<String> tags, String typeName) {
        selectedTagNames.clear();
        // Rows are built only once; a later call only clears selectedTagNames and returns without
        // updating the view or reloading.
        if (tagLists.size() <= 0) {
            //tags放在布局的第1行
            if (tags != null && tags.size() > 0) {
                // An all entry with an empty value leads the row and is preselected, so no tag
                // filter applies by default.
                List<BookClassifyTag> list1 = new ArrayList<>();
                BookClassifyTag tag = new BookClassifyTag();
                tag.setTagName("全部");
                tag.setTagValue("");
                tag.setPosition(1);
                tag.setSelected(true);
                selectedTagNames.add(tag.getTagName());
                list1.add(tag);
                // Every tag in this row gets position 1; only the "all" entry gets the selected
                // flag.
                for (String tagValue : tags) {
                    BookClassifyTag tags1 = new BookClassifyTag();
                    tags1.setTagName(tagValue);
                    tags1.setTagValue(tagValue);
                    tags1.setPosition(1);
                    list1.add(tags1);
                }
                tagLists.add(list1);
            }

            //完结或者连载布局放在第2行
            List<BookClassifyTag> list2 = new ArrayList<>();
            for (int i = 0; i < statusNames.length; i++) {
                BookClassifyTag tag = new BookClassifyTag();
                tag.setTagValue(statusValues[i]);
                tag.setTagName(statusNames[i]);
                tag.setPosition(2);
                if (i == 0) {
                    tag.setSelected(true);
                    selectedTagNames.add(tag.getTagName());
                }
                list2.add(tag);
            }

            //收费和免费
            List<BookClassifyTag> fellLists = new ArrayList<>();
            for (int i = 0; i < feeNames.length; i++) {
                BookClassifyTag tag = new BookClassifyTag();
                tag.setTagValue(feeValues[i]);
                tag.setTagName(feeNames[i]);
                tag.setPosition(3);
                // Example: when opened from the free entry or with freeMode "1", index 1 (value
                // "1") is selected and the first request sends feeFlag "1"; otherwise index 0
                // (value "") is selected.
                if (freeFlag.equals(fromFlag) || paidFlagValue.equals(freeMode)) {
                    if (i == 1) {
                        tag.setSelected(true);
                        selectedTagNames.add(tag.getTagName());
                    }
                } else if (i == 0) {
                    tag.setSelected(true);
                    selectedTagNames.add(tag.getTagName());
                }
                fellLists.add(tag);
            }

            //排序,默认选择订阅排序
            List<BookClassifyTag> sortLists = new ArrayList<>();
            for (int i = 0; i < sortNames.length; i++) {
                BookClassifyTag tag = new BookClassifyTag();
                tag.setTagValue(sortValues[i]);
                tag.setTagName(sortNames[i]);
                tag.setPosition(4);
                if (i == 0) {
                    tag.setSelected(true);
                    selectedTagNames.add(tag.getTagName());
                }
                sortLists.add(tag);
            }
            // The custom-tag row, if present, is added first; the other rows follow in this order.
            // Request parameters come from each tag's position, so row order affects display only.
            tagLists.add(list2);
            tagLists.add(fellLists);
            // After all rows exist, the view receives the selected names and the rows, and
            // reloadBooks runs the first request with the current page.
            tagLists.add(sortLists);
            //更新标签
            mContractView.changeTagLayout(selectedTagNames);
            //加载标签
            mContractView.showSelectTag(tagLists, typeName);
            //请求服务器加载数据
            reloadBooks();
        }
    }


    /**
     * 加载原创数据
     */
    private void queryOriginBooks(String mTags, String createStatus, String feeFlag, String orderBy) {
        // Sends the current page as a string together with the category and the selected filter
        // values; the observer below maps the response onto the view.
        ApiUtils.queryoriginalbooklist((RxAppCompatActivity) mContext,
                String.valueOf(page), categoryId, mTags,
                feeFlag, createStatus, orderBy, null, new DefaultObserver(mContext) {
                    @Override
                    public void onFail(BaseResponse baserresponse) {
                        handleFailure((OriginBookResponse) baserresponse);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((OriginBookResponse) response);
                    }

                    //加载完成
                    public void handleResponse(OriginBookResponse result) {
                        // Handlers do nothing once the view reference is null.
                        if (mContractView != null) {
                            mContractView.showContentLayout();
                            // A null response, null list or empty list counts as no records.
                            // Example: page 0 with 10 books calls onRefreshComplete with DISABLE,
                            // page 2 with 10 books calls onLoadMoreComplete with COMPLETE, and an
                            // empty page 2 reports NOMORE.
                            if (result != null && result.originalBookList != null && result.originalBookList.size() > 0) {
                                //加载第一页数据
                                if (page == 0) {
                                    mContractView.onRefreshComplete(result.originalBookList, LoadMore.DISABLE);
                                } else {
                                    mContractView.onLoadMoreComplete(result.originalBookList, LoadMore.COMPLETE);
                                }
                            } else {
                                //没有记录
                                if (page == 0) {
                                    // An empty first page shares the failure path, so the layout
                                    // depends on connectivity.
                                    handleFailure(result);
                                } else {
                                    //没有记录
                                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                                }
                            }
                        }

                    }

                    //网络加载失败
                    public void handleFailure(OriginBookResponse result) {
                        if (mContractView != null) {
                            // Connectivity decides the layout, both for a failed request and for
                            // an empty first page: the network-error layout without a connection,
                            // the empty-data layout otherwise.
                            if (!NetworkUtils.isConnected(BookClassifyListPresenter.this.mContext)) {
                                mContractView.showNetErrorLayout();
                            } else {
                                mContractView.showEmptyDataLayout();
                            }
                        }
                    }
                });
    }

    /**
     * 查询分类书籍
     */
    private void queryClassifyBooks(String mTags, String createStatus, String feeFlag, String orderBy) {
        // Same flow as queryOriginBooks against the category endpoint, reading books from
        // getList().
        ApiUtils.queryonetypebooklist((RxAppCompatActivity) mContext,
                categoryId, mTags, String.valueOf(page),
                createStatus, feeFlag, orderBy, new DefaultObserver(mContext) {
                    @Override
                    public void onFail(BaseResponse baserresponse) {
                        handleFailure((BookInfoResponse) baserresponse);
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        handleResponse((BookInfoResponse) response);
                    }

                    //加载完成
                    public void handleResponse(BookInfoResponse result) {
                        if (mContractView != null) {
                            mContractView.showContentLayout();
                            // Same page-based choice as in queryOriginBooks: first page refreshes,
                            // later pages append, an empty later page reports NOMORE.
                            if (result != null && result.getList() != null && result.getList().size() > 0) {
                                //加载第一页数据
                                if (page == 0) {
                                    mContractView.onRefreshComplete(result.getList(), LoadMore.DISABLE);
                                } else {
                                    mContractView.onLoadMoreComplete(result.getList(), LoadMore.COMPLETE);
                                }
                            } else {
                                if (page == 0) {
                                    //没有记录
                                    handleFailure(result);
                                } else {
                                    //没有记录
                                    mContractView.onLoadMoreComplete(null, LoadMore.NOMORE);
                                }
                            }
                        }

                    }

                    //网络加载失败
                    public void handleFailure(BookInfoResponse result) {
                        if (mContractView != null) {
                            if (!NetworkUtils.isConnected(BookClassifyListPresenter.this.mContext)) {
                                mContractView.showNetErrorLayout();
                            } else {
                                mContractView.showEmptyDataLayout();
                            }
                        }
                    }

                });
    }

    /**
     * Returns the live list rather than a copy, so selection flags changed through it are read by
     * the next reloadBooks.
     */
    public List<List<BookClassifyTag>> getTagLists() {
        return tagLists;
    }

}

/*
 * Fetches and shapes the end-of-book recommendations for one book. onRefreshData may show the
 * loading layout, then calls ReaderServerUtil.queryreadbookrecommend with the stored bookId, using
 * the context cast to RxAppCompatActivity. handleSuccess turns the response into an ordered list
 * of ReaderEndRecomm items, each a numeric type plus one section of data. handleFail picks an
 * off-shelf, network-error or empty layout. Paging is not used, since each refresh disables
 * load-more.
 */
package org.geometerplus.android.fanleui.presenter;

import android.content.Context;

import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fanleui.bean.ReaderEndRecomm;
import org.geometerplus.android.fanleui.contract.ReaderEndRecommContract;
import org.geometerplus.android.fanleui.utils.ReaderServerUtil;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.ReaderEndRecommResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

public class ReaderEndRecommPresenter extends BaseCommonPresenter<ReaderEndRecommContract.View> implements ReaderEndRecommContract.Presenter {
    private String bookId;

    public ReaderEndRecommPresenter(Context context, String bookId, ReaderEndRecommContract.View contractView) {
        super(context, contractView);
        this.bookId = bookId;
    }

    @Override
    public void onRefreshData(int refreshState) {
        // The SHOW_LOADING bit of refreshState asks for the loading layout.
        if ((refreshState & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }
        // Requires the presenter's context to be an RxAppCompatActivity, or the cast throws
        // ClassCastException.
        ReaderServerUtil.queryreadbookrecommend((RxAppCompatActivity) mContext, bookId, new DefaultObserver<ReaderEndRecommResponse>(mContext) {
            @Override
            public void onFail(ReaderEndRecommResponse response) {
                handleFail(response);
            }

            @Override
            public void onSuccess(ReaderEndRecommResponse response) {
                handleSuccess(response);
            }

            public void handleSuccess(ReaderEndRecommResponse response) {
                // A missing body or recommend block is treated as failure, so handleFail chooses
                // the layout.
                if (response == null || response.recommend == null) {
                    handleFail(response);
                    return;
                }

                mContractView.showContentLayout();
                List<ReaderEndRecomm> list = new ArrayList<>();
                // The type 9 status item, pairing bookNews with createStatus, always comes first,
                // so a successful list is never empty.
                list.add(new ReaderEndRecomm(9, new ReaderEndRecommResponse.Status(response.recommend.bookNews, response.recommend.createStatus)));

                // Sections join only when non-empty, in the fixed order authors (4), books (3),
                // clubs (8); with only bookList filled, the list is [9, 3].
                if (response.recommend.authorList != null && response.recommend.authorList.size() > 0) {
                    list.add(new ReaderEndRecomm(4, response.recommend.authorList));
                }
                if (response.recommend.bookList != null && response.recommend.bookList.size() > 0) {
                    list.add(new ReaderEndRecomm(3, response.recommend.bookList));
                }
                if (response.recommend.clubList != null && response.recommend.clubList.size() > 0) {
                    list.add(new ReaderEndRecomm(8, response.recommend.clubList));
                }
                mContractView.onRefreshComplete(list, LoadMore.DISABLE);
            }

            public void handleFail(ReaderEndRecommResponse response) {
                // Code 101 is checked before connectivity, so it shows the off-shelf message even
                // when offline; other failures show the net error layout when offline and a plain
                // empty layout otherwise.
                if (response != null && response.getCode() == 101) {
                    mContractView.showEmptyDataLayout("该书籍已下架");
                } else if (!NetworkUtils.isConnected()) {
                    mContractView.showNetErrorLayout();
                } else {
                    mContractView.showEmptyDataLayout();
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {

    }

}

/*
 * Forwards a reading club's book-store paging and book-remark edits to ReadingClubModel, and
 * passes each outcome to EditBookStoreView. The page index given to the list request also decides
 * the view update: page 0 replaces the list and later pages append to it. The held activity is
 * used both to build the model and to show a one-page NewbieGuide overlay.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.readingparty.model.ReadingClubModel;
import com.telvavex.mkyd.ui.readingparty.model.ReadingPartyModel;
import com.telvavex.mkyd.ui.readingparty.view.EditBookStoreView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.QueryLikeBooksResponse;

public class EditBookStorePresenter extends BasePresenter {
    private RxAppCompatActivity activity;
    private ReadingClubModel clubModel;
    private EditBookStoreView view;

    public EditBookStorePresenter(RxAppCompatActivity activity, EditBookStoreView view) {
        this.activity = activity;
        this.view = view;
        clubModel = new ReadingClubModel(activity);
    }

    /**
     * The index goes to the model as a decimal string, for example 2 becomes "2", and the final
     * parameter keeps it readable inside the callback.
     */
    public void getReadingPartyBookStoreList(String clubId, final int pageIndex){
        clubModel.getReadingPartyBookStoreList(clubId, pageIndex + "",  new ReadingPartyModel.ReadingPartyBookStoreCallBack2() {
            @Override
            public void success(List<QueryLikeBooksResponse.ListEntity> list, boolean isRecommend, double pageSize,int num, int rate) {
                // Page 0 calls setPageData with true so the view treats the rows as a fresh first
                // page; any other index passes false so the rows are added as more results.
                if(pageIndex == 0) {
                    view.setPageData(true, list,num, rate);
                }else{
                    view.setPageData(false, list,num, rate);
                }
            }

            @Override
            public void onError(String str) {
                // A failed first page makes no view call; only a failed later page tells the view
                // to stop its load-more state.
                if(pageIndex != 0){
                    view.setLoadMoreFail();
                }
            }
        });
    }

    /**
     * bookId, bookName and position are final because the callback hands them back to the view, so
     * the view can find the row it changed.
     */
    public void editBookStore(String clubId, final String bookId, final String bookName,final int position, String remarks){
        clubModel.editBookStore(clubId, bookId, bookName, remarks, new RequestCallBack(){

            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                handleEditResult((Boolean) object);
            }

            // The success path reports true together with the book's id, name and list position to
            // the view.
            public void handleEditResult(Boolean b){
                view.setEditBookResult(true, bookId, bookName, position);
            }

            @Override
            public void onError(String str) {
                view.setEditBookResult(false, bookId, bookName, position);
            }
        });
    }

    /**
     * 显示书籍引导页
     */
    public void showGuideView() {
        // The label names this guide for NewbieGuide, and 0xB3000000 is an ARGB value for black
        // with alpha 0xB3, which gives a dark, partly transparent backdrop behind the layout.
        NewbieGuide.with(activity)
                .setLabel("book_guide")
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.view_circle_book_guide)
                        .setBackgroundColor(0xB3000000)
                )
                .show();
    }
}

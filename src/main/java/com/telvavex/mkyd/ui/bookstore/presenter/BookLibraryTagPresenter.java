/*
 * Loads each section of a book store tag page and hands the result to the attached
 * BookLibraryTagView: child tags, banners, categories, the tag book list, the like-recommend list,
 * specials and a free list. Local loads query a Room DAO on the io scheduler, switch to the main
 * thread, convert the cached entities into the network response types, and call the same view
 * setters as the network loads. Stored JSON lists are decoded with Gson during that conversion.
 * Network loads pass a RequestCallBack to BookLibraryTagModel, whose success hands back an Object
 * that is cast to the expected type. Every view call is guarded by a null check on mvpView, and
 * the like-recommend paging shares the pageIndex and isRefresh fields across calls.
 */
package com.telvavex.mkyd.ui.bookstore.presenter;

import android.text.TextUtils;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBannerEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryBookListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryCategoryListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryChildTagListEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibraryLikeRecommendEntity;
import com.dravitro.baselibrary.roomdatabase.entity.BookLibrarySpecialEntity;
import com.dravitro.baselibrary.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvavex.mkyd.ui.bookstore.model.BookLibraryTagModel;
import com.telvavex.mkyd.ui.bookstore.view.BookLibraryTagView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBannerAndTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookEntity;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryBookListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryCategoryListResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookLibraryLikeRecommendResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.BookInfoResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.bookstore.SpecialTopicListResponse;

/**
 * mvpView is not declared here, so it comes from BasePresenter; each callback checks it for null
 * before calling the view.
 */
public class BookLibraryTagPresenter extends BasePresenter<BookLibraryTagView> {
    /**
     * Performs every network request made by this presenter.
     */
    private BookLibraryTagModel model;
    /**
     * Used only to obtain the AppDatabase instance for the local queries.
     */
    private RxAppCompatActivity activity;
    /**
     * Page number for the like-recommend list only. It is reset to 0 on refresh and incremented on
     * load-more.
     */
    private int pageIndex;
    /**
     * True for a like-recommend refresh and false for a load-more. The callback reads it when the
     * response arrives, not when the request starts, so it reflects whichever of
     * requestBookLibraryLikeRecommend or loadMoreBookLibraryLikeRecommend ran last. It selects
     * event type 1 or 2 versus 3 or 4.
     */
    private boolean isRefresh;

    /**
     * The same activity builds the model and is kept for the database lookups.
     */
    public BookLibraryTagPresenter(RxAppCompatActivity activity) {
        this.model = new BookLibraryTagModel(activity);
        this.activity = activity;
    }

    /**
     * Reads the cached child tags for tagId off the main thread and delivers them on the main
     * thread. A query error reaches the empty error consumer, so in that case the view gets no
     * call at all.
     */
    public void getLocalBookLibraryChildTag(final String tagId) {
        AppDatabase.getInstance(activity).bookLibraryChildTagDao().queryBookLibraryChildTagByType(tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookLibraryChildTagListEntity>>() {
                    @Override
                    public void accept(List<BookLibraryChildTagListEntity> bookLibraryChildTagListEntities) throws Exception {
                        LogUtils.i("tag_debug", "local_book_library_child_tag(tagId=" + tagId + ")=" + bookLibraryChildTagListEntities.size());
                        showLocalChildTags(bookLibraryChildTagListEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Copies appScheme, childIcon and childtag from each cached row into the network entity type,
     * so the view renders local and remote tags the same way. A null or empty input still reaches
     * the view, as an empty list.
     */
    private void showLocalChildTags(List<BookLibraryChildTagListEntity> bookLibraryChildTagListEntities) {
        List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity> libraryChildTagList = new ArrayList<>();
        if (bookLibraryChildTagListEntities != null) {
            for (int i = 0; i < bookLibraryChildTagListEntities.size(); i++) {
                BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity childTagListEntity = new BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.LibraryChildTagListEntity();
                childTagListEntity.appScheme = bookLibraryChildTagListEntities.get(i).getAppScheme();
                childTagListEntity.childIcon = bookLibraryChildTagListEntities.get(i).getChildIcon();
                childTagListEntity.childtag = bookLibraryChildTagListEntities.get(i).getChildtag();
                libraryChildTagList.add(childTagListEntity);
            }
        }
        if (mvpView != null) {
            // The second argument is the fixed value 10, the same one the local banner load
            // passes.
            mvpView.setBookLibraryLocalChildTag(libraryChildTagList, 10);
        }
    }

    /**
     * Same flow as getLocalBookLibraryChildTag, applied to the cached banners of tagId.
     */
    public void getLocalBookLibraryBanner(final String tagId) {
        AppDatabase.getInstance(activity).bookLibraryBannerDao().queryBookLibraryBanner(tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookLibraryBannerEntity>>() {
                    @Override
                    public void accept(List<BookLibraryBannerEntity> bookLibraryBannerEntities) throws Exception {
                        LogUtils.i("tag_debug", "local_book_library_banner(tagId=" + tagId + ")=" + bookLibraryBannerEntities.size());
                        showLocalBanners(bookLibraryBannerEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * Only appScheme, background, activityImg and subscribeType are copied from each row; the
     * other FigureListEntity fields keep their defaults. A null or empty input gives an empty
     * list, which is passed with the fixed value 10.
     */
    private void showLocalBanners(List<BookLibraryBannerEntity> bookLibraryBannerEntities) {
        List<BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.FigureListEntity> figureList = new ArrayList<>();
        if (bookLibraryBannerEntities != null) {
            for (int i = 0; i < bookLibraryBannerEntities.size(); i++) {
                BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.FigureListEntity figureListEntity = new BookLibraryBannerAndTypeResponse.LibraryTagMapEntity.FigureListEntity();
                figureListEntity.appScheme = bookLibraryBannerEntities.get(i).getAppScheme();
                figureListEntity.background = bookLibraryBannerEntities.get(i).getBackground();
                figureListEntity.activityImg = bookLibraryBannerEntities.get(i).getActivityImg();
                figureListEntity.subscribeType = bookLibraryBannerEntities.get(i).getSubscribeType();
                figureList.add(figureListEntity);
            }
        }
        if (mvpView != null) {
            mvpView.setBookLibraryLocalBanner(figureList, 10);
        }
    }

    /**
     * Network counterpart of the banner and child-tag loads. The model returns one
     * LibraryTagMapEntity, which goes to the view with "load_success"; on failure the view gets
     * null and the model's message.
     */
    public void getBookLibraryBannerAndType(String tagId) {

        model.getBookLibraryBannerAndType(tagId, new RequestCallBack() {
            @Override
            public void success(Object data) {
                // The model is expected to pass a LibraryTagMapEntity; any other type throws
                // ClassCastException here.
                handleBannerAndType((BookLibraryBannerAndTypeResponse.LibraryTagMapEntity) data);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String msg) {
                if (mvpView != null) {
                    mvpView.setBookLibraryBannerAndType(null, msg);
                }
            }

            // Declared public, but reachable only from inside this anonymous callback.
            public void handleBannerAndType(BookLibraryBannerAndTypeResponse.LibraryTagMapEntity libraryTagMapEntity) {
                if (mvpView != null) {
                    mvpView.setBookLibraryBannerAndType(libraryTagMapEntity, "load_success");
                }
            }
        });
    }

    /**
     * Reads the cached categories for tagId. The rows, including their Gson decoding, are
     * processed on the main thread after observeOn.
     */
    public void getLocalBookLibraryCategoryList(final String tagId) {
        AppDatabase.getInstance(activity).bookLibraryCategoryDao().queryBookLibraryCategoryList(tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookLibraryCategoryListEntity>>() {
                    @Override
                    public void accept(List<BookLibraryCategoryListEntity> bookLibraryCategoryListEntities) throws Exception {
                        LogUtils.i("tag_debug", "local_book_library_category(tagId=" + tagId + ")=" + bookLibraryCategoryListEntities.size());
                        showLocalCategories(bookLibraryCategoryListEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void showLocalCategories(List<BookLibraryCategoryListEntity> bookLibraryCategoryListEntities) {
        List<BookLibraryCategoryListResponse.CategorylistEntity> categorylist = new ArrayList<>();
        // A null or empty input skips the loop, and the view still receives an empty list. The
        // status "load_local_success" lets the view tell cached categories from network ones,
        // which arrive with "load_success".
        if (bookLibraryCategoryListEntities != null && bookLibraryCategoryListEntities.size() != 0) {
            for (int i = 0; i < bookLibraryCategoryListEntities.size(); i++) {
                BookLibraryCategoryListResponse.CategorylistEntity categorylistEntity = new BookLibraryCategoryListResponse.CategorylistEntity();
                categorylistEntity.titleName = bookLibraryCategoryListEntities.get(i).getTitleName();
                categorylistEntity.categoryid = bookLibraryCategoryListEntities.get(i).getCategoryId();
                String bookListJson = bookLibraryCategoryListEntities.get(i).getBookListJson();
                // Each category stores its books as a JSON string. Gson returns null for a null
                // string, and a null or empty result leaves bookList at its default instead of
                // assigning an empty list. Malformed JSON throws JsonSyntaxException out of this
                // method.
                List<BookLibraryBookEntity> bookList = new Gson().fromJson(bookListJson, new TypeToken<List<BookLibraryBookEntity>>() {
                }.getType());
                if (bookList != null && bookList.size() != 0) {
                    categorylistEntity.bookList = bookList;
                }
                String figureJson = bookLibraryCategoryListEntities.get(i).getFigureListJson();
                // Figures are decoded the same way and follow the same null-or-empty rule.
                List<BookLibraryCategoryListResponse.CategorylistEntity.FigureListEntity> figureList = new Gson().fromJson(figureJson, new TypeToken<List<BookLibraryCategoryListResponse.CategorylistEntity.FigureListEntity>>() {
                }.getType());
                if (figureList != null && figureList.size() != 0) {
                    categorylistEntity.figureList = figureList;
                }
                categorylist.add(categorylistEntity);
            }
        }
        if (mvpView != null) {
            mvpView.setBookLibraryCategoryList(categorylist, "load_local_success");
        }
    }


    /**
     * Loads the categories from the network. The model's list goes to the view with
     * "load_success", or null plus the error message on failure.
     */
    public void getBookLibraryCategoryList(String tagId) {
        model.getBookLibraryCategoryList(tagId, new RequestCallBack() {
            @Override
            public void success(Object data) {
                // This is an unchecked cast: the element types are not verified here, so a wrong
                // element type only fails later, where the list is read.
                handleCategoryList((List<BookLibraryCategoryListResponse.CategorylistEntity>) data);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String msg) {
                if (mvpView != null) {
                    ((BookLibraryTagView) mvpView).setBookLibraryCategoryList(null, msg);
                }
            }

            public void handleCategoryList(List<BookLibraryCategoryListResponse.CategorylistEntity> categorylist) {
                if (mvpView != null) {
                    ((BookLibraryTagView) mvpView).setBookLibraryCategoryList(categorylist, "load_success");
                }
            }
        });
    }

    /**
     * Unlike the other local queries, this one yields a single BookLibraryBookListEntity for tagId
     * rather than a list.
     */
    public void getLocalBookLibraryBookList(String tagId) {
        AppDatabase.getInstance(activity).bookLibraryBookListDao().queryBookLibraryBookList(tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BookLibraryBookListEntity>() {
                    @Override
                    public void accept(BookLibraryBookListEntity bookLibraryBookListEntity) throws Exception {
                        LogUtils.i("tag_debug", "local_book_library_booklist(tagId=" + tagId + ")=" + bookLibraryBookListEntity.getShowTag());
                        showLocalBookList(bookLibraryBookListEntity);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * Rebuilds a whole BookLibraryBookListResponse from one cached row. The tags go at the top
     * level, typeid and showTag go into tagBooksMap, and the two JSON columns are decoded into
     * bookList and tagBookList. The status is "load_success", the same as the network load, so the
     * view cannot tell which source it got.
     */
    private void showLocalBookList(BookLibraryBookListEntity bookLibraryBookListEntity) {
        BookLibraryBookListResponse response = new BookLibraryBookListResponse();
        response.tags = bookLibraryBookListEntity.getTags();
        response.tagBooksMap = new BookLibraryBookListResponse.TagBooksMapEntity();
        response.tagBooksMap.typeid = bookLibraryBookListEntity.getTypeid();
        response.tagBooksMap.showTag = bookLibraryBookListEntity.getShowTag();
        String bookListJson = bookLibraryBookListEntity.getBookListJson();
        LogUtils.i("bookListJson=" + bookListJson);
        List<BookLibraryBookListResponse.TagBooksMapEntity.BookListEntity> bookList = new Gson().fromJson(bookListJson, new TypeToken<List<BookLibraryBookListResponse.TagBooksMapEntity.BookListEntity>>() {
        }.getType());
        // A null or empty decoded list leaves the field at its default; the same rule applies to
        // tagBookList below.
        if (bookList != null && bookList.size() != 0) {
            response.tagBooksMap.bookList = bookList;
        }
        String tagBookListJson = bookLibraryBookListEntity.getTagBookListJson();
        LogUtils.i("tagBookListJson=" + tagBookListJson);
        List<BookLibraryBookListResponse.TagBooksMapEntity.TagBookListEntity> tagBookList = new Gson().fromJson(tagBookListJson, new TypeToken<List<BookLibraryBookListResponse.TagBooksMapEntity.TagBookListEntity>>() {
        }.getType());
        if (tagBookList != null && tagBookList.size() != 0) {
            response.tagBooksMap.tagBookList = tagBookList;
        }
        if (mvpView != null) {
            mvpView.setBookLibraryBookList(response, "load_success");
        }
    }

    /**
     * The tags, tagId and bookIds values go to the model unchanged.
     */
    public void getBookLibraryBookList(String tags, String tagId, String bookIds) {
        model.getBookLibraryBookList(tags, tagId, bookIds, new RequestCallBack() {
            @Override
            public void success(Object data) {
                handleBookList((BookLibraryBookListResponse) data);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String msg) {
                if (mvpView != null) {
                    // The model reports "load_complete" through onError. That case only hides
                    // loading and sends no list; any other message is passed to the view with
                    // null.
                    if ("load_complete".equals(msg)) {
                        mvpView.hideLoading();
                    } else {
                        mvpView.setBookLibraryBookList(null, msg);
                    }
                }
            }

            public void handleBookList(BookLibraryBookListResponse response) {
                if (mvpView != null) {
                    mvpView.setBookLibraryBookList(response, "load_success");
                }
            }

        });
    }

    /**
     * Reads the cached like-recommend rows for tagId and shows them as one unpaged list.
     */
    public void getLocalBookLibraryLikeRecommendList(String tagId) {
        AppDatabase.getInstance(activity).bookLibraryLikeRecommendDao().queryBookLibraryLikeRecommend(tagId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookLibraryLikeRecommendEntity>>() {
                    @Override
                    public void accept(List<BookLibraryLikeRecommendEntity> bookLibraryLikeRecommendEntities) throws Exception {
                        LogUtils.i("tag_debug", "local_book_library_likeRecommend(tagId=" + tagId + ")=" + bookLibraryLikeRecommendEntities.size());
                        showLocalLikeRecommend(bookLibraryLikeRecommendEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    private void showLocalLikeRecommend(List<BookLibraryLikeRecommendEntity> bookLibraryLikeRecommendEntities) {
        // Unlike the other local loaders, a null or empty input returns here without calling the
        // view, so the view keeps whatever it already shows.
        if (bookLibraryLikeRecommendEntities == null || bookLibraryLikeRecommendEntities.size() == 0) {
            return;
        }
        List<BookLibraryLikeRecommendResponse.BookListEntity> bookList = new ArrayList<>();
        if (bookLibraryLikeRecommendEntities.size() != 0) {
            for (int i = 0; i < bookLibraryLikeRecommendEntities.size(); i++) {
                BookLibraryLikeRecommendResponse.BookListEntity bookListEntity = new BookLibraryLikeRecommendResponse.BookListEntity();
                // A blank author, book name or book id leaves the matching field at its default
                // instead of copying an empty string.
                if (!TextUtils.isEmpty(bookLibraryLikeRecommendEntities.get(i).getAuthor())) {
                    bookListEntity.author = bookLibraryLikeRecommendEntities.get(i).getAuthor();
                }
                if (!TextUtils.isEmpty(bookLibraryLikeRecommendEntities.get(i).getBookName())) {
                    // The book name is written into its own field, separate from the author.
                    bookListEntity.bookName = bookLibraryLikeRecommendEntities.get(i).getBookName();
                }
                if (!TextUtils.isEmpty(bookLibraryLikeRecommendEntities.get(i).getBookid())) {
                    bookListEntity.bookid = bookLibraryLikeRecommendEntities.get(i).getBookid();
                }
                String listJson = bookLibraryLikeRecommendEntities.get(i).getBookListJson();
                // Each book's nested list comes from a stored JSON string and follows the same
                // null-or-empty handling as the category lists.
                List<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity> list = new Gson().fromJson(listJson, new TypeToken<List<BookLibraryLikeRecommendResponse.BookListEntity.ListEntity>>() {
                }.getType());
                if (list != null && list.size() != 0) {
                    bookListEntity.list = list;
                }
                bookList.add(bookListEntity);
            }
        }
        if (mvpView != null) {
            // Cached results use event type 10 and never request the big card.
            mvpView.setBookLibraryLikeRecommendList(bookList, 10, false);
        }
    }

    /**
     * The page actually requested is always "0" here, because pageIndex is reset first.
     */
    public void requestBookLibraryLikeRecommend(String tagId, String bookId, String author, String bookIds, String queryFlag, boolean isShow) {
        // Both fields are set before the request, so the callback sees refresh mode.
        isRefresh = true;
        this.pageIndex = 0;
        loadLikeRecommend(tagId, bookId, author, bookIds, queryFlag, String.valueOf(this.pageIndex), isShow);
    }

    /**
     * Advances pageIndex before requesting: after a refresh at 0, successive calls ask for "1",
     * "2" and so on. A failed request does not move pageIndex back, so the next call asks for the
     * page after the one that failed.
     */
    public void loadMoreBookLibraryLikeRecommend(String tagId, String bookId, String author, String bookIds, String queryFlag) {
        isRefresh = false;
        this.pageIndex++;
        // isShow is always false for a load-more.
        loadLikeRecommend(tagId, bookId, author, bookIds, queryFlag, String.valueOf(this.pageIndex), false);

    }

    /**
     * Shared by refresh and load-more. pageNo arrives already converted to a string, and isShow is
     * passed straight to the model.
     */
    private void loadLikeRecommend(String tagId, String bookId, String author, String bookIds, String queryFlag, String pageNo, boolean isShow) {
        model.getBookLibraryLikeRecommend(tagId, bookId, author, bookIds, queryFlag, pageNo, isShow, new RequestCallBack() {
            @Override
            public void success(Object data) {
                handleLikeRecommend((List<BookLibraryLikeRecommendResponse.BookListEntity>) data);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleLikeRecommend(List<BookLibraryLikeRecommendResponse.BookListEntity> bookList) {
                // The big card is requested only when the returned page holds at least one book.
                boolean addBigCard = bookList.size() != 0;
                // 1: refresh data, 3: load-more data
                int eventType = isRefresh ? 1 : 3;
                if (mvpView != null) {
                    mvpView.setBookLibraryLikeRecommendList(bookList, eventType, addBigCard);
                }
            }

            @Override
            public void onError(String msg) {
                if (mvpView != null) {
                    // As with the book list, "load_complete" only hides loading and sends no
                    // event.
                    if ("load_complete".equals(msg)) {
                        mvpView.hideLoading();
                    } else {
                        // 2: refresh failed, 4: load-more failed
                        int eventTye = isRefresh ? 2 : 4;
                        if (mvpView != null) {
                            mvpView.setBookLibraryLikeRecommendList(null, eventTye, false);
                        }
                    }
                }
            }

        });
    }

    /**
     * The specials query takes no tagId, so the same cached list is shown for every tag.
     */
    public void getLocalBookLibrarySpecialList() {
        AppDatabase.getInstance(activity).bookLibrarySpecialDao().queryBookLibrarySpecialList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookLibrarySpecialEntity>>() {
                    @Override
                    public void accept(List<BookLibrarySpecialEntity> bookLibrarySpecialEntities) throws Exception {
                        LogUtils.i("tag_debug", "local_book_library_special=" + bookLibrarySpecialEntities.size());
                        showLocalSpecials(bookLibrarySpecialEntities);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Copies six fields from each cached special. A null or empty input still reaches the view, as
     * an empty list with "load_success".
     */
    private void showLocalSpecials(List<BookLibrarySpecialEntity> bookLibrarySpecialEntities) {
        List<SpecialTopicListResponse.BookSpecialListBean> bookSpecialList = new ArrayList<>();

        if (bookLibrarySpecialEntities != null && bookLibrarySpecialEntities.size() != 0) {
            for (int i = 0; i < bookLibrarySpecialEntities.size(); i++) {
                SpecialTopicListResponse.BookSpecialListBean bookSpecialListBean = new SpecialTopicListResponse.BookSpecialListBean();
                bookSpecialListBean.setBookName(bookLibrarySpecialEntities.get(i).getBookName());
                bookSpecialListBean.setCoverImg(bookLibrarySpecialEntities.get(i).getCoverImg());
                bookSpecialListBean.setTopicid(bookLibrarySpecialEntities.get(i).getTopicid());
                bookSpecialListBean.setTopicName(bookLibrarySpecialEntities.get(i).getTopicName());
                bookSpecialListBean.setTotalbookNum(bookLibrarySpecialEntities.get(i).getTotalbookNum());
                bookSpecialListBean.setTotalSubcribes(bookLibrarySpecialEntities.get(i).getTotalSubcribes());
                bookSpecialList.add(bookSpecialListBean);
            }
        }
        if (mvpView != null) {
            mvpView.setBookLibrarySpecialList(bookSpecialList, "load_success");
        }
    }

    /**
     * Network counterpart of getLocalBookLibrarySpecialList; it uses the same view setter and the
     * same success status.
     */
    public void getBookLibrarySpecialList() {
        model.getBookLibrarySpecialList(new RequestCallBack() {
            @Override
            public void success(Object data) {
                handleSpecialList((List<SpecialTopicListResponse.BookSpecialListBean>) data);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSpecialList(List<SpecialTopicListResponse.BookSpecialListBean> bookSpecialList) {
                if (mvpView != null) {
                    mvpView.setBookLibrarySpecialList(bookSpecialList, "load_success");
                }
            }

            @Override
            public void onError(String msg) {
                if (mvpView != null) {
                    mvpView.setBookLibrarySpecialList(null, msg);
                }
            }
        });
    }

    /**
     * The free list has no local counterpart here; the model's BookInfoResponse goes to the view
     * whole.
     */
    public void getBookLibraryFreeList() {
        model.getBookLibraryFreeList(new RequestCallBack() {
            @Override
            public void success(Object data) {
                handleFreeList((BookInfoResponse) data);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String msg) {
                if (mvpView != null) {
                    mvpView.setBookLibraryFreeList(null, msg);
                }
            }

            public void handleFreeList(BookInfoResponse bookInfoResponse) {
                if (mvpView != null) {
                    mvpView.setBookLibraryFreeList(bookInfoResponse, "load_success");
                }
            }
        });
    }
}

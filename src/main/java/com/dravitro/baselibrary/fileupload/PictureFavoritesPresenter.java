/*
 * Keeps a user's picture favorite groups in the local Room database and in step with the server,
 * then reports each result to the attached view. Each local operation runs its database work on
 * the io scheduler and delivers results on the Android main thread. Each subscription is
 * registered with add() so the base presenter holds it. requestFavorites pulls the server copy
 * into the local tables through cacheRoamImgs. insertFavorites, deleteFavorites and a finished
 * cache then call syncFavorites when the network is up, which serializes every local group and its
 * pictures to JSON and uploads it. All rows are keyed by the "userid" value read from SPConfig at
 * the moment each operation runs.
 */
package com.dravitro.baselibrary.fileupload;

import android.content.Context;
import android.util.Log;

import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.dao.FavoritesDao;
import com.dravitro.baselibrary.roomdatabase.dao.PicturesDao;
import com.dravitro.baselibrary.roomdatabase.entity.FJson;
import com.dravitro.baselibrary.roomdatabase.entity.Favorites;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.dravitro.baselibrary.util.FJsonUtil;
import com.dravitro.baselibrary.util.TextUtil;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.PictureFavoritesResponse;
import singapore.alpha.wzb.tlibrary.net.utils.NetworkUtils;

/**
 * Presenter for the favorites screen; mContext and mContractView come from BaseCommonPresenter,
 * and mContractView is checked for null before every callback.
 */
public class PictureFavoritesPresenter extends BaseCommonPresenter<PictureFavoritesContract.View>
        implements PictureFavoritesContract.Presenter {
    public PictureFavoritesPresenter(Context context, PictureFavoritesContract.View view) {
        super(context, view);
    }

    /**
     * Loads the current user's groups, adding the default group first, and hands them to the view
     * sorted by the number at the end of each name.
     */
    @Override
    public void queryFavorites() {
        Observable<List<Favorites>> observable = Observable.create(new ObservableOnSubscribe<List<Favorites>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Favorites>> e) throws Exception {
                // Everything inside subscribe runs on an io thread, so the blocking DAO calls stay
                // off the main thread.
                FavoritesDao favoritesDao = AppDatabase.getInstance(mContext).favoritesDao();
                String userId = SPConfig.getUserInfo(mContext, "userid");
                //默认插入未分组
                Favorites favorites = new Favorites();
                favorites.setUserid(userId);
                favorites.setGroupname("\u672a\u5206\u7ec4");
                // The default group is written before the query so that the list read next
                // includes it.
                favoritesDao.insert(favorites);

                List<Favorites> list = favoritesDao.queryList(userId);
                // Emits a single sorted list, then completes; the view gets one callback per call.
                e.onNext(sortFavorites(list));
                e.onComplete();
            }
        });
        DisposableObserver mDisposableObserver = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Favorites>>() {

                    @Override
                    public void onNext(List<Favorites> obj) {
                        handleFavorites(obj);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    public void handleFavorites(List<Favorites> list) {
                        if (mContractView != null)
                            mContractView.onQueryFavoritesComplete(list);
                    }
                });
        // Registering the observer with the base presenter lets it be disposed together with the
        // presenter's other subscriptions.
        add(mDisposableObserver);
    }

    /**
     * Fetches the server copy of the favorites and either caches it locally or, if nothing usable
     * came back, pushes the local copy up instead.
     */
    @Override
    public void requestFavorites() {
        // mContext is cast to RxAppCompatActivity, so this presenter must be built with such an
        // activity or the cast throws ClassCastException.
        ApiUtils.queryvipuserroamimg((RxAppCompatActivity) mContext,
                new DefaultObserver<PictureFavoritesResponse>(mContext) {
                    @Override
                    public void onFail(PictureFavoritesResponse response) {
                        handleFailure(response);
                    }

                    @Override
                    public void onSuccess(PictureFavoritesResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(PictureFavoritesResponse response) {
                        // A response counts as usable only if it is non-null and has at least one
                        // group; a null response, a null list or an empty list all take the
                        // failure path.
                        if (response != null && response.roamImgs != null && response.roamImgs.size() > 0) {
                            cacheRoamImgs(response);
                        } else {
                            handleFailure(response);
                        }
                    }

                    public void handleFailure(PictureFavoritesResponse response) {
                        // On any failure the local data is uploaded, but only when the device is
                        // online, so local groups are not lost when the server has none.
                        if (NetworkUtils.isConnected()) syncFavorites();
                    }
                });
    }

    /**
     * Merges each group from the server response into the local tables, then triggers an upload.
     */
    private void cacheRoamImgs(PictureFavoritesResponse response) {
        Observable<Void> observable = Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Void> e) throws Exception {
                FavoritesDao favoritesDao = AppDatabase.getInstance(mContext).favoritesDao();
                PicturesDao picturesDao = AppDatabase.getInstance(mContext).picturesDao();
                String userId = SPConfig.getUserInfo(mContext, "userid");
                // roamImgPath is the base that is prefixed to each file path to form the stored
                // picture URL.
                String url = response.roamImgPath;
                for (int i = 0; i < response.roamImgs.size(); i++) {
                    PictureFavoritesResponse.RoamImgs roamImgs = response.roamImgs.get(i);
                    // Null entries in the server list are skipped rather than failing the whole
                    // merge.
                    if (roamImgs == null) continue;
                    Favorites favorites = new Favorites();
                    favorites.setUserid(userId);
                    favorites.setGroupname(roamImgs.groupName);
                    favoritesDao.insert(favorites);
                    // Called with 1, the same value this loop stores as sync status on rows it
                    // creates; the group row itself is written just above.
                    picturesDao.delete(userId, roamImgs.groupName, 1);
                    for (int j = 0; roamImgs.imgs != null && j < roamImgs.imgs.size(); j++) {
                        // Each image entry is parsed twice: once for its metadata (FJson) and once
                        // for its file path.
                        final FJson fJson = FJsonUtil.fromFileJson(roamImgs.imgs.get(j));
                        String fileUrl = FJsonUtil.fromFileUrl(roamImgs.imgs.get(j));

                        // An existing row is looked up by user, group and file path before
                        // deciding between a new insert and a timestamp update.
                        Pictures keepPic = picturesDao.query(userId, roamImgs.groupName, fileUrl);
                        if (keepPic == null) {
                            keepPic = new Pictures();
                            keepPic.setUrl(url + fileUrl);
                            keepPic.setUserid(userId);
                            keepPic.setGroupname(roamImgs.groupName);
                            // The current time is only a default; when metadata is present it is
                            // replaced by the file's edit time a few lines below.
                            keepPic.setDatatime(System.currentTimeMillis());
                            keepPic.setSyncstatus(1);
                            if (fJson != null) {
                                keepPic.setMd5(fJson.fmd5);
                                keepPic.setWidth(fJson.fwidth);
                                keepPic.setHeight(fJson.fheight);
                                keepPic.setSize(fJson.fsize);
                                keepPic.setDatatime(fJson.fedittime);
                            }
                            picturesDao.insert(keepPic);
                        } else if (fJson != null && fJson.fedittime != 0 && fJson.fedittime != keepPic.getDatatime()) {
                            keepPic.setDatatime(fJson.fedittime);
                            picturesDao.insert(keepPic);
                        }
                    }
                }
                // Only onComplete is emitted, never onNext, so handleResult below is not reached
                // and the follow-up work lives in onComplete.
                e.onComplete();
            }
        });
        DisposableObserver mDisposableObserver = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Void>() {

                    @Override
                    public void onNext(Void obj) {
                        handleResult(obj);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // After the merge the full local state is uploaded when online, so the
                        // server also gets groups that existed only locally.
                        if (NetworkUtils.isConnected()) syncFavorites();
                    }

                    public void handleResult(Void v) {
                    }
                });
        add(mDisposableObserver);
    }

    /**
     * Uploads the full local favorites state, but only for VIP users; for others the method does
     * nothing.
     */
    @Override
    public void syncFavorites() {
        if (SPConfig.isVip()) {
            Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {
                    FavoritesDao favoritesDao = AppDatabase.getInstance(mContext).favoritesDao();
                    PicturesDao picturesDao = AppDatabase.getInstance(mContext).picturesDao();
                    String userId = SPConfig.getUserInfo(mContext, "userid");
                    // Groups are read fresh inside the io thread, so the upload reflects every
                    // insert or delete that finished before this subscription ran.
                    List<Favorites> favoritesList = favoritesDao.queryList(userId);

                    List<PictureFavoritesResponse.RoamImgs> roamImgsList = new ArrayList<>();
                    for (int i = 0; favoritesList != null && i < favoritesList.size(); i++) {
                        PictureFavoritesResponse.RoamImgs roamImgs = new PictureFavoritesResponse.RoamImgs();
                        // Each local group becomes one RoamImgs entry, the same type the server
                        // returns, so upload and download share one JSON shape.
                        roamImgs.groupName = favoritesList.get(i).getGroupname(); //组名
                        List<String> fileList = new ArrayList<>();
                        List<Pictures> picturesList = picturesDao.queryList(userId, favoritesList.get(i).getGroupname());
                        for (int j = 0; picturesList != null && j < picturesList.size(); j++) {
                            Pictures pictures = picturesList.get(j);
                            // Each picture is turned back into a file entry by trimming its stored
                            // URL with subLastTwoCharUrl and attaching its md5, size, dimensions
                            // and datatime as FJson.
                            fileList.add(FJsonUtil.toFileJson(
                                    TextUtil.subLastTwoCharUrl(pictures.getUrl()),
                                    new FJson(pictures.getMd5(), pictures.getWidth(),
                                            pictures.getHeight(), pictures.getSize(),
                                            pictures.getDatatime())));
                        }
                        roamImgs.imgs = fileList; //组数据
                        roamImgsList.add(roamImgs);
                    }

                    Gson gson = new Gson();
                    // With no groups the list is empty and Gson produces "[]", which is still
                    // uploaded.
                    String json = gson.toJson(roamImgsList);
                    e.onNext(json);
                    e.onComplete();
                }
            });
            DisposableObserver mDisposableObserver = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<String>() {

                        @Override
                        public void onNext(String obj) {
                            handleJson(obj);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }

                        public void handleJson(String json) {
                            // Upload starts from the main thread because the observer sits after
                            // observeOn(mainThread()).
                            uploadFavorites(json);
                        }
                    });
            add(mDisposableObserver);
        }
    }

    /**
     * Sends the serialized groups to the server and, on success, updates the sync flag of the
     * user's local pictures.
     */
    private void uploadFavorites(String json) {
        // Logs the whole JSON payload at info level, which can be large for users with many
        // pictures.
        Log.i("Favorites", "uploadFavorites_json=" + json);

        ApiUtils.reportvipuserroamimg((RxAppCompatActivity) mContext, json,
                new DefaultObserver<BaseResponse>(mContext) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        String userId = SPConfig.getUserInfo(mContext, "userid");
                        // This DAO call runs on the thread that delivers onSuccess, not inside an
                        // io subscription.
                        AppDatabase.getInstance(mContext).picturesDao()
                                .updateSync(userId, 1);
                        // The view is told only on success; onFail leaves local data and the view
                        // unchanged.
                        if (mContractView != null)
                            mContractView.onSyncFavoritesComplete();
                        Log.i("Favorites", "uploadFavorites_onSuccess");
                    }

                    @Override
                    public void onFail(BaseResponse response) {

                    }
                });
    }

    /**
     * Creates a new group whose name ends in one more than the largest trailing number among the
     * user's groups.
     */
    @Override
    public void insertFavorites() {
        Observable<Favorites> observable = Observable.create(new ObservableOnSubscribe<Favorites>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Favorites> e) throws Exception {
                FavoritesDao favoritesDao = AppDatabase.getInstance(mContext).favoritesDao();
                String userId = SPConfig.getUserInfo(mContext, "userid");

                List<Favorites> favoritesList = favoritesDao.queryList(userId);
                int defaultNum = 0;
                // Null rows are skipped; only numbers greater than the running maximum raise it,
                // so it never drops below 0.
                for (int i = 0; favoritesList != null && i < favoritesList.size(); i++) {
                    if (favoritesList.get(i) == null) continue;
                    int num = TextUtil.subLastCharNum(favoritesList.get(i).getGroupname());
                    if (num > defaultNum) defaultNum = num;
                }
                // Example: groups ending in 1 and 3 give a maximum of 3, so the new group gets
                // suffix 4; with no groups the maximum stays 0 and the suffix is 1.
                defaultNum = defaultNum + 1;

                Favorites favorites = new Favorites();
                favorites.setUserid(userId);
                // The name is a fixed prefix, an underscore and the number, the same shape
                // sortFavorites reads the number back from.
                favorites.setGroupname("\u5206\u7ec4_" + defaultNum);
                favoritesDao.insert(favorites);

                // The inserted object itself is emitted so the view can show the new group without
                // a second query.
                e.onNext(favorites);
                e.onComplete();
            }
        });
        DisposableObserver mDisposableObserver = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Favorites>() {

                    @Override
                    public void onNext(Favorites obj) {
                        handleInserted(obj);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The new group is uploaded right after the view is told, when online.
                        if (NetworkUtils.isConnected()) syncFavorites();
                    }

                    public void handleInserted(Favorites favorites) {
                        if (mContractView != null)
                            mContractView.onInsertFavoritesComplete(favorites);
                    }
                });
        add(mDisposableObserver);
    }

    /**
     * Removes a group and the pictures in it for the current user, then reports the removed group
     * and syncs.
     */
    @Override
    public void deleteFavorites(final Favorites favorites) {
        Observable<Favorites> observable = Observable.create(new ObservableOnSubscribe<Favorites>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Favorites> e) throws Exception {
                FavoritesDao favoritesDao = AppDatabase.getInstance(mContext).favoritesDao();
                PicturesDao picturesDao = AppDatabase.getInstance(mContext).picturesDao();
                String userId = SPConfig.getUserInfo(mContext, "userid");
                // The group row and its pictures are deleted by name, so any group sharing that
                // name for this user goes with them.
                favoritesDao.delete(userId, favorites.getGroupname());
                // This two-argument delete has no sync value, unlike the three-argument one used
                // while caching.
                picturesDao.delete(userId, favorites.getGroupname());
                e.onNext(favorites);
                e.onComplete();
            }
        });
        DisposableObserver mDisposableObserver = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Favorites>() {

                    @Override
                    public void onNext(Favorites obj) {
                        handleDeleted(obj);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // The deletion reaches the server only through this upload; when offline
                        // the server keeps the group until a later sync.
                        if (NetworkUtils.isConnected()) syncFavorites();
                    }

                    public void handleDeleted(Favorites favorites) {
                        if (mContractView != null) {
                            mContractView.onDeleteFavoritesComplete(favorites);
                        }
                    }
                });
        add(mDisposableObserver);
    }

    //自动排序
    private List<Favorites> sortFavorites(List<Favorites> src) {
        // Insertion sort by the trailing number of each group name, ascending; each new item is
        // placed right after the last item with a smaller number, scanning from the end.
        List<Favorites> list = new ArrayList<>();
        for (int i = 0; src != null && i < src.size(); i++) {
            // The first item goes in directly, since the inner loop needs at least one item to
            // compare with.
            if (list == null || list.size() == 0) {
                list.add(src.get(i));
                continue;
            }
            int num = TextUtil.subLastCharNum(src.get(i).getGroupname());
            for (int j = list.size() - 1; j >= 0; j--) {
                int command = TextUtil.subLastCharNum(list.get(j).getGroupname());
                // Example: list numbers [2, 5] and a new 3; at j=1 3 is not above 5, at j=0 3 is
                // above 2, so it goes in at index 1, giving [2, 3, 5].
                if (num > command) {
                    list.add(j + 1, src.get(i));
                    break;
                }
                // If no smaller number was found by the first position, the item goes to the
                // front; a new 1 into [2, 5] gives [1, 2, 5], and equal numbers end up ahead of
                // earlier ones with the same number.
                if (j == 0) {
                    list.add(j, src.get(i));
                }
            }
        }
        return list;
    }
}

/*
 * Keeps a user's pictures in the database through PicturesDao and drives a
 * PictureCollationContract view over them: loading one group, importing picked media, moving
 * pictures to the top or to another group, and deleting selected ones. Loading, moving, deleting
 * and the final insert run in RxJava Observables on Schedulers.io() and report to mContractView on
 * the Android main thread. Both import paths share one counter on LocalMediaAssist: each file
 * calls onPictureSelected once, and only when the count reaches the number of picked files is the
 * gathered list sorted and inserted.
 */
package com.dravitro.baselibrary.fileupload;

import android.content.Context;
import android.util.Log;

import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.constants.AppConstants;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.container.BaseCommonPresenter;
import com.dravitro.baselibrary.container.LoadMore;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.dao.PicturesDao;
import com.dravitro.baselibrary.roomdatabase.entity.Pictures;
import com.dravitro.baselibrary.util.FileUtils;
import com.dravitro.baselibrary.util.ImageUtil;
import com.dravitro.baselibrary.util.ListSortUtil;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaAssist;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PictureCollationPresenter extends BaseCommonPresenter<PictureCollationContract.View<List<Pictures>>> implements PictureCollationContract.Presenter {

    /**
     * Fixed at construction. It picks the group that refresh queries and the group new records
     * get; "未分组" is used when TextUtil.isEmpty reports it empty.
     */
    private String groupName;
    private FileUploadModel fileUploadModel = new FileUploadModel();

    public PictureCollationPresenter(Context context, PictureCollationContract.View view, String groupname) {
        super(context, view);
        groupName = groupname;
    }


    /**
     * Shows groupName's pictures as one complete list, with paging turned off through
     * LoadMore.DISABLE. A query that returns no rows still shows the content layout; only the
     * error path shows the empty layout.
     */
    @Override
    public void onRefreshData(int showStyle) {
        // The SHOW_LOADING bit in showStyle asks for the loading layout; other bits are ignored here.
        if ((showStyle & SHOW_LOADING) == SHOW_LOADING) {
            mContractView.showLoadingLayout();
        }
        add(
                (DisposableObserver<List<Pictures>>)
                        Observable.create(new ObservableOnSubscribe<List<Pictures>>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<Pictures>> emitter) throws Exception {
                                PicturesDao dao = AppDatabase.getInstance(mContext).picturesDao();
                                String userid = SPConfig.getUserInfo(mContext, "userid");
                                List<Pictures> temps = new ArrayList<>();
                                // VIP users get groupName's rows from queryList(userid,
                                // groupName). Other users get queryList(userid), but only when
                                // groupName is "未分组"; any other group errors out. Example: a
                                // non-VIP user refreshing group "A" reaches onError and sees the
                                // empty layout.
                                if (SPConfig.isVip()) {
                                    temps = dao.queryList(userid, groupName);
                                    emitter.onNext(temps);
                                    emitter.onComplete();
                                } else if (!SPConfig.isVip() && "未分组".equals(groupName)) {
                                    temps = dao.queryList(userid);
                                    emitter.onNext(temps);
                                    emitter.onComplete();
                                } else {
                                    // The Throwable carries no message; the observer only uses it
                                    // to switch to the empty layout.
                                    emitter.onError(new Throwable());
                                }

                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<List<Pictures>>() {

                                    @Override
                                    public void onNext(@io.reactivex.annotations.NonNull List<Pictures> value) {
                                        showPictures(value);
                                    }

                                    public void showPictures(@io.reactivex.annotations.NonNull List<Pictures> pictures) {
                                        mContractView.showContentLayout();
                                        mContractView.onRefreshComplete(pictures, LoadMore.DISABLE);
                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                        mContractView.showEmptyDataLayout();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                })
        );
    }

    /**
     * Nothing to load; refresh already passes LoadMore.DISABLE.
     */
    @Override
    public void onLoadMoreData() {

    }

    /**
     * Builds Pictures records for the picked media without any network upload: url is set to the
     * original local path. All of the work, including scaling and MD5, runs on the calling thread.
     * An empty media list never calls onPictureSelected, so nothing is inserted and the view is
     * not notified.
     */
    @Override
    public void onPictureUploadNet(LocalMediaAssist assist){
        String path = "";
        List<Pictures> temps = new ArrayList<>();
        for (int x = 0; x < assist.getLocalMedias().size(); x++) {
            // Each file gets its own timestamp, read at the start of its iteration, and the final
            // datatime sort uses it.
            long timestamp = System.currentTimeMillis();
            LocalMedia localMedia = (LocalMedia) assist.getLocalMedias().get(x);
            // Non-GIF files are replaced by the path ImageUtil.createScaleBitmap returns, while
            // GIFs keep their original path. Unlike onPictureUploadLocal, the MD5 and size below
            // come from this processed path.
            path = !ImageUtil.isGif(localMedia.getPath()) ? ImageUtil.createScaleBitmap(mContext, localMedia.getPath()) : localMedia.getPath();
            Pictures temp = new Pictures();
            temp.setPath(path);
            temp.setUrl(localMedia.getPath());
            temp.setUserid(SPConfig.getUserInfo(mContext, "userid"));
            temp.setDatatime(timestamp);
            temp.setMd5(FileUtils.getFileMD5ToString(path));
            temp.setWidth(localMedia.getWidth());
            temp.setHeight(localMedia.getHeight());
            temp.setSize(FileUtils.getFileLength(path));
            temp.setGroupname(!TextUtil.isEmpty(groupName) ? groupName:"未分组");
            temps.add(0, temp);
            // Counts this file. With three picked files and uploadCount starting at 0, the third
            // call reaches 3 >= 3 and triggers the insert. uploadCount must start at 0; otherwise
            // the threshold is met early and onSelectedComplete can run more than once.
            onPictureSelected(assist, temps);
        }
    }

    /**
     * Loads every picture of the current user with queryList(userid) on the calling thread and
     * uses that list for duplicate removal. The list is local to this call, so removing from it
     * matters only through the database delete inside removeExisting.
     */
    @Override
    public void onPictureUploadLocal(LocalMediaAssist assist) {
        List<Pictures> pictures = AppDatabase.getInstance(mContext).picturesDao().queryList(SPConfig.getUserInfo(mContext, "userid"));
        onPictureUploadLocal(pictures, assist);
    }

    /**
     * Uploads each picked file and records those the server accepts. For each file it skips files
     * over the size limit, removes an earlier record with the same MD5, scales the image, then
     * uploads it; the callback adds a record on success. The skip, success and error branches each
     * call onPictureSelected once, which lets the batch finish when every file is accounted for.
     */
    @Override
    public void onPictureUploadLocal(List<Pictures> pictures, LocalMediaAssist assist) {
        PicturesDao dao = AppDatabase.getInstance(mContext).picturesDao();
        List<Pictures> temps = new ArrayList<>();
        for (int x = 0; x < assist.getLocalMedias().size(); x++) {
            long timestamp = System.currentTimeMillis();
            LocalMedia localMedia = (LocalMedia) assist.getLocalMedias().get(x);

            //判断大小，图片太大不上传
            if(FileUtils.getFileLength(localMedia.getPath())>10485760L){
                onPictureSelected(assist,temps);
                continue;
            }

            // Looks up an existing record by the MD5 of the original file; null means no earlier
            // import with that MD5.
            Pictures temp = dao.query(FileUtils.getFileMD5ToString(localMedia.getPath()));
            if (pictures != null && temp != null) {
                removeExisting(pictures, temp);
            }

            String path = !ImageUtil.isGif(localMedia.getPath()) ? ImageUtil.createScaleBitmap(mContext, localMedia.getPath()) : localMedia.getPath();
            String fileType = Utils.getFileType(localMedia.getPath());//获取文件后缀
            // mContext must be an RxAppCompatActivity or the cast throws ClassCastException.
            // AppConstants.File_Common fills the filePath parameter and the scaled path fills
            // fileSource, with identisy and trialAuthority left empty.
            fileUploadModel.fileUpload((RxAppCompatActivity) mContext, AppConstants.File_Common, fileType, path, "", "", new RequestCallBack<String>() {
                @Override
                public void beforeRequest() {
                }

                @Override
                public void success(String data) {
                    onUploadSucceeded(data);
                }

                // data is the server's fileName and becomes url, while path keeps the scaled local
                // copy. MD5 and size come from the original file, the same MD5 the duplicate
                // lookup uses.
                public void onUploadSucceeded(String data) {
                    Log.e("---upload", "PictureCollationPresent_上传成功" + data);

                    Pictures temp = new Pictures();
                    temp.setPath(path);
                    temp.setUrl(data);
                    temp.setUserid(SPConfig.getUserInfo(mContext, "userid"));
                    temp.setDatatime(timestamp);
                    temp.setMd5(FileUtils.getFileMD5ToString(localMedia.getPath()));
                    temp.setWidth(localMedia.getWidth());
                    temp.setHeight(localMedia.getHeight());
                    temp.setSize(FileUtils.getFileLength(localMedia.getPath()));
                    temp.setGroupname(!TextUtil.isEmpty(groupName) ? groupName:"未分组");
                    // temps is shared by every callback of this batch, so records arrive in
                    // whatever order the callbacks run. The datatime sort in onPictureSelected
                    // restores loop order, with later files first.
                    temps.add(0, temp);
                    onPictureSelected(assist, temps);
                }

                @Override
                public void onError(String error) {
                    // A failed upload adds no record but still counts toward the batch total.
                    onPictureSelected(assist, temps);
                }
            });
        }
    }

    /**
     * Advances the batch counter stored on assist. Once the counter reaches the number of picked
     * files, it asks ListSortUtil to order pictures by datatime descending and hands them to
     * onSelectedComplete.
     */
    public void onPictureSelected(LocalMediaAssist assist, List<Pictures> pictures) {
        assist.setUploadCount(assist.getUploadCount() + 1);
        if (assist.getUploadCount() >= assist.getLocalMedias().size()) {
            ListSortUtil.sort(pictures, "datatime", "desc");
            onSelectedComplete(pictures);
        }
    }

    /**
     * Inserts the finished batch on the io scheduler, then passes the same list to
     * onPictureSelectedComplete on the main thread. If insert throws, the empty onError takes it
     * and the view hears nothing. When every file was skipped or failed, an empty list is inserted
     * and delivered.
     */
    public void onSelectedComplete(List<Pictures> pictures) {
        add(
                (DisposableObserver<List<Pictures>>)
                        Observable.create(new ObservableOnSubscribe<List<Pictures>>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<Pictures>> emitter) throws Exception {
                                PicturesDao dao = AppDatabase.getInstance(mContext).picturesDao();
                                dao.insert(pictures);
                                emitter.onNext(pictures);
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<List<Pictures>>() {

                                    @Override
                                    public void onNext(@io.reactivex.annotations.NonNull List<Pictures> value) {
                                        showSelectedPictures(value);
                                    }

                                    public void showSelectedPictures(@io.reactivex.annotations.NonNull List<Pictures> pictures) {
                                        mContractView.onPictureSelectedComplete(pictures);
                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                })
        );
    }

    /**
     * Moves the selected pictures to the top. Each one gets a fresh datatime and cleared
     * selection, its row is updated, and it is removed from all; only the moved list is sent to
     * the view. Both lists are changed in place on the io thread.
     */
    @Override
    public void onPictureMovetop(final List<Pictures> all, final List<Pictures> pictures) {
        add(
                (DisposableObserver<List<Pictures>>)
                        Observable.create(new ObservableOnSubscribe<List<Pictures>>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<Pictures>> emitter) throws Exception {
                                PicturesDao dao = AppDatabase.getInstance(mContext).picturesDao();
                                // The loop runs backwards so the first item gets the latest
                                // timestamp. For [A, B, C], C is stamped first and A last, so a
                                // datatime-descending order keeps A, B, C on top in their original
                                // order. Items stamped in the same millisecond share a value.
                                for (int x = pictures.size() - 1; x >= 0; x--) {
                                    Pictures temp = pictures.get(x);
                                    temp.setSelected(false);
                                    temp.setDatatime(System.currentTimeMillis());
                                    dao.update(temp);
                                    all.remove(temp);
                                }
                                emitter.onNext(pictures);
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<List<Pictures>>() {

                                    @Override
                                    public void onNext(@io.reactivex.annotations.NonNull List<Pictures> value) {
                                        showMovedTopPictures(value);
                                    }

                                    public void showMovedTopPictures(@io.reactivex.annotations.NonNull List<Pictures> pictures) {
                                        mContractView.onPictureMovetopComplete(pictures);
                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                })
        );
    }

    /**
     * Works like onPictureMovetop, but also sets the target groupname and resets syncstatus to 0
     * before each update. groupname is handed back to the view with the moved list.
     */
    @Override
    public void onPictureMovego(final List<Pictures> all, final List<Pictures> pictures, final String groupname) {
        add(
                (DisposableObserver<List<Pictures>>)
                        Observable.create(new ObservableOnSubscribe<List<Pictures>>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<Pictures>> emitter) throws Exception {
                                PicturesDao dao = AppDatabase.getInstance(mContext).picturesDao();
                                for (int x = pictures.size() - 1; x >= 0; x--) {
                                    Pictures temp = pictures.get(x);
                                    temp.setSelected(false);
                                    temp.setDatatime(System.currentTimeMillis());
                                    temp.setGroupname(groupname);
                                    temp.setSyncstatus(0);
                                    dao.update(temp);
                                    all.remove(temp);
                                }
                                emitter.onNext(pictures);
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<List<Pictures>>() {

                                    @Override
                                    public void onNext(@io.reactivex.annotations.NonNull List<Pictures> value) {
                                        showMovedPictures(value);
                                    }

                                    public void showMovedPictures(@io.reactivex.annotations.NonNull List<Pictures> pictures) {
                                        mContractView.onPictureMovegoComplete(pictures, groupname);
                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                })
        );
    }

    /**
     * Takes the whole shown list and deletes each selected entry's row by its url and datatime. It
     * removes those entries from the list in place on the io thread and sends the remaining
     * entries to the view.
     */
    @Override
    public void onPictureDelete(final List<Pictures> pictures) {
        add(
                (DisposableObserver<List<Pictures>>)
                        Observable.create(new ObservableOnSubscribe<List<Pictures>>() {
                            @Override
                            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<Pictures>> emitter) throws Exception {
                                PicturesDao dao = AppDatabase.getInstance(mContext).picturesDao();
                                for (int x = 0; x < pictures.size(); x++) {
                                    if (pictures.get(x).isSelected()) {
                                        Pictures temp = pictures.get(x);
                                        dao.delete(temp.getUrl(), temp.getDatatime());
                                        pictures.remove(x);
                                        // Stepping back after a removal keeps the next entry from
                                        // being skipped. For [A, B, C] with A and B selected, x is
                                        // 0 for A, 0 again for B, then 0 for C, which stays.
                                        x--;
                                    }
                                }
                                emitter.onNext(pictures);
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<List<Pictures>>() {

                                    @Override
                                    public void onNext(@io.reactivex.annotations.NonNull List<Pictures> value) {
                                        showDeletedPictures(value);
                                    }

                                    public void showDeletedPictures(@io.reactivex.annotations.NonNull List<Pictures> pictures) {
                                        mContractView.onPictureDeleteComplete(pictures);
                                    }

                                    @Override
                                    public void onError(@io.reactivex.annotations.NonNull Throwable e){
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                })
        );
    }

    /**
     * Removes the first list entry whose path equals the matched record's path and deletes the
     * matched record's row by url and datatime. Entries with a null path are passed over. If no
     * path matches, the row is left in place. Runs on the calling thread.
     */
    private void removeExisting(List<Pictures> pictures, Pictures temp) {
        for (int x = 0; x < pictures.size(); x++) {
            Pictures picture = pictures.get(x);
            if (picture != null && picture.getPath() != null && picture.getPath().equals(temp.getPath())) {
                pictures.remove(x);
                AppDatabase.getInstance(mContext).picturesDao().delete(temp.getUrl(), temp.getDatatime());
                break;
            }
        }
    }
}

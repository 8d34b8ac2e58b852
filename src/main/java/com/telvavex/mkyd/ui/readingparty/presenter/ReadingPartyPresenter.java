/*
 * Loads and shows reading clubs for three screens: the paged club list, club creation and the
 * club-type picker. Each constructor fills exactly one of the three view fields. The list comes
 * from the network through ReadingPartyModel, where page and isRefresh decide which page to
 * request and which state code to report. It can also be filled first from clubs cached in the
 * local Room database, copied into the same entity type the network list uses. Creation and type
 * requests pass the model's outcome straight to their view.
 */
package com.telvavex.mkyd.ui.readingparty.presenter;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.RequestCallBack;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.ReadingClub;
import com.dravitro.baselibrary.util.LogUtils;
import com.telvavex.mkyd.ui.readingparty.model.ReadingPartyModel;
import com.telvavex.mkyd.ui.readingparty.view.CreateReadingPartyView;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyListView;
import com.telvavex.mkyd.ui.readingparty.view.ReadingPartyTypeView;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.ReadingPartyTypeResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.circle.CreateClubResponse;

public class ReadingPartyPresenter extends BasePresenter {
    private int page;
    private boolean isRefresh;
    private ReadingPartyTypeView typeView;
    private ReadingPartyListView listView;
    private CreateReadingPartyView createView;
    private ReadingPartyModel model;
    private RxAppCompatActivity activity;

    public ReadingPartyPresenter(RxAppCompatActivity activity, ReadingPartyListView view) {
        this.listView = view;
        this.activity = activity;
        model = new ReadingPartyModel(activity);
    }

    public ReadingPartyPresenter(RxAppCompatActivity activity, CreateReadingPartyView createView) {
        this.createView = createView;
        this.activity = activity;
        model = new ReadingPartyModel(activity);
    }

    public ReadingPartyPresenter(RxAppCompatActivity activity, ReadingPartyTypeView typeView) {
        this.typeView = typeView;
        this.activity = activity;
        model = new ReadingPartyModel(activity);
    }


    /**
     * 从第一页开始请求读书会列表
     */
    public void requestReadingPartyList() {
        isRefresh = true;
        // Paging starts at index "0". loadMoreReadingPartyList moves the page number up before
        // sending, and a failed load-more request moves it back.
        page = 0;
        loadReadingPartyList(String.valueOf(page));
    }

    /**
     * 获取下一页读书会
     */
    public void loadMoreReadingPartyList() {
        isRefresh = false;
        // After a refresh at "0", the first load-more sends "1" and the next sends "2".
        page += 1;
        loadReadingPartyList(String.valueOf(page));
    }

    public void getLocalReadingParty() {
        // Reads every cached club on the io scheduler and handles them on the main thread. An
        // empty cache shows nothing, and a query error is ignored, so the network request alone
        // then fills the list.
        AppDatabase.getInstance(activity).readingClubDao().queryReadingClubList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReadingClub>>() {
                    @Override
                    public void accept(List<ReadingClub> clubs) throws Exception {
                        LogUtils.i("zjz", "读书会缓存" + clubs.size());
                        if (clubs.size() != 0) {
                            // convertAndShowClubs uses listView without a null check, so this path
                            // needs a presenter built with the list constructor.
                            convertAndShowClubs(clubs);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 将缓存的读书会转换后展示到列表
     */
    private void convertAndShowClubs(List<ReadingClub> clubs) {
        // Copies each cached ReadingClub field by field into a ClubListEntity, keeping cache
        // order, so the list view can show cached and network data with one entity type; state 10
        // marks the cached delivery.
        List<ReadingPartyResponse.ClubListEntity> entities = new ArrayList<>();
        for (int i = 0; i < clubs.size(); i++) {
            ReadingPartyResponse.ClubListEntity entity = new ReadingPartyResponse.ClubListEntity();
            entity.clubid = clubs.get(i).getClubid();
            entity.clubDesc = clubs.get(i).getClubDesc();
            entity.clubLogo = clubs.get(i).getClubLogo();
            entity.clubName = clubs.get(i).getClubName();
            entity.imgs = clubs.get(i).getImgs();
            entity.joinTime = clubs.get(i).getJoinTime();
            entity.maxMemberNum = clubs.get(i).getMaxMemberNum();
            entity.memberNum = clubs.get(i).getMemberNum();
            entity.nickName = clubs.get(i).getNickName();
            entity.postType = clubs.get(i).getPostType();
            entity.userid = clubs.get(i).getUserid();
            entity.totalPraiseNum = clubs.get(i).getTotalPraiseNum();
            entity.fansNum = clubs.get(i).getFansNum();
            entity.focusNum = clubs.get(i).getFocusNum();
            entity.isJoin = clubs.get(i).isJoin();
            entities.add(entity);
        }
        // 10: 使用缓存刷新
        listView.setReadingPartyList(entities, 10,false);
    }


    /**
     * 加载读书会列表
     */
    private void loadReadingPartyList(String pageIndex) {
        model.getReadingPartyList(pageIndex, new RequestCallBack<List<ReadingPartyResponse.ClubListEntity>>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(List<ReadingPartyResponse.ClubListEntity> results) {
                handleReadingPartyList(results);
            }

            @Override
            public void onError(String e) {
                // "load_complete" from the model is not treated as a failure: the loading
                // indicator is hidden, and no list, state code or page change follows.
                if (e.equals("load_complete")){
                    if (listView != null) {
                        listView.hideLoading();
                    }
                }else {
                    if (!isRefresh) {
                        // Stepping back lets the next load-more retry the same index. For example,
                        // page 2 is loaded, the request for 3 fails, page drops back to 2, and the
                        // next load-more asks for 3 again. A failed refresh leaves page at 0.
                        page -= 1;
                    }
                    int state = isRefresh ? 2 : 4;
                    listView.setReadingPartyList(null, state,false);
                }

            }

            public void handleReadingPartyList(List<ReadingPartyResponse.ClubListEntity> entities) {
                boolean hasMore;
                // Any non-empty page sets hasMore, so the end of the list is signalled only by an
                // empty page: 20 clubs give true, 0 give false.
                if (entities.size() != 0) {
                    hasMore = true;
                } else {
                    hasMore = false;
                }
                int state = isRefresh ? 1 : 3;
                listView.setReadingPartyList(entities, state,hasMore);
            }
        });
    }

    /**
     * 创建读书会
     *
     * @param clubLogo
     * @param clubName
     * @param clubDesc
     * @param pic
     * @param num
     */
    public void createReadingClub(String clubLogo, String clubName, String clubDesc, String pic, String num) {
        // The model receives clubDesc before clubName, the reverse of this method's order. Success
        // passes the new club id from the response. Any error is reported as "load_fail", dropping
        // the model's message. createView is not null-checked, so only the create-screen
        // constructor suits this call.
        model.createClub(clubLogo, clubDesc, clubName, pic, num, new RequestCallBack<CreateClubResponse>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(CreateClubResponse response) {
                handleCreateSuccess(response);
            }

            @Override
            public void onError(String e) {
                createView.setCreateReadingPartyResult(false, "load_fail");
            }

            public void handleCreateSuccess(CreateClubResponse createClubResponse) {
                createView.setCreateReadingPartyResult(true, createClubResponse.getClubid());
            }
        });
    }

    /**
     * 获取读书会类型
     */
    public void getReadingPartyType() {
        model.getReadingPartyType(new RequestCallBack<List<ReadingPartyTypeResponse.ClubTypeListEntity>>() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(List<ReadingPartyTypeResponse.ClubTypeListEntity> results) {
                handleTypeList(results);
            }

            @Override
            public void onError(String e) {
                // On error the type view receives null rather than an empty list, so null there
                // means the load failed.
                if (typeView != null) {
                    typeView.setReadingPartyTypeList(null);
                }
            }

            public void handleTypeList(List<ReadingPartyTypeResponse.ClubTypeListEntity> clubTypeListEntities) {
                if (typeView != null) {
                    typeView.setReadingPartyTypeList(clubTypeListEntities);
                }
            }
        });
    }
}

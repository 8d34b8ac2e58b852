/*
 * Presenter for the desk mate list and its chat panel. It loads desk mates from the server page by
 * page, a collected desk mate list, or a local Room copy. Each result goes to
 * SpellDeskMateView.setQueryDeskList with a numeric mark that separates the refresh, load-more,
 * failure and local cases. The desk and collect lists share pageNum and isRefresh: request methods
 * set them, and callbacks read isRefresh when the response arrives. On the chat side, initIM must
 * run before start() so the first getMessage has a conversation, and start() and stop() pair up to
 * register with and unregister from the event singletons.
 */
package com.telvavex.mkyd.ui.read.presenter.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.entity.DeskMate;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.imsdk.even.MessageEvent;
import com.dravitro.imsdk.even.RefreshEvent;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.read.model.impl.SpellDeskMateModelImpl;
import com.telvavex.mkyd.ui.read.presenter.ISpellDeskMatePresenter;
import com.telvavex.mkyd.ui.read.view.SpellDeskMateView;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.AttendFriendDeskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.read.QueryDeskListResponse;

/**
 * DESC:桌友
 */
public class SpellDeskMatePresenterImpl extends BasePresenter<SpellDeskMateView> implements ISpellDeskMatePresenter, Observer {
    private final SpellDeskMateModelImpl model;
    private RxAppCompatActivity activity;
    /**
     * Zero-based page index sent as pageNo; it is reset to 0 on refresh and incremented before
     * each load-more request.
     */
    private int pageNum;
    private final int pageSize = 10;
    /**
     * Set by the request methods and read in the response callbacks to choose the mark and decide
     * whether deskMateIds is cleared.
     */
    private boolean isRefresh;
    /**
     * Each ID is followed by "|". Load-more pages keep appending, so the string grows with every
     * page shown since the last successful refresh.
     */
    private StringBuilder deskMateIds;//每页所带的桌友ID集合，加载更多时使用
    /**
     * Created lazily by initIM and never replaced afterwards, so the first peer and type given are
     * the ones kept.
     */
    private TIMConversation conversation;
    /**
     * Lets only one history fetch run in getMessage at a time; both the success and error
     * callbacks clear it.
     */
    private boolean isLoadingMessages = false;

    public SpellDeskMatePresenterImpl(RxAppCompatActivity activity, SpellDeskMateView spellDeskMateView) {
        attachView(spellDeskMateView);
        this.model = new SpellDeskMateModelImpl(activity);
        this.activity = activity;
        deskMateIds = new StringBuilder();
    }

    /**
     * 请求桌友数据列表
     */
    public void requestQueryDeskList(String desctype, String newdesk, String showHotBook, String showPriceDesk, String showServiceHot, String showOriginate, String sortType, String deskname, String userAttribute, String labels, String beginTime, boolean showPaiqi) {

        // A refresh always restarts at page 0, and the showPaiqi flag is sent as "Y" or "N".
        pageNum = 0;
        isRefresh = true;
        String showPq = showPaiqi ? "Y" : "N";
        queryDeskList(String.valueOf(pageNum), desctype, newdesk, showHotBook, showPriceDesk, showServiceHot, showOriginate, sortType, deskname, userAttribute, labels, showPq, null, beginTime);
    }

    /**
     * 请求桌友数据列表
     *
     * @param beginTime
     * @param showPaiqi
     */
    public void requestQueryDeskList(String beginTime, boolean showPaiqi) {
        // Same as the filtered refresh, but every filter argument is null and no last desk mate ID
        // is sent.
        pageNum = 0;
        isRefresh = true;
        String showPq = showPaiqi ? "Y" : "N";
        // beginTime is passed in the beginTime slot.
        queryDeskList(String.valueOf(pageNum), null, null, null, null, null, null, null, null, null, null, showPq, null, beginTime);
    }

    /**
     * 加载更多
     *
     * @param lastDeskId
     */
    public void loadMoreQueryDeskList(String beginTime, String lastDeskId, boolean showPaiqi) {
        // The page is incremented before sending, so the first load-more after a refresh requests
        // page 1, with all IDs collected so far as lastDeskmateId.
        pageNum++;
        isRefresh = false;
        String showPq = showPaiqi ? "Y" : "N";
        // beginTime goes in the beginTime slot.
        queryDeskList(String.valueOf(pageNum), null, null, null, null, null, null, null, null, null, null, showPq, deskMateIds.toString(), beginTime);
    }

    /**
     * Shared by the three desk list entry points. The observer reads isRefresh when the response
     * arrives, not when the request was made, so a request started in the meantime changes how an
     * earlier response is marked.
     */
    private void queryDeskList(String pageNo, String desctype, String newdesk, String showHotBook, String showPriceDesk, String showServiceHot, String showOriginate, String sortType, String deskname, String userAttribute, String labels, String showPaiqi, String lastDeskmateId, String beginTime) {
        model.getQueryDeskList(pageNo, desctype, newdesk, showHotBook, showPriceDesk, showServiceHot, showOriginate, sortType, deskname, userAttribute, labels, showPaiqi, lastDeskmateId, beginTime, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleDeskListSuccess((QueryDeskListResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {

                handleDeskListFail((QueryDeskListResponse) baseResponse);
            }

            public void handleDeskListSuccess(QueryDeskListResponse deskMateListResponse) {

                List<QueryDeskListResponse.ListEntity> datas = deskMateListResponse.getList();
                // True whenever this page had at least one entry, so only an empty page reports
                // that no more items follow.
                boolean hasMoreItems = datas.size() > 0;
                int mark;
                // Mark 1 is used for a refresh result and mark 3 for a load-more result.
                if (isRefresh) {
                    mark = 1;
                    // A failed refresh never reaches this line, so the IDs from before it are
                    // still sent by the next load-more.
                    deskMateIds.setLength(0);
                } else {
                    mark = 3;
                }
                mvpView.setQueryDeskList(datas, mark, hasMoreItems, deskMateListResponse.getInfo());
                // Ids are appended after the view update and cleared on a successful refresh.
                for (QueryDeskListResponse.ListEntity data : datas) {
                    // For example, pages with ids 7 and then 9 leave "7|9|", which the next
                    // load-more sends.
                    deskMateIds.append(data.getDeskmateid());
                    deskMateIds.append("|");
                }
            }

            public void handleDeskListFail(QueryDeskListResponse usersDeskListResponse) {
                // super refers to DefaultObserver, so its default failure handling runs first. The
                // view then gets a null list with mark 2 for a failed refresh or 4 for a failed
                // load-more, and hasMoreItems false.
                super.onFail(usersDeskListResponse);
                int mark;
                if (isRefresh) {
                    mark = 2;
                } else {
                    mark = 4;
                }
                mvpView.setQueryDeskList(null, mark, false, "");

            }
        });
    }

    /**
     * The collected list shares pageNum and isRefresh with the desk list, so a load-more here
     * continues from whatever page the desk list last reached unless a refresh ran first.
     */
    public void requestCollectOfDeskmate() {
        isRefresh = true;
        pageNum = 0;
        queryCollectList(String.valueOf(pageNum));
    }

    public void loadMoreCollectOfDeskmate() {
        isRefresh = false;
        pageNum++;
        queryCollectList(String.valueOf(pageNum));
    }

    /**
     * Unlike queryDeskList, this never touches deskMateIds and sends only the page number.
     */
    private void queryCollectList(String pageNo) {
        model.getCollectListOfDeskmate(pageNo, new DefaultObserver(activity) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                handleCollectSuccess((QueryDeskListResponse) baseResponse);
            }

            @Override
            public void onFail(BaseResponse baseResponse) {
                handleCollectFail((QueryDeskListResponse) baseResponse);
            }

            public void handleCollectSuccess(QueryDeskListResponse deskMateListResponse) {

                // Uses the same marks, 1 and 3, as the desk list; a non-empty page means more may
                // follow.
                boolean hasMoreItems = deskMateListResponse.getList().size() != 0;
                int mark;
                if (isRefresh) {
                    mark = 1;
                } else {
                    mark = 3;
                }
                mvpView.setQueryDeskList(deskMateListResponse.getList(), mark, hasMoreItems, deskMateListResponse.getInfo());
            }

            // Only DefaultObserver's default handling runs, so no failure mark reaches the view.
            public void handleCollectFail(QueryDeskListResponse baseResponse) {
                super.onFail(baseResponse);

            }
        });
    }

    /**
     * modifyType: "1" 移除(remove), "2" 取消(cancel), "3" 修改(modify)
     *
     * @param modifyType
     * @param deskmateId
     * @param desctype
     * @param publicPrice
     * @param position
     */
    @Override
    public void modifyDesk(String modifyType, String deskmateId, String desctype, String publicPrice, int position) {
        // Maps the numeric code to the action word the model sends: "1" gives "remove", "2" gives
        // "cancel" and "3" gives "modify"; any other code sends an empty type.
        String type = "";
        if ("1".equals(modifyType)) {
            type = "remove";
        } else if ("2".equals(modifyType)) {
            type = "cancel";
        } else if ("3".equals(modifyType)) {
            type = "modify";
        }
        model.modifyDesk(deskmateId, type, desctype, publicPrice, new LoadDataCallback() {
            @Override
            public void loadDataResult(@NonNull Object o, boolean b) {
                handleModifyResult((BaseCurrentPrice) o, b);
            }

            public void handleModifyResult(@NonNull BaseCurrentPrice modifyDeskResponse, boolean b) {
                // The same modifyType picks the view callback, so the result of an unknown code is
                // not shown. Remove receives the whole response, while cancel and modify receive
                // only its error message.
                if ("1".equals(modifyType)) {
                    mvpView.removeDeskMateResult(b, modifyDeskResponse, position);
                } else if ("2".equals(modifyType)) {
                    mvpView.cancelDeskMateResult(b, modifyDeskResponse.getErrorMsg(), position);
                } else if ("3".equals(modifyType)) {
                    mvpView.modifyDeskTypeResult(b, modifyDeskResponse.getErrorMsg(), position);
                }
            }
        });
    }

    @Override
    public void attendFriendDesk(String deskmateId, String bookId, String sourceType, int position) {
        // The position is captured so the view can update the item that triggered the request once
        // the result arrives.
        model.attendFriendDesk(deskmateId, bookId, sourceType, new LoadDataCallback() {
            @Override
            public void loadDataResult(@NonNull Object o, boolean b) {
                handleAttendResult((AttendFriendDeskResponse) o, b);

            }

            public void handleAttendResult(@NonNull AttendFriendDeskResponse attendFriendDeskResponse, boolean b) {
                if (b) {
                    mvpView.attendFriendDeskSuccess(position, attendFriendDeskResponse);
                } else {
                    mvpView.attendFriendDeskFail(attendFriendDeskResponse);
                }
            }
        });
    }

    @Override
    public void quitDesk(String deskMateId, int position) {
        model.quitDesk(deskMateId, new LoadDataCallback() {
            @Override
            public void loadDataResult(@NonNull Object o, boolean b) {

                // The result object is cast to BaseCurrentPrice for both outcomes, and the view
                // receives the flag, the object and the position together.
                handleQuitResult((BaseCurrentPrice) o, b);
            }

            public void handleQuitResult(@NonNull BaseCurrentPrice baseCurrentPrice, boolean b) {
                mvpView.quitDeskResult(b, baseCurrentPrice, position);
            }
        });
    }

    /**
     * 获取本地桌友列表
     */
    public void getLocalDeskList() {

        // The Room query runs on the IO scheduler, and its result is delivered on the main thread,
        // where the view is updated.
        AppDatabase.getInstance(activity).
                deskMateDao().queryDeskList().
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<List<DeskMate>>() {
                    @Override
                    public void accept(List<DeskMate> deskMates) throws Exception {

                        handleLocalDeskList(deskMates);
                    }

                    public void handleLocalDeskList(List<DeskMate> deskMates) throws Exception {
                        // An empty table gives mark 11 with a null list; otherwise the rows are
                        // converted and shown with mark 10.
                        if (deskMates.size() == 0) {
                            mvpView.setQueryDeskList(null, 11, false, "");
                        } else {
                            convertLocalDeskMates(deskMates);
                        }


                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        handleLocalDeskError(throwable);
                    }

                    public void handleLocalDeskError(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Called only with a non-empty list, which keeps deskMates.get(0) below valid; each DeskMate
     * row is copied field by field into a new ListEntity.
     */
    private void convertLocalDeskMates(List<DeskMate> deskMates) {

        List<QueryDeskListResponse.ListEntity> data = new ArrayList<>();
        List<String> backResoure = new ArrayList<>();
        for (int i = 0; i < deskMates.size(); i++) {
            DeskMate deskMate = deskMates.get(i);
            QueryDeskListResponse.ListEntity deskEntity = new QueryDeskListResponse.ListEntity();
            deskEntity.setAuthor(deskMate.getAuthor());
            deskEntity.setBookid(deskMate.getBookid());
            deskEntity.setBookName(deskMate.getBookName());
            deskEntity.setCoverimg(deskMate.getCoverimg());
            deskEntity.setCurrentPrice(deskMate.getCurrentPrice());
            deskEntity.setDesc(deskMate.getDesc());
            deskEntity.setDescription(deskMate.getDescription());
            deskEntity.setDeskmateid(deskMate.getDeskmateid());
            deskEntity.setYqCode(deskMate.getYqCode());
            deskEntity.setUserid(deskMate.getUserid());
            deskEntity.setTypeName(deskMate.getTypeName());
            deskEntity.setTotalVotes(deskMate.getTotalVotes());
            deskEntity.setTotalSubscribes(deskMate.getTotalSubscribes());
            deskEntity.setTags(deskMate.getTags());
            deskEntity.setPublicity(deskMate.getPublicity());
            deskEntity.setMinPrice(deskMate.getMinPrice());
            deskEntity.setExpiredTime(deskMate.getExpiredTime());
            deskEntity.setDownloadUrl(deskMate.getDownloadUrl());
            deskEntity.setDeskmateTime(deskMate.getDeskmateTime());
            data.add(deskEntity);

        }
        // The title info comes from the first row only, and hasMoreItems is false because the
        // whole local list is shown at once.
        mvpView.setQueryDeskList(data, 10, false, deskMates.get(0).getTitleInfo());
    }

    /**
     * Does nothing if a conversation already exists, so a later call with another target keeps the
     * first conversation.
     */
    public void initIM(String targetId, TIMConversationType timConversationType) {
        if (conversation == null) {
            conversation = TIMManager.getInstance().getConversation(timConversationType, targetId);
        }
    }

    /**
     * Registers before fetching so events that arrive during the first load are not missed;
     * getMessage returns early unless a conversation already exists.
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        getMessage(null);
    }

    /**
     * Removes this presenter from both singletons; until this runs, they keep the presenter
     * referenced and keep calling update.
     */
    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    @Override
    public void update(Observable o, Object arg) {

        Log.e("im", "更新消息页面：");
        // A message event carrying a TIMMessage is shown only if it belongs to this conversation,
        // while any refresh event reloads history with getMessage(null).
        if (o instanceof MessageEvent) {

            if (arg instanceof TIMMessage || arg == null) {
                TIMMessage message = (TIMMessage) arg;
                // A null argument passes the type check above but is dropped here.
                if (message != null && message.getConversation() != null) {

                    String groupId = message.getConversation().getPeer();
                    // The peer ID needs at least three characters so substring(2) keeps at least
                    // one; "P" replaces the first two, for example "ab123" becomes "P123".
                    if (groupId.length() >= 3) {
                        // If no conversation exists yet, this call creates it as a group
                        // conversation for the mapped peer.
                        initIM("P" + groupId.substring(2), TIMConversationType.Group);
                        // The mapped peer and the type are checked against the stored conversation.
                        if (conversation.getPeer().equals("P" + groupId.substring(2)) && message.getConversation().getType() == conversation.getType()) {
                            if (mvpView != null) {
                                LogUtils.i("IM message:", "update:");
                                mvpView.showMessage(message);
                            }

                        }
                    }


                }


            }

        } else if (o instanceof RefreshEvent) {
            getMessage(null);
        }
    }

    public void getMessage(@Nullable TIMMessage last) {
        // Returns without fetching while a fetch is running, before any conversation exists, or
        // when TIMManager reports an empty login user.
        if (isLoadingMessages) {
            return;
        }
        if(conversation == null ){
            return;
        }
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            return;
        }
        // Set only after all checks pass, so an early return never leaves the flag stuck.
        isLoadingMessages = true;

        TIMConversationExt timConversationExt = new TIMConversationExt(conversation);
        // Asks for 10 messages anchored at last; start() and refresh events pass null.
        int count = 10;
        timConversationExt.getMessage(count, last, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                handleMessages(timMessages);
            }

            @Override
            public void onError(int i, String s) {
                // The flag is cleared on error as well, so a later call can retry; the error
                // itself is not shown.
                isLoadingMessages = false;
            }

            public void handleMessages(List<TIMMessage> timMessages) {
                isLoadingMessages = false;
                if (mvpView != null) {
                    mvpView.showMessage(timMessages);
                    LogUtils.i("IM message:", "getMessage:");

                }
            }
        });
    }


}

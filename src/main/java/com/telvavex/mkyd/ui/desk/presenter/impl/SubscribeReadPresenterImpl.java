package com.telvavex.mkyd.ui.desk.presenter.impl;

import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.basemvp.CommonApplication;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.roomdatabase.AppDatabase;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.roomdatabase.entity.Book;
import com.dravitro.baselibrary.roomdatabase.entity.BookSubscribeEntry;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.Utils;
import com.dravitro.imsdk.even.MessageEvent;
import com.dravitro.imsdk.even.RefreshEvent;
import com.dravitro.imsdk.model.CustomAitMessageInfo;
import com.dravitro.imsdk.model.CustomAnnouncementInfo;
import com.dravitro.imsdk.model.CustomForbidInfo;
import com.dravitro.imsdk.model.CustomMessage;
import com.dravitro.imsdk.model.CustomWelcomeInfo;
import com.dravitro.imsdk.model.Message;
import com.dravitro.imsdk.model.MessageFactory;
import com.dravitro.imsdk.model.RecommnendUserInfo;
import com.dravitro.imsdk.model.TextMessage;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.bean.desk.ExitAttrs;
import com.telvavex.mkyd.callback.LoadDataCallback;
import com.telvavex.mkyd.ui.desk.activity.DownloadChooseActivity;
import com.telvavex.mkyd.ui.desk.model.impl.SubscribeReadModel;
import com.telvavex.mkyd.ui.desk.view.SubscribeReadView;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.geometerplus.android.fanleui.view.OneClickPurchaseDialog;
import org.json.JSONException;
import org.json.JSONObject;

import singapore.alpha.wzb.tlibrary.log.LData;
import singapore.alpha.wzb.tlibrary.net.module.BaseCurrentPrice;
import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.MyTaskResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBaseBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookLampResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.desk.QueryBookShelvesResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.download.QueryBuyBookResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.QueryTaskSystem2Response;

public class SubscribeReadPresenterImpl extends BasePresenter<SubscribeReadView> implements Observer {

    private final SubscribeReadModel model;
    private RxAppCompatActivity activity;
    private String nickName;
    private String userId;

    public SubscribeReadPresenterImpl(RxAppCompatActivity activity, SubscribeReadView subscribeReadView) {
        attachView(subscribeReadView);
        this.model = new SubscribeReadModel(activity);
        this.activity = activity;
        nickName = SPConfig.getUserInfo(activity, "nickName");
        userId = SPConfig.getUserInfo(activity, "userid");
    }

    public void querybookshelves() {
        model.getQueryBookshelves(new DefaultObserver(activity) {

            @Override
            public void onSuccess(BaseResponse value) {
                handleQueryBookShelvesSuccess((QueryBookShelvesResponse) value);
            }

            /**
             * 成功
             *
             * @param value
             */
            public void handleQueryBookShelvesSuccess(QueryBookShelvesResponse value) {
                if (mvpView != null && value != null) {
                    CommonMethodManage.insertBookSubscribe(activity, value.getBookShelveslist());
                    mvpView.setQueryBookShelves(value, 1, false);
                }

            }

            @Override

            public void onFail(BaseResponse value) {
                handleQueryBookShelvesFail((QueryBookShelvesResponse) value);

            }

            /**
             * 失败
             *
             * @param value
             */
            public void handleQueryBookShelvesFail(QueryBookShelvesResponse value) {
                super.onFail(value);
                if (mvpView != null && value != null) {
                    mvpView.setQueryBookShelves(value, 2, false);
                }
            }


        });
    }

    /**
     * 标签订阅
     *
     * @param item
     * @param type
     */
    public void userSubscribe(final QueryBookShelvesResponse.BookShelveslist item, String type) {
        model.userSubscribe(item.getObjectid(), type, null, null, new LoadDataCallback() {
            @Override
            public void loadDataResult(Object result, boolean isSuccess) {
                handleLoadDataResult((BaseResponse) result, isSuccess);
            }

            /**
             * 标签订阅回调
             *
             * @param result
             * @param isSuccess
             */
            public void handleLoadDataResult(BaseResponse result, boolean isSuccess) {
                if (mvpView != null) {
                    mvpView.userSubscribe(item, isSuccess);
                }
            }
        });
    }


    /**
     * 退出拼单、快共
     */
    public void quitDesk(final QueryBookShelvesResponse.BookShelveslist item) {
        ApiUtils.quitdesk(activity, item.getObjectid(), new DefaultObserver<BaseCurrentPrice>(activity) {
            @Override
            public void onSuccess(BaseCurrentPrice value) {
                handleQuitDeskSuccess(value);
            }

            /**
             * 成功
             *
             * @param value
             */
            public void handleQuitDeskSuccess(BaseCurrentPrice value) {
                if (mvpView != null) {
                    mvpView.quitDeskSuccess(item);
                }
            }
        });
    }




    /**
     * 退出俱乐部
     *
     * @param item
     */
    public void exitClub(final QueryBookShelvesResponse.BookShelveslist item) {
        ApiUtils.exitClub(activity, item.getObjectid(), new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse value) {
                if (mvpView != null) {
                    mvpView.exitClubSuccess(item);
                }
            }
        });
    }


    /**
     * 从本地数据库取图书架数据
     */
    public void getLocalBookSubscribeList() {
        AppDatabase.getInstance(activity).bookSubscribeDao().getBookSubscribeEntry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BookSubscribeEntry>>() {
                    @Override
                    public void accept(List<BookSubscribeEntry> bookSubscribeEntryList) throws Exception {
                        handleSubscribeList(bookSubscribeEntryList);
                    }

                    private void handleSubscribeList(List<BookSubscribeEntry> bookSubscribeEntryList) throws Exception {
                        //如果本地缓存的图书架数据不为空，刷新图书架列表
                        if (bookSubscribeEntryList.size() != 0) {
                            showLocalBookSubscribes(bookSubscribeEntryList);
                        } else {
                            if (mvpView != null) {
                                mvpView.setQueryBookShelves(null, 11, false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleSubscribeError(throwable);
                    }

                    private void handleSubscribeError(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 将本地缓存的图书架数据填充到QueryBookShelvesResponse
     *
     * @param bookSubscribeEntryList
     */
    private void showLocalBookSubscribes(List<BookSubscribeEntry> bookSubscribeEntryList) {
        QueryBookShelvesResponse queryBookShelvesResponse = new QueryBookShelvesResponse();
        List<QueryBookShelvesResponse.BookShelveslist> bookShelveslists = new ArrayList<>();
        for (BookSubscribeEntry bookSubscribeEntry : bookSubscribeEntryList) {
            QueryBookShelvesResponse.BookShelveslist bookShelveslist = new QueryBookShelvesResponse.BookShelveslist();
            bookShelveslist.setAuthor(bookSubscribeEntry.getAuthor());
            bookShelveslist.setAuthorizeid(bookSubscribeEntry.getAuthorizeid());
            bookShelveslist.setBookid(bookSubscribeEntry.getBookid());
            bookShelveslist.setBookName(bookSubscribeEntry.getBookName());
            bookShelveslist.setChapterid(bookSubscribeEntry.getChapterid());
            bookShelveslist.setChargeType(bookSubscribeEntry.getChargeType());
            bookShelveslist.setCharpterName(bookSubscribeEntry.getCharpterName());
            bookShelveslist.setClubLogo(bookSubscribeEntry.getClubLogo());
            bookShelveslist.setClubName(bookSubscribeEntry.getClubName());
            bookShelveslist.clubPic = bookSubscribeEntry.getClubPic();
            bookShelveslist.setCoverImg(bookSubscribeEntry.getCoverImg());
            bookShelveslist.setCreateStatus(bookSubscribeEntry.getCreateStatus());
            bookShelveslist.setDescription(bookSubscribeEntry.getDescription());
            bookShelveslist.deskPic = bookSubscribeEntry.getDeskPic();
            bookShelveslist.setEditTime(bookSubscribeEntry.getEditTime());
            bookShelveslist.setFeeflag(bookSubscribeEntry.getFeeflag());
            bookShelveslist.setIsTop(bookSubscribeEntry.getIsTop());
            bookShelveslist.lastMessage = bookSubscribeEntry.getLastMessage();
            bookShelveslist.setNewChapterid(bookSubscribeEntry.getNewcharpterid());
            bookShelveslist.setNewChapterName(bookSubscribeEntry.getNewCharpterName());
            bookShelveslist.setNotice(bookSubscribeEntry.getNotice());
            bookShelveslist.setObjectid(bookSubscribeEntry.getObjectid());
            bookShelveslist.setPosition(bookSubscribeEntry.getPosition());
            bookShelveslist.setPublish(bookSubscribeEntry.getPublish());
            bookShelveslist.setTotalfee(bookSubscribeEntry.getTotalfee());
            bookShelveslist.setType(bookSubscribeEntry.getType());
            bookShelveslist.setUnReadNum(bookSubscribeEntry.getUnReadNum());
            bookShelveslist.postType = bookSubscribeEntry.postType;
            bookShelveslist.userRole = bookSubscribeEntry.userRole;
            bookShelveslist.setLastRelease(bookSubscribeEntry.getLastRelease());
            bookShelveslists.add(bookShelveslist);
        }
        queryBookShelvesResponse.setBookShelveslist(bookShelveslists);
        if (mvpView != null) {
            mvpView.setQueryBookShelves(queryBookShelvesResponse, 10, false);
        }
    }

    /**
     * 点击图书架图书统计
     *
     * @param objectid
     */
    public void reportclickbook(String objectid) {
        ApiUtils.reportclickbook(activity, objectid, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse value) {

            }
        });
    }

    /**
     * 查看任务接口
     */
    public void querymytaskinfo() {
        ApiUtils.querytasksystem(activity, "readcoins", new DefaultObserver<MyTaskResponse>(activity) {
            @Override
            public void onSuccess(MyTaskResponse value) {
                handleTaskInfo(value);
            }

            /**
             * 查看任务成功
             *
             * @param value
             */
            public void handleTaskInfo(MyTaskResponse value) {
                if (mvpView != null) {
                    for (MyTaskResponse.TaskListEntity taskListEntity : value.taskList) {
                        mvpView.queryreadtimecoins(taskListEntity.weekReadTime);
                    }
                }
            }
        });
    }


    public void querybuybook(final String bookId, final String shareId) {
        ApiUtils.querybuybook(activity, bookId, null, new DefaultObserver<QueryBuyBookResponse>(activity) {
            @Override
            public void onSuccess(QueryBuyBookResponse value) {
                handleBuyBook(value);
            }

            /**
             * 请求图书是否购买信息成功
             *
             * @param value
             */
            public void handleBuyBook(QueryBuyBookResponse value) {
                final QueryBuyBookResponse.BuyBookMapEntity buyBookMapEntity = value.getBuyBookMap();
                if (buyBookMapEntity == null) {
                    return;
                }
                String feeStatus = buyBookMapEntity.getFeeStatus();
                if ("3".equals(feeStatus) || "1".equals(feeStatus)) {
                    DownloadChooseActivity.startActivity(activity, bookId, shareId, null);
                } else {
                    CommonApplication.getAppExecutors().diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            AppDatabase appDatabase = AppDatabase.getInstance(activity);
                            final Book book = appDatabase.bookDao().queryBookInfoById(bookId);
                            if (book != null) {
                                book.setPrice(buyBookMapEntity.getPrice());
                                book.setOriPrice(buyBookMapEntity.getOriPrice());
                                book.setDiscountType(buyBookMapEntity.getDiscountType());
                                book.setDiscount(buyBookMapEntity.getDiscount());
                                book.setBorrowUserid(buyBookMapEntity.getBorrowUserid());
                                book.setDownloadUrl(buyBookMapEntity.getDownloadurl());
                                book.setFeeStatus(buyBookMapEntity.getFeeStatus());
                                appDatabase.bookDao().update(book);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //弹出一键购买对话框
                                        new OneClickPurchaseDialog(activity).showDialog(book);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 图书跑马灯
     */
    public void querybooklamp() {
        ApiUtils.querybooklamp(activity, new DefaultObserver<QueryBookLampResponse>(activity) {
            @Override
            public void onSuccess(QueryBookLampResponse value) {
                handleLamp(value);
            }

            public void handleLamp(QueryBookLampResponse value) {
                if (mvpView != null) {
                    mvpView.querybooklamp(value);
                }
            }
        });
    }

    /**
     * 置顶限免图书
     *
     * @param bookidlist
     * @param isTop
     */
    public void updatebookshelvestop(final String bookidlist, String isTop, String type, final QueryBookShelvesResponse.BookShelveslist item) {
        ApiUtils.updatebookshelvestop(activity, bookidlist, isTop, type, new DefaultObserver<QueryBaseBookResponse>(activity) {

            @Override
            public void onSuccess(QueryBaseBookResponse value) {
                handleUpdateTop(value);
            }

            /**
             * 置顶之后刷新数据
             *
             * @param value
             */
            private void handleUpdateTop(QueryBaseBookResponse value) {
                if (mvpView != null) {
                    boolean isSet = "2".equals(bookidlist);
                    mvpView.upDateBookShelvesTop(value.getBookBaeInfo(), isSet, item);
                }
            }
        });
    }

    /**
     * 批量退出拼单、俱乐部
     *
     * @param upLoadList
     */
    public void batchExitDesk(List<QueryBookShelvesResponse.BookShelveslist> upLoadList) {
        if (upLoadList.size() != 0) {
            StringBuffer clubids = new StringBuffer();
            StringBuffer bookids = new StringBuffer();
            StringBuffer deskids = new StringBuffer();
            boolean isFirstBook = true;
            boolean isFirstClub = true;
            boolean isFirstDesk = true;
            for (int i = 0; i < upLoadList.size(); i++) {
                QueryBookShelvesResponse.BookShelveslist bookShelveslist = upLoadList.get(i);
                switch (bookShelveslist.getType()) {
                    case "1":
                        if (!isFirstBook) {
                            bookids.append("|");
                        }
                        bookids.append(bookShelveslist.getObjectid());
                        isFirstBook = false;
                        break;
                    case "2":
                        if (!isFirstClub) {
                            clubids.append("|");
                        }
                        clubids.append(bookShelveslist.getObjectid());
                        isFirstClub = false;
                        break;
                    case "3":
                        if (!isFirstDesk) {
                            deskids.append("|");
                        }
                        deskids.append(bookShelveslist.getObjectid());
                        isFirstDesk = false;
                        break;
                }
            }
            ExitAttrs exitAttrs = new ExitAttrs();
            exitAttrs.bookids = bookids.toString().trim();
            exitAttrs.clubids = clubids.toString().trim();
            exitAttrs.deskids = deskids.toString().trim();

            Gson gson = new Gson();
            String json = gson.toJson(exitAttrs);

            LData.i("ExitAttrs json:" + json);

            batchExitDeskOrClub(Utils.encodeString(json));
        }
    }


    /**
     * 退出拼单
     */
    private void batchExitDeskOrClub(String upLoadData) {
        ApiUtils.batchexitdeskorclub(activity, upLoadData, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse value) {
                if (mvpView != null) {
                    mvpView.batchExitDeskSuccess();
                }
            }
        });
    }

    public void reportshelvestime(String objectids, String time) {
        ApiUtils.reportshelvestime(activity, objectids, time, new DefaultObserver<BaseResponse>(activity) {
            @Override
            public void onSuccess(BaseResponse value) {

            }
        });
    }

    public void operateusersub(String isSub, String objectId, final int position) {
        String jsonString = buildSubscribeJson("1".equals(isSub) ? "2" : "1", objectId);
        ApiUtils.operateusersub(activity, jsonString, new DefaultObserver<BaseResponse>(activity) {

            @Override
            public void onSuccess(BaseResponse value) {
                if (mvpView != null) {
                    mvpView.operateusersubSuccess(position);
                }
            }
        });
    }

    /**
     * 构造关注的json字符串
     *
     * @param isPrivate
     * @param bookId
     * @return
     */
    private String buildSubscribeJson(String isPrivate, String bookId) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(isPrivate)) {
                jsonObject.put("isPrivate", isPrivate);
            }
            if (!TextUtils.isEmpty(bookId)) {
                jsonObject.put("bookid", bookId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * 查询任务系统
     */
    public void querytasksystem2() {
        ApiUtils.querytasksystem2(activity, "0", "0", null, null, new DefaultObserver<QueryTaskSystem2Response>(activity) {

            @Override
            public void onSuccess(QueryTaskSystem2Response value) {
                handleTaskSystem2(value);
            }

            /**
             * 任务系统查询返回
             *
             * @param value
             */
            public void handleTaskSystem2(QueryTaskSystem2Response value) {
                if (mvpView != null) {
                    mvpView.setQueryTaskSystem2(value);
                }
            }
        });
    }

    /**
     * 获取俱乐部未读消息数
     *
     * @param clubId
     */
    public void getClubUnReadMessageNum(String clubId, final int position) {
        if (mvpView == null) {
            return;
        }
        final String clubConversationId = "H" + clubId;
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, clubConversationId);
            TIMConversationExt mConversation = new TIMConversationExt(conversation);
            long unReadNum = mConversation.getUnreadMessageNum();
            getLastMessage(null, conversation, clubConversationId, unReadNum, false);
        }
    }

    /**
     * 获取C或P的未读消息数
     *
     * @param cpId
     * @param position
     */
    public void getCPUnReadMessageNum(String cpId, final int position) {
        if (mvpView == null) {
            return;
        }
        final String cpConversationId = "P" + cpId;
        if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, cpConversationId);
            TIMConversationExt mConversation = new TIMConversationExt(conversation);
            long unReadNum = mConversation.getUnreadMessageNum();
            getLastMessage(null, conversation, cpConversationId, unReadNum, false);
        }
    }

    /**
     * P清除未读消息数
     *
     * @param cpId
     */
    public void clearCpUnReadMsgNum(String cpId) {
        String cpConversationId = "P" + cpId;
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, cpConversationId);
        markConversationRead(conversation);
    }

    /**
     * 标记本地会话已读
     *
     * @param conversation
     */
    private void markConversationRead(TIMConversation conversation) {
        if (conversation != null) {
            if (!TIMManager.getInstance().getLoginUser().isEmpty()) {
                TIMConversationExt mConversation = new TIMConversationExt(conversation);
                mConversation.setReadMessage(null, null);
            }
        }
    }

    /**
     * 俱乐部清空未读消息数
     *
     * @param clubId
     */
    public void clearClubUnReadMsgNum(String clubId) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, clubId);
        markConversationRead(conversation);
    }

    public void start() {
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageEvent) {
            if (arg instanceof TIMMessage || arg == null) {
                final TIMMessage message = (TIMMessage) arg;
                if (message == null) {
                    return;
                }
                final TIMConversation conversation = message.getConversation();
                if (conversation == null) {
                    return;
                }
                if (TIMManager.getInstance().getLoginUser().isEmpty()) {
                    return;
                }
                final String conversationId = message.getConversation().getPeer();

                //获取对应会话的未读消息数，按id获取
                TIMConversation mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, conversationId);
                TIMConversationExt conversationExt = new TIMConversationExt(mConversation);
                long unReadNum = conversationExt.getUnreadMessageNum();
                getLastMessage(null, mConversation, conversationId, unReadNum, true);
            }
        } else if (o instanceof RefreshEvent) {
            if (arg instanceof TIMMessage || arg == null) {
                final TIMMessage message = (TIMMessage) arg;
                if (message == null) {
                    return;
                }
                final TIMConversation conversation = message.getConversation();
                if (conversation == null) {
                    return;
                }
                if (TIMManager.getInstance().getLoginUser().isEmpty()) {
                    return;
                }
                final String conversationId = message.getConversation().getPeer();

                //获取对应会话的未读消息数，按id获取
                TIMConversation mConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, conversationId);
                TIMConversationExt conversationExt = new TIMConversationExt(mConversation);
                long unReadNum = conversationExt.getUnreadMessageNum();
                getLastMessage(null, mConversation, conversationId, unReadNum, true);
            }
        }
    }

    public void getLastMessage(@Nullable TIMMessage lastMsg, final TIMConversation conversation, final String conversationId, final long unReadNum, final boolean isUpDate) {
        if (conversation == null) {
            return;
        }
        if (TIMManager.getInstance().getLoginUser().isEmpty()) {
            return;
        }
        final TIMConversationExt mConversation = new TIMConversationExt(conversation);
        int numMsgs = 1;//首先获取一条消息
        mConversation.getMessage(numMsgs, lastMsg, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                handleMessages(msgs);
            }

            @Override
            public void onError(int code, String desc) {
                //错误码code和错误描述desc，可用于定位请求失败原因
                LogUtils.e(imLogTag, "onError s:" + desc + "  " + code);
                if (mvpView != null) {
                    mvpView.refreshLastMessage(null, conversationId, unReadNum, 0, isUpDate, false);
                }
            }

            private void handleMessages(List<TIMMessage> msgs) {
                if (mvpView == null || msgs == null) {
                    return;
                }
                if (msgs.size() > 0) {
                    TIMMessage msg = msgs.get(0);//获取最新那一条消息
                    List<TIMElem> timElems = new ArrayList<>();
                    long count = msg.getElementCount();
                    for (int i = 0; i < count; ++i) {
                        TIMElem elem = msg.getElement(i);
                        timElems.add(elem);
                    }
                    String showName = getSenderName(msg);
                    SpannableStringBuilder spannableString = TextMessage.getString(timElems, activity);
                    boolean atMe = false;
                    Message message = MessageFactory.getMessage(msg);
                    if (message instanceof CustomMessage) {
                        CustomMessage.Type type = ((CustomMessage) message).getType();
                        //如果是推荐人消息则显示为前面自定义字段的nickName
                        if (isRecommendMessage(msg)) {
                            showName = getRecommendNickName(msg);
                        }
                        switch (type) {
                            case REDPACKETS:
                            case ONE_TO_ONE_REDPACKETS:
                                spannableString.append("【红包】");
                                break;
                            case BOOK:
                                spannableString.append("【书籍】");
                                break;
                            case DYNAMIC:
                                spannableString.append("【动态】");
                                break;
                            case VOTE:
                                spannableString.append("【发起投票】");
                                break;
                            case CUSTOMEMOTICON:
                                spannableString.append("【表情】");
                                break;
                            case PRIZEDRAW:
                                spannableString.append("【抽奖】");
                                break;
                            case ANNOUNCOMENT:
                                spannableString.append("【公告】");
                                CustomAnnouncementInfo customAnnouncementInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomAnnouncementInfo.class);
                                if (customAnnouncementInfo != null) {
                                    spannableString.append(customAnnouncementInfo.getContent());
                                } else {
                                    return;
                                }
                                break;
                            case WELCOME:
                                CustomWelcomeInfo customWelcomeInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomWelcomeInfo.class);
                                if (customWelcomeInfo != null) {
                                    //显示欢迎人的昵称
                                    showName = customWelcomeInfo.getNickName();
                                    String footType = customWelcomeInfo.getType();
                                    if ("0".equals(footType)) {
                                        spannableString.append("【欢迎语】");
                                    }
                                    spannableString.append(customWelcomeInfo.getContent());
                                } else {
                                    return;
                                }
                                break;
                            case FORBIDMSG:
                                CustomForbidInfo customForbidInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomForbidInfo.class);
                                if (customForbidInfo == null) {

                                    spannableString.append("【管理员禁言】");
                                    return;
                                } else {
                                    spannableString.append("【" + customForbidInfo.getContent() + "】");
                                }
                                break;
                            case CLUBACTIVE:
                                spannableString.append("【推荐活动】");
                                break;
                            case PERSONAL_CARD:
                                spannableString.append("【个人名片】");
                                break;
                            case VERIFY:
                                CustomForbidInfo customVerifyInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomForbidInfo.class);
                                if (customVerifyInfo == null) {
                                    spannableString.append("【管理员开启入群验证】");
                                    return;
                                } else {
                                    if ("1".equals(customVerifyInfo.getIsOpen())) {
                                        spannableString.append("【管理员取消入群验证】");
                                    } else if ("2".equals(customVerifyInfo.getIsOpen())) {
                                        spannableString.append("【管理员开启入群验证】");
                                    }
                                }
                                break;
                            case AIT:
                                CustomAitMessageInfo customAitMessageInfo = new Gson().fromJson(((CustomMessage) message).getData(), CustomAitMessageInfo.class);
                                String data = customAitMessageInfo.getContent();
                                if (customAitMessageInfo.getUserlist() != null && customAitMessageInfo.getUserlist().size() > 0) {
                                    List<CustomAitMessageInfo.UserlistBean> atList = customAitMessageInfo.getUserlist();
                                    for (CustomAitMessageInfo.UserlistBean userlistBean : atList) {
                                        data = data.replaceFirst("\\&\\{nick\\}", java.util.regex.Matcher.quoteReplacement("@" + userlistBean.getNick()));
                                        if (userlistBean.getUserid().equals(userId) || userlistBean.getUserid().equals("00")) {
                                            atMe = true;
                                        }
                                    }
                                }
                                spannableString.append(data);
                                break;
                            case PRIZE:
                                break;
                            case CHALLENGE:
                                spannableString.append("【挑战赛】");
                                break;
                            case CHALLENGE_START:
                                break;
                            case CHALLENGE_FINIISHi_THE_TASK:
                                break;
                            default:
                                break;
                        }
                    } else {
                        TIMElemType type = msg.getElement(0).getType();
                        switch (type) {
                            case Image:
                                spannableString.append("【相片】");
                                break;
                            case Sound:
                                spannableString.append("【语音】");
                                break;
                            case GroupTips:
                            case GroupSystem:
                                showName = "";
                                break;
                            default:
                                break;
                        }
                    }
                    if (!TextUtil.isEmpty(showName)) {
                        spannableString.insert(0, showName + "：");
                    }
                    long milliseconds = msg.timestamp();
                    if (mvpView != null) {
                        mvpView.refreshLastMessage(spannableString, conversationId, unReadNum, milliseconds, isUpDate, atMe);
                    }
                }
            }
        });
    }

    /**
     * 获取发送人名称
     *
     * @param msg
     * @return
     */
    private String getSenderName(TIMMessage msg) {
        String name = "";
        if (msg.isSelf()) {
            name = nickName;
        } else {
            if (msg.getSenderGroupMemberProfile() != null) {
                name = msg.getSenderGroupMemberProfile().getNameCard();
            }
            if ("".equals(name) && msg.getSenderProfile() != null) {
                name = msg.getSenderProfile().getNickName();
            }
            if ("".equals(name)) {
                name = msg.getSender();
            }
        }
        return name;
    }


    private boolean isRecommendMessage(TIMMessage timMessage) {
        TIMMessageExt timMessageExt = new TIMMessageExt(timMessage);
        if (!TextUtil.isEmpty(timMessageExt.getCustomStr())) {
            // 推荐人相关的自定义消息类型
            return timMessageExt.getCustomInt() == 30 || timMessageExt.getCustomInt() == 40
                    || timMessageExt.getCustomInt() == 50 || timMessageExt.getCustomInt() == 60;
        } else {
            return false;
        }
    }

    /**
     * 获取推荐人昵称
     *
     * @param timMessage
     * @return
     */
    private String getRecommendNickName(TIMMessage timMessage) {
        TIMMessageExt timMessageExt = new TIMMessageExt(timMessage);
        RecommnendUserInfo recommnendUserInfo = new Gson().fromJson(timMessageExt.getCustomStr(), RecommnendUserInfo.class);
        if (recommnendUserInfo != null) {
            return recommnendUserInfo.getNickName();
        } else {
            return "";
        }
    }

    /**
     * 显示新手导航
     */
    public void showGuideView() {
        // 淡入淡出动画
        Animation enterAnimation = new AlphaAnimation(0.f, 1f);
        enterAnimation.setDuration(100);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0.f);
        exitAnimation.setDuration(100);
        exitAnimation.setFillAfter(true);
        GuidePage first = GuidePage.newInstance()
                .setLayoutRes(R.layout.view_desk_guide, R.id.btn_next)
                .setEverywhereCancelable(false)
                .setBackgroundColor(0xB3000000)
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation);

        GuidePage second = GuidePage.newInstance()
                .setLayoutRes(R.layout.view_desk_next_guide, R.id.btn_finish)
                .setEverywhereCancelable(false)
                .setBackgroundColor(0xB3000000)
                .setEnterAnimation(enterAnimation)
                .setExitAnimation(exitAnimation);
        NewbieGuide.with(activity)
                .setLabel("desk_guide")
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .addGuidePage(first)
                .addGuidePage(second)
                .show();
    }

    private static final String imLogTag = "im";
}

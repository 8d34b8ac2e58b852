/*
 * Shows a lazily created list of clubs recommended for one book and lets the reader join one of
 * them, reporting each join through the JoinClubLisener callback. When the view is first built,
 * onCreateViewLazy binds the views, reads the "bookid" argument, starts the recommendation
 * request, wires the click and touch handlers and applies the theme, in that order. A join either
 * goes straight to the server (the button), asks for confirmation first (the row), or is reported
 * at once when the club carries a post type. Server refusals can lead to a member toast or to a
 * join-code dialog whose text is sent as a verification request.
 */
package org.geometerplus.android.fanleui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.net.ApiUtils;
import com.dravitro.baselibrary.net.DefaultObserver;
import com.dravitro.baselibrary.style.Theme;
import com.dravitro.baselibrary.util.TextUtil;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.dialog.Complete;
import com.dravitro.baselibrary.widget.dialog.PromptCenterDialog;
import com.shizhefei.fragment.LazyFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import org.geometerplus.android.fanleui.adapter.RecommendCulbAdapter;
import org.geometerplus.android.fanleui.even.HideMenuEven;
import org.geometerplus.android.fanleui.utils.DialogCommonCallBack;
import org.geometerplus.android.fanleui.utils.DialogCommonUtils;
import org.geometerplus.zlibrary.text.view.style.ThemeStyle;
import org.geometerplus.zlibrary.ui.android.R;
import org.greenrobot.eventbus.EventBus;

import singapore.alpha.wzb.tlibrary.net.module.BaseResponse;
import singapore.alpha.wzb.tlibrary.net.module.JoinClubResponse;
import singapore.alpha.wzb.tlibrary.net.module.responsebean.fbreader.BookRecomendClubListResponse;

public class JoinClubFragment  extends LazyFragment {
    TextView hintText;
    RecyclerView recyclerView;
    RecommendCulbAdapter adapter;
    LinearLayout noClubLayout;
    String bookId;
    TextView goClubText;
    LinearLayout rootLayout;
    private float downX;//记录滑动的X坐标（按下时的x坐标，初始化为0）
    private float upX;//手指离开时的X坐标
    private float downY;//记录滑动的Y坐标（按下时的Y坐标，初始化为0）
    private float upY;
    private float deltaX;//上下备注都为计算后的差值（增量值）
    private float deltaY;//上下备注都为计算后的差值（增量值）
    TextView noText;
    ImageView noImage;
    private Context context;
    /**
     * Receives joinSuccess for each completed join; it must be set through setJoinClubLisener
     * before a row whose club has a post type is tapped, because that path calls it without a null
     * check.
     */
    private JoinClubLisener listener;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_join_club);
        // initViews runs first because it sets context and the views used by every later step;
        // setListeners must follow initRecyclerView, since it only attaches item handlers once the
        // adapter exists.
        initViews();
        initRecyclerView();
        setListeners();
        changeThemeStyle();
    }

    private void setListeners() {
        if (adapter != null) {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    BookRecomendClubListResponse.ClubListBean bean = (BookRecomendClubListResponse.ClubListBean) adapter.getData().get(position);
                    if (id == R.id.tv_join_club) {
                        // An empty post type means the club still has to be joined on the server;
                        // any other value is treated as already usable, so success is reported at
                        // once with no request, and the fragment's lazy view-destroy hook is run.
                        if (TextUtil.isEmpty(bean.getPostType())) {
                            joinClub(bean.getClubid());
                        } else {
                            listener.joinSuccess(bean.getClubid());
                            onDestroyViewLazy();
                        }
                    } else if (id == R.id.ll_root_bg) {
                        if (TextUtil.isEmpty(bean.getPostType())) {
                            showJoinPrompt(bean.getClubid());

                        } else {
                            listener.joinSuccess(bean.getClubid());
                            onDestroyViewLazy();
                        }
                    }
                }
            });
        }
        goClubText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/activity/CircleSquare").navigation();
            }
        });
        // The handler returns true for every event, so this layout consumes its own touches; only
        // DOWN and UP are recorded, and UP hands both points to handleSwipe.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //跟踪滑动距离，获取点击的初始坐标
                        downX = event.getX();
                        downY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getX();
                        upY = event.getY();
                        handleSwipe(downX, upX, downY, upY);
                        break;
                }
                return true;
            }
        });
    }

    private void handleSwipe(float downX, float upX, float downY, float upY) {
        deltaX = upX - downX;
        deltaY = upY - downY;
        // Exact equality means the finger lifted at the very point it went down, e.g. down (120,
        // 300) and up (120, 300); only such a tap posts HideMenuEven(true).
        if (deltaX == 0 && deltaY == 0) {
            EventBus.getDefault().post(new HideMenuEven(true));
        } else if (Math.abs(deltaX) >= Math.abs(deltaY)) {
            //X轴方向上划分方向
            if (deltaX > 0) {

            }
        } else {
            //Y轴方向上划分方向
            if (deltaY > 0) {

            }
        }
    }

    private void initViews() {
        context = getActivity();
        hintText = (TextView) findViewById(R.id.tv_hint_join_club);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recommend);
        noClubLayout = (LinearLayout) findViewById(R.id.ll_no_club);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        goClubText = (TextView) findViewById(R.id.tv_go_club);
        noText = (TextView) findViewById(R.id.tv_no);
        noImage = (ImageView) findViewById(R.id.iv_no);
    }

    private void initRecyclerView() {
        bookId = getArguments().getString("bookid");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new RecommendCulbAdapter();
        recyclerView.setAdapter(adapter);
        loadRecommendClubs();
    }

    public static JoinClubFragment newInstance(String bookid) {
        JoinClubFragment joinClubFragment = new JoinClubFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bookid", bookid);
        joinClubFragment.setArguments(bundle);
        return joinClubFragment;
    }
    /**
     * Public and null-guarded so it can be called again when the reading theme changes; the black
     * theme uses the 60% white colour and the dark empty-state image, while every other theme uses
     * the 60% black versions. The adapter is refreshed so its rows redraw in the new theme.
     */
    public void changeThemeStyle() {
        boolean isDark = ThemeStyle.getTheme() == Theme.BLACK;
        if (hintText != null) {
            hintText.setTextColor(isDark ? context.getResources().getColor(R.color.white_60) : context.getResources().getColor(R.color.black_60));
        }
        if (noText != null) {
            noText.setTextColor(isDark ? context.getResources().getColor(R.color.white_60) : context.getResources().getColor(R.color.black_60));
        }
        if (noImage != null) {
            noImage.setImageResource(isDark ? R.drawable.img_no_friend_black : R.drawable.img_no_friend);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取推荐社区列表
     */
    private void loadRecommendClubs() {
        // The hosting activity must be an RxAppCompatActivity, because the request is bound to it.
        ApiUtils.queryBookRecomendClubList((RxAppCompatActivity) getActivity(), bookId, new DefaultObserver<BaseResponse>(getActivity()) {
            @Override
            public void onSuccess(BaseResponse response) {
                BookRecomendClubListResponse bookRecomendClubListResponse = (BookRecomendClubListResponse) response;
                handleClubList(bookRecomendClubListResponse);
            }

            public void handleClubList(BookRecomendClubListResponse bookRecomendClubListResponse) {
                // A null response, a null list or an empty list all show the no-club layout and
                // hide the hint and the list; only a list with at least one club replaces the
                // adapter data.
                if (null != bookRecomendClubListResponse && null != bookRecomendClubListResponse.getClubList() && bookRecomendClubListResponse.getClubList().size() > 0) {
                    noClubLayout.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setNewData(bookRecomendClubListResponse.getClubList());
                } else {
                    recyclerView.setVisibility(View.GONE);
                    hintText.setVisibility(View.GONE);
                    noClubLayout.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    /**
     * 加入圈子
     *
     * @param clubid
     */
    private void joinClub(String clubid) {
        // Unlike loadRecommendClubs, this uses the context saved in initViews, which is the same
        // activity.
        ApiUtils.joinclub((RxAppCompatActivity) context, clubid, new DefaultObserver<BaseResponse>(context) {

            @Override
            public void onFail(BaseResponse baseResponse) {
                JoinClubResponse joinClubResponse = (JoinClubResponse) baseResponse;
                handleJoinFail(joinClubResponse);
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                JoinClubResponse joinClubResponse = (JoinClubResponse) baseResponse;
                handleJoinSuccess(joinClubResponse);
            }

            public void handleJoinSuccess(JoinClubResponse joinClubResponse) {
                // Success is only reported when a listener was registered; without one the join
                // still happens on the server, but nothing changes in this fragment.
                if (null != listener) {
                    listener.joinSuccess(clubid);
                    onDestroyViewLazy();
                }
            }

            public void handleJoinFail(JoinClubResponse joinClubResponse) {
                // Two refusal codes are handled here: already a member shows a toast, and a club
                // that needs verification opens the join-code dialog; any other code falls back to
                // the observer's default failure handling, and a null response is ignored.
                if (null != joinClubResponse) {
                    if (joinClubResponse.getCode() == DefaultObserver.StatusCode.CLUBMEMBER.getCode()) {
                        ToastUtils.showShort("已经是成员了！");
                    } else if (joinClubResponse.getCode() == DefaultObserver.StatusCode.JOIN_CLUB_NEED_VERIFY.getCode()) {
                        showVerifyDialog(clubid);
                    } else {
                        super.onFail(joinClubResponse);
                    }
                }
            }
        });
    }

    /**
     * 显示加入码输入框
     *
     * @param clubId
     */
    private void showVerifyDialog(final String clubId) {
        DialogCommonUtils.Builder builder = new DialogCommonUtils.Builder(context);
        // The string the user enters in the dialog is passed unchanged, together with the club id,
        // to operateclubverifymsg.
        builder.setWidth(10).setCallBackString(new DialogCommonCallBack.callBackString() {
            @Override
            public void callStr(String str) {
                operateclubverifymsg(str, clubId);
            }
        }).createJoinClubConfirmDialog();
    }

    public void operateclubverifymsg(String content, String clubid) {
        // Sends the entered text as an "add" verification message for the club; only success is
        // handled here, with a toast saying the application was sent, so failures get
        // DefaultObserver's default handling.
        ApiUtils.operateclubverifymsg((RxAppCompatActivity) context, clubid, "add", content, "", new DefaultObserver<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse response) {
                //申请成功
                ToastUtils.showShort(R.string.apply_join_club);
            }
        });
    }

    private void showJoinPrompt(String clubid) {
        // Confirming the prompt runs the same joinClub request as the join button, and cancelling
        // does nothing.
        PromptCenterDialog centerDialog = new PromptCenterDialog(context, "加入书会才能参与互动", "", true, "1", true, "加入", new Complete() {
            @Override
            public void confirm() {
                joinClub(clubid);
            }

            @Override
            public void cancel() {

            }
        });
        centerDialog.show();
    }
    public  void setJoinClubLisener(JoinClubLisener lisener){
        this.listener=lisener;
    }
    public interface JoinClubLisener{
        void joinSuccess(String clubid);
    }
}

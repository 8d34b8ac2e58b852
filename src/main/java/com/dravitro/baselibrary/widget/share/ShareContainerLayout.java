/*
 * Shows a horizontal row of share targets and turns a tap into either a make-card event or a share
 * request. The caller configures it with builder, setTheme, setShareCallBack and the click
 * listeners, then calls inject, which picks name and icon arrays plus a matching SHARE_MEDIA array
 * and fills ShareRecyclerAdapter. A tap maps the list position back to that array, shifting by one
 * when the make-card entry leads the list, and derives a channel string. The pair goes to the
 * platform listener if one is set; otherwise it goes into ShareContent and UMShareUtils, with this
 * class as the fallback result callback.
 */
package com.dravitro.baselibrary.widget.share;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dravitro.baselibrary.R;
import com.dravitro.baselibrary.util.LogUtils;
import com.dravitro.baselibrary.util.SizeUtils;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.util.UMShareUtils;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareContainerLayout extends FrameLayout implements ShareResultCallBack,
        RecyclerArrayAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SpaceDecoration spaceDecoration;
    private ShareRecyclerAdapter adapter;

    private String[] shareNames;
    private TypedArray shareDrawables;
    /**
     * Set by inject and indexed by onItemClick, so it must stay in the same order as the entries
     * built into the list.
     */
    private SHARE_MEDIA[] platforms;

    /**
     * Null until builder runs; with no content and no platform listener, a platform tap starts
     * nothing.
     */
    private ShareContent shareContent;
    private Activity activity;
    private ShareResultCallBack callBack;
    private OnPlatformClickListener platformClickListener;

    /**
     * 是否包含 制作名片
     */
    private boolean withMakeCard;

    /**
     * 当前列表是否显示 制作名片
     */
    private boolean makeCardShown;

    private OnMakeCardClickListener makeCardClickListener;

    /**
     * Only pushed to the adapter inside inject.
     */
    private ShareTheme theme = ShareTheme.LIGHT;

    /**
     * Both shorter constructors chain here, so initViews runs once per instance.
     */
    public ShareContainerLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ShareContainerLayout(Context context) {
        this(context, null);
    }

    public ShareContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view and sets up a horizontal list with 20dp gaps and no edge
     * padding; the adapter stays empty until inject.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_share_container, this, true);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_share);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(20.0F));
        spaceDecoration.setPaddingEdgeSide(false);
        recyclerView.removeItemDecoration(spaceDecoration);
        recyclerView.addItemDecoration(spaceDecoration);
        adapter = new ShareRecyclerAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    /**
     * The activity must be an RxAppCompatActivity, because onItemClick casts it to one before
     * sharing.
     */
    public ShareContainerLayout builder(Activity activity, ShareContent shareContent) {
        this.activity = activity;
        this.shareContent = shareContent;
        return this;
    }

    /**
     * Takes effect only at the next inject, so call it before inject.
     */
    public ShareContainerLayout setTheme(ShareTheme theme) {
        this.theme = theme;
        return this;
    }

    public ShareContainerLayout setShareCallBack(ShareResultCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public ShareContainerLayout setOnPlatformClickListener(OnPlatformClickListener platformClickListener) {
        this.platformClickListener = platformClickListener;
        return this;
    }

    /**
     * Enables the make-card entry for later inject calls; a list that is already shown keeps its
     * entries until inject runs again.
     */
    public void setOnMakeCardClickListener(OnMakeCardClickListener makeCardClickListener){
        withMakeCard = true;
        this.makeCardClickListener = makeCardClickListener;
    }

    /**
     * Same as inject(true), the full platform list.
     */
    public void inject() {
        inject(true);
    }

    /**
     * True selects PLATFORMS with or without the make-card arrays; false selects the QQ and QZONE
     * set.
     */
    public void inject(boolean isNormal) {
        List<SharePlatform> sharePlatformList = new ArrayList<>();
        // Tells onItemClick whether position 0 is the make-card entry; it is false whenever
        // isNormal is false, even if a make-card listener was set.
        makeCardShown = isNormal && withMakeCard;
        if (isNormal) { //正常分享值
            if(withMakeCard) {
                shareNames = getResources().getStringArray(R.array.share_dialog_with_card_name);
                shareDrawables = getResources().obtainTypedArray(R.array.share_dialog_with_card_drawable);
                platforms = ShareConstant.PLATFORMS;
            }else{ //没有 制作名片
                shareNames = getResources().getStringArray(R.array.share_dialog_name);
                shareDrawables = getResources().obtainTypedArray(R.array.share_dialog_drawable);
                platforms = ShareConstant.PLATFORMS;
            }
        } else {
            shareNames = getResources().getStringArray(R.array.share_dialog_name_def);
            shareDrawables = getResources().obtainTypedArray(R.array.share_dialog_drawable_def);
            platforms = ShareConstant.PLATFORMS_DEF;
        }

        for (int i = 0; i < shareNames.length - 1; i++) {
            SharePlatform platform = new SharePlatform();
            platform.setPlatformName(shareNames[i]);
            // getResourceId returns the icon_invite_wx drawable when that array slot holds no
            // resource.
            platform.setResourcesId(shareDrawables.getResourceId(i, R.drawable.icon_invite_wx));
            sharePlatformList.add(platform);
        }
        // Replaces the whole list and sets the theme before the new items are bound.
        adapter.clear();
        adapter.setTheme(theme);
        adapter.addAll(sharePlatformList);
        adapter.notifyDataSetChanged();
    }

    /*
        平台对应的渠道值：0 微博 1 微信好友 2 微信朋友圈 4 QQ 5 QQ空间
    */
    @Override
    public void onItemClick(int position) {

        // With the make-card entry in front, list positions run one ahead of platforms; for
        // example, tapping position 2 becomes index 1, WEIXIN_CIRCLE, channel "2".
        if(makeCardShown){
            if(position == 0){  //制作名片
                makeCardClickListener.onMakeCardClick();
                return ;
            }else{
                position--;
            }
        }
        SHARE_MEDIA share_media = platforms[position];
        // Starts at "0" and is overwritten by whichever platform matches; SINA also maps to "0".
        String platfomValue = "0";
        if (share_media == SHARE_MEDIA.WEIXIN) {
            platfomValue = "1";
        }
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            platfomValue = "2";
        }
        if (share_media == SHARE_MEDIA.SINA) {
            platfomValue = "0";
        }

        if (share_media == SHARE_MEDIA.QQ) {//qq好友
            platfomValue = "4";
        }
        if (share_media == SHARE_MEDIA.QZONE) { //qq空间
            platfomValue = "5";
        }


        // A platform listener takes over the whole share; otherwise a share starts only if builder
        // supplied content.
        if (platformClickListener != null) {
            platformClickListener.onPlatformClick(share_media, platfomValue);
        } else {
            if (shareContent != null) {
                shareContent.platform(share_media).platformValue(platfomValue);
                // Writes into the caller's ShareContent in place; a supplied callback takes
                // priority, otherwise this layout handles the results.
                UMShareUtils.getShareType((RxAppCompatActivity) activity, shareContent, callBack != null ? callBack : this);
            }
        }

    }

    /**
     * The one-argument callbacks only log, except cancel, which also shows a toast.
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
        LogUtils.i("lisi", "sharestate_开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        LogUtils.i("lisi", "sharestate_分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
        LogUtils.i("lisi", "sharestate_分享失败");
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享取消");
        LogUtils.i("lisi", "sharestate_分享取消");
    }

    /**
     * The shareId variant is the one that shows the success toast.
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform, String shareId) {
        ToastUtils.showShort("分享成功");
        LogUtils.i("lisi", "sharestate_分享成功");
    }

    /**
     * Shows a toast only; the shareId is not used.
     */
    @Override
    public void onUMShareReport(String shareId) {
        ToastUtils.showShort("被动上报数据");
    }
}

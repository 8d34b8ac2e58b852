/*
 * Shows a centered, full-width popup that reports a sign-in reward and offers a row of share
 * targets. The constructor inflates the layout, styles the window and builds the share grid once.
 * showDialog then fills in the title and each reward amount above zero, and shows the popup. A tap
 * on a share item becomes a SHARE_MEDIA value plus a numeric tag string, which go to the listener
 * set through setShareClickListener; that listener can be set before or after showing.
 */
package com.telvavex.mkyd.widget.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseQuickAdapter;
import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.share.ShareEntity;
import com.mokafree.mkxs.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.mine.signin.RewardResponse;

public class ReceiveRewardSuccessDialog extends Dialog implements View.OnClickListener {
  private Context context;
  private LayoutInflater layoutInflater;
  private TextView titleView;
  private TextView douView;
  private TextView drawView;
  private TextView vipView;
  private RecyclerView shareRecyclerView;
  private ShareAdapter shareAdapter;

  /**
   * Optional. When it is null, taps on share items do nothing.
   */
  private ShareClickListener shareClickListener;

  public ReceiveRewardSuccessDialog(@NonNull Context context) {
    super(context);
    this.context = context;
    layoutInflater = LayoutInflater.from(context);
    initDialog();
  }

  /**
   * Runs from the constructor. requestFeature must come before setContentView, because the
   * platform rejects window features once content has been set.
   */
  public void initDialog() {
    Window window = getWindow();
    window.requestFeature(Window.FEATURE_NO_TITLE);

    View contentView = layoutInflater.inflate(R.layout.layout_receive_reward_success_dialog, null);
    setContentView(contentView);
    titleView = (TextView) contentView.findViewById(R.id.t_title);
    douView = (TextView) contentView.findViewById(R.id.tv_dou);
    drawView = (TextView) contentView.findViewById(R.id.tv_draw);
    vipView = (TextView) contentView.findViewById(R.id.tv_vip);
    shareRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_share);

    setCanceledOnTouchOutside(true);
    setCancelable(true);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    window.setGravity(Gravity.CENTER);

    Rect r = new Rect();
    View decorView = window.getDecorView();
    decorView.getWindowVisibleDisplayFrame(r);
    // Stretches the window to the full display width. The transparent background set below
    // replaces the default dialog frame around the content.
    layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
    //设置弹窗动画
    window.setWindowAnimations(R.style.DialogAnimation);
    window.setBackgroundDrawableResource(android.R.color.transparent);
    window.setAttributes(layoutParams);
    // The share grid is built once here, so its items come only from the resource arrays and are
    // not rebuilt on each show.
    initShareList();
  }

  /**
   * Only amounts above zero are written. A zero or negative amount leaves that text view with the
   * layout's text, or with whatever an earlier call on this instance put there. For example, coins
   * 5, luckDraw 0 and vipDay 3 update the bean and VIP lines and leave the draw line as it was.
   */
  public void showDialog(String title, RewardResponse response) {
    titleView.setText(title);
    if (response.getCoins() > 0) {
      String doughText = String.valueOf(response.getCoins());
      douView.setText(createHighlightText(doughText, "书豆"));
    }
    if (response.getLuckDraw() > 0) {
      // Draw counts get a leading plus sign, so 2 shows as "+2抽奖次数", while coins and VIP days show
      // no sign.
      String doughText = "+" + String.valueOf(response.getLuckDraw());
      drawView.setText(createHighlightText(doughText, "抽奖次数"));
    }

    if (response.getVipDay() > 0) {
      String vipText = "" + String.valueOf(response.getVipDay());
      vipView.setText(createHighlightText(vipText, "天VIP"));
    }

    show();
  }

  /**
   * Builds content followed by desc and styles only the content characters as 18dp, bold and
   * coloured. For content "+2" and desc "抽奖次数" the spans cover indices 0 to 2, and the description
   * keeps the view's default style.
   */
  private SpannableString createHighlightText(String content, String desc) {
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_F1D387));
    SpannableString spanText = new SpannableString(content + desc);
    //设置大小
    spanText.setSpan(new AbsoluteSizeSpan(18, true), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    //设置颜色
    spanText.setSpan(colorSpan, 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    //设置粗体
    spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spanText;
  }


  /**
   * Pairs each name in the name array with the drawable at the same index in the typed array,
   * falling back to icon_invite_wx when that index holds no resource. The span count equals the
   * item count, so all items sit in one row. The name array must not be empty, because
   * GridLayoutManager rejects a span count below one.
   */
  private void initShareList() {
    List<ShareEntity> shareEntityList = new ArrayList<>();
    String[] shareName = context.getResources().getStringArray(R.array.sign_in_share_dialog_name);
    TypedArray shareDrawables = context.getResources().obtainTypedArray(R.array.sign_in_share_dialog_drawable);
    for (int i = 0; i < shareName.length; i++) {
      ShareEntity shareEntity = new ShareEntity();
      shareEntity.setName(shareName[i]);
      shareEntity.setResources(shareDrawables.getResourceId(i, R.drawable.icon_invite_wx));
      shareEntityList.add(shareEntity);
    }

    shareRecyclerView.setLayoutManager(new GridLayoutManager(context, shareEntityList.size()));
    shareAdapter = new ShareAdapter(shareEntityList);
    shareRecyclerView.setAdapter(shareAdapter);
    shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onShareItemSelected(position);
      }
    });
  }

  /**
   * Maps a grid position to a platform and tag: 0 to WEIXIN with "1", 1 to WEIXIN_CIRCLE with "2",
   * 2 to QQ with "4", 3 to QZONE with "5", and 4 to SINA with "0". The order of the name array
   * must match these positions. Any other position keeps a null platform and tag "0", and the
   * listener is still called with those values.
   */
  private void onShareItemSelected(int position) {
    SHARE_MEDIA shareType = null;
    String shareTypeTag = "0";
    switch (position) {
      case 0:     //微信好友
        shareType = SHARE_MEDIA.WEIXIN;
        shareTypeTag = "1";
        break;
      case 1:     //朋友圈
        shareType = SHARE_MEDIA.WEIXIN_CIRCLE;
        shareTypeTag = "2";
        break;
      case 2:     //qq好友
        shareType = SHARE_MEDIA.QQ;
        shareTypeTag = "4";
        break;

      case 3:      //qq空间
        shareType = SHARE_MEDIA.QZONE;
        shareTypeTag = "5";
        break;

      case 4:     //微博
        shareType = SHARE_MEDIA.SINA;
        shareTypeTag = "0";
        break;

      default:

        break;
    }
    if (null != shareClickListener) {
      shareClickListener.clickCallback(shareType, shareTypeTag);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      default:
        break;
    }
  }


  /**
   * Inner adapter that binds each ShareEntity to item_has_share_dialog, showing the name in white
   * with its icon resource id.
   */
  class ShareAdapter extends BaseQuickAdapter<ShareEntity, BaseViewHolder> {

    public ShareAdapter(@Nullable List<ShareEntity> data) {
      super(R.layout.item_has_share_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareEntity shareEntity) {
      bindItem(baseViewHolder, shareEntity);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, ShareEntity shareEntity) {
      baseViewHolder.setTextColor(R.id.t_name, mContext.getResources().getColor(R.color.white));
      baseViewHolder.setText(R.id.t_name, shareEntity.getName());
      baseViewHolder.setImageResource(R.id.img_icon, shareEntity.getResources());
    }
  }


  /**
   * Receives the chosen SHARE_MEDIA, which can be null, together with its tag string.
   */
  public interface ShareClickListener {
    void clickCallback(SHARE_MEDIA shareMedia, String shareType);
  }

  public void setShareClickListener(ShareClickListener shareClickListener) {
    this.shareClickListener = shareClickListener;
  }
}

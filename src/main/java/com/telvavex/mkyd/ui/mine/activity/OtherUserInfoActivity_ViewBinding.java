/*
 * Connects the fields of OtherUserInfoActivity to the views of its layout and later releases them.
 * The constructor looks up each field by resource id under a root view and casts it to the field's
 * declared type, stopping with an error on the first view that is missing or of another kind;
 * unbind sets the same fields and the stored target back to null. Binding must follow setting the
 * content view, and unbind may be called only once per binding.
 */
package com.telvavex.mkyd.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.dravitro.baselibrary.widget.BoldTypeFaceNumberTextView;
import com.dravitro.baselibrary.widget.CommonHeaderView;
import com.dravitro.baselibrary.widget.MongoliaImageView;
import com.dravitro.baselibrary.widget.NoScrollViewPager;
import com.dravitro.baselibrary.widget.ShadowLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/** The view bindings of OtherUserInfoActivity (what butterknife-compiler 8.8.1 generates for its @BindView/@OnClick). */
public class OtherUserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, held only so unbind can clear its fields; unbind nulls it, and a null
     * value there means the binding is already released.
     */
    private OtherUserInfoActivity target;

    @UiThread
    public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Accepts any root view that contains these ids. The target is saved before any lookup so
     * unbind always has it, even for fields set later.
     */
    @UiThread
    public OtherUserInfoActivity_ViewBinding(final OtherUserInfoActivity target, View source) {
        this.target = target;
        // Each findRequiredViewAsType call finds the view with this id under source and casts it
        // to the named class; if the view is missing or of the wrong type it throws an
        // IllegalStateException naming the quoted field, so keep that text matching the field.
        // common_head must be a CommonHeaderView.
        target.common_head = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.common_head, "field 'common_head'", CommonHeaderView.class);
        target.tNickname = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_nickname, "field 'tNickname'", TextView.class);
        // tVip and tAge are bound only in this activity; OtherUserInfoActivity2's binding does not
        // read these ids.
        target.tVip = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_vip, "field 'tVip'", TextView.class);
        target.tAge = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_age, "field 'tAge'", TextView.class);
        target.tPersonNote = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_person_note, "field 'tPersonNote'", ExpandableTextView.class);
        target.llFans = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_fans, "field 'llFans'", LinearLayout.class);
        target.llFocus = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_focus, "field 'llFocus'", LinearLayout.class);
        // The fans and focus counters, like tLike and t_dynamic_num below, need
        // BoldTypeFaceNumberTextView, so plain TextViews under these ids would fail the cast.
        target.tFans = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_fans, "field 'tFans'", BoldTypeFaceNumberTextView.class);
        target.tFocus = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_focus, "field 'tFocus'", BoldTypeFaceNumberTextView.class);
        target.tEdit = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_edit, "field 'tEdit'", TextView.class);
        target.imgShare = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_share, "field 'imgShare'", ImageView.class);
        target.imgPayCoffee = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_pay_coffee, "field 'imgPayCoffee'", ImageView.class);
        target.imgSex = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_sex, "field 'imgSex'", ImageView.class);
        target.llLike = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_like, "field 'llLike'", LinearLayout.class);
        target.tLike = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_like, "field 'tLike'", BoldTypeFaceNumberTextView.class);
        target.imgFocusAdd = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_focus_add, "field 'imgFocusAdd'", ImageView.class);
        target.tFocusState = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_focus_state, "field 'tFocusState'", TextView.class);
        target.llFocusState = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_focus_state, "field 'llFocusState'", LinearLayout.class);
        target.rlBack = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
        target.imgBack = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_back, "field 'imgBack'", ImageView.class);
        // rv_tag only needs to be a support RecyclerView; its adapter and layout manager are set
        // elsewhere, not by this binding.
        target.rv_tag = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
        target.imgMineRedPoint = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_mine_red_point, "field 'imgMineRedPoint'", ImageView.class);
        // appbarLayout must be the design library's AppBarLayout, and container below its
        // CoordinatorLayout.
        target.appbarLayout = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.appbar_layout, "field 'appbarLayout'", AppBarLayout.class);
        target.rlTitle = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.tTitleName = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_title_name, "field 'tTitleName'", TextView.class);
        target.shadow_head = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.shadow_head, "field 'shadow_head'", ShadowLayout.class);
        target.rlHeadRoot = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_head_root, "field 'rlHeadRoot'", RelativeLayout.class);
        target.llBottom = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        // Here img_head_bg must be a MongoliaImageView, while OtherUserInfoActivity2 accepts any
        // ImageView under the same id, so the two layouts cannot swap this view freely.
        target.imgHeadBg = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_head_bg, "field 'imgHeadBg'", MongoliaImageView.class);
        // imgConversation and rlPay further down are read only for this activity, not by
        // OtherUserInfoActivity2's binding.
        target.imgConversation = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.img_conversation, "field 'imgConversation'", ImageView.class);
        target.t_dynamic_num = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_dynamic_num, "field 't_dynamic_num'", BoldTypeFaceNumberTextView.class);
        target.tv_sign = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.tv_sign, "field 'tv_sign'", TextView.class);
        target.llGuideTap = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_guide_tap, "field 'llGuideTap'", LinearLayout.class);
        target.rlGuide = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
        target.container = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.container, "field 'container'", CoordinatorLayout.class);
        // t_desc, like tPersonNote above, must be an ExpandableTextView from the
        // expandabletextview library.
        target.t_desc = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.t_desc, "field 't_desc'", ExpandableTextView.class);
        target.ll_dynamic = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.ll_dynamic, "field 'll_dynamic'", LinearLayout.class);
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rlPay = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_pay, "field 'rlPay'", RelativeLayout.class);
        target.rlShare = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
        // viewpager is declared as NoScrollViewPager, so a plain ViewPager under this id fails the
        // type check.
        target.viewpager = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
        // The field name and the id differ: indicator comes from magic_indicator, which matters
        // when searching the layout for this view.
        target.indicator = butterknife.internal.Utils.findRequiredViewAsType(source, com.mokafree.mkxs.R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherUserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the stored target before the fields makes any repeated call fail at the check
        // above.
        this.target = null;

        // Each field assigned in the constructor is reset to null here in the same order, so the
        // activity no longer references any bound view; the fields must not be read after this
        // point.
        target.common_head = null;
        target.tNickname = null;
        target.tVip = null;
        target.tAge = null;
        target.tPersonNote = null;
        target.llFans = null;
        target.llFocus = null;
        target.tFans = null;
        target.tFocus = null;
        target.tEdit = null;
        target.imgShare = null;
        target.imgPayCoffee = null;
        target.imgSex = null;
        target.llLike = null;
        target.tLike = null;
        target.imgFocusAdd = null;
        target.tFocusState = null;
        target.llFocusState = null;
        target.rlBack = null;
        target.imgBack = null;
        target.rv_tag = null;
        target.imgMineRedPoint = null;
        target.appbarLayout = null;
        target.rlTitle = null;
        target.tTitleName = null;
        target.shadow_head = null;
        target.rlHeadRoot = null;
        target.llBottom = null;
        target.imgHeadBg = null;
        target.imgConversation = null;
        target.t_dynamic_num = null;
        target.tv_sign = null;
        target.llGuideTap = null;
        target.rlGuide = null;
        target.container = null;
        target.t_desc = null;
        target.ll_dynamic = null;
        target.toolbar = null;
        target.rlPay = null;
        target.rlShare = null;
        target.viewpager = null;
        target.indicator = null;
    }
}

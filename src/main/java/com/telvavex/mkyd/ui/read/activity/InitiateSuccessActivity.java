/*
 * Shows the outcome of starting a reader search: the book cover, name, author and description
 * passed in the intent, next to the current user's nickname and avatar read from stored user info.
 * createPresenter returns null, so no presenter is used. The add button forwards the book id,
 * name, description and deskmate id to DeskMateInviteActivity and closes this screen.
 */
package com.telvavex.mkyd.ui.read.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.basemvp.BasePresenter;
import com.dravitro.baselibrary.constants.SPConfig;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.widget.TitleView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 发起找读友成功
 */
public class InitiateSuccessActivity extends BaseActivity {
    @BindView(R.id.title_invite)
    TitleView mTitleInvite;
    @BindView(R.id.rl_initiate)
    RelativeLayout mRlInitiate;
    @BindView(R.id.iv_covering)
    ImageView mIvCovering;
    @BindView(R.id.tv_book_name)
    TextView mTvBookName;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_signature)
    TextView mTvSignature;
    @BindView(R.id.tv_initiate_name)
    TextView mTvInitiateName;
    @BindView(R.id.civ_initiate_head)
    CircleImageView mCivInitiateHead;
    /**
     * All six fields are filled only from intent extras and are null when an extra is absent.
     */
    private String bookName;
    private String author;
    private String coverImg;
    private String description;
    private String bookId;
    private String deskmateId;

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_initiate_success;
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        ((LinearLayout.LayoutParams)mTitleInvite.getLayoutParams()).setMargins(0,getStatusBarHeight(),0,0);
        // The extras must be read before showInitiateInfo, which displays them.
        readIntentExtras();
        showInitiateInfo();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        bookName = intent.getStringExtra("bookName");
        author = intent.getStringExtra("author");
        coverImg = intent.getStringExtra("coverImg");
        description = intent.getStringExtra("description");
        bookId = intent.getStringExtra("bookid");
        deskmateId = intent.getStringExtra("deskmateid");
    }

    private void showInitiateInfo() {
        GlideImageLoader.display(coverImg, mIvCovering);
        mTvBookName.setText(bookName);
        mTvAuthor.setText(author);
        mTvSignature.setText(description);
        // The nickname and avatar come from stored user info, not from the intent.
        mTvInitiateName.setText(SPConfig.getUserInfo(context,"nickName"));
        GlideImageLoader.display(SPConfig.getUserInfo(context,"headPic"),mCivInitiateHead);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created, because all data comes from the intent and stored user info.
        return null;
    }

    @OnClick(R.id.img_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.tv_add_deskmate)
    public void onAddMateClick() {
        // The cover image and author are not passed on; the invite screen receives only the id,
        // name, description and deskmate id.
        Intent intent = new Intent(context, DeskMateInviteActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("bookName", bookName);
        intent.putExtra("description", description);
        intent.putExtra("deskmateid", deskmateId);
        startActivity(intent);
        // Finishing removes this screen, so going back from the invite screen does not return
        // here.
        finish();
    }
}

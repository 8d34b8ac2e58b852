/*
 * Edits one post of a reading club, either a new one or an existing one when "postId" is given.
 * initUI fills the fields from the intent and then asks the presenter for a draft. New posts and
 * edits use separate draft keys. setLocalPostData restores that draft only when it belongs to this
 * post, and onPause writes the fields back to it until a publish succeeds. publish checks the
 * club, title and content, then creates or edits through the presenter. On success,
 * setCreateReadingPartyPostResult clears the draft's text, posts a FreshDiscussEvent and closes
 * the screen.
 */
package com.telvavex.mkyd.ui.readingparty.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dravitro.baselibrary.basemvp.BaseActivity;
import com.dravitro.baselibrary.roomdatabase.common.CommonMethodManage;
import com.dravitro.baselibrary.roomdatabase.entity.LocalPostData;
import com.dravitro.baselibrary.util.ToastUtils;
import com.dravitro.baselibrary.widget.TitleBarLayout;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.event.FreshDiscussEvent;
import com.telvavex.mkyd.ui.readingparty.presenter.ReadingPartyPostPresenter;
import com.telvavex.mkyd.ui.readingparty.view.CreateReadingPartyPostView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * 发帖
 * Writes a post in a reading club: its club (given, or chosen here), title and text, and whether
 * it also goes out as a dynamic. Given a post ("postId"), the post is edited instead. What is typed
 * and not published is kept in the draft box (LocalPostData) and comes back next time.
 */
@Route(path = "/app/activity/ReadingPartyAddPost")
public class ReadingPartyAddPostActivity extends BaseActivity<ReadingPartyPostPresenter> implements View.OnClickListener,
        CreateReadingPartyPostView {

    private EditText titleEdit;
    private EditText contentEdit;
    private TextView clubText;
    private CheckBox synDynamic;

    private String clubId;
    private String clubName;
    /**
     * Set only when an existing post is edited; it selects the edit path everywhere below.
     */
    private String postId;
    /** The draft box of new posts ("postNew") or of edits ("postEdit") that MainActivity sets up. */
    private LocalPostData draft;
    /**
     * Set once a publish succeeds, so onPause stops saving text that is already published.
     */
    private boolean published;

    public static void startActivity(Activity activity, String clubId, String clubName, String clubLogo) {
        Intent intent = new Intent(activity, ReadingPartyAddPostActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        intent.putExtra("clubLogo", clubLogo);
        activity.startActivity(intent);
    }

    /**
     * A new post whose club is chosen on the screen.
     */
    public static void startActivity(Activity activity, boolean isEdit) {
        Intent intent = new Intent(activity, ReadingPartyAddPostActivity.class);
        intent.putExtra("isEdit", isEdit);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String clubId, String clubName, String clubLogo,
                                     String postId, String title, String content, String isSynDynamic) {
        Intent intent = new Intent(activity, ReadingPartyAddPostActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubName", clubName);
        intent.putExtra("clubLogo", clubLogo);
        intent.putExtra("postId", postId);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("isSynDynamic", isSynDynamic);
        intent.putExtra("isEdit", true);
        activity.startActivity(intent);
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_reading_party_add_post;
    }

    @Override
    protected ReadingPartyPostPresenter createPresenter() {
        return new ReadingPartyPostPresenter(thisActivity, this);
    }

    @Override
    protected void initUI(Bundle savedInstanceState) {
        Intent intent = getIntent();
        clubId = intent.getStringExtra("clubId");
        clubName = intent.getStringExtra("clubName");
        postId = intent.getStringExtra("postId");
        TitleBarLayout titleBar = findViewById(R.id.title_bar);
        // "发帖" means new post and "编辑帖子" means edit post, chosen by whether a postId was passed.
        titleBar.setTitle(TextUtils.isEmpty(postId) ? "发帖" : "编辑帖子");
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleEdit = findViewById(R.id.et_title);
        contentEdit = findViewById(R.id.et_content);
        clubText = findViewById(R.id.tv_club);
        synDynamic = findViewById(R.id.cb_syn_dynamic);
        titleEdit.setText(intent.getStringExtra("title"));
        contentEdit.setText(intent.getStringExtra("content"));
        // Only "2" unchecks the box, so a new post with no extra starts checked.
        synDynamic.setChecked(!"2".equals(intent.getStringExtra("isSynDynamic")));
        showClub();
        clubText.setOnClickListener(this);
        findViewById(R.id.tv_publish).setOnClickListener(this);
        // The answer arrives in setLocalPostData. Until then draft is null and onPause saves
        // nothing.
        mvpPresenter.getLocalPostData(TextUtils.isEmpty(postId) ? "postNew" : "postEdit");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // What is typed and not published waits in the draft box for the next time.
        if (draft != null && !published) {
            draft.setPostId(postId);
            // The edit flag follows postId, and whichever box was loaded is overwritten. An edit
            // draft therefore remembers which post it belongs to, and setLocalPostData later
            // compares against that id.
            draft.setEdit(!TextUtils.isEmpty(postId));
            draft.setClubId(clubId);
            draft.setClubName(clubName);
            draft.setPostTitle(titleEdit.getText().toString());
            draft.setPostContent(contentEdit.getText().toString());
            // Stored with the same "1"/"2" codes the intent and the server use.
            draft.setIsSynDynamic(synDynamic.isChecked() ? "1" : "2");
            CommonMethodManage.updateLocalPostData(thisActivity, draft);
        }
    }

    private void showClub() {
        clubText.setText(TextUtils.isEmpty(clubName) ? "选择书会" : clubName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_club:
                // The club can be chosen only for a new post. While editing, the club text ignores
                // taps.
                if (TextUtils.isEmpty(postId)) {
                    ChooseReadingPartyActivity.startActivity(thisActivity, clubId, false);
                }
                break;
            case R.id.tv_publish:
                publish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with both codes equal to 2 and extras present replaces the club. A
        // cancelled pick keeps the earlier club.
        if (requestCode == 2 && resultCode == 2 && data != null) {
            clubId = data.getStringExtra("clubId");
            clubName = data.getStringExtra("clubName");
            showClub();
        }
    }

    private void publish() {
        // Both fields are trimmed first, so a title of only spaces counts as empty.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // The club is checked before the text, so an empty form reports the missing club first.
        if (TextUtils.isEmpty(clubId)) {
            ToastUtils.showShort("请选择书会");
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写标题和内容");
            return;
        }
        // "1" the post also goes out as a dynamic, "2" it does not
        String isSynDynamic = synDynamic.isChecked() ? "1" : "2";
        if (TextUtils.isEmpty(postId)) {
            // A new post sends the club, title, text and sync flag; the other arguments go as
            // empty strings.
            mvpPresenter.createReadingPartyPost(clubId, title, content, "", "", "", isSynDynamic, "");
        } else {
            // An edit sends only title, text and sync flag, as a JSON string keyed postTitle,
            // content and isSynDynamic. The club cannot change while editing.
            JSONObject attrs = new JSONObject();
            try {
                attrs.put("postTitle", title);
                attrs.put("content", content);
                attrs.put("isSynDynamic", isSynDynamic);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mvpPresenter.editReadingPartyPost(postId, attrs.toString());
        }
    }

    @Override
    public void setCreateReadingPartyPostResult(boolean isSuccess, String message) {
        // A failure changes nothing here. The fields and draft stay, and onPause will save them
        // again.
        if (isSuccess) {
            // This must be set before finish(), because the onPause that follows would otherwise
            // write the published text back into the draft.
            published = true;
            if (draft != null) {
                // Only the post id and text are cleared. The club and sync flag stay in the draft
                // box for the next post.
                draft.setPostId("");
                draft.setPostTitle("");
                draft.setPostContent("");
                CommonMethodManage.updateLocalPostData(thisActivity, draft);
            }
            ToastUtils.showShort("发布成功");
            EventBus.getDefault().post(new FreshDiscussEvent("1", "1"));
            finish();
        }
    }

    @Override
    public void setLocalPostData(LocalPostData localPostData, String filePath) {
        draft = localPostData;
        // A new post starts from the draft of new posts; an edit from the draft of that same post.
        boolean same = draft != null && (TextUtils.isEmpty(postId) || postId.equals(draft.getPostId()));
        // A draft whose title and content are both empty is skipped. This keeps the text from the
        // intent, as when an edit opens with the post's own text.
        if (same && (!TextUtils.isEmpty(draft.getPostTitle()) || !TextUtils.isEmpty(draft.getPostContent()))) {
            titleEdit.setText(draft.getPostTitle());
            contentEdit.setText(draft.getPostContent());
            synDynamic.setChecked(!"2".equals(draft.getIsSynDynamic()));
            // The draft's club fills in only for a new post opened without a club. A club passed
            // in the intent always wins.
            if (TextUtils.isEmpty(postId) && TextUtils.isEmpty(clubId) && !TextUtils.isEmpty(draft.getClubId())) {
                clubId = draft.getClubId();
                clubName = draft.getClubName();
                showClub();
            }
        }
    }
}

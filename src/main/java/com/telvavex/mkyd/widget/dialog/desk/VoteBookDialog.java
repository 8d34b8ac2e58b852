/*
 * Shows a book's name, author and cover together with the user's vote balance and a row of fixed
 * vote amounts, and reports the chosen amount to a callback supplied by the caller. getInstance
 * stores the book. createView inflates the layout and binds the views, the book info and the
 * stored balance. refreshVote updates the balance, enables only the amounts the balance covers and
 * attaches click listeners, but only if a callback is already set. A handled click forwards to the
 * callback, clears it and dismisses the dialog.
 */
package com.telvavex.mkyd.widget.dialog.desk;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;
import com.mylhyl.circledialog.BaseCircleDialog;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.QueryBookDetailResponse;

public class VoteBookDialog extends BaseCircleDialog implements View.OnClickListener {
   private TextView authorView, bookNameView, bookTypeView, myVoteNumberView, voteAllView, vote1View, vote2View, vote3View, vote5View, vote10View, vote100View;
    private OnVoteItemCallback voteItemCallback;
    /**
     * Vote balance shown in the dialog and sent as the amount for the all-votes button; it stays 0
     * until refreshVote supplies a value.
     */
    private long currentVote;
    private ImageView coverView, voteHelpView;
    private View outsideView;
    private QueryBookDetailResponse.BookInfoEntity bookInfo;

    public void setVoteItemCallback(VoteBookDialog.OnVoteItemCallback voteItemCallback) {
        this.voteItemCallback = voteItemCallback;
    }

    /**
     * Factory that turns on cancelling by back press and outside touch and centres the dialog. It
     * keeps the book for bindBookInfo, which runs later when the view is created.
     */
    public static VoteBookDialog getInstance(QueryBookDetailResponse.BookInfoEntity bookInfo) {
        VoteBookDialog dialog = new VoteBookDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        dialog.setWidth(1f);
        dialog.bookInfo = bookInfo;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_vote_book, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Every view is looked up before any is filled, because bindBookInfo and refreshVote both use
     * these fields.
     */
    private void bindViews(View view) {
        outsideView =view.findViewById(R.id.v_outside);
        authorView = view.findViewById(R.id.tv_author);
        bookNameView = view.findViewById(R.id.tv_book_name);
        bookTypeView = view.findViewById(R.id.tv_book_type);
        myVoteNumberView = view.findViewById(R.id.tv_my_vote_number);
        coverView = view.findViewById(R.id.iv_covering);
        voteHelpView = view.findViewById(R.id.iv_vote_help);
        voteAllView = view.findViewById(R.id.tv_vote_all);
        vote1View = view.findViewById(R.id.tv_vote1);
        vote2View = view.findViewById(R.id.tv_vote2);
        vote3View = view.findViewById(R.id.tv_vote3);
        vote5View = view.findViewById(R.id.tv_vote5);
        vote10View = view.findViewById(R.id.tv_vote10);
        vote100View = view.findViewById(R.id.tv_vote100);
        bindBookInfo();
        // Renders with the stored balance; at the default of 0 every vote button is disabled.
        refreshVote(currentVote);
    }

    private void bindBookInfo() {
        if (bookInfo != null) {
            bookNameView.setText(bookInfo.getBookName());
            authorView.setText(bookInfo.getAuthor());
            GlideImageLoader.loadBookIcon(bookInfo.getCoverImg(), coverView);
        }
    }

    /**
     * The caller uses this to show a balance once the view exists. It needs the views bound by
     * createView. It re-attaches listeners each time, so a callback set after an earlier refresh
     * only takes effect on the next refresh.
     */
    public void refreshVote(long currentVote) {
        this.currentVote = currentVote;
        myVoteNumberView.setText(String.valueOf(this.currentVote));
        updateVoteButtons(this.currentVote);
        bindListeners();
    }

    /**
     * Enables each fixed amount the balance can cover and disables the rest; disabled views do not
     * deliver clicks. A balance of 7 falls in the 5 to 9 branch: all, 1, 2, 3 and 5 are enabled,
     * and 10 and 100 are disabled. A balance of 0 or any negative value reaches the final branch
     * and disables everything, including the all-votes button.
     */
    private void updateVoteButtons(long vote) {
        if (vote >= 100) {
            voteAllView.setEnabled(true);
            vote1View.setEnabled(true);
            vote2View.setEnabled(true);
            vote3View.setEnabled(true);
            vote5View.setEnabled(true);
            vote10View.setEnabled(true);
            vote100View.setEnabled(true);
        } else if (vote >= 10 && vote < 100) {
            voteAllView.setEnabled(true);
            vote1View.setEnabled(true);
            vote2View.setEnabled(true);
            vote3View.setEnabled(true);
            vote5View.setEnabled(true);
            vote10View.setEnabled(true);
            vote100View.setEnabled(false);
        } else if (vote >= 5 && vote < 10) {
            voteAllView.setEnabled(true);
            vote1View.setEnabled(true);
            vote2View.setEnabled(true);
            vote3View.setEnabled(true);
            vote5View.setEnabled(true);
            vote10View.setEnabled(false);
            vote100View.setEnabled(false);
        } else if (vote >= 3 && vote < 5) {
            voteAllView.setEnabled(true);
            vote1View.setEnabled(true);
            vote2View.setEnabled(true);
            vote3View.setEnabled(true);
            vote5View.setEnabled(false);
            vote10View.setEnabled(false);
            vote100View.setEnabled(false);
        } else if (vote == 2) {
            voteAllView.setEnabled(true);
            vote1View.setEnabled(true);
            vote2View.setEnabled(true);
            vote3View.setEnabled(false);
            vote5View.setEnabled(false);
            vote10View.setEnabled(false);
            vote100View.setEnabled(false);
        } else if (vote == 1) {
            voteAllView.setEnabled(true);
            vote1View.setEnabled(true);
            vote2View.setEnabled(false);
            vote3View.setEnabled(false);
            vote5View.setEnabled(false);
            vote10View.setEnabled(false);
            vote100View.setEnabled(false);
        } else {
            voteAllView.setEnabled(false);
            vote1View.setEnabled(false);
            vote2View.setEnabled(false);
            vote3View.setEnabled(false);
            vote5View.setEnabled(false);
            vote10View.setEnabled(false);
            vote100View.setEnabled(false);
        }
    }

    /**
     * With no callback set, no listener is attached, so the vote buttons, the outside area and the
     * help icon do not react. This is why onClick can call the callback without a null check.
     */
    private void bindListeners() {
        if (voteItemCallback != null) {
            voteAllView.setOnClickListener(this);
            vote1View.setOnClickListener(this);
            vote2View.setOnClickListener(this);
            vote3View.setOnClickListener(this);
            vote5View.setOnClickListener(this);
            vote10View.setOnClickListener(this);
            vote100View.setOnClickListener(this);
            outsideView.setOnClickListener(this);
            voteHelpView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Each fixed button reports its own amount. The all-votes button reports the whole stored
        // balance, for example 37 when refreshVote(37) was the last refresh.
        switch (v.getId()) {
            case R.id.v_outside:
                dismiss();
                break;
            case R.id.iv_vote_help:
                voteItemCallback.voteHelp();
                break;
            case R.id.tv_vote1:
                voteItemCallback.voteNumber( 1);
                break;
            case R.id.tv_vote2:
                voteItemCallback.voteNumber( 2);
                break;
            case R.id.tv_vote3:
                voteItemCallback.voteNumber( 3);
                break;
            case R.id.tv_vote5:
                voteItemCallback.voteNumber( 5);
                break;
            case R.id.tv_vote10:
                voteItemCallback.voteNumber( 10);
                break;
            case R.id.tv_vote100:
                voteItemCallback.voteNumber( 100);
                break;
            case R.id.tv_vote_all:
                voteItemCallback.voteNumber( currentVote);
                break;
        }

        // The callback serves at most one click per show: it is cleared here, and the dialog is
        // dismissed after every click, including help and the outside area.
        if (voteItemCallback != null) {
            voteItemCallback = null;
        }
        dismiss();
    }

    /**
     * The host implements this: voteNumber receives the chosen amount (1, 2, 3, 5, 10, 100 or the
     * full balance), and voteHelp is called when the help icon is tapped.
     */
    public interface OnVoteItemCallback {
        void voteNumber(long number);
        void voteHelp();

    }
}

/*
 * Hosts the related book-club list for one book inside a common container layout and shows the
 * club count in the title. startActivity passes the book id as the "bookid" extra. onCreateView
 * copies that id into the fragment's arguments, shows the fragment and registers this activity as
 * its count callback. When the fragment reports a count, onTabClubNum restyles the title.
 */
package com.telvavex.mkyd.ui.desk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dravitro.baselibrary.container.BaseContainerActivity;
import com.dravitro.baselibrary.util.FragmentUtil;
import com.mokafree.mkxs.R;
import com.telvavex.mkyd.ui.desk.fragment.BookClubFragment;

/**
 * description: 相关书会 Activity
 */

public class BookClubActivity extends BaseContainerActivity implements BookClubFragment.OnTabClubNumCallBack {
    public static void startActivity(Context context,String bookid){
        Intent intent = new Intent(context,BookClubActivity.class);
        intent.putExtra("bookid", bookid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        layoutInflater.inflate(R.layout.layout_common_container, viewGroup, true);
        String bookid = getIntent().getStringExtra("bookid");

        Bundle bundle = new Bundle();
        bundle.putString("bookid", bookid);

        BookClubFragment fragment =
                (BookClubFragment) FragmentUtil.createFragment(BookClubFragment.class,bundle);
        replaceFragment(R.id.fragment_container, fragment);
        // Registers this activity so the fragment can report the club count through onTabClubNum.
        fragment.setTabClubNum(this);
        setTitleText("相关书会",false);
    }

    @Override
    public void onTabClubNum(int num) {
        // With num = 12 the text is "相关书会(12)", eight characters long, so the spans from index 4
        // cover only "(12)": they set it to 14dp and the secondary text color, and the
        // four-character label keeps the default style.
        String clubNumText = String.format("相关书会(%s)", num);
        SpannableString spannableString = new SpannableString(clubNumText);
        spannableString
                .setSpan(new AbsoluteSizeSpan(14, true), 4, clubNumText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString
                .setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text2)), 4, clubNumText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setTitleText(spannableString,false);
    }
}

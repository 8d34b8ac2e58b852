/*
 * Binds book club entries to rows of the item_book_circle layout. Each row loads the club logo as
 * a rounded image and fills in the member count, level, name and type name. It also shows up to
 * two tags taken from a pipe-separated tags string, hiding each tag view that has no value.
 */
package com.telvavex.mkyd.ui.desk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravitro.baselibrary.adapter.BaseViewHolder;
import com.dravitro.baselibrary.container.BaseContainerRecyclerAdapter;
import com.dravitro.baselibrary.util.GlideImageLoader;
import com.mokafree.mkxs.R;

import singapore.alpha.wzb.tlibrary.net.module.responsebean.BookClubResponse;

public class BookClubAdapter extends BaseContainerRecyclerAdapter<BookClubResponse.ListEntity, BaseViewHolder>
{
    public BookClubAdapter(Context context) {
        super(context, R.layout.item_book_circle);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookClubResponse.ListEntity item) {
        GlideImageLoader.loadRoundDefaultCornorImage(item.clubLogo, (ImageView) holder.getView(R.id.image_club));
        // Member count gets the suffix 人 appended, e.g. 12 becomes "12人".
        holder.setText(R.id.t_club_member,item.memberNum+"人");
        holder.setText(R.id.t_club_level,item.clubLevel);
        holder.setText(R.id.t_club_name,item.clubName);
        holder.setText(R.id.t_club_class_tag,item.clubTypeName);
        TextView textView=holder.getView(R.id.t_club_tag);
        TextView textView2=holder.getView(R.id.t_club_tag2);
        String tags=item.tags;
        // Both tag views are set on every branch, because rows are reused for other clubs and
        // would otherwise keep an earlier club's tags or visibility.
        if(TextUtils.isEmpty(tags))
        {
            textView.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        }else
        {
            // The regex [|] matches a literal pipe, since a bare | is regex alternation. split
            // drops trailing empty pieces, so "|" gives length 0 and hides both tags, "a|" gives
            // one tag, and "a|b|c" shows a and b and ignores c.
            String[] split_tags=tags.split("[|]");
            if(split_tags.length==0)
            {
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
            }else if(split_tags.length==1)
            {
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.GONE);
                textView.setText(split_tags[0]);
            }else if(split_tags.length>=2)
            {
                textView.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                textView.setText(split_tags[0]);
                textView2.setText(split_tags[1]);
            }
        }

    }
}

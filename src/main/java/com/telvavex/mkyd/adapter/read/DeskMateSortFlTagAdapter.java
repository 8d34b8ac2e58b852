/*
 * Turns each item of a list or array into a FlowLayout tag for the sort row. getView inflates the
 * desk-mate sort layout as a TextView and uses the item as its text.
 */
package com.telvavex.mkyd.adapter.read;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.widget.flowlayout.FlowLayout;
import com.dravitro.baselibrary.widget.flowlayout.TagAdapter;
import com.mokafree.mkxs.R;

import java.util.List;

public class DeskMateSortFlTagAdapter<T> extends TagAdapter<T> {

    private LayoutInflater inflater;

    public DeskMateSortFlTagAdapter(List<T> datas, LayoutInflater inflater) {
        super(datas);
        this.inflater = inflater;
    }

    public DeskMateSortFlTagAdapter(T[] datas, LayoutInflater inflater) {
        super(datas);
        this.inflater = inflater;
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        // Each call inflates a new view with no parent. Items must be Strings, or the cast below
        // throws ClassCastException.
        TextView mTvTag = (TextView) inflater.inflate(R.layout.flowlayout_desk_mate_sort, null);
        mTvTag.setText((String) t);
        return mTvTag;
    }
}

/*
 * Turns each item of a list or array into a FlowLayout tag. getView inflates the desk-mate tag
 * layout as a TextView and shows the item as its text.
 */
package com.telvavex.mkyd.adapter.read;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dravitro.baselibrary.widget.flowlayout.FlowLayout;
import com.dravitro.baselibrary.widget.flowlayout.TagAdapter;
import com.mokafree.mkxs.R;

import java.util.List;

@Deprecated
public class DeskMateFlTagAdapter<T> extends TagAdapter<T> {

    private LayoutInflater inflater;

    public DeskMateFlTagAdapter(List<T> datas, LayoutInflater inflater) {
        super(datas);
        this.inflater = inflater;
    }

    public DeskMateFlTagAdapter(T[] datas, LayoutInflater inflater) {
        super(datas);
        this.inflater = inflater;
    }

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        // A new view is inflated on every call. Items must be Strings, or the cast below throws
        // ClassCastException.
        TextView mTvTag = (TextView) inflater.inflate(R.layout.flowlayout_desk_mate, null);
        mTvTag.setText((String) t);
        return mTvTag;
    }
}

/*
 * Lazily inflates the fragment_reading_party_detail layout and does nothing else; newInstance
 * takes no arguments.
 */
package com.telvavex.mkyd.ui.readingparty.fragment;

import android.os.Bundle;

import com.mokafree.mkxs.R;
import com.shizhefei.fragment.LazyFragment;

public class ReadingPartyDynamicFragment extends LazyFragment {

    public static ReadingPartyDynamicFragment newInstance() {
        return new ReadingPartyDynamicFragment();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        setContentView(R.layout.fragment_reading_party_detail);
    }

}

package com.dravitro.baselibrary.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Set as an input's selection action mode callback to keep the copy/paste bar from opening
 * over the comment editors.
 */
public class ActionModeCallbackInterceptor implements ActionMode.Callback {

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the action mode, so the copy/paste bar never opens.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // With creation refused, the remaining callbacks are not expected to do anything.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}

/*
 * Blocks the text selection action mode on the view it is attached to: onCreateActionMode returns
 * false, so the mode never starts and no copy, paste or select-all bar appears.
 */
package com.obtevia.loyalty.activity;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class DisableActionModeCallback implements ActionMode.Callback {
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
    }
}

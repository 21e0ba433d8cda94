/*
 * Stops the text-selection action mode from starting on the field it is attached to.
 */
package com.obtevia.loyalty.activity;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Suppresses the text selection action mode on the date of birth field.
 */
public final class NoOpActionModeCallback implements ActionMode.Callback {

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    /**
     * Nothing to clean up.
     */
    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
    }

    /**
     * Never reached.
     */
    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    /**
     * Unreachable.
     */
    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}

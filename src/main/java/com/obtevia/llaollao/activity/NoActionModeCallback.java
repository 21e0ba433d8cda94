/*
 * Returns false from onCreateActionMode, so any action mode started with this callback is not
 * created, which keeps the text selection toolbar from appearing on the field using it.
 */
package com.obtevia.llaollao.activity;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

public final class NoActionModeCallback implements ActionMode.Callback
{

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {

    }
}

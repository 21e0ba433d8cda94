/*
 * Dialog button handler that finishes the activity hosting XilnexLoginFragment without setting a
 * result; getActivity() must be non-null when it is clicked.
 */
package com.obtevia.loyalty.auth2.presenter.box;

import android.content.DialogInterface;

public final class CloseActivityListener implements DialogInterface.OnClickListener
{
    public final XilnexLoginFragment fragment;

    public CloseActivityListener(XilnexLoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        fragment.getActivity().finish();
    }
}

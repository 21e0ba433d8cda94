package com.obtevia.loyalty.auth2.presenter.box;

import android.content.DialogInterface;

public final class RetryLoginClickListener implements DialogInterface.OnClickListener
{
    public final XilnexLoginErrorListener errorListener;

    public RetryLoginClickListener(XilnexLoginErrorListener errorListener)
    {
        this.errorListener = errorListener;
    }

    /**
     * Retries the sign-in with the same credentials.
     *
     * @param dialog the clicked dialog
     * @param which  the button id that is clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Runs the full signIn again, including the empty-password check and a new progress
        // dialog.
        errorListener.fragment.signIn(errorListener.username, errorListener.password);
    }
}

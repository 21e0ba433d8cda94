/*
 * Retry button handler from VerificationErrorListener that calls LoginFragment.signIn again with
 * the username and password of the failed attempt, so the password check and progress dialog run
 * again.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

public final class RetryLoginClickListener implements DialogInterface.OnClickListener {

    public final VerificationErrorListener parent;

    public RetryLoginClickListener(VerificationErrorListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.signIn(parent.username, parent.password);
    }
}

/*
 * Dialog button handler that finishes the activity hosting the given LoginFragment; LoginFragment
 * attaches it to the Close button of its unverified-account dialog.
 */
package com.obtevia.loyalty.auth2.presenter;

import android.content.DialogInterface;

public final class CloseActivityClickListener2 implements DialogInterface.OnClickListener {

    public final LoginFragment fragment;

    public CloseActivityClickListener2(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        fragment.getActivity().finish();
    }
}

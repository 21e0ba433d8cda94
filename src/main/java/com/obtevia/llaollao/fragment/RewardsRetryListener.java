/*
 * Dialog button handler that retries fetching the member card by calling loadMemberCard on the
 * fragment it was built with.
 */
package com.obtevia.llaollao.fragment;

import android.content.DialogInterface;

public final class RewardsRetryListener implements DialogInterface.OnClickListener {
    public final RewardsFragment fragment;

    public RewardsRetryListener(RewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loadMemberCard();
    }
}

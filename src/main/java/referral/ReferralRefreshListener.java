/*
 * Pull-to-refresh handler: it clears the profile presenter's cache, restarts both loads, then
 * hides the refresh indicator right after starting them, without waiting for them to finish.
 */
package referral;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class ReferralRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ReferralFragment fragment;

    public ReferralRefreshListener(ReferralFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The cache is cleared before loadReferralCode runs, so the reload starts after the clear.
        if (this.fragment.referralPresenter != null) {
            this.fragment.referralPresenter.clearCache();
        }

        // Reload content lists
        this.fragment.loadReferralCode();
        this.fragment.loadReferredPeople();

        // refreshLayout is non-null here because this listener is only attached in onViewCreated
        // when the layout has a refresh view.
        this.fragment.refreshLayout.setRefreshing(false);
    }
}

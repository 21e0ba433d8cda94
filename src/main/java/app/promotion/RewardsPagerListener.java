/*
 * Keeps RewardsFragment's header and pull-to-refresh in step with its pager. b sets the header for
 * position 0 from the active reward count and for position 1 from the inactive count via a string
 * resource; a enables refresh only for state 0.
 */
package app.promotion;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.obtevia.llaollao.R;
import com.obtevia.llaollao.fragment.RewardsFragment;

import java.util.List;

public final class RewardsPagerListener implements ViewPager.i_2 {
        public final RewardsFragment fragment;
        /**
         * Read on each call, so the header shows the list's size at that moment; null counts as
         * zero.
         */
        public final List<?> activeRewards;
        public final List<?> inactiveRewards;

        public RewardsPagerListener(RewardsFragment fragment, List<?> activeRewards,
                List<?> inactiveRewards) {
            this.fragment = fragment;
            this.activeRewards = activeRewards;
            this.inactiveRewards = inactiveRewards;
        }

        /**
         * Left empty; the offset does not affect the header.
         */
        @Override
        public final void c(int position, float positionOffset) {
        }

        @Override
        public final void b(int position) {
            // Positions other than 0 and 1 leave the header unchanged.
            if (position == 0) {
                if (this.activeRewards == null) {
                    // For a null list this reads You have 0 reward(s) ready for redemption; a list
                    // of three gives You have 3.
                    this.fragment.headerTitle.setText(String.format("You have %s reward(s) ready for redemption", 0));
                } else {
                    this.fragment.headerTitle.setText(
                            String.format("You have %s reward(s) ready for redemption", this.activeRewards.size()));
                }
            } else if (position == 1) {
                if (this.inactiveRewards == null) {
                    this.fragment.headerTitle.setText(
                            this.fragment.getString(R.string.reward_list_header_title_typeInactive,
                                    0));
                } else {
                    this.fragment.headerTitle.setText(
                            this.fragment.getString(R.string.reward_list_header_title_typeInactive,
                                    this.inactiveRewards.size()));
                }
            }
        }

        @Override
        public final void a(int state) {
            // Every state other than 0 disables the layout, e.g. state 1 gives setEnabled(false).
            boolean enableRefresh = state == 0;
            SwipeRefreshLayout refreshLayout = this.fragment.swipeRefreshLayout;
            if (refreshLayout != null) {
                refreshLayout.setEnabled(enableRefresh);
            }
        }
    }

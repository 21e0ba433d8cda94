/*
 * Rule list adapter for campaign cards other than types 1 and 2, which also inflates the type 1
 * rule layout.
 */
package loyalty.reward.ui;

import com.obtevia.llaollao.R;

public final class DefaultRuleAdapter extends RuleAdapter {
    @Override
    public int getItemViewType(int position) {
        return R.layout.loyalty_reward_campaign_rule_item_type_1;
    }
}

/*
 * Rule list adapter for type 2 campaign cards, inflating the type 2 rule item layout.
 */
package loyalty.reward.ui;

import com.obtevia.llaollao.R;

public final class SecondaryRuleAdapter extends RuleAdapter {
    @Override
    public int getItemViewType(int position) {
        return R.layout.loyalty_reward_campaign_rule_item_type_2;
    }
}

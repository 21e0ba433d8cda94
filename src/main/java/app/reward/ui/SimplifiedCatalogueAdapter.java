/*
 * Catalogue adapter that the listing uses for horizontal catalogues without details; it returns
 * the simplified item layout as the view type for every position.
 */
package app.reward.ui;

import com.obtevia.llaollao.R;
import loyalty.reward.ui.CatalogueAdapter;
import rewards.CatalogueConfig;

public class SimplifiedCatalogueAdapter extends CatalogueAdapter {

    public SimplifiedCatalogueAdapter(CatalogueConfig config) {
        super(config);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.loyalty_reward_catalogue_list_simplified_item;
    }

}

/*
 * Catalogue adapter for grid mode that returns the grid item layout id as the view type for every
 * position, whatever the item.
 */
package app.reward.ui;

import com.obtevia.llaollao.R;
import loyalty.reward.ui.CatalogueAdapter;
import rewards.CatalogueConfig;

public class GridCatalogueAdapter extends CatalogueAdapter {

    public GridCatalogueAdapter(CatalogueConfig config) {
        super(config);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.loyalty_reward_catalogue_grid_item;
    }

}

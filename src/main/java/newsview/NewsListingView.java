/*
 * Callback interface with one method, which receives the chosen NewsItem.
 */
package newsview;

import loyalty.reward.model.NewsItem;

/**
 * A news list; told which message was chosen.
 */
public interface NewsListingView {
    void onNewsClicked(NewsItem item);
}

/*
 * One-method callback that receives the NewsItem that was tapped.
 */
package listeners;

import loyalty.reward.model.NewsItem;

/**
 * Told which news message was tapped.
 */
public interface NewsItemClickListener {
    void onItemClicked(NewsItem item);
}

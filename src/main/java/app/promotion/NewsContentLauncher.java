/*
 * A clicked news item opens the content activity with an intent carrying the item's message and
 * page ids plus the listing's source and label.
 */
package app.promotion;

import android.content.Context;
import android.content.Intent;

import app.ui.news.NewsListingFragment;
import com.obtevia.llaollao.activity.LlNewsContentActivity;
import loyalty.reward.model.Label;
import loyalty.reward.model.NewsItem;
import loyalty.reward.model.Source;

/**
 * News listing that opens the clicked news item in {@link LlNewsContentActivity}.
 */
public class NewsContentLauncher extends NewsListingFragment {

    @Override
    public final void onNewsClicked(NewsItem news) {

        Context context = this.requireContext();
        long newsId = news.messageId;
        long pageId = news.pageId;
        // Source and label come from the listing configuration rather than the item, so every item
        // in one listing sends the same pair.
        Source source = this.listingConfig.source;
        Label label = this.listingConfig.label;

        Intent intent = new Intent(context, LlNewsContentActivity.class);
        intent.putExtra("gMsgId", newsId);
        intent.putExtra("pg", pageId);
        intent.putExtra("nwTyp", source);
        intent.putExtra("nwSrcTag", label);
        this.startActivity(intent);

    }

}

/*
 * Click handler that reloads news by calling loadNews on the presenter of the given listing
 * fragment.
 */
package app.ui.news;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
   public final NewsListingFragment owner;


   public RetryClickListener(NewsListingFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      this.owner.presenter.loadNews();
   }
}

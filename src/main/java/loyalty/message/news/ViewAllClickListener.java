package loyalty.message.news;

import android.view.View;

import java.util.Objects;

import listeners.NewsTagClickListener;
import app.ui.news.NewsListingFragment;

public final class ViewAllClickListener implements View.OnClickListener {
    public final NewsTagClickListener listener;

    public ViewAllClickListener(NewsTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Requires the listener to be a NewsListingFragment.ViewAllListener with a non-null fragment;
        // otherwise the click throws.
        Objects.requireNonNull(((NewsListingFragment.ViewAllListener) listener).fragment);
    }
}

package loyalty.message.news;

import android.view.View;

import java.util.Objects;

import listeners.NewsTagClickListener;
import newsui.NewsFragment;

public final class ViewAllClickListener implements View.OnClickListener {
    public final NewsTagClickListener listener;

    public ViewAllClickListener(NewsTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Requires the listener to be a NewsFragment.ViewAllListener with a non-null fragment;
        // otherwise the click throws.
        Objects.requireNonNull(((NewsFragment.ViewAllListener) listener).fragment);
    }
}

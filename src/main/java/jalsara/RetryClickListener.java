/*
 * Click listener that holds a fragment and reloads its feed on each click; showError attaches one
 * to the error view.
 */
package jalsara;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final JalsaRaFragment fragment;

    public RetryClickListener(JalsaRaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadFeed();
    }
}

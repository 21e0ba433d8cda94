/*
 * Forwards a click to the fragment's action presenter so it loads actions, and ignores the click
 * while that presenter is still null.
 */
package loyalty.sales.history;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final SalesDetailFragment fragment;

    public ActionClickListener(SalesDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.actionPresenter != null) {
            fragment.actionPresenter.loadActions();
        }
    }
}

/*
 * Click listener with an empty onClick, so a view accepts taps but does nothing.
 */
package app.loyalty.history2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}

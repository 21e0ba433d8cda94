/*
 * Click listener whose onClick does nothing, so clicks are consumed silently.
 */
package history;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final void onClick(View view) {
    }
}

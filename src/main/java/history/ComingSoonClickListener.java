/*
 * Placeholder click handler for the transaction detail screen. It shows a short "Coming soon"
 * toast and writes a debug log line under the detail activity's tag, without changing any screen
 * state.
 */
package history;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.obtevia.loyalty.history.TransactionHistoryDetailActivity;

public final class ComingSoonClickListener implements View.OnClickListener {
    public final TransactionHistoryDetailActivity activity;

    public ComingSoonClickListener(TransactionHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, "Coming soon", Toast.LENGTH_SHORT).show();
        Log.d(TransactionHistoryDetailActivity.TAG, "Do something with help, override this method");
    }
}

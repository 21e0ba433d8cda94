/*
 * Opens the shown transaction's digital receipt in the receipt viewer activity when a network is
 * active; otherwise it shows a toast asking the user to check their connection. The receipt URL
 * comes from the activity's transaction detail. It has its old host swapped and is trimmed to
 * start at the receipt base address before being passed as an intent extra.
 */
package history;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Toast;

import com.obtevia.loyalty.history.HistoryReceiptViewActivity;
import com.obtevia.loyalty.history.TransactionHistoryDetailActivity;

public final class ReceiptClickListener implements View.OnClickListener {
    public final TransactionHistoryDetailActivity activity;

    public ReceiptClickListener(TransactionHistoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getActiveNetworkInfo returns null when no network is active, so only that case takes the
        // toast branch.
        if (((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
            // Swap the old host for the current one, then keep the URL from the receipt base on
            String DigitalReceiptUrl = activity.transactionDetail.getDigitalCopyUrl();
            // With no receipt URL the click does nothing at all: no toast and no new screen.
            if (DigitalReceiptUrl == null){
                return;
            }
            // replaceFirst changes only the first match, and it reads its first argument as a
            // regular expression.
            DigitalReceiptUrl = DigitalReceiptUrl.replaceFirst("legacy-host.example", "receipt-host.example");
            Context context = activity;
            int receiptStart = DigitalReceiptUrl.indexOf("https://receipt-host.example/");
            String receiptUrl = receiptStart >= 0 ? DigitalReceiptUrl.substring(receiptStart) : DigitalReceiptUrl;
            Intent intent = new Intent(context, HistoryReceiptViewActivity.class);
            intent.putExtra("ARG_DIGITAL_RECEIPT", receiptUrl);
            context.startActivity(intent);
        } else {
            Toast.makeText(activity, "Kindly check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}

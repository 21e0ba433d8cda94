/*
 * RecyclerView holder that looks up its four text views once in the constructor, so the adapter
 * can set their text on each bind without repeated findViewById calls.
 */
package holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

/**
 * One product row of a transaction: name, quantity, unit price and subtotal.
 */
public final class TransactionViewHolder extends RecyclerView.ViewHolder {

    public final TextView productName;
    public final TextView quantity;
    public final TextView price;
    public final TextView subTotal;

    public TransactionViewHolder(View itemView) {
        // super must run first. The lookups then search only this row's layout, and an id missing
        // from it leaves that field null.
        super(itemView);
        productName = itemView.findViewById(R.id.vTransactionProductName);
        quantity = itemView.findViewById(R.id.vTransactionQuantity);
        price = itemView.findViewById(R.id.vTransactionPrice);
        subTotal = itemView.findViewById(R.id.vTransactionSubTotal);
    }
}

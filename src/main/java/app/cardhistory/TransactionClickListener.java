/*
 * Opens the transaction detail screen when a row is tapped. It keeps the view holder and reads
 * holder.item at click time, so a recycled holder opens whichever item it was last bound to. A
 * click before any bind does nothing. The item's fields are copied into a CardTransaction, which
 * travels as a Serializable or Parcelable intent extra.
 */
package app.cardhistory;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obtevia.loyalty2.membership.presentation.activity.CardTransactionDetailActivity;

import card.CardTransaction;

public final class TransactionClickListener implements View.OnClickListener
{
    public final CardTransactionAdapter.TransactionViewHolder holder;

    public TransactionClickListener(CardTransactionAdapter.TransactionViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        if (holder.item == null) {
            return;
        }
        // The amount is turned into text with String.valueOf. The arguments go in the order
        // description, amount, updatedAt, title, createdAt, ownerId.
        CardTransaction cardTransaction = new CardTransaction(holder.item.description,
                String.valueOf(holder.item.amount), holder.item.updatedAt, holder.item.title,
                holder.item.createdAt, holder.item.ownerId);

        Context context = holder.itemView.getContext();

        final int none = CardTransactionDetailActivity.NONE;

        Intent intent = new Intent(context, CardTransactionDetailActivity.class);
        intent.putExtra("extra.membercardtransaction", cardTransaction);
        context.startActivity(intent);
    }
}

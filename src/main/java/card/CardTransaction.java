/*
 * An immutable value of six strings that crosses screens as a Parcelable; the fields are written
 * and read back in one fixed order.
 */
package card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card transaction as the detail screen shows it, passed to CardTransactionDetailActivity in
 * the "extra.membercardtransaction" extra. dateTime is the ISO time of the transaction.
 */
public final class CardTransaction implements Parcelable {

    public final String remarks;
    public final String amount;
    public final String transactionNumber;
    public final String status;
    public final String dateTime;
    public final String cardNumber;

    public CardTransaction(String remarks, String amount, String transactionNumber, String status,
                           String dateTime, String cardNumber) {
        this.remarks = remarks;
        this.amount = amount;
        this.transactionNumber = transactionNumber;
        this.status = status;
        this.dateTime = dateTime;
        this.cardNumber = cardNumber;
    }

    /**
     * Reads the six strings in the order of the constructor's parameters, which is the order
     * writeToParcel writes them. Changing one order without the other shifts every field, for
     * example amount would land in remarks.
     */
    CardTransaction(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Null fields survive the trip, since writeString and readString both carry null.
        out.writeString(remarks);
        out.writeString(amount);
        out.writeString(transactionNumber);
        out.writeString(status);
        out.writeString(dateTime);
        out.writeString(cardNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract, so the platform can rebuild the object from the intent
     * extra.
     */
    public static final Creator<CardTransaction> CREATOR = new Creator<CardTransaction>() {
        @Override
        public CardTransaction createFromParcel(Parcel in) {
            return new CardTransaction(in);
        }

        @Override
        public CardTransaction[] newArray(int size) {
            return new CardTransaction[size];
        }
    };
}

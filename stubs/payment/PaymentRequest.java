// Stand-in for the BraveDex payment SDK's request (not among the SDK sources in the tree): what
// BraveDexActivity reads from its "_pr" extra and sends to /payment/pay.
package payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a payment request's fields through a Parcel, as CREATOR rebuilds it. The Parcel
 * constructor must read the fields in the order writeToParcel writes them, and the environment
 * travels as its enum ordinal, so reordering Environment's constants changes what a parcel reads
 * back.
 */
public class PaymentRequest implements Parcelable {
    public enum Environment { DEVELOPMENT, STAGING, PRODUCTION }

    public String developerKey;
    public int merchantId;
    public String hash;
    public Environment environment = Environment.PRODUCTION;
    public String invoiceNumber;
    public String redirectUrl;
    public String deliveryProvider;
    public String locationId;
    public String locationName;
    public double paymentAmount;
    public String paymentDescription;
    public double miscCharges;
    public String buyerEmail;
    public String buyerName;
    public String buyerPhone;
    public String callbackUrl;

    public PaymentRequest() {
    }

    protected PaymentRequest(Parcel in) {
        developerKey = in.readString();
        merchantId = in.readInt();
        hash = in.readString();
        environment = Environment.values()[in.readInt()];
        invoiceNumber = in.readString();
        redirectUrl = in.readString();
        deliveryProvider = in.readString();
        locationId = in.readString();
        locationName = in.readString();
        paymentAmount = in.readDouble();
        paymentDescription = in.readString();
        miscCharges = in.readDouble();
        buyerEmail = in.readString();
        buyerName = in.readString();
        buyerPhone = in.readString();
        callbackUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(developerKey);
        dest.writeInt(merchantId);
        dest.writeString(hash);
        dest.writeInt(environment.ordinal());
        dest.writeString(invoiceNumber);
        dest.writeString(redirectUrl);
        dest.writeString(deliveryProvider);
        dest.writeString(locationId);
        dest.writeString(locationName);
        dest.writeDouble(paymentAmount);
        dest.writeString(paymentDescription);
        dest.writeDouble(miscCharges);
        dest.writeString(buyerEmail);
        dest.writeString(buyerName);
        dest.writeString(buyerPhone);
        dest.writeString(callbackUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentRequest> CREATOR = new Creator<PaymentRequest>() {
        @Override
        public PaymentRequest createFromParcel(Parcel in) {
            return new PaymentRequest(in);
        }

        @Override
        public PaymentRequest[] newArray(int size) {
            return new PaymentRequest[size];
        }
    };
}

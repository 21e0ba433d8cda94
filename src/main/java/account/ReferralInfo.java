/*
 * Referral details, an encrypted referral code and the referrer's client id, read by Gson and
 * carried inside a Profile parcel. writeToParcel and the Parcel constructor handle the two strings
 * in the same order, and Android rebuilds instances through CREATOR.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

public final class ReferralInfo implements Parcelable {

    @SerializedName("encryptedReferCode")
    private String encryptedReferCode;


    @SerializedName("referrerClientId")
    private String referrerClientId;


    public ReferralInfo() {
    }

    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.encryptedReferCode);
        parcel.writeString(this.referrerClientId);
    }

    /**
     * Reads in write order, the code first and then the referrer id; swapping either side would
     * swap the two values.
     */
    public ReferralInfo(Parcel parcel) {
        this.encryptedReferCode = parcel.readString();
        this.referrerClientId = parcel.readString();
    }

    public final int describeContents() {
        return 0;
    }

    public static final Creator<ReferralInfo> CREATOR = new Creator() {
        // Returns Object to match the raw Creator type, and callers cast the result.
        public final Object createFromParcel(Parcel parcel) {
            return new ReferralInfo(parcel);
        }

        public final Object[] newArray(int i) {
            return new ReferralInfo[i];
        }
    };
}

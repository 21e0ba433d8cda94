/*
 * Gson model of a loyalty card's balances, points, stamps and images. It is also Parcelable, so it
 * can be handed between Android components. The parcel constructor and writeToParcel must list the
 * fields in the same order and with the same types. The nested Affiliate object is not part of
 * that form, so affiliates is null on a card rebuilt from a parcel.
 */
package app.loyalty2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class LoyaltyCard
implements Parcelable {
    /**
     * Rebuilds cards through the parcel constructor; newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<LoyaltyCard> CREATOR = new Parcelable.Creator<LoyaltyCard>(){

        public LoyaltyCard createFromParcel(Parcel parcel) {
            return new LoyaltyCard(parcel);
        }

        public LoyaltyCard[] newArray(int n) {
            return new LoyaltyCard[n];
        }
    };
    @SerializedName(value="affiliates")
    private Affiliate affiliates;
    @SerializedName(value="cardHolder")
    private String cardHolder;
    @SerializedName(value="cardNumber")
    private String cardNumber;
    @SerializedName(value="cardRegistrationNumber")
    private String cardRegistrationNumber;
    @SerializedName(value="cardType")
    private String cardType;
    @SerializedName(value="cardTypeName")
    private String cardTypeName;
    @SerializedName(value="currentBonusCredit")
    private double currentBonusCredit;
    @SerializedName(value="currentCredit")
    private double currentCredit;
    @SerializedName(value="currentOrdinaryPoint")
    private double currentOrdinaryPoint;
    @SerializedName(value="currentPoint")
    private double currentPoint;
    @SerializedName(value="currentStamps")
    private int currentStamps;
    @SerializedName(value="expirableCredit")
    private double expirableCredit;
    @SerializedName(value="id")
    private String id;
    @SerializedName(value="imageHqUrl")
    private String imageHqUrl;
    @SerializedName(value="imageUrl")
    private String imageUrl;
    @SerializedName(value="lifeTimeOrdinaryPoint")
    private double lifeTimeOrdinaryPoint;
    @SerializedName(value="lifetimeStamps")
    private int lifetimeStamps;
    @SerializedName(value="maxStamps")
    private int maxStamps;
    @SerializedName(value="nextStampTarget")
    private int nextStampTarget;
    @SerializedName(value="permanentCredit")
    private double permanentCredit;
    @SerializedName(value="previousBonusCredit")
    private double previousBonusCredit;
    @SerializedName(value="previousCredit")
    private double previousCredit;
    @SerializedName(value="previousOrdinaryPoint")
    private double previousOrdinaryPoint;
    @SerializedName(value="previousPoint")
    private double previousPoint;
    /**
     * Filled from the JSON key _imageUrl, separate from imageUrl and imageHqUrl; all three are
     * parcelled.
     */
    @SerializedName(value="_imageUrl")
    private String rawImageUrl;
    @SerializedName(value="validUntil")
    private String validUntil;

    /**
     * Reads 25 values in the writer's order: 4 strings, 8 doubles, 6 strings, 4 ints, then 3
     * doubles. Swapping two reads of the same type would silently exchange their values. A type
     * mismatch would misread everything after it. The class has no no-argument constructor, so
     * Gson must create instances without calling one.
     */
    public LoyaltyCard(Parcel parcel) {
        this.id = parcel.readString();
        this.cardNumber = parcel.readString();
        this.cardHolder = parcel.readString();
        this.cardRegistrationNumber = parcel.readString();
        this.currentOrdinaryPoint = parcel.readDouble();
        this.previousOrdinaryPoint = parcel.readDouble();
        this.previousCredit = parcel.readDouble();
        this.currentCredit = parcel.readDouble();
        this.previousPoint = parcel.readDouble();
        this.currentPoint = parcel.readDouble();
        this.expirableCredit = parcel.readDouble();
        this.permanentCredit = parcel.readDouble();
        this.cardType = parcel.readString();
        this.cardTypeName = parcel.readString();
        this.rawImageUrl = parcel.readString();
        this.imageHqUrl = parcel.readString();
        this.imageUrl = parcel.readString();
        this.validUntil = parcel.readString();
        this.currentStamps = parcel.readInt();
        this.lifetimeStamps = parcel.readInt();
        this.maxStamps = parcel.readInt();
        this.nextStampTarget = parcel.readInt();
        this.currentBonusCredit = parcel.readDouble();
        this.previousBonusCredit = parcel.readDouble();
        this.lifeTimeOrdinaryPoint = parcel.readDouble();
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public double getCurrentOrdinaryPoint() {
        return this.currentOrdinaryPoint;
    }

    /**
     * Must stay in step with the parcel constructor, value for value; the flags argument n is not
     * used.
     */
    public void writeToParcel(Parcel parcel, int n) {
        parcel.writeString(this.id);
        parcel.writeString(this.cardNumber);
        parcel.writeString(this.cardHolder);
        parcel.writeString(this.cardRegistrationNumber);
        parcel.writeDouble(this.currentOrdinaryPoint);
        parcel.writeDouble(this.previousOrdinaryPoint);
        parcel.writeDouble(this.previousCredit);
        parcel.writeDouble(this.currentCredit);
        parcel.writeDouble(this.previousPoint);
        parcel.writeDouble(this.currentPoint);
        parcel.writeDouble(this.expirableCredit);
        parcel.writeDouble(this.permanentCredit);
        parcel.writeString(this.cardType);
        parcel.writeString(this.cardTypeName);
        parcel.writeString(this.rawImageUrl);
        parcel.writeString(this.imageHqUrl);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.validUntil);
        parcel.writeInt(this.currentStamps);
        parcel.writeInt(this.lifetimeStamps);
        parcel.writeInt(this.maxStamps);
        parcel.writeInt(this.nextStampTarget);
        parcel.writeDouble(this.currentBonusCredit);
        parcel.writeDouble(this.previousBonusCredit);
        parcel.writeDouble(this.lifeTimeOrdinaryPoint);
    }

    /**
     * Nested affiliate value that only Gson fills; it has no accessors and is not parcelled.
     */
    public static final class Affiliate {
        @SerializedName(value="type")
        private String type;
        @SerializedName(value="typeDesc")
        private String typeDesc;
        @SerializedName(value="value")
        private double value;
    }

}

package app.loyalty2;

import android.os.Parcel;
import android.os.Parcelable;

import app.json.JsonField;

public final class LoyaltyCard
implements Parcelable {
    public static final Parcelable.Creator<LoyaltyCard> CREATOR = new Parcelable.Creator<LoyaltyCard>(){

        public LoyaltyCard createFromParcel(Parcel parcel) {
            return new LoyaltyCard(parcel);
        }

        public LoyaltyCard[] newArray(int n) {
            return new LoyaltyCard[n];
        }
    };
    /**
     * Not written to the parcel, so a card rebuilt from a Parcel has null affiliates.
     */
    @JsonField(value="affiliates")
    private Affiliate affiliates;
    @JsonField(value="cardHolder")
    private String cardHolder;
    @JsonField(value="cardNumber")
    private String cardNumber;
    @JsonField(value="cardRegistrationNumber")
    private String cardRegistrationNumber;
    @JsonField(value="cardType")
    private String cardType;
    @JsonField(value="cardTypeName")
    private String cardTypeName;
    @JsonField(value="currentBonusCredit")
    private double currentBonusCredit;
    @JsonField(value="currentCredit")
    private double currentCredit;
    @JsonField(value="currentOrdinaryPoint")
    private double currentOrdinaryPoint;
    @JsonField(value="currentPoint")
    private double currentPoint;
    @JsonField(value="currentStamps")
    private int currentStamps;
    @JsonField(value="expirableCredit")
    private double expirableCredit;
    @JsonField(value="id")
    private String id;
    @JsonField(value="imageHqUrl")
    private String imageHqUrl;
    @JsonField(value="imageUrl")
    private String imageUrl;
    @JsonField(value="lifeTimeOrdinaryPoint")
    private double lifeTimeOrdinaryPoint;
    @JsonField(value="lifetimeStamps")
    private int lifetimeStamps;
    @JsonField(value="maxStamps")
    private int maxStamps;
    @JsonField(value="nextStampTarget")
    private int nextStampTarget;
    @JsonField(value="permanentCredit")
    private double permanentCredit;
    @JsonField(value="previousBonusCredit")
    private double previousBonusCredit;
    @JsonField(value="previousCredit")
    private double previousCredit;
    @JsonField(value="previousOrdinaryPoint")
    private double previousOrdinaryPoint;
    @JsonField(value="previousPoint")
    private double previousPoint;
    /**
     * This field is filled from the separate JSON key "_imageUrl", apart from imageUrl. Both are
     * parceled.
     */
    @JsonField(value="_imageUrl")
    private String rawImageUrl;
    @JsonField(value="validUntil")
    private String validUntil;

    /**
     * Reads must follow writeToParcel exactly, by both order and type. Moving or retyping one
     * entry shifts every later value.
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
        // These three doubles come after the stamp ints rather than with the other doubles,
        // matching the tail of writeToParcel.
        this.currentBonusCredit = parcel.readDouble();
        this.previousBonusCredit = parcel.readDouble();
        this.lifeTimeOrdinaryPoint = parcel.readDouble();
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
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
     * The flags argument is not used. Any change here needs the same change in the Parcel
     * constructor.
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
     * Filled only from JSON. It is not Parcelable and has no accessors.
     */
    public static final class Affiliate {
        @JsonField(value="type")
        private String type;
        @JsonField(value="typeDesc")
        private String typeDesc;
        @JsonField(value="value")
        private double value;
    }

}

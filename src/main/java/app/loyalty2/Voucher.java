/*
 * Gson model of a voucher that can also be passed between Android components as a Parcelable.
 * Dates arrive as strings, and getRedeemedAtDate and getValidUntilDate parse them lazily into
 * transient Date caches. Only the strings are parcelled, so a copy rebuilt from a parcel parses
 * them again on demand. The parcel constructor and writeToParcel must handle the same fields in
 * the same order, with the two enums stored as ordinals.
 */
package app.loyalty2;

import android.os.Parcel;
import android.os.Parcelable;

import app.format.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

public final class Voucher
implements Parcelable {
    /**
     * Rebuilds vouchers through the parcel constructor; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Parcelable.Creator<Voucher> CREATOR = new Parcelable.Creator<Voucher>(){

        public Voucher createFromParcel(Parcel parcel) {
            return new Voucher(parcel);
        }

        public Voucher[] newArray(int n) {
            return new Voucher[n];
        }
    };
    @SerializedName(value="campaign")
    private String campaign;
    @SerializedName(value="campaignId")
    private String campaignId;
    @SerializedName(value="description")
    private String description;
    @SerializedName(value="groupName")
    private String groupName;
    @SerializedName(value="photoHqUrl")
    private String photoHqUrl;
    @SerializedName(value="photoUrl")
    private String photoUrl;
    @SerializedName(value="redeemLocation")
    private String redeemLocation;
    @SerializedName(value="redeemedAt")
    private String redeemedAt;
    /**
     * Cache for getRedeemedAtDate; it is transient, and neither Gson nor the parcel carries it.
     */
    public transient Date redeemedAtDate;
    @SerializedName(value="redemptionCode")
    private String redemptionCode;
    @SerializedName(value="redemptionOutlet")
    private String redemptionOutlet;
    @SerializedName(value="remark")
    private String remark;
    @SerializedName(value="status")
    private VoucherStatus status;
    @SerializedName(value="thumbnailHqUrl")
    private String thumbnailHqUrl;
    @SerializedName(value="thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName(value="tnc")
    private String tnc;
    @SerializedName(value="type")
    private VoucherType type;
    @SerializedName(value="validUntil")
    private String validUntil;
    /**
     * Cache for getValidUntilDate, null until a parse succeeds.
     */
    public transient Date validUntilDate;
    @SerializedName(value="id")
    private String voucherId;
    @SerializedName(value="voucherNumber")
    private String voucherNumber;

    /**
     * Gson uses this no-argument constructor when it creates instances, so field initializers
     * would run here.
     */
    public Voucher() {
    }

    /**
     * Reads back in the exact order that writeToParcel writes: the id, the type and status codes,
     * then sixteen more strings. The cached dates are not read and stay null until their getters
     * run.
     */
    public Voucher(Parcel parcel) {
        int n;
        this.voucherId = parcel.readString();
        n = parcel.readInt();
        // A code of -1 stands for a null enum, and any other code indexes values(). For example,
        // REDEEMED is written as ordinal 1 and read back as VoucherStatus.values()[1]. A code
        // outside the range would throw ArrayIndexOutOfBoundsException.
        this.type = n == -1 ? null : VoucherType.values()[n];
        n = parcel.readInt();
        this.status = n == -1 ? null : VoucherStatus.values()[n];
        this.campaign = parcel.readString();
        this.campaignId = parcel.readString();
        this.description = parcel.readString();
        this.remark = parcel.readString();
        this.redemptionCode = parcel.readString();
        this.redeemLocation = parcel.readString();
        this.redemptionOutlet = parcel.readString();
        this.thumbnailUrl = parcel.readString();
        this.thumbnailHqUrl = parcel.readString();
        this.photoUrl = parcel.readString();
        this.photoHqUrl = parcel.readString();
        this.tnc = parcel.readString();
        this.voucherNumber = parcel.readString();
        this.groupName = parcel.readString();
        this.redeemedAt = parcel.readString();
        this.validUntil = parcel.readString();
    }

    /**
     * Parses redeemedAt on the first call and caches it. If parsing throws ParseException or
     * IllegalArgumentException, the method returns null and the cache stays empty, so later calls
     * try again.
     */
    public Date getRedeemedAtDate() {
        if (this.redeemedAtDate == null) {
            try {
                this.redeemedAtDate = DateUtils.parseIso8601(this.redeemedAt);
            } catch (ParseException | IllegalArgumentException e) {
                this.redeemedAtDate = null;
            }
        }
        return this.redeemedAtDate;
    }

    /**
     * Same lazy parse and retry for validUntil.
     */
    public Date getValidUntilDate() {
        if (this.validUntilDate == null) {
            try {
                this.validUntilDate = DateUtils.parseIso8601(this.validUntil);
            } catch (ParseException | IllegalArgumentException e) {
                this.validUntilDate = null;
            }
        }
        return this.validUntilDate;
    }

    public String getCampaign() {
        return this.campaign;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return this.description;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getPhotoUrl() {
        return this.photoUrl;
    }

    public String getRedemptionCode() {
        return this.redemptionCode;
    }

    public String getRedemptionOutlet() {
        return this.redemptionOutlet;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * Null when the JSON had no usable status, or after unparcelling a -1 code.
     */
    public VoucherStatus getStatus() {
        return this.status;
    }

    public String getTnc() {
        return this.tnc;
    }

    public String getVoucherNumber() {
        return this.voucherNumber;
    }

    /**
     * Writes the fields in the order the parcel constructor reads them. The flags argument n is
     * not consulted; it is reused as scratch space for the status code.
     */
    public void writeToParcel(Parcel parcel, int n) {
        int n2;
        parcel.writeString(this.voucherId);
        VoucherType voucherType = this.type;
        // Both codes start at -1, the null marker that the parcel constructor maps back to null.
        // Otherwise the ordinal is written; CAMPAIGN, for example, becomes 1.
        int n3 = n2 = -1;
        if (voucherType == null) {
            n3 = n2;
        } else {
            n3 = voucherType.ordinal();
        }
        parcel.writeInt(n3);
        VoucherStatus voucherStatus = this.status;
        n = n2;
        if (voucherStatus != null) {
            n = voucherStatus.ordinal();
        }
        parcel.writeInt(n);
        parcel.writeString(this.campaign);
        parcel.writeString(this.campaignId);
        parcel.writeString(this.description);
        parcel.writeString(this.remark);
        parcel.writeString(this.redemptionCode);
        parcel.writeString(this.redeemLocation);
        parcel.writeString(this.redemptionOutlet);
        parcel.writeString(this.thumbnailUrl);
        parcel.writeString(this.thumbnailHqUrl);
        parcel.writeString(this.photoUrl);
        parcel.writeString(this.photoHqUrl);
        parcel.writeString(this.tnc);
        parcel.writeString(this.voucherNumber);
        parcel.writeString(this.groupName);
        parcel.writeString(this.redeemedAt);
        parcel.writeString(this.validUntil);
    }

    /**
     * Parcelled by ordinal, so the order of these constants is part of the parcel format: ACTIVE
     * is 0 through VOIDED at 3.
     */
    public static enum VoucherStatus {
        @SerializedName(value="ACTIVE")
        ACTIVE,
        @SerializedName(value="REDEEMED")
        REDEEMED,
        @SerializedName(value="EXPIRED")
        EXPIRED,
        @SerializedName(value="VOIDED")
        VOIDED;
    }

    /**
     * Also parcelled by ordinal: VOUCHER is 0 and CAMPAIGN is 1.
     */
    public static enum VoucherType {
        @SerializedName(value="VOUCHER")
        VOUCHER,
        @SerializedName(value="CAMPAIGN")
        CAMPAIGN;
    }

}

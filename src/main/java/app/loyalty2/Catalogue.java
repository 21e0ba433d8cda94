/*
 * Holds one reward catalogue entry that Gson fills from JSON and that can be passed between
 * Android components as a Parcelable. The two date strings are parsed lazily into cached Date
 * fields the first time they are read. writeToParcel and the Parcel constructor must keep the same
 * field order. The cached dates are not written, so a copy rebuilt from a Parcel parses them again
 * when asked.
 */
package app.loyalty2;

import android.os.Parcel;
import android.os.Parcelable;

import app.format.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

public final class Catalogue implements Parcelable {

    @SerializedName("catalogueId")
    private String catalogueId;
    @SerializedName("rulesTitle")
    private String rulesTitle;
    @SerializedName("rulesDescription")
    private String rulesDescription;
    @SerializedName("tnc")
    private String tnc;
    /**
     * Kept as the string received from JSON; nothing here parses it as a number.
     */
    @SerializedName("maxRedemptionPerClient")
    private String maxRedemptionPerClient;

    @SerializedName("photoUrl")
    private String photoUrl;
    @SerializedName("photoHqUrl")
    private String photoHqUrl;
    @SerializedName("thumbnailUrl")
    private String thumbnailUrl;
    @SerializedName("thumbnailHqUrl")
    private String thumbnailHqUrl;

    /**
     * A primitive, so it stays 0.0 when the JSON has no cost key.
     */
    @SerializedName("cost")
    private double cost;

    @SerializedName("activeOn")
    private String activeOn;
    @SerializedName("expiredOn")
    private String expiredOn;


    /**
     * Transient, so Gson skips it. Only getActiveDate fills it, and it is never written to a
     * Parcel.
     */
    public transient Date activeDate;
    public transient Date expiredDate;

    public String getCatalogueId() {
        return catalogueId;
    }

    public double getCost() {
        return cost;
    }

    public Date getActiveDate() {
        // Parses on the first call and caches the result. If parsing throws ParseException or
        // IllegalArgumentException, the cache stays null, so each later call tries again and
        // returns null.
        if (activeDate == null) {
            try {
                activeDate = DateUtils.parseIso8601(activeOn);
            } catch (ParseException | IllegalArgumentException e) {
                activeDate = null;
            }
        }
        return activeDate;
    }

    public Date getExpiredDate() {
        // Uses the same lazy parse-and-cache steps as getActiveDate, applied to expiredOn.
        if (expiredDate == null) {
            try {
                expiredDate = DateUtils.parseIso8601(expiredOn);
            } catch (ParseException | IllegalArgumentException e) {
                expiredDate = null;
            }
        }
        return expiredDate;
    }

    public String getMaxRedemptionPerClient() {
        return maxRedemptionPerClient;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getRulesDescription() {
        return rulesDescription;
    }

    public String getRulesTitle() {
        return rulesTitle;
    }

    public String getTnc() {
        return tnc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is a contract with the Parcel constructor: nine strings, then cost as a
        // double, then the two date strings, twelve values in all.
        dest.writeString(this.catalogueId);
        dest.writeString(this.rulesTitle);
        dest.writeString(this.rulesDescription);
        dest.writeString(this.tnc);
        dest.writeString(this.maxRedemptionPerClient);
        dest.writeString(this.photoUrl);
        dest.writeString(this.photoHqUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.thumbnailHqUrl);
        dest.writeDouble(this.cost);
        dest.writeString(this.activeOn);
        dest.writeString(this.expiredOn);
    }

    public Catalogue() {
    }

    public Catalogue(Parcel in) {
        // Reads back in exactly the writeToParcel order. Reordering either side shifts every later
        // value into the wrong field.
        this.catalogueId = in.readString();
        this.rulesTitle = in.readString();
        this.rulesDescription = in.readString();
        this.tnc = in.readString();
        this.maxRedemptionPerClient = in.readString();
        this.photoUrl = in.readString();
        this.photoHqUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.thumbnailHqUrl = in.readString();
        this.cost = in.readDouble();
        this.activeOn = in.readString();
        this.expiredOn = in.readString();
    }

    /**
     * Required by the Parcelable contract so a Bundle or Intent extra can rebuild Catalogue
     * instances and arrays of them.
     */
    public static final Creator<Catalogue> CREATOR = new Creator<Catalogue>() {
        @Override
        public Catalogue createFromParcel(Parcel source) {
            return new Catalogue(source);
        }

        @Override
        public Catalogue[] newArray(int size) {
            return new Catalogue[size];
        }
    };
}

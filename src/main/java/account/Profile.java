/*
 * Member profile that Gson maps to and from JSON and that Android passes between components as a
 * Parcel. The birth date is kept as a string for JSON and parcels, plus a transient Date cache
 * that Gson ignores; setDateOfBirth keeps the two in step, and getDateOfBirth parses the string
 * lazily. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * with booleans sent as bytes and enums as ordinals, using -1 for null. Android rebuilds instances
 * through CREATOR.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.util.Date;

import app.format.DateUtils;
import com.google.gson.annotations.SerializedName;

public final class Profile implements Parcelable {
    /**
     * A new profile starts active; Gson builds through this no-arg constructor, so active also
     * stays true when the JSON omits it.
     */
    public Profile() {
        this.active = true;
    }

    /**
     * Updates the cached Date and its ISO 8601 string together, so JSON output and getDateOfBirth
     * agree; passing null clears both.
     */
    public final void setDateOfBirth(Date date) {
        this.dateOfBirthDate = date;
        if (this.dateOfBirthDate == null) {
            this.dateOfBirth = null;
        } else {
            this.dateOfBirth = DateUtils.formatIso8601(date);
        }
    }

    /**
     * Parses the string only when no Date is cached. A string that fails to parse, or that the
     * parser rejects, yields null, and because the cache then stays null the parse is tried again
     * on the next call.
     */
    public final Date getDateOfBirth() {
        if (this.dateOfBirthDate == null) {
            try {
                // This runs after Gson or the Parcel constructor has filled only the string, since
                // neither of them sets the transient Date.
                this.dateOfBirthDate = DateUtils.parseIso8601(this.dateOfBirth);
            } catch (ParseException e) {
                dateOfBirthDate = null;
            } catch (IllegalArgumentException e) {
                dateOfBirthDate = null;
            }
        }
        return this.dateOfBirthDate;
    }

    /**
     * Each write pairs with the read at the same position in the Parcel constructor, so adding or
     * moving a field means changing both at the same place. The flags argument is passed on to the
     * nested ReferralInfo.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.xilnexClientId);
        // Booleans go out as one byte, 1 for true and 0 for false.
        parcel.writeByte(this.verified ? (byte) 1 : 0);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        Gender gender = this.gender;
        // Enums go out as ordinals, with -1 for null; for example FEMALE is written as 1, so
        // writer and reader must agree on the constant order.
        parcel.writeInt(gender != null ? gender.ordinal() : -1);
        parcel.writeString(this.nric);
        parcel.writeString(this.street);
        parcel.writeString(this.homeCity);
        parcel.writeString(this.zipCode);
        State state = this.homeState;
        parcel.writeInt(state != null ? state.ordinal() : -1);
        parcel.writeString(this.country);
        parcel.writeString(this.contactNumber);
        parcel.writeDouble(this.targetPoint);
        parcel.writeDouble(this.currentPoint);
        parcel.writeDouble(this.buddyPoint);
        parcel.writeString(this.alternateLookup);
        parcel.writeByte(this.active ? (byte) 1 : 0);
        parcel.writeString(this.race);
        parcel.writeString(this.accountType);
        parcel.writeString(this.accountExpiration);
        parcel.writeByte(this.allowNewsfeed ? (byte) 1 : 0);
        parcel.writeDouble(this.lifetimePointValue);
        // Written as a nested Parcelable with its own class name, so the reader can find
        // ReferralInfo's CREATOR.
        parcel.writeParcelable(this.referCode, i);
        parcel.writeDouble(this.pointFactor);
        parcel.writeDouble(this.derivedRate);
        parcel.writeString(this.accumulateValueRenewDate);
        // Only the string form of the birth date is parceled; getDateOfBirth rebuilds the Date on
        // demand after unparceling.
        parcel.writeString(this.dateOfBirth);
        parcel.writeString(this.email);
        parcel.writeByte(this.allowToReceiveMarketing ? (byte) 1 : 0);
    }

    /**
     * Rebuilds a profile by reading values in exactly the order writeToParcel wrote them.
     */
    public Profile(Parcel parcel) {
        this.active = true;
        this.xilnexClientId = parcel.readLong();
        // Any non-zero byte reads as true.
        this.verified = parcel.readByte() != 0;
        this.firstName = parcel.readString();
        this.lastName = parcel.readString();
        int readInt = parcel.readInt();
        // -1 maps back to null, and other values index Gender.values(), so 0 gives MALE and 1
        // gives FEMALE; a value outside that range throws ArrayIndexOutOfBoundsException.
        this.gender = readInt == -1 ? null : Gender.values()[readInt];
        this.nric = parcel.readString();
        this.street = parcel.readString();
        this.homeCity = parcel.readString();
        this.zipCode = parcel.readString();
        int readInt2 = parcel.readInt();
        // The same ordinal scheme applies to State: for example 0 gives JOHOR and 3 gives
        // KUALALUMPUR.
        this.homeState = readInt2 == -1 ? null : State.values()[readInt2];
        this.country = parcel.readString();
        this.contactNumber = parcel.readString();
        this.targetPoint = parcel.readDouble();
        this.currentPoint = parcel.readDouble();
        this.buddyPoint = parcel.readDouble();
        this.alternateLookup = parcel.readString();
        this.active = parcel.readByte() != 0;
        this.race = parcel.readString();
        this.accountType = parcel.readString();
        this.accountExpiration = parcel.readString();
        this.allowNewsfeed = parcel.readByte() != 0;
        this.lifetimePointValue = parcel.readDouble();
        // ReferralInfo's class loader lets Android resolve the nested type; a null referCode
        // written by writeParcelable reads back as null.
        this.referCode = (ReferralInfo) parcel.readParcelable(ReferralInfo.class.getClassLoader());
        this.pointFactor = parcel.readDouble();
        this.derivedRate = parcel.readDouble();
        this.accumulateValueRenewDate = parcel.readString();
        this.dateOfBirth = parcel.readString();
        this.email = parcel.readString();
        this.allowToReceiveMarketing = parcel.readByte() != 0;
    }

    /**
     * Android's Parcelable contract looks up this static CREATOR to rebuild profiles and to
     * allocate arrays of them.
     */
    public static final Creator<Profile> CREATOR = new Creator() {
        public Profile createFromParcel(Parcel parcel) {
            return new Profile(parcel);
        }

        // Returns an array of nulls of the requested size.
        public Profile[] newArray(int i) {
            return new Profile[i];
        }
    };

    public final void setActive(boolean z) {
        this.active = z;
    }

    public final void setAllowNewsfeed(boolean z) {
        this.allowNewsfeed = z;
    }

    public final void setXilnexClientId(long j) {
        this.xilnexClientId = j;
    }

    public final void setContactNumber(String str) {
        this.contactNumber = str;
    }

    public final void setCountry(String str) {
        this.country = str;
    }

    public final void setCurrentPoint(double d) {
        this.currentPoint = d;
    }

    public final void setDerivedRate(double d) {
        this.derivedRate = d;
    }

    public final void setEmail(String str) {
        this.email = str;
    }

    public final void setFirstName(String str) {
        this.firstName = str;
    }

    public final void setGender(Gender gender) {
        this.gender = gender;
    }

    public final void setHomeCity(String str) {
        this.homeCity = str;
    }

    public final void setHomeState(State state) {
        this.homeState = state;
    }

    public final void setStreet(String str) {
        this.street = str;
    }

    public final void setAccountType(String str) {
        this.accountType = str;
    }

    public final long getXilnexClientId() {
        return this.xilnexClientId;
    }

    public final void setLastLifetimePointValue(double d) {
        this.lastLifetimePointValue = d;
    }

    public final String getContactNumber() {
        return this.contactNumber;
    }

    public final void setLastName(String str) {
        this.lastName = str;
    }

    public final void setLifetimePointValue(double d) {
        this.lifetimePointValue = d;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public final String getEmail() {
        return this.email;
    }

    public final void setNric(String str) {
        this.nric = str;
    }

    public final void setPointFactor(double d) {
        this.pointFactor = d;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setRace(String str) {
        this.race = str;
    }

    public final void setZipCode(String str) {
        this.zipCode = str;
    }

    public final Gender getGender() {
        return this.gender;
    }

    public final String getHomeCity() {
        return this.homeCity;
    }

    public final State getHomeState() {
        return this.homeState;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final String getLastName() {
        return this.lastName;
    }

    public final String getNric() {
        return this.nric;
    }

    public final String getZipCode() {
        return this.zipCode;
    }

    public final boolean isActive() {
        return this.active;
    }

    /**
     * The JSON name and stateName hold the spelled-out text, so KUALALUMPUR is read and written as
     * "KUALA LUMPUR". Declaration order fixes the ordinals used in parcels.
     */
    public enum State {
        @SerializedName("JOHOR")
        JOHOR("JOHOR"),
        @SerializedName("KEDAH")
        KEDAH("KEDAH"),
        @SerializedName("KELANTAN")
        KELANTAN("KELANTAN"),
        @SerializedName("KUALA LUMPUR")
        KUALALUMPUR("KUALA LUMPUR"),
        @SerializedName("LABUAN")
        LABUAN("LABUAN"),
        @SerializedName("MALACCA")
        MALACCA("MALACCA"),
        @SerializedName("NEGERI SEMBILAN")
        NEGERI_SEMBILAN("NEGERI SEMBILAN"),
        @SerializedName("PAHANG")
        PAHANG("PAHANG"),
        @SerializedName("PENANG")
        PENANG("PENANG"),
        @SerializedName("PERAK")
        PERAK("PERAK"),
        @SerializedName("PERLIS")
        PERLIS("PERLIS"),
        @SerializedName("SABAH")
        SABAH("SABAH"),
        @SerializedName("SARAWAK")
        SARAWAK("SARAWAK"),
        @SerializedName("SELANGOR")
        SELANGOR("SELANGOR"),
        @SerializedName("TERENGGANU")
        TERENGGANU("TERENGGANU");

        private final String stateName;

        public String getStateName() {
            return this.stateName;
        }

        private State(String str) {
            this.stateName = str;
        }
    }

    /**
     * Declaration order sets the parcel ordinals: MALE is 0 and FEMALE is 1.
     */
    public enum Gender {
        @SerializedName("MALE")
        MALE,
        @SerializedName("FEMALE")
        FEMALE
    }

    /**
     * Defaults to 0 when the JSON omits it.
     */
    @SerializedName("xilnexClientId")
    private long xilnexClientId;

    @SerializedName("verified")
    private boolean verified;

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("gender")
    private Gender gender;

    @SerializedName("nric")
    private String nric;

    @SerializedName("street")
    private String street;

    @SerializedName("homeCity")
    private String homeCity;

    @SerializedName("zipCode")
    private String zipCode;

    @SerializedName("homeState")
    private State homeState;

    @SerializedName("country")
    private String country;

    @SerializedName("contactNumber")
    private String contactNumber;

    @SerializedName("targetPoint")
    private double targetPoint;

    @SerializedName("currentPoint")
    private double currentPoint;

    @SerializedName("buddyPoint")
    private double buddyPoint;

    @SerializedName("alternateLookup")
    private String alternateLookup;

    /**
     * Starts true through the constructor, and Gson overwrites it only when the JSON has an active
     * value.
     */
    @SerializedName("active")
    private boolean active;

    @SerializedName("race")
    private String race;

    @SerializedName("accountType")
    private String accountType;

    @SerializedName("accountExpiration")
    private String accountExpiration;

    @SerializedName("allowNewsfeed")
    private boolean allowNewsfeed;

    @SerializedName("lifetimePointValue")
    private double lifetimePointValue;

    @SerializedName("lastLifetimePointValue")
    private double lastLifetimePointValue;

    @SerializedName("referCode")
    private ReferralInfo referCode;

    @SerializedName("pointFactor")
    private double pointFactor;

    @SerializedName("derivedRate")
    private double derivedRate;

    @SerializedName("accumulateValueRenewDate")
    private String accumulateValueRenewDate;

    /**
     * Text form of the birth date that travels in JSON and in parcels; setDateOfBirth writes it in
     * ISO 8601 form.
     */
    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    @SerializedName("email")
    private String email;

    @SerializedName("allowToReceiveMarketing")
    private boolean allowToReceiveMarketing;


    /**
     * Cache of the parsed birth date. It is transient, so Gson neither writes nor reads it, and
     * assigning this public field directly does not update dateOfBirth.
     */
    public transient Date dateOfBirthDate;
}

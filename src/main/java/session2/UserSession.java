/*
 * Carries a signed-in user's identity, token and dates, stored as JSON by Gson and passed between
 * components as a Parcelable. The constructor normalises the username and token source. isValid
 * rejects blank fields and expired sessions. writeToParcel and the Parcel constructor must read
 * and write fields in the same order.
 */
package session2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import com.google.gson.annotations.SerializedName;

public final class UserSession implements Parcelable {

    /**
     * The short JSON keys are what stored session JSON contains, so renaming them stops existing
     * saved sessions from loading.
     */
    @SuppressWarnings("unused") @SerializedName("un")
    private final String username;

    @SuppressWarnings("unused") @SerializedName("uid")
    private final String userId;

    @SuppressWarnings("unused") @SerializedName("tokenSource")
    private final String tokenSource;

    @SuppressWarnings("unused") @SerializedName("token")
    private final String token;


    @SuppressWarnings("unused") @SerializedName("isVerified")
    private final boolean verified;

    @SuppressWarnings("unused") @SerializedName("expiredOn")
    private final Date expiredOn;

    @SuppressWarnings("unused") @SerializedName("lastLoginDateTime")
    private final Date lastLoginDateTime;

    public UserSession(final String username, String userId, final String tokenSource, final String token, final boolean verified) {
        // For example, "  Bob " is stored as "bob", while a null username stays null.
        this.username = username != null ? username.toLowerCase().trim() : null;
        this.userId = userId;
        // tokenSource must be non-null here, unlike username.
        this.tokenSource = tokenSource.toLowerCase();
        this.token = token;
        this.verified = verified;
        // Sessions built here have no expiry, so isValid never rejects them for age. Only Gson or
        // a Parcel set these dates.
        this.lastLoginDateTime = null;
        this.expiredOn = null;
    }

    public final boolean isValid() {
        // A null username passes, and only a blank one fails.
        if (this.username != null) {
            if (this.username.trim().isEmpty()) {
                return false;
            }
        }

        // userId, token and tokenSource must be non-null. A blank value returns false.
        if (this.userId.trim().isEmpty()) {
            return false;
        }

        if (this.token.trim().isEmpty()) {
            return false;
        }

        if (this.tokenSource.trim().isEmpty()) {
            return false;
        }

        // before() is strict, so an expiry at 10:00 checked at 10:00 still passes but fails at
        // 10:01.
        return this.expiredOn == null || !this.expiredOn.before(new Date());
    }

    // region Parcelable implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.userId);
        dest.writeString(this.tokenSource);
        dest.writeString(this.token);
        dest.writeByte(this.verified ? (byte)1 : (byte)0);
        // -1 stands for a null date, and the reader maps -1 back to null. lastLoginDateTime is
        // written before expiredOn.
        dest.writeLong(this.lastLoginDateTime != null ? this.lastLoginDateTime.getTime() : -1);
        dest.writeLong(this.expiredOn != null ? this.expiredOn.getTime() : -1);
    }

    public UserSession(Parcel in) {
        this.username = in.readString();
        this.userId = in.readString();
        this.tokenSource = in.readString();
        this.token = in.readString();
        // Any non-zero byte reads as true, matching the 1/0 written above.
        this.verified = in.readByte() != 0;
        long lastLoginTime = in.readLong();
        this.lastLoginDateTime = lastLoginTime == -1 ? null : new Date(lastLoginTime);
        long expiredOnTime = in.readLong();
        this.expiredOn = expiredOnTime == -1 ? null : new Date(expiredOnTime);
    }

    public static final Parcelable.Creator<UserSession> CREATOR = new Parcelable.Creator<UserSession>() {
        @Override
        public UserSession createFromParcel(Parcel source) {
            return new UserSession(source);
        }

        @Override
        public UserSession[] newArray(int size) {
            return new UserSession[size];
        }
    };

    public final String getToken() {
        return token;
    }

    public final String getUsername() {
        return username;
    }

    // endregion
}

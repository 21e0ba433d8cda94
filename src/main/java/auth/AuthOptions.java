/*
 * Holds twelve account and session flags as public booleans and carries them between Android
 * components as a Parcelable. The seven-argument constructor takes the caller's flags and fixes
 * pendingSync, locked, dirty and deleted to false and enabled to true. writeToParcel and the
 * Parcel constructor move all twelve flags as one byte each, in the same fixed order.
 */
package auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class AuthOptions implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor, and newArray only allocates an array of nulls.
     */
    public final static Creator<AuthOptions> CREATOR = new Creator<AuthOptions>() {
        @Override
        public AuthOptions createFromParcel(Parcel in) {
            return new AuthOptions(in);
        }

        @Override
        public AuthOptions[] newArray(int size) {
            return new AuthOptions[size];
        }
    };

    public boolean loggedIn;
    public boolean biometric;
    public boolean notifications;
    public boolean marketing;
    public boolean analytics;
    public boolean pendingSync;
    public boolean enabled;
    public boolean locked;
    public boolean autoLogin;
    public boolean dirty;
    public boolean reviewed;
    public boolean deleted;

    /**
     * Only seven flags are parameters, so a new object always starts enabled, unlocked, not dirty,
     * not deleted and not waiting on sync.
     */
    public AuthOptions(boolean loggedIn, boolean biometric, boolean notifications, boolean marketing, boolean analytics, boolean autoLogin, boolean reviewed) {
        this.loggedIn = loggedIn;
        this.biometric = biometric;
        this.notifications = notifications;
        this.marketing = marketing;
        this.analytics = analytics;
        this.pendingSync = false;
        this.enabled = true;
        this.locked = false;
        this.autoLogin = autoLogin;
        this.dirty = false;
        this.reviewed = reviewed;
        this.deleted = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as 1 for true or 0 for false. A Parcel has no field names, so this
        // order must match the reads in the Parcel constructor exactly; swapping two lines would
        // silently exchange their values.
        dest.writeByte((byte) (loggedIn ? 1 : 0));
        dest.writeByte((byte) (biometric ? 1 : 0));
        dest.writeByte((byte) (notifications ? 1 : 0));
        dest.writeByte((byte) (marketing ? 1 : 0));
        dest.writeByte((byte) (analytics ? 1 : 0));
        dest.writeByte((byte) (pendingSync ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeByte((byte) (autoLogin ? 1 : 0));
        dest.writeByte((byte) (dirty ? 1 : 0));
        dest.writeByte((byte) (reviewed ? 1 : 0));
        dest.writeByte((byte) (deleted ? 1 : 0));
    }

    public AuthOptions(Parcel in) {
        // Any nonzero byte reads as true, and each read consumes the next byte in write order.
        this.loggedIn = in.readByte() != 0;
        this.biometric = in.readByte() != 0;
        this.notifications = in.readByte() != 0;
        this.marketing = in.readByte() != 0;
        this.analytics =  in.readByte() != 0;
        this.pendingSync =  in.readByte() != 0;
        this.enabled =  in.readByte() != 0;
        this.locked =  in.readByte() != 0;
        this.autoLogin =  in.readByte() != 0;
        this.dirty =  in.readByte() != 0;
        this.reviewed =  in.readByte() != 0;
        this.deleted =  in.readByte() != 0;
    }
}

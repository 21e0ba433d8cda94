/*
 * Turns the result Intent of an authentication screen into an AuthRequest, and defines
 * LoginSession, a parcelable record of counters, a provider list and two lookup settings.
 * parseResult reads the CURRENT_USER serializable extra and the ARG_ACTION_TYPE int extra, then
 * maps the action code to a request type. LoginSession writes its seven fields in one fixed order
 * and reads them back in that same order.
 */
package auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.session.CurrentUser;
import lookup.AlternateLookupType;
import lookup.LookupIdentifierType;

import java.util.ArrayList;
import java.util.List;

public final class AuthResultParser {

    /**
     * Returns null when the result was cancelled, when the Intent or its extras are missing, or
     * when the action code is neither 1 nor 2. An absent ARG_ACTION_TYPE defaults to 0, so it also
     * yields null. If CURRENT_USER is absent, the returned request still exists but has a null
     * user.
     */
    public static AuthRequest parseResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED || data == null) return null;
        AuthRequest result = null;

        Bundle extras = data.getExtras();
        if (extras == null) return null;

        final CurrentUser user = (CurrentUser) extras.getSerializable("CURRENT_USER");

        // Example: ARG_ACTION_TYPE 1 gives a LOGIN request and 2 gives a REGISTER request; any
        // other value leaves result null.
        int type = data.getIntExtra("ARG_ACTION_TYPE", 0);
        switch (type) {
            case 1: // LOGIN_ACTION_TYPE
                result = new AuthRequest(AuthRequest.AuthType.LOGIN, user);
                break;
            case 2: // REGISTER_ACTION_TYPE
                result = new AuthRequest(AuthRequest.AuthType.REGISTER, user);
                break;
        }

        return result;
    }

    public enum LoginProvider {
        XILNEX_PROVIDER,
        FACEBOOK_PROVIDER
    }

    /**
     * Parcelable session record. The no-argument constructor leaves every int at 0 and every
     * reference at null.
     */
    public static final class LoginSession implements Parcelable {
        public final static Creator<LoginSession> CREATOR = new Creator<LoginSession>() {
            @Override
            public LoginSession createFromParcel(Parcel in) {
                return new LoginSession(in);
            }

            @Override
            public LoginSession[] newArray(int size) {
                return new LoginSession[size];
            }
        };

        public int id;
        public int flags;
        public int total;
        public int limit;
        public List<LoginProvider> entries;
        public LookupIdentifierType settings;
        public AlternateLookupType theme;

        public LoginSession() {
            // Do nothing
        }

        /**
         * flags always starts at 0 here. entries is stored by reference, so later changes to the
         * caller's list show through this object.
         */
        public LoginSession(int id, List<LoginProvider> entries, int total, int limit, LookupIdentifierType settings, AlternateLookupType theme) {
            this.id = id;
            this.flags = 0;
            this.entries = entries;
            this.total = total;
            this.limit = limit;
            this.settings = settings;
            this.theme = theme;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, flags, total, limit, entries, settings, theme, and the Parcel
            // constructor must read in exactly this order.
            dest.writeInt(this.id);
            dest.writeInt(this.flags);
            dest.writeInt(this.total);
            dest.writeInt(this.limit);
            dest.writeList(this.entries);
            dest.writeSerializable(this.settings);
            dest.writeSerializable(this.theme);
        }

        public LoginSession(Parcel in) {
            this.id = in.readInt();
            this.flags = in.readInt();
            this.total = in.readInt();
            this.limit = in.readInt();
            // readList appends into an existing list, so a fresh ArrayList is created first. The
            // LoginProvider class loader is passed so the stored elements can be resolved.
            this.entries = new ArrayList<>();
            in.readList(this.entries, AuthResultParser.LoginProvider.class.getClassLoader());
            this.settings = (LookupIdentifierType) in.readSerializable();
            this.theme = (AlternateLookupType) in.readSerializable();
        }
    }
}

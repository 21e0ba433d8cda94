/*
 * Parcelable bundle of a label, seven boolean switches and an optional integer, carried through
 * Android Parcels. writeToParcel and the Parcel constructor must write and read the fields in the
 * same order, since Parcel data carries no field names; CREATOR is what Android calls to rebuild
 * instances.
 */
package app.settings;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsParcelable implements Parcelable {

    public String label;

    /**
     * These defaults apply only to the no-argument constructor; the Parcel constructor overwrites
     * every field.
     */
    public boolean autoRefresh = true;
    public boolean notifyOnChange = true;
    public boolean showDates = true;
    public boolean showAmounts = true;
    public boolean hideStatus = false;
    public boolean sortAscending = true;
    public boolean remember = true;
    public Integer extraValue = null;

    public SettingsParcelable() {}

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        // Each boolean is one byte, 1 for true and 0 for false; reading treats any non-zero byte
        // as true.
        dest.writeByte(autoRefresh         ? (byte) 1 : (byte) 0);
        dest.writeByte(notifyOnChange      ? (byte) 1 : (byte) 0);
        dest.writeByte(showDates           ? (byte) 1 : (byte) 0);
        dest.writeByte(showAmounts         ? (byte) 1 : (byte) 0);
        dest.writeByte(hideStatus          ? (byte) 1 : (byte) 0);
        dest.writeByte(sortAscending       ? (byte) 1 : (byte) 0);
        dest.writeByte(remember            ? (byte) 1 : (byte) 0);
        // writeValue stores a type tag with the value, so a null Integer comes back as null.
        dest.writeValue(extraValue);
    }

    public SettingsParcelable(Parcel in) {
        label = in.readString();
        autoRefresh          = in.readByte() != 0;
        notifyOnChange         = in.readByte() != 0;
        showDates          = in.readByte() != 0;
        showAmounts        = in.readByte() != 0;
        hideStatus         = in.readByte() != 0;
        sortAscending      = in.readByte() != 0;
        remember           = in.readByte() != 0;
        // The cast matches what writeValue stored; Integer's class loader is what readValue is
        // given to resolve it.
        extraValue         = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<SettingsParcelable> CREATOR = new Creator<SettingsParcelable>() {
        @Override public SettingsParcelable createFromParcel(Parcel in) {
            return new SettingsParcelable(in);
        }

        @Override public SettingsParcelable[] newArray(int size) {
            return new SettingsParcelable[size];
        }
    };

}

/*
 * Records the state of one permission request: its request code, whether it was granted, whether
 * it was shown, and whether a rationale was shown. It travels through Parcelable as one int
 * followed by three bytes, written and read in the same order.
 */
package locationpermission;

import android.os.Parcel;
import android.os.Parcelable;

public final class PermissionState implements Parcelable {

    public final static Creator<PermissionState> CREATOR = new Creator<PermissionState>() {
        @Override
        public PermissionState createFromParcel(Parcel in) {
            return new PermissionState(in);
        }

        @Override
        public PermissionState[] newArray(int size) {
            return new PermissionState[size];
        }
    };

    public int requestCode;
    public boolean granted;
    public boolean shown;
    public boolean rationaleShown;

    /**
     * granted and rationaleShown are set to false explicitly, while shown keeps Java's default of
     * false.
     */
    public PermissionState(int requestCode) {
        this.requestCode = requestCode;
        this.granted = false;
        this.rationaleShown = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is requestCode, granted, shown, rationaleShown; the Parcel constructor
        // depends on it.
        dest.writeInt(this.requestCode);
        dest.writeByte((byte) (this.granted ? 1 : 0));
        dest.writeByte((byte) (this.shown ? 1 : 0));
        dest.writeByte((byte) (this.rationaleShown ? 1 : 0));
    }

    public PermissionState(Parcel in) {
        this.requestCode = in.readInt();
        // A nonzero byte reads as true.
        this.granted =  in.readByte() != 0;
        this.shown = in.readByte() != 0;
        this.rationaleShown = in.readByte() != 0;
    }
}

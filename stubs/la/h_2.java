// Stand-in for Firebase Performance's Timer (renamed la.h_2), which session/PerfSession keeps and
// parcels: the wall-clock and elapsed time at which it was made.
package la;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

public class h_2 implements Parcelable {
    public final long wallMicros;
    public final long elapsedMicros;

    public h_2() {
        this(System.currentTimeMillis() * 1000, SystemClock.elapsedRealtime() * 1000);
    }

    private h_2(long wallMicros, long elapsedMicros) {
        this.wallMicros = wallMicros;
        this.elapsedMicros = elapsedMicros;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(wallMicros);
        dest.writeLong(elapsedMicros);
    }

    public static final Creator<h_2> CREATOR = new Creator<h_2>() {
        @Override
        public h_2 createFromParcel(Parcel in) {
            return new h_2(in.readLong(), in.readLong());
        }

        @Override
        public h_2[] newArray(int size) {
            return new h_2[size];
        }
    };
}

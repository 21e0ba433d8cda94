/*
 * Carries a list of OrderType values through Android Parcels. writeToParcel writes the list in one
 * step, and the Parcel constructor, reached through CREATOR, reads it back in that same single
 * step.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class OrderTypeList implements Parcelable {
    public static final Creator<OrderTypeList> CREATOR = new Creator<OrderTypeList>() {
        @Override
        public OrderTypeList createFromParcel(Parcel in) {
            return new OrderTypeList(in);
        }

        @Override
        public OrderTypeList[] newArray(int size) {
            return new OrderTypeList[size];
        }
    };
    public ArrayList<OrderType> orderTypes;

    public OrderTypeList(Parcel in) {
        orderTypes = new ArrayList<>();
        // Enums travel through the parcel as Serializable values, so OrderType's class loader is
        // passed to resolve them when read.
        in.readList(orderTypes, OrderType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(orderTypes);
    }
}

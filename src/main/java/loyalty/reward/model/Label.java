/*
 * Holds a display text and a link as a Parcelable, so a Label can travel inside a Parcel, for
 * example nested in a SectionConfig.
 */
package loyalty.reward.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class Label implements Parcelable {
    public String text;
    public String link;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Text is written before link, and the Parcel constructor reads them back in that order,
        // so the two must always change together.
        dest.writeString(this.text);
        dest.writeString(this.link);
    }

    public Label(@NonNull Parcel in) {
        this.text = in.readString();
        this.link = in.readString();
    }

    public static final Parcelable.Creator<Label> CREATOR = new Parcelable.Creator<Label>() {
        @Override
        public Label createFromParcel(@NonNull Parcel source) {
            return new Label(source);
        }

        @Override
        public Label[] newArray(int size) {
            return new Label[size];
        }
    };
}

/*
 * Describes how one section is laid out: its orientation, source, grid or list mode, span count,
 * image aspect ratio and which parts of each item are shown, plus an optional label and a
 * position. The field constructor builds one with label null, rules hidden and position zero.
 * writeToParcel flattens it to a Parcel, and the Parcel constructor rebuilds it by reading the
 * fields in exactly the same order.
 */
package loyalty.reward.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class SectionConfig implements Parcelable {
    public enum Orientation {
        VERTICAL, HORIZONTAL,
    }

    public enum DisplayMode {
        GRID, LIST,
    }

    public Orientation orientation;
    public Source source;

    public DisplayMode displayMode; // list or grid
    public Label label;
    public int spanCount;

    public float aspectRatio;

    public boolean showTitle;
    public boolean showDescription;
    public boolean showRules;

    public int position;

    public SectionConfig(Orientation orientation,
                         Source source,
                         DisplayMode displayMode,
                         int spanCount,
                         float aspectRatio,
                         boolean showTitle,
                         boolean showDescription
    ) {
        this.orientation = orientation;
        this.source = source;
        this.displayMode = displayMode;
        this.label = null;
        this.spanCount = spanCount;
        this.aspectRatio = aspectRatio;
        this.showTitle = showTitle;
        this.showDescription = showDescription;
        this.showRules = false;
        this.position = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Enums travel as ordinals, with -1 for null; reordering or inserting constants in
        // Orientation, Source or DisplayMode changes what an already written Parcel decodes to.
        dest.writeInt(this.orientation == null ? -1 : this.orientation.ordinal());
        dest.writeInt(this.source == null ? -1 : this.source.ordinal());
        dest.writeInt(this.displayMode == null ? -1 : this.displayMode.ordinal());
        dest.writeParcelable(this.label, flags);
        dest.writeInt(this.spanCount);

        dest.writeFloat(this.aspectRatio);

        // Each boolean is stored as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte becomes true.
        dest.writeByte(this.showTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showDescription ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showRules ? (byte) 1 : (byte) 0);

        dest.writeInt(this.position);
    }

    public SectionConfig(@NonNull Parcel in) {
        final int orientationValue = in.readInt();
        // An ordinal of -1 restores null, and any other value indexes values(), so a stored source
        // value of 3 becomes POPUP_SOURCE.
        this.orientation = orientationValue == -1 ? null:Orientation.values()[orientationValue];
        final int sourceValue = in.readInt();
        this.source = sourceValue == -1 ? null:Source.values()[sourceValue];
        final int displayModeValue = in.readInt();
        this.displayMode = displayModeValue == -1 ? null:DisplayMode.values()[displayModeValue];
        // Label's class loader is passed so the nested Parcelable can be found when unparcelling.
        this.label = in.readParcelable(Label.class.getClassLoader());
        this.spanCount = in.readInt();

        this.aspectRatio = in.readFloat();

        this.showTitle = in.readByte() != 0;
        this.showDescription = in.readByte() != 0;
        this.showRules = in.readByte() != 0;

        this.position = in.readInt();
    }

    public static final Parcelable.Creator<SectionConfig> CREATOR = new Parcelable.Creator<SectionConfig>() {
        @Override
        public SectionConfig createFromParcel(Parcel source) {
            return new SectionConfig(source);
        }

        @Override
        public SectionConfig[] newArray(int size) {
            return new SectionConfig[size];
        }
    };
}

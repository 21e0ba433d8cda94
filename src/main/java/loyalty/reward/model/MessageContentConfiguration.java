/*
 * Parcelable holder of a news message's display settings. The Parcel constructor must read the
 * fields in exactly the order writeToParcel writes them.
 */
package loyalty.reward.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * How one news message is shown: which list it comes from (source, also read as newsType), its
 * label, and the thumbnail's dominant measurement (0 width, 1 height, else none) and aspect ratio.
 */
public final class MessageContentConfiguration implements Parcelable {
    public Source source;
    /**
     * Both constructors set this equal to source.
     */
    public Source newsType;
    public Label label;
    public int dominantMeasurement;
    public float aspectRatio;

    public MessageContentConfiguration(Source source, Label label, int dominantMeasurement, float aspectRatio) {
        this.source = source;
        this.newsType = source;
        this.label = label;
        this.dominantMeasurement = dominantMeasurement;
        this.aspectRatio = aspectRatio;
    }

    public MessageContentConfiguration(@NonNull Parcel in) {
        int ordinal = in.readInt();
        // -1 marks a null source. Any other value indexes Source.values(), so the reader needs the
        // same enum order as the writer.
        this.source = ordinal < 0 ? null : Source.values()[ordinal];
        this.newsType = this.source;
        // Reads the flag written before the label: 0 means no label, and 1 means the Label's own
        // parcel data follows.
        this.label = in.readInt() == 0 ? null : new Label(in);
        this.dominantMeasurement = in.readInt();
        this.aspectRatio = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Written format: the source ordinal or -1, then the label flag and any label data, then
        // the dominant measurement, then the aspect ratio.
        dest.writeInt(source == null ? -1 : source.ordinal());
        if (label == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            label.writeToParcel(dest, flags);
        }
        dest.writeInt(dominantMeasurement);
        dest.writeFloat(aspectRatio);
    }

    public static final Parcelable.Creator<MessageContentConfiguration> CREATOR = new Parcelable.Creator<MessageContentConfiguration>() {
        @Override
        public MessageContentConfiguration createFromParcel(Parcel in) {
            return new MessageContentConfiguration(in);
        }

        @Override
        public MessageContentConfiguration[] newArray(int size) {
            return new MessageContentConfiguration[size];
        }
    };
}

/*
 * Display and query settings for one catalogue listing, carried between components as a
 * Parcelable. The public constructor sets every field except showViewAll, which stays false until
 * it is assigned directly. The Parcel constructor and writeToParcel must handle the ten fields in
 * the same order, and Android rebuilds the object through CREATOR.
 */
package rewards;

import android.os.Parcel;
import android.os.Parcelable;

import model.CatalogueTag;

/**
 * How a catalogue listing looks (orientation, list or grid, which details each cell shows, a
 * view-all cell) and which items it asks for (all, or those of one tag).
 */
public final class CatalogueConfig implements Parcelable {

    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    public enum CatalogueDisplayMode {
        LIST,
        GRID
    }

    /** What an item costs: points, or nothing shown. */
    public enum CataloguePricing {
        POINT,
        NONE
    }

    public Orientation orientation;
    public CatalogueDisplayMode displayMode;
    public CataloguePricing pricing;
    /** Null lists the whole catalogue. */
    public CatalogueTag tag;
    public boolean showDetails;
    public boolean showTitle;
    public boolean showDescription;
    public boolean showRedemptionCost;
    public boolean showViewAll;
    public float aspectRatio;

    public CatalogueConfig(Orientation orientation, CatalogueDisplayMode displayMode, CataloguePricing pricing,
                           CatalogueTag tag, boolean showDetails, boolean showRedemptionCost, float aspectRatio) {
        this.orientation = orientation;
        this.displayMode = displayMode;
        this.pricing = pricing;
        this.tag = tag;
        this.showDetails = showDetails;
        // One flag drives three: showDetails also switches the title and the description, so to
        // show only one of them, set the fields afterwards.
        this.showTitle = showDetails;
        this.showDescription = showDetails;
        this.showRedemptionCost = showRedemptionCost;
        this.aspectRatio = aspectRatio;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must go at the same position in
     * both methods, or every later value is read from the wrong slot.
     */
    CatalogueConfig(Parcel in) {
        orientation = (Orientation) in.readSerializable();
        displayMode = (CatalogueDisplayMode) in.readSerializable();
        pricing = (CataloguePricing) in.readSerializable();
        // The enums and the tag travel by Java serialization, so a null tag comes back as null and
        // still means the whole catalogue.
        tag = (CatalogueTag) in.readSerializable();
        // Booleans travel as ints: true is written as 1 and false as 0, and any non-zero value
        // read back counts as true.
        showDetails = in.readInt() != 0;
        showTitle = in.readInt() != 0;
        showDescription = in.readInt() != 0;
        showRedemptionCost = in.readInt() != 0;
        showViewAll = in.readInt() != 0;
        aspectRatio = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(orientation);
        dest.writeSerializable(displayMode);
        dest.writeSerializable(pricing);
        dest.writeSerializable(tag);
        dest.writeInt(showDetails ? 1 : 0);
        dest.writeInt(showTitle ? 1 : 0);
        dest.writeInt(showDescription ? 1 : 0);
        dest.writeInt(showRedemptionCost ? 1 : 0);
        dest.writeInt(showViewAll ? 1 : 0);
        dest.writeFloat(aspectRatio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CatalogueConfig> CREATOR = new Creator<CatalogueConfig>() {
        @Override
        public CatalogueConfig createFromParcel(Parcel in) {
            return new CatalogueConfig(in);
        }

        @Override
        public CatalogueConfig[] newArray(int size) {
            return new CatalogueConfig[size];
        }
    };
}

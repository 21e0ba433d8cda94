/*
 * Lookup values and selections that the login requests send under xLookup. LookupType lists lookup
 * kinds, but nothing here ties its constants to either list.
 */
package account;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Both lists are raw Lists, so element types are not checked.
 */
public final class LookupRequest {
    /**
     * Stores the caller's list reference as given, so later changes to that list show up when the
     * request is serialized.
     */
    public final void setLookupSelections(List arrayList) {
        this.lookupSelections = arrayList;
    }

    public final void setLookupValues(List arrayList) {
        this.lookupValues = arrayList;
    }

    public enum LookupType {
        @SerializedName("IC") IC,
        @SerializedName("CODE") CODE,
        @SerializedName("EMAIL") EMAIL,
        @SerializedName("MOBILE") MOBILE,
        @SerializedName("ALTERNATELOOKUP") ALTERNATELOOKUP;
    }

    /**
     * The JSON key is lookupValue, singular, even though the field holds a list.
     */
    @SerializedName("lookupValue")
    private List lookupValues;

    @SerializedName("lookupSelection")
    private List lookupSelections;
}

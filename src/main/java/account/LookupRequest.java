package account;

import java.util.ArrayList;

/**
 * Both lists are raw ArrayLists, so element types are not checked.
 */
public final class LookupRequest {
    public final void setLookupSelections(ArrayList arrayList) {
        this.lookupSelections = arrayList;
    }

    public final void setLookupValues(ArrayList arrayList) {
        this.lookupValues = arrayList;
    }

    /**
     * Each annotation value equals its constant name.
     */
    public enum LookupType {
        @ra.b_2("IC") IC,
        @ra.b_2("CODE") CODE,
        @ra.b_2("EMAIL") EMAIL,
        @ra.b_2("MOBILE") MOBILE,
        @ra.b_2("ALTERNATELOOKUP") ALTERNATELOOKUP;
    }

    @ra.b_2("lookupValue")
    private ArrayList lookupValues;

    @ra.b_2("lookupSelection")
    private ArrayList lookupSelections;
}

/*
 * Serializable, mutable pair of strings stored as given. value and displayName are independent, so
 * the label shown need not match the value sent.
 */
package model;

import java.io.Serializable;

/**
 * The tag a catalogue listing is limited to: the value sent to the catalogue request and the name
 * shown for it.
 */
public final class CatalogueTag implements Serializable {

    public String value;
    public String displayName;

    public CatalogueTag(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }
}

/*
 * A plain Serializable record, so it can be passed whole in a Bundle or an Intent extra. All
 * fields are public and mutable, and any field not set stays null.
 */
package rewards;

import java.io.Serializable;
import java.util.Date;

/**
 * One of the member's vouchers as the reward screens and the home tab use it.
 */
public final class Reward implements Serializable {

    public String id;
    public String title;
    public String description;
    public String terms;
    public String imageUrl;
    public Status status;
    public Date expiryDate;
    public Date validUntil;
    /** The code a barcode or QR code is drawn from, and the number printed under it. */
    public String barcodeValue;
    public String barcodeNumber;

    public enum Status {
        ACTIVE,
        REDEEMED,
        EXPIRED,
        VOIDED
    }
}

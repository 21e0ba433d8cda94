/*
 * Mutable value object filled field by field by DetailMapper.toItem; every field is a primitive, a
 * String or a Date, so the whole object can be serialized. Fields stay 0 or null until they are
 * set.
 */
package loyalty;

import java.io.Serializable;
import java.util.Date;

/**
 * One reward of the voucher catalogue, as the screens show it: bought with points, valid between
 * its active-on and expiry dates. Serializable so a screen can pass it to the detail screen.
 */
public final class CatalogueItem implements Serializable {

    /** The catalogue id, sent back as the voucher master id when redeeming. */
    public long id;
    public String title;
    public String description;
    public String termsAndConditions;
    public String imageUrl;
    /** Points needed to redeem it. */
    public double points;
    public Date activeOnDate;
    public Date expiryDate;
}

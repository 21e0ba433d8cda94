package loyalty;

import java.util.Date;

/**
 * A loyalty campaign listed by the filtered message loader.
 */
public final class Campaign {

    public String title;
    public String description;
    public String thumbnailUrl;
    public Date expiryDate;

    /** Campaign state, sent as the listing's status filter. */
    public enum Status {
        ACTIVE,
        EXPIRED
    }
}

/*
 * Mutable data holder with public fields; rules starts as an empty list rather than null. The
 * nested enums hold the values a listing can be narrowed by.
 */
package loyalty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import model.CampaignRule;

/**
 * A loyalty campaign listed by the filtered message loader.
 */
public final class Campaign {

    public String title;
    public String description;
    public String thumbnailUrl;
    public Date expiryDate;
    /** What the member does in this campaign, with their progress; a card lists them. */
    public List<CampaignRule> rules = new ArrayList<>();

    /** Kind of campaign, which a listing may be limited to. */
    public enum Type {
        STAMPS,
        POINTS
    }

    /** Campaign state, sent as the listing's status filter. */
    public enum Status {
        /**
         * MessageRepositoryImpl.statusParam lowercases these names, so ACTIVE becomes "active".
         */
        ACTIVE,
        EXPIRED
    }
}

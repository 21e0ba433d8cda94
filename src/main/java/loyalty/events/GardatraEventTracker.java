/*
 * Translates named app events into Gardatra calls. Most names send a fixed event name with an
 * empty attribute map. The home-screen, profile, news-detail and point-info events first copy
 * values out of their data payload into a new map, and skip tracking when the payload has the
 * wrong type. Logout clears the Gardatra identity, and a received profile updates the Gardatra
 * user profile instead of tracking an event. In the home-screen and profile cases a missing string
 * is sent as an empty string, and dates use the shared dateFormat.
 */
package loyalty.events;

import com.pritanor.android.Gardatra;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import app.loyalty.callback.EventListener;
import e8.e_2;
import loyalty.reward.model.NewsItem;
import profile.UserProfile;
import rewards.Reward;

/**
 * Maps app event names to Gardatra calls. Names with no case here are ignored.
 */
public final class GardatraEventTracker implements EventListener {

    /**
     * Shared by every instance and written as year-month-day with 24-hour time; Locale.ENGLISH
     * keeps the output independent of the device locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Receives every tracking, profile and logout call; set once by the constructor.
     */
    public final Gardatra gardatra;

    public GardatraEventTracker(Gardatra gardatra) {
        this.gardatra = gardatra;
    }

    @Override
    public void onEvent(String name, Object data) {
        // Matches on the exact event string; a name with no case falls out of the switch and
        // nothing is sent. A null name throws NullPointerException, because a switch on a String
        // calls its hashCode.
        switch (name) {
            case "llaollao:other:other:profile-clicked":
                gardatra.trackEvent("other_profile_clicked", new HashMap<>());
                break;
            case "llaollao:membership:membershipCardDetail:screen-loaded":
                gardatra.trackEvent("membership_screen_loaded", new HashMap<>());
                break;
            case "llaollao:home:home:notification-clicked":
                gardatra.trackEvent("home_notification_clicked", new HashMap<>());
                break;
            case "llaollao:home:home:screen-loaded":
                // A payload that is not a HashMap skips the event, so home_screen_loaded is not
                // sent at all rather than sent empty.
                if (!(data instanceof HashMap)) {
                    break;
                }

                HashMap<String, Object> homeScreenLoaded = (HashMap<String, Object>) data;
                String currentTier = null;
                Reward nearestExpiryReward = null;
                // Either key may be absent, which leaves the value null; a key mapped to null
                // gives the same result.
                if (homeScreenLoaded.containsKey("EVENT_HASH_KEY_CURRENT_TIER")) {
                    currentTier = (String) homeScreenLoaded.get("EVENT_HASH_KEY_CURRENT_TIER");
                }
                if (homeScreenLoaded.containsKey("EVENT_HASH_KEY_REWARD")) {
                    nearestExpiryReward = (Reward) homeScreenLoaded.get("EVENT_HASH_KEY_REWARD");
                }

                HashMap<String, Object> homeScreenParam = new HashMap<>();
                // The tier is always sent, as an empty string when absent, so every
                // home_screen_loaded event carries current_tier_name.
                if (currentTier == null) {
                    currentTier = "";
                }
                homeScreenParam.put("current_tier_name", currentTier);

                // With a reward, a null id or title falls back to an empty string. Example: a
                // reward with id R1, a null title and no expiryDate gives next_reward_expiry_id
                // R1, an empty next_reward_expiry_title and no date key.
                if (nearestExpiryReward != null) {
                    homeScreenParam.put("next_reward_expiry_id", Objects.toString(nearestExpiryReward.id, ""));
                    homeScreenParam.put("next_reward_expiry_title", Objects.toString(nearestExpiryReward.title, ""));

                    if (nearestExpiryReward.expiryDate != null) {
                        // A failure while formatting is handed to e_2.a().c and goes no further,
                        // so the event is still sent, only without the date key.
                        try {
                            homeScreenParam.put("next_reward_expiry_date3", dateFormat.format(nearestExpiryReward.expiryDate));
                        } catch (Throwable t) {
                            e_2.a().c(t);
                        }
                    }
                } else {
                    // Without a reward, id and title are still sent as empty strings, but the date
                    // key is left out.
                    homeScreenParam.put("next_reward_expiry_id", "");
                    homeScreenParam.put("next_reward_expiry_title", "");
                }

                gardatra.trackEvent("home_screen_loaded", homeScreenParam);
                break;
            case "llaollao:reward:reward:screen-loaded":
                gardatra.trackEvent("reward_screen_loaded", new HashMap<>());
                break;
            case "llaollao:other:other:screen-loaded":
                gardatra.trackEvent("other_screen_loaded", new HashMap<>());
                break;
            case "llaollao:reward:reward:selfPickup-clicked":
                gardatra.trackEvent("reward_selfPickup_clicked", new HashMap<>());
                break;
            case "llaollao:bottomTab:bottomTab:store-clicked":
                gardatra.trackEvent("bottomTab_store_clicked", new HashMap<>());
                break;
            case "llaollao:reward:reward:voucher-clicked":
                gardatra.trackEvent("reward_vouchers_clicked", new HashMap<>());
                break;
            // Logout tracks no event; it only calls logoutAndClearUserIdentity with true.
            case "llaollao:profile:profile:logout-success":
                gardatra.logoutAndClearUserIdentity(true);
                break;
            case "llaollao:reward:reward:egift-clicked":
                gardatra.trackEvent("reward_eGift_clicked", new HashMap<>());
                break;
            case "llaollao:membership:lifeTimePointDialog:screen-loaded":
                gardatra.trackEvent("membership_lifetimePointDialog_screen_loaded", new HashMap<>());
                break;
            case "llaollao:membership:membershipCardDetail:info-clicked":
                gardatra.trackEvent("membership_info_clicked", new HashMap<>());
                break;
            case "llaollao:reward:reward:getMore-clicked":
                gardatra.trackEvent("reward_getMore_clicked", new HashMap<>());
                break;
            case "llaollao:bottomTab:bottomTab:other-clicked":
                gardatra.trackEvent("bottomTab_other_clicked", new HashMap<>());
                break;
            case "llaollao:profile:profile:profile-received":
                // Only a UserProfile payload is used; anything else returns without updating the
                // profile.
                if (!(data instanceof UserProfile)) {
                    return;
                }

                UserProfile userProfile = (UserProfile) data;
                final HashMap<String, Object> userProfileMap = new HashMap<>();

                // Email and names are upper-cased with Locale.ROOT, so the device locale cannot
                // change how letters are mapped, and null becomes an empty string; a first name
                // abc is sent as ABC.
                String email = userProfile.email;
                userProfileMap.put("EMAIL", email == null ? "" : email.toUpperCase(Locale.ROOT));

                String firstName = userProfile.firstName;
                userProfileMap.put("FIRSTNAME", firstName == null ? "" : firstName.toUpperCase(Locale.ROOT));

                String lastName = userProfile.lastName;
                userProfileMap.put("LASTNAME", lastName == null ? "" : lastName.toUpperCase(Locale.ROOT));

                // DOB is always present, either as an empty string when unknown or as date and
                // time in the dateFormat pattern.
                Date dateOfBirth = userProfile.dateOfBirth;
                if (dateOfBirth == null) {
                    userProfileMap.put("DOB", "");
                } else {
                    userProfileMap.put("DOB", dateFormat.format(dateOfBirth));
                }
                // MOBILE is the contact number as text, or empty when it is null.
                userProfileMap.put("MOBILE", Objects.toString(userProfile.contactNumber, ""));

                // Only MALE and FEMALE set GENDER; any other value leaves the key out of the map.
                switch (userProfile.gender) {
                    case MALE:
                        userProfileMap.put("GENDER", "MALE");
                        break;
                    case FEMALE:
                        userProfileMap.put("GENDER", "FEMALE");
                        break;
                }

                // The map goes out as a profile update, not as a tracked event.
                gardatra.updateUserProfile(userProfileMap);
                break;
            case "loyalty:message:newsDetail:screen-viewed":
                // A payload that is not a HashMap, or one with no NewsItem under the news-message
                // key (absent or mapped to null), returns without tracking.
                if (!(data instanceof HashMap)) {
                    return;
                }

                HashMap<String, Object> attribute = (HashMap<String, Object>) data;
                NewsItem newsItem = null;

                if (attribute.containsKey("loyalty:message:messageAttribute:newsMessage")) {
                    newsItem = (NewsItem) attribute.get("loyalty:message:messageAttribute:newsMessage");
                }

                if (newsItem == null) {
                    return;
                }

                // Unlike the home and profile cases, id, title and source are put in as they are,
                // with no empty-string fallback.
                final HashMap<String, Object> map = new HashMap<>();
                map.put("news_id", newsItem.id);
                map.put("news_title", newsItem.title);
                map.put("news_source ", newsItem.source);
                gardatra.trackEvent("newsDetail_screen_loaded", map);
                break;
            case "llaollao:bottomTab:bottomTab:reward-clicked":
                gardatra.trackEvent("bottomTab_reward_clicked", new HashMap<>());
                break;
            case "llaollao:membership:pointInfoDialog:screen-loaded":
                if (!(data instanceof HashMap)) {
                    return;
                }

                // The whole case sits in a try block: a value of an unexpected type, such as an
                // Integer where the code casts to double, throws ClassCastException, which is
                // passed to e_2.a().c, and no event is sent.
                try {
                    HashMap<String, Object> attributes = (HashMap<String, Object>) data;

                    String currentLevel = null;
                    String nextLevel = null;
                    double currentPoint = 0;
                    double pointToNextLevel = 0;

                    if (attributes.containsKey("loyalty:membership:pointInfoDialog:currentTier")) {
                        currentLevel = (String) attributes.get("loyalty:membership:pointInfoDialog:currentTier");
                    }
                    // Without a current tier the dialog is not tracked at all; the next tier and
                    // both point values are optional.
                    if (currentLevel == null) {
                        return;
                    }

                    if (attributes.containsKey("loyalty:membership:pointInfoDialog:nextTier")) {
                        nextLevel = (String) attributes.get("loyalty:membership:pointInfoDialog:nextTier");
                    }

                    // Points default to 0 when their keys are absent; a key mapped to null throws
                    // NullPointerException on unboxing, which the catch below also takes.
                    if (attributes.containsKey("loyalty:membership:pointInfoDialog:currentPoint")) {
                        currentPoint = (double) attributes.get("loyalty:membership:pointInfoDialog:currentPoint");
                    }

                    if (attributes.containsKey("loyalty:membership:pointInfoDialog:pointToUpgrade")) {
                        pointToNextLevel = (double) attributes.get("loyalty:membership:pointInfoDialog:pointToUpgrade");
                    }

                    HashMap<String, Object> pointInfoMap = new HashMap<>();
                    // Empty tier names are left out, while both point values are always sent.
                    // Example: current Gold, an empty next tier, and points 120.0 and 80.0 give
                    // current_level Gold, current_point 120.0 and point_to_next_level 80.0, with
                    // no next_level.
                    if (!currentLevel.isEmpty()) {
                        pointInfoMap.put("current_level", currentLevel);
                    }
                    if (nextLevel != null && !nextLevel.isEmpty()) {
                        pointInfoMap.put("next_level", nextLevel);
                    }
                    pointInfoMap.put("current_point", currentPoint);
                    pointInfoMap.put("point_to_next_level", pointToNextLevel);
                    gardatra.trackEvent("membership_pointInfoDialog_screen_loaded", pointInfoMap);
                } catch (Exception e) {
                    e_2.a().c(e);
                }
                break;
            case "llaollao:other:other:contactUs-clicked":
                gardatra.trackEvent("other_contactUs_clicked", new HashMap<>());
                break;
            case "llaollao:other:other:tutorial-clicked":
                gardatra.trackEvent("other_tutorial_clicked", new HashMap<>());
                break;
            case "llaollao:home:home:scan-clicked":
                gardatra.trackEvent("home_scan_clicked", new HashMap<>());
                break;
        }
    }

}

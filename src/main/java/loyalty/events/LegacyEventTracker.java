/*
 * Translates legacy login, sign-up, store and news-list events into Gardatra calls. Login and
 * sign-up read their details from a HashMap payload and record a method of Facebook or Email
 * according to the LoginProvider; any other provider sends nothing. A login with a non-empty email
 * or username first logs that value into Gardatra and sets it as the user identity, and only then
 * tracks onUserLoggedIn. The store and news events carry no attributes.
 */
package loyalty.events;

import com.pritanor.android.Gardatra;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;

import account.Profile;
import auth.AuthResultParser.LoginProvider;
import app.loyalty.callback.EventListener;

/**
 * Turns legacy authentication, store and news events into Gardatra calls. Names with no case here
 * are ignored.
 */
public final class LegacyEventTracker implements EventListener {

    /**
     * Same pattern as GardatraEventTracker, so DOB values from both trackers share one format.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * Receives every call; set once by the constructor.
     */
    public final Gardatra gardatra;

    public LegacyEventTracker(Gardatra gardatra) {
        this.gardatra = gardatra;
    }

    @Override
    public void onEvent(String name, Object data) {
        switch (name) {
            // A payload that is not a HashMap returns without any Gardatra call.
            case "loyaltyLegacy:authentication:login:login":
                if (!(data instanceof HashMap)) {
                    return;
                }

                HashMap<String, Object> loginAttribute = (HashMap<String, Object>) data;
                LoginProvider provider = null;
                String username = null;
                String facebookEmail = null;

                // Each detail is optional; an absent key leaves the variable null, and the checks
                // below decide what is sent.
                if (loginAttribute.containsKey("loyaltyLegacy:authentication:authenticationAttribute:authMethod")) {
                    provider = (LoginProvider) loginAttribute.get("loyaltyLegacy:authentication:authenticationAttribute:authMethod");
                }
                if (loginAttribute.containsKey("loyaltyLegacy:authentication:authenticationAttribute:username")) {
                    username = (String) loginAttribute.get("loyaltyLegacy:authentication:authenticationAttribute:username");
                }
                if (loginAttribute.containsKey("loyaltyLegacy:authentication:authenticationAttribute:facebookEmail")) {
                    facebookEmail = (String) loginAttribute.get("loyaltyLegacy:authentication:authenticationAttribute:facebookEmail");
                }

                final HashMap<String, Object> loginMap = new HashMap<>();
                // Without a provider nothing is sent, not even onUserLoggedIn.
                if (provider == null) {
                    return;
                }
                switch (provider) {
                    // A Facebook login with a null or empty email still tracks onUserLoggedIn with
                    // method Facebook, but makes no login or setUserIdentity call.
                    case FACEBOOK_PROVIDER:
                        loginMap.put("method", "Facebook");
                        if (facebookEmail != null && !facebookEmail.isEmpty()) {
                            gardatra.login(facebookEmail);
                            gardatra.setUserIdentity(facebookEmail);
                        }
                        break;
                    case XILNEX_PROVIDER:
                        loginMap.put("method", "Email");
                        if (username != null && !username.isEmpty()) {
                            // Email logins use the username as the Gardatra identity.
                            gardatra.login(username);
                            gardatra.setUserIdentity(username);
                        }
                        break;
                    // Any other provider returns before trackEvent, so only Facebook and Email
                    // logins are tracked.
                    default:
                        return;
                }
                // The attribute map holds only the method, never the email or username.
                gardatra.trackEvent("onUserLoggedIn", loginMap);
                break;
            case "loyaltyLegacy:authentication:signUp:signUp-clicked":
                if (!(data instanceof HashMap)) {
                    return;
                }

                HashMap<String, Object> signUpAttribute = (HashMap<String, Object>) data;
                Profile profile = null;
                LoginProvider method = null;
                String email = null;
                String signUpUsername = null;

                // Both the Facebook email and the username are read here; the method chosen below
                // decides which one is sent.
                if (signUpAttribute.containsKey("loyaltyLegacy:authentication:authenticationAttribute:profile")) {
                    profile = (Profile) signUpAttribute.get("loyaltyLegacy:authentication:authenticationAttribute:profile");
                }
                if (signUpAttribute.containsKey("loyaltyLegacy:authentication:authenticationAttribute:authMethod")) {
                    method = (LoginProvider) signUpAttribute.get("loyaltyLegacy:authentication:authenticationAttribute:authMethod");
                }
                if (signUpAttribute.containsKey("loyaltyLegacy:authentication:authenticationAttribute:facebookEmail")) {
                    email = (String) signUpAttribute.get("loyaltyLegacy:authentication:authenticationAttribute:facebookEmail");
                }
                if (signUpAttribute.containsKey("loyaltyLegacy:authentication:authenticationAttribute:username")) {
                    signUpUsername = (String) signUpAttribute.get("loyaltyLegacy:authentication:authenticationAttribute:username");
                }

                // A Profile and a method are both required; if either is missing the case ends and
                // nothing is tracked.
                if (profile == null
                        || method == null) {
                    break;
                }

                final HashMap<String, Object> signUpMap = new HashMap<>();
                // The email attribute comes from the username for Email sign-ups and from the
                // Facebook email for Facebook ones, and is empty when that value is null; any
                // other method sends nothing.
                switch (method) {
                    case XILNEX_PROVIDER:
                        signUpMap.put("method", "Email");
                        signUpMap.put("email", Objects.toString(signUpUsername, ""));
                        break;
                    case FACEBOOK_PROVIDER:
                        signUpMap.put("method", "Facebook");
                        signUpMap.put("email", Objects.toString(email, ""));
                        break;
                    default:
                        return;
                }
                // Names are sent as given, not upper-cased, with empty-string fallbacks. Example:
                // an Email sign-up with username u1, first name A, a null last name and no birth
                // date sends method Email, email u1, firstName A, an empty lastName and an empty
                // DOB.
                signUpMap.put("firstName", Objects.toString(profile.getFirstName(), ""));
                signUpMap.put("lastName", Objects.toString(profile.getLastName(), ""));
                if (profile.getDateOfBirth() == null) {
                    signUpMap.put("DOB", "");
                } else {
                    signUpMap.put("DOB", dateFormat.format(profile.getDateOfBirth()));
                }
                // Here gender is written as Male or Female, unlike the upper-case GENDER in
                // GardatraEventTracker. Any other value leaves gender out.
                switch (profile.getGender()) {
                    case MALE:
                        signUpMap.put("gender", "Male");
                        break;
                    case FEMALE:
                        signUpMap.put("gender", "Female");
                        break;
                }
                gardatra.trackEvent("signUp", signUpMap);
                break;
            case "loyaltyLegacy:store:store:screen-loaded":
                gardatra.trackEvent("stores_screen_loaded", new HashMap<>());
                break;
            // A click on a news-listing item is tracked under the name
            // home_exclusiveDeals_clicked.
            case "loyaltyLegacy:message:newsListing:item-clicked":
                gardatra.trackEvent("home_exclusiveDeals_clicked", new HashMap<>());
                break;
        }
    }

}

/*
 * Converts a server MemberProfile into a UserProfile, caches it with the current time in the
 * shared static fields, and returns it inside a Single. Most fields are copied straight across.
 * The race and gender strings are matched case-insensitively onto enums, and null or unrecognised
 * text becomes NOT_SPECIFIED.
 */
package app.data;

import app.model.request.MemberProfile;
import profile.UserProfile;
import profile.UserProfile.Builder;
import profile.UserProfile.Ethnicity;
import profile.UserProfile.Gender;

import java.util.Date;
import java.util.Objects;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

public final class ProfileMapper implements Function {
    public final MemberProfileCache cache;

    public ProfileMapper(MemberProfileCache cache) {
        this.cache = cache;
    }

    @Override
    public Object apply(Object o) {
        MemberProfile memberProfile = (MemberProfile) o;

        Gender gender;
        Ethnicity ethnicity;

        Builder builder = new Builder();
        builder.firstName = memberProfile.getFirstName();
        builder.lastName = memberProfile.getLastName();
        builder.nric = memberProfile.getNric();
        builder.contactNumber = memberProfile.getContactNumber();
        builder.street = memberProfile.getStreet();
        builder.street2 = memberProfile.getStreet2();
        builder.street3 = memberProfile.getStreet3();
        builder.homeCity = memberProfile.getHomeCity();
        builder.zipCode = memberProfile.getZipCode();
        builder.homeState = memberProfile.getHomeState();
        builder.country = memberProfile.getCountry();
        builder.dateOfBirth = memberProfile.getParsedDateOfBirth();
        builder.posClientId = memberProfile.getXilnexClientId();
        builder.accountType = memberProfile.getAccountType();
        builder.allowNewsfeed = memberProfile.isAllowNewsfeed();
        builder.pointFactor = memberProfile.getPointFactor();
        builder.derivedRate = memberProfile.getDerivedRate();
        builder.email = memberProfile.getEmail();
        builder.referralCode = memberProfile.getReferralCode();
        builder.accumulateValueRenewDate = memberProfile.getParsedAccumulateValueRenewDate();
        builder.avatarIcon = memberProfile.getAvatarIcon();
        // A null race goes straight to NOT_SPECIFIED, which avoids calling toUpperCase on null.
        if (memberProfile.getRace() == null) {
            ethnicity = Ethnicity.NOT_SPECIFIED;
        } else {
            // Upper-casing lets any letter case match. For example, "Indian" becomes "INDIAN",
            // which gives index 2 and then Ethnicity.INDIAN.
            String toUpperCase = memberProfile.getRace().toUpperCase();
            int obj;
            // The first switch turns text into an index and the second turns the index into an
            // enum. Text the first switch does not list, such as "OTHER", gets -1 and falls to the
            // default.
            switch (toUpperCase) {
                // Index 5 has no case in the second switch, so an explicit "NOT_SPECIFIED" lands
                // in the same default as unknown text.
                case "NOT_SPECIFIED":
                    obj = 5;
                    break;
                case "OTHERS":
                    obj = 3;
                    break;
                case "CHINESE":
                    obj = 1;
                    break;
                case "INDIAN":
                    obj = 2;
                    break;
                case "MALAY":
                    obj = 0;
                    break;
                default:
                    obj = -1;
                    break;
            }
            switch (obj) {
                case 0:
                    ethnicity = Ethnicity.MALAY;
                    break;
                case 1:
                    ethnicity = Ethnicity.CHINESE;
                    break;
                case 2:
                    ethnicity = Ethnicity.INDIAN;
                    break;
                case 3:
                    ethnicity = Ethnicity.OTHERS;
                    break;
                default:
                    ethnicity = Ethnicity.NOT_SPECIFIED;
                    break;
            }
        }
        builder.ethnicity = ethnicity;

        // Gender uses the same two-step pattern. Null gives NOT_SPECIFIED directly.
        if (memberProfile.getGender() == null) {
            gender = Gender.NOT_SPECIFIED;
        } else {
            String upperCase = memberProfile.getGender().toUpperCase();
            // Starting at -1 means any text other than MALE or FEMALE keeps this value. For
            // example, "other" or an empty string maps to NOT_SPECIFIED.
            int genderIndex = -1;
            switch (upperCase) {
                case "MALE":
                    genderIndex = 0;
                    break;
                case "FEMALE":
                    genderIndex = 1;
                    break;
            }
            switch (genderIndex) {
                case 0:
                    gender = Gender.MALE;
                    break;
                case 1:
                    gender = Gender.FEMALE;
                    break;
                default:
                    gender = Gender.NOT_SPECIFIED;
                    break;
            }
        }
        builder.gender = gender;

        builder.createdDate = memberProfile.getParsedCreateDate();
        builder.createdOutlet = memberProfile.getCreatedOutlet();
        builder.currentPoint = memberProfile.getCurrentPoint();
        builder.lifetimePointValue = memberProfile.getLifetimePointValue();
        builder.lastLifetimePointValue = memberProfile.getLastLifetimePointValue();
        builder.epRequiredToUpgrade = memberProfile.getEpRequiredToUpgrade();
        builder.epRequiredToMaintain = memberProfile.getEpRequiredToMaintain();
        builder.targetEpToUpgrade = memberProfile.getTargetEPToUpgrade();
        builder.targetEpToMaintain = memberProfile.getTargetEPToMaintain();
        builder.lifetimePointRenewDate = memberProfile.getParsedLifetimePointRenewDate();
        builder.emailVerified = memberProfile.isEmailVerified();

        MemberProfileCache profileCache = this.cache;

        // This built instance is the one written into the static cache below.
        UserProfile profile = builder.build();

        // A null cache reference throws NullPointerException here, after building but before
        // either static field is written.
        Objects.requireNonNull(profileCache);

        // Because the field is static, every MemberProfileCache instance sees this write. The run
        // methods of ProfileErrorHandler and ProfileTierMapper set it back to null.
        MemberProfileCache.profile = profile;
        // The fetch time is recorded as wall-clock milliseconds since the epoch, taken at the
        // moment of caching.
        MemberProfileCache.lastFetchTime = new Date().getTime();

        // The Single carries a profile from a second build call on the same builder, not the
        // instance stored in the cache.
        return Single.just(builder.build());
    }
}

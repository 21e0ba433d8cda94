/*
 * Mutable profile value whose public fields the screens read and write directly. Builder.build
 * copies each builder field into a new profile, renaming some on the way and filling tier and a
 * missing id. Date fields are copied as references, so a profile and its builder share those Date
 * objects.
 */
package profile;

import java.util.Date;

/**
 * The signed-in member's profile as the screens read it: public fields, filled by the Builder from
 * the accounts response (ProfileMapper) or by the profile forms. The tier is the account type.
 */
public final class UserProfile {

    /**
     * Each constant carries a fixed label, e.g. NOT_SPECIFIED shows as "Not specified".
     */
    public enum Gender {
        MALE("Male"), FEMALE("Female"), NOT_SPECIFIED("Not specified");

        private final String displayName;

        Gender(String displayName) {
            this.displayName = displayName;
        }

        /** The label the profile forms show for this gender. */
        public String getDisplayName() {
            return displayName;
        }

        /** The labels of the given genders, in their order, for a dropdown. */
        public static java.util.List<String> getStringListFromGenderList(java.util.List<Gender> genders) {
            // Keeps the input order and one label per entry, duplicates included, e.g. [FEMALE,
            // MALE] gives ["Female", "Male"]. An empty list gives an empty list, and a null list
            // throws NullPointerException.
            java.util.List<String> labels = new java.util.ArrayList<>();
            for (Gender gender : genders) {
                labels.add(gender.getDisplayName());
            }
            return labels;
        }
    }

    /**
     * There are no display labels here, unlike Gender; the constant names are all there is.
     */
    public enum Ethnicity {
        MALAY, CHINESE, INDIAN, OTHERS, NOT_SPECIFIED
    }

    public String id;
    public long xilnexClientId;
    public String email;
    public boolean emailVerified;
    public String firstName;
    public String lastName;
    public String contactNumber;
    public String nric;
    public Gender gender;
    public Ethnicity race;
    public Date dateOfBirth;
    public String street;
    public String street2;
    public String street3;
    public String homeCity;
    public String homeState;
    public String zipCode;
    public String country;
    public boolean allowNewsfeed;
    public String accountType;
    /**
     * Always a copy of accountType when built. The two are separate fields afterwards, so changing
     * one does not change the other.
     */
    public String tier;
    public String referralCode;
    public int avatarIcon;
    public Date createdDate;
    public String createdOutlet;
    public Date accumulateValueRenewDate;
    public Date lifetimePointRenewDate;
    public double currentPoint;
    public double lifetimePointValue;
    public double lastLifetimePointValue;
    /**
     * Boxed, so these stay null when the builder never set them, while the primitive point values
     * default to 0. Unboxing a null throws NullPointerException.
     */
    public Double pointFactor;
    public Double derivedRate;
    public double epRequiredToUpgrade;
    public double epRequiredToMaintain;
    public double targetEpToUpgrade;
    public double targetEpToMaintain;

    /**
     * The fields are set directly. build() can be called more than once, and each call makes a new
     * profile.
     */
    public static final class Builder {
        public String id;
        public long posClientId;
        public String email;
        public boolean emailVerified;
        public String firstName;
        public String lastName;
        public String contactNumber;
        public String nric;
        public Gender gender;
        public Ethnicity ethnicity;
        public Date dateOfBirth;
        public String street;
        public String street2;
        public String street3;
        public String homeCity;
        public String homeState;
        public String zipCode;
        public String country;
        public boolean allowNewsfeed;
        public String accountType;
        public String referralCode;
        public int avatarIcon;
        public Date createdDate;
        public String createdOutlet;
        public Date accumulateValueRenewDate;
        public Date lifetimePointRenewDate;
        public double currentPoint;
        public double lifetimePointValue;
        public double lastLifetimePointValue;
        public Double pointFactor;
        public Double derivedRate;
        public double epRequiredToUpgrade;
        public double epRequiredToMaintain;
        public double targetEpToUpgrade;
        public double targetEpToMaintain;

        public UserProfile build() {
            UserProfile profile = new UserProfile();
            // A null id falls back to the client id as text: id null and posClientId 1024 give
            // "1024", and a builder with neither set gets "0".
            profile.id = id != null ? id : String.valueOf(posClientId);
            // The builder's names differ from the profile's in three places: posClientId fills the
            // client id field, ethnicity fills race, and accountType also fills tier.
            profile.xilnexClientId = posClientId;
            profile.email = email;
            profile.emailVerified = emailVerified;
            profile.firstName = firstName;
            profile.lastName = lastName;
            profile.contactNumber = contactNumber;
            profile.nric = nric;
            profile.gender = gender;
            profile.race = ethnicity;
            profile.dateOfBirth = dateOfBirth;
            profile.street = street;
            profile.street2 = street2;
            profile.street3 = street3;
            profile.homeCity = homeCity;
            profile.homeState = homeState;
            profile.zipCode = zipCode;
            profile.country = country;
            profile.allowNewsfeed = allowNewsfeed;
            profile.accountType = accountType;
            // tier takes the same value as accountType, since the builder has no tier field.
            profile.tier = accountType;
            profile.referralCode = referralCode;
            profile.avatarIcon = avatarIcon;
            profile.createdDate = createdDate;
            profile.createdOutlet = createdOutlet;
            profile.accumulateValueRenewDate = accumulateValueRenewDate;
            profile.lifetimePointRenewDate = lifetimePointRenewDate;
            profile.currentPoint = currentPoint;
            profile.lifetimePointValue = lifetimePointValue;
            profile.lastLifetimePointValue = lastLifetimePointValue;
            // Null stays null here; no default is put in its place.
            profile.pointFactor = pointFactor;
            profile.derivedRate = derivedRate;
            profile.epRequiredToUpgrade = epRequiredToUpgrade;
            profile.epRequiredToMaintain = epRequiredToMaintain;
            profile.targetEpToUpgrade = targetEpToUpgrade;
            profile.targetEpToMaintain = targetEpToMaintain;
            return profile;
        }
    }
}

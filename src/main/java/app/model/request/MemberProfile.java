/*
 * Carries a member's profile both ways between the app and the server through Gson. The
 * constructor fills only the editable personal fields and turns its two Date arguments into
 * strings with DateUtils.formatIso8601. The point, tier, verification and server date fields stay
 * at their defaults until Gson reads a response. The getParsed getters turn server date strings
 * back into Date objects on demand and cache them in transient fields, which Gson by default
 * neither writes nor reads.
 */
package app.model.request;

import java.text.ParseException;
import java.util.Date;

import com.google.gson.annotations.SerializedName;
import app.format.DateUtils;

public class MemberProfile {

	@SerializedName("accountExpiration")
	private String accountExpiration;
	@SerializedName("pointFactor")
	private double pointFactor;
	@SerializedName("derivedRate")
	private double derivedRate;
	@SerializedName("epRequiredToUpgrade")
	private double epRequiredToUpgrade;
	@SerializedName("epRequiredToMaintain")
	private double epRequiredToMaintain;
	@SerializedName("targetEPToUpgrade")
	private double targetEPToUpgrade;
	@SerializedName("targetEPToMaintain")
	private double targetEPToMaintain;
	@SerializedName("createDate")
	private String createDate;
	@SerializedName("lifetimePointRenewDate")
	private String lifetimePointRenewDate;
    @SerializedName("isEmailVerified")
	private boolean isEmailVerified;
	/**
	 * These fields are public parse caches, so a value assigned here from outside is returned by
	 * the matching getter without any parsing.
	 */
	public transient Date parsedDateOfBirth;
	public transient Date parsedAccumulateValueRenewDate;
	public transient Date parsedCreateDate;
	public transient Date parsedLifetimePointRenewDate;
	@SerializedName("verified")
	private boolean verified;
	@SerializedName("targetPoint")
	private double targetPoint;
	@SerializedName("currentPoint")
	private double currentPoint;
	@SerializedName("lifetimePointValue")
	private double lifetimePointValue;
	@SerializedName("lastLifetimePointValue")
	private double lastLifetimePointValue;
	@SerializedName("buddyPoint")
	private double buddyPoint;
	@SerializedName("alternateLookup")
	private String alternateLookup;
	@SerializedName("xilnexClientId")
	private long xilnexClientId;
	@SerializedName("firstName")
	private String firstName;
	@SerializedName("lastName")
	private String lastName;
	@SerializedName("gender")
	private String gender;
	@SerializedName("nric")
	private String nric;
	@SerializedName("email")
	private String email;
	@SerializedName("street")
	private String street;
	@SerializedName("street2")
	private String street2;
	@SerializedName("street3")
	private String street3;
	@SerializedName("homeCity")
	private String homeCity;
	@SerializedName("zipCode")
	private String zipCode;
	@SerializedName("homeState")
	private String homeState;
	@SerializedName("country")
	private String country;
	@SerializedName("race")
	private String race;
	@SerializedName("contactNumber")
	private String contactNumber;
	@SerializedName("dateOfBirth")
	private String dateOfBirth;
	@SerializedName("accountType")
	private String accountType;
	@SerializedName("allowNewsfeed")
	private boolean allowNewsfeed;
	@SerializedName("referralCode")
	private String referralCode;
	@SerializedName("avatarIcon")
	private int avatarIcon;
	@SerializedName("accumulateValueRenewDate")
	private String accumulateValueRenewDate;
	@SerializedName("createdOutlet")
	private String createdOutlet;

	/**
	 * Builds an outgoing profile. Fields not passed here, such as points, targets, createDate and
	 * the verification flags, stay 0, false or null. A null dateOfBirth or
	 * accumulateValueRenewDate stays null instead of being formatted.
	 */
	public MemberProfile(long xilnexClientId, String firstName, String lastName,
                         String gender, String nric, String email, String street,
                         String street2, String street3, String homeCity, String zipCode,
                         String homeState, String country, String race, String contactNumber,
                         Date dateOfBirth, String accountType,
                         boolean allowNewsfeed, String referralCode,
                         int avatarIcon, Date accumulateValueRenewDate,
                         String createdOutlet) {

		this.xilnexClientId = xilnexClientId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.gender = gender;
		this.nric = nric;
		this.email = email;
		this.street = street;
		this.street2 = street2;
		this.street3 = street3;
		this.homeCity = homeCity;
		this.zipCode = zipCode;
		this.homeState = homeState;
		this.country = country;
		this.race = race;
		this.contactNumber = contactNumber;
		this.dateOfBirth = dateOfBirth == null ? null : DateUtils.formatIso8601(dateOfBirth);
		this.accountType = accountType;
		this.allowNewsfeed = allowNewsfeed;
		this.referralCode = referralCode;
		this.avatarIcon = avatarIcon;
		this.accumulateValueRenewDate = accumulateValueRenewDate != null ? DateUtils.formatIso8601(accumulateValueRenewDate) : null;
		this.createdOutlet = createdOutlet;
	}

	/**
	 * Parses accumulateValueRenewDate on the first call and caches the Date. There is no null
	 * guard, so a null string goes to parseIso8601. A ParseException or IllegalArgumentException
	 * leaves the cache null, so the next call tries to parse again rather than remembering the
	 * failure.
	 */
	public Date getParsedAccumulateValueRenewDate() {
		if (parsedAccumulateValueRenewDate == null) {
			try {
				this.parsedAccumulateValueRenewDate = DateUtils.parseIso8601(this.accumulateValueRenewDate);
			} catch (ParseException | IllegalArgumentException e) {
				// fallback
				this.parsedAccumulateValueRenewDate = null;
			}
		}
		return this.parsedAccumulateValueRenewDate;
	}

	public Date getParsedCreateDate() {
		// A missing createDate returns null at once, without calling the parser or touching the
		// cache.
		if (this.createDate == null) {
			return null;
		}
		// Parsing happens only while the cache is null, so after one success the string is not
		// read again.
		if (parsedCreateDate == null) {
			try {
				this.parsedCreateDate = DateUtils.parseIso8601(this.createDate);
			} catch (ParseException | IllegalArgumentException e) {
				// fallback
				this.parsedCreateDate = null;
			}
		}
		return this.parsedCreateDate;
	}

	/**
	 * Uses the same lazy parse-and-cache as accumulateValueRenewDate, also with no null check, so
	 * a profile built with a null birth date passes null to the parser.
	 */
	public Date getParsedDateOfBirth() {
		if (parsedDateOfBirth == null) {
			try {
				this.parsedDateOfBirth = DateUtils.parseIso8601(this.dateOfBirth);
			} catch (ParseException | IllegalArgumentException e) {
				this.parsedDateOfBirth = null;
			}
		}
		return this.parsedDateOfBirth;
	}

	/**
	 * Returns null when the server sent no lifetimePointRenewDate. Otherwise it parses once and
	 * caches the Date, and it retries on later calls after a failed parse.
	 */
	public Date getParsedLifetimePointRenewDate() {
		if (this.lifetimePointRenewDate == null) {
			return null;
		}
		if (parsedLifetimePointRenewDate == null) {
			try {
				this.parsedLifetimePointRenewDate = DateUtils.parseIso8601(this.lifetimePointRenewDate);
			} catch (ParseException | IllegalArgumentException e) {
				this.parsedLifetimePointRenewDate = null;
			}
		}
		return this.parsedLifetimePointRenewDate;
	}

	public String getStreet() {
		return street;
	}

	public String getStreet2() {
		return street2;
	}

	public String getStreet3() {
		return street3;
	}

	/**
	 * The constructor never sets the target values, so they are 0 unless they were read from JSON.
	 */
	public double getTargetEPToMaintain() {
		return targetEPToMaintain;
	}

	public double getTargetEPToUpgrade() {
		return targetEPToUpgrade;
	}

	public String getZipCode() {
		return zipCode;
	}

	public boolean isAllowNewsfeed() {
		return allowNewsfeed;
	}

	/**
	 * Reads the field serialized as isEmailVerified, not the separate verified field.
	 */
	public boolean isEmailVerified() {
		return isEmailVerified;
	}

	public String getAccountType() {
		return accountType;
	}

	public int getAvatarIcon() {
		return avatarIcon;
	}
	
	public long getXilnexClientId() {
		return xilnexClientId;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getCountry() {
		return country;
	}

	/**
	 * The point, rate and EP values below come only from a server response and are 0 on a profile
	 * built by the constructor.
	 */
	public double getCurrentPoint() {
		return currentPoint;
	}

	public double getDerivedRate() {
		return derivedRate;
	}

	public String getHomeCity() {
		return homeCity;
	}

	public String getEmail() {
		return email;
	}

	public double getEpRequiredToMaintain() {
		return epRequiredToMaintain;
	}

	public double getEpRequiredToUpgrade() {
		return epRequiredToUpgrade;
	}

	public String getCreatedOutlet() {
		return createdOutlet;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getGender() {
		return gender;
	}

	public double getLastLifetimePointValue() {
		return lastLifetimePointValue;
	}

	public String getLastName() {
		return lastName;
	}

	public double getLifetimePointValue() {
		return lifetimePointValue;
	}

	public String getNric() {
		return nric;
	}

	public double getPointFactor() {
		return pointFactor;
	}

	public String getRace() {
		return race;
	}

	public String getReferralCode() {
		return referralCode;
	}

	public String getHomeState() {
		return homeState;
	}
}

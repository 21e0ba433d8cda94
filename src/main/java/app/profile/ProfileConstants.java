/*
 * Static profile constants built once when the class loads: the gender options in a fixed order,
 * and the default password pattern.
 */
package app.profile;

import auth.AuthResultParser;
import lookup.LookupIdentifierType;
import profile.UserProfile;

import java.util.regex.Pattern;

public final class ProfileConstants
{
    public static final UserProfile.Gender[] genderOptions;

    // 6 to 16 word characters or listed symbols
    public static final Pattern defaultPasswordPattern;

    static {
        AuthResultParser.LoginProvider xilnexEmail = AuthResultParser.LoginProvider.XILNEX_PROVIDER;
        genderOptions = new UserProfile.Gender[]{
                UserProfile.Gender.MALE, UserProfile.Gender.FEMALE, UserProfile.Gender.NOT_SPECIFIED };
        LookupIdentifierType emailType = LookupIdentifierType.EMAIL;
        // Anchored at both ends, so the whole input must match. "abc 12" passes; "abc" (too short)
        // and "abc12*" (the asterisk is not listed) fail.
        defaultPasswordPattern = Pattern.compile("^[@%+\\\\/!#$^?:,().{}\\[\\]~\\-_ \\w]{6,16}$");
    }
}

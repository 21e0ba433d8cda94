/*
 * Static regex checks for form fields. Every public check goes through matches, which rejects
 * null, empty and all-whitespace text before any pattern runs. The email, name and phone patterns
 * come from ValidationPatterns; the others are defined here. Several public methods are aliases
 * that forward to one shared check.
 */
package validation;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.validation.ValidationPatterns;

import java.util.regex.Pattern;

/**
 * Checks the values typed into the sign-in, registration and profile forms before anything is sent,
 * and hides the soft keyboard. Each check is false for null or blank text.
 */
public final class InputValidator {

    // An optional letter followed by 7 to 12 digits (an NRIC or passport number).
    private static final Pattern nricPattern = Pattern.compile("^[A-Za-z]?[0-9]{7,12}$");
    // 6 to 18 word characters, spaces or any of @%+\/!#$^?:,.(){}[]~-_
    private static final Pattern passwordPattern = Pattern.compile("^[@%+\\\\/!#$^?:,().{}\\[\\]~\\-_ \\w]{6,18}$");
    // Four or more characters, each a digit or hyphen.
    private static final Pattern postcodePattern = Pattern.compile("^[0-9-]{4,}$");
    /**
     * Letters and spaces only, at least one character. "New York" passes, while "St. Louis" fails
     * on the dot, and accented letters fail as well.
     */
    private static final Pattern cityPattern = Pattern.compile("^[A-Za-z ]+$");

    private InputValidator() {
    }

    private static boolean matches(Pattern pattern, String value) {
        // The pattern runs on the untrimmed value, so a leading or trailing space fails wherever
        // the pattern has no space in it (" 12345" is rejected as a postcode). trim is used only
        // to reject text that is entirely whitespace.
        return !TextUtils.isEmpty(value) && value.trim().length() != 0 && pattern.matcher(value).matches();
    }

    public static boolean isValidEmail(String email) {
        return matches(ValidationPatterns.emailPattern, email);
    }

    /** Usernames are the members' e-mail addresses. */
    public static boolean isValidUsername(String username) {
        return isValidEmail(username);
    }

    public static boolean isValidPassword(String password) {
        return matches(passwordPattern, password);
    }

    public static boolean isValidName(String name) {
        return matches(ValidationPatterns.namePattern, name);
    }

    public static boolean isValidContactNumber(String contactNumber) {
        return matches(ValidationPatterns.phonePattern, contactNumber);
    }

    /**
     * Mobile, phone and contact-number checks are one rule, because all three forward to
     * isValidContactNumber.
     */
    public static boolean isValidMobile(String mobile) {
        return isValidContactNumber(mobile);
    }

    public static boolean isValidPhone(String phone) {
        return isValidContactNumber(phone);
    }

    public static boolean isValidContactNo(String contactNo) {
        return isValidContactNumber(contactNo);
    }

    public static boolean isValidNric(String nric) {
        return matches(nricPattern, nric);
    }

    public static boolean isValidCity(String city) {
        return matches(cityPattern, city);
    }

    public static boolean isValidPostcode(String postcode) {
        return matches(postcodePattern, postcode);
    }

    /** Closes the soft keyboard of the view that has focus, if any. */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // getCurrentFocus returns null when no view holds focus. There is then no window token to
        // hide the keyboard from, so nothing happens.
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

/*
 * Stateless static helpers for the auth screens, with no fields and no required order of calls.
 * They build fragment transactions with custom animations, assemble strings by concatenation or
 * through a passed-in StringBuilder, read trimmed text from input fields, create a ViewModel from
 * a factory, and return fixed one-element iterators of a coroutine dispatcher factory and an
 * exception pre-handler.
 */
package app.auth.ui;

import android.widget.EditText;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;

import coroutines.j_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import zi.u_2;
import io.reactivex.rxjava3.exceptions.Exceptions;

public final class Helpers {
    /**
     * The transaction is returned with only its animations set and no operations; the caller adds
     * the fragment work and commits it. Animation ids go in the order enter, exit, popEnter,
     * popExit.
     */
    public static BackStackRecord newAnimatedTransaction(FragmentManager fragmentManager, int enter, int exit, int popEnter, int popExit) {
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return transaction;
    }

    /**
     * The returned exception carries second as its cause, and the caller must throw it. first is
     * only handed to Exceptions.throwIfFatal.
     */
    public static NullPointerException npeWithCause(Throwable first, String message, Throwable second) {
        Exceptions.throwIfFatal(first);
        NullPointerException exception = new NullPointerException(message);
        exception.initCause(second);
        return exception;
    }

    /**
     * trim strips leading and trailing characters up to U+0020, so "  ab " becomes "ab" and a
     * blank field becomes the empty string.
     */
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getTrimmedText(TextInputEditText textInputEditText) {
        return textInputEditText.getText().toString().trim();
    }

    /**
     * Plain concatenation with the ints printed in decimal: ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concatMixed(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }

    /** A StringBuilder that starts with the given text, for callers that append the rest. */
    public static StringBuilder builderWith(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Mutates the passed builder and returns its whole content, not only the appended part; the
     * two methods below follow the same contract.
     */
    public static String appendIntAndString(StringBuilder builder, int number, String text) {
        builder.append(number);
        builder.append(text);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Arrays.copyOf cuts args to value entries or pads them with nulls: with three args and value
     * 2 only the first two reach the format, and a negative value throws
     * NegativeArraySizeException. The formatted text is passed with value2 to ea.b_2.k before
     * being returned.
     */
    public static String formatMessage(Object[] args, int value, String key, String value2) {
        String message = String.format(key, Arrays.copyOf(args, value));
        ea.b_2.k(message, value2);
        return message;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder buildString(String text, int number, String suffix) {
        return new StringBuilder().append(text).append(number).append(suffix);
    }

    public static StringBuilder buildMixed(String first, int number, String second, int second2, String third) {
        return new StringBuilder().append(first).append(number).append(second).append(second2).append(third);
    }

    /**
     * Writes first, the single delimiter char, then second, so ("key", '=', "v") appends "key=v";
     * nothing is returned.
     */
    public static void appendWithChar(StringBuilder builder, String first, char delimiter, String second) {
        builder.append(first);
        builder.append(delimiter);
        builder.append(second);
    }

    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    // The creation extras are only checked, the factory is asked with the class alone.
    public static ViewModel createViewModel(ViewModelProvider.Factory factory, Class cls, g1.a_2 extras) {
        ea.b_2.l(cls, "modelClass");
        ea.b_2.l(extras, "extras");
        return factory.create(cls);
    }

    /**
     * Example: ("a", 1, 31) gives (97 + 1) * 31 = 3038. Both the addition and the multiplication
     * wrap silently on int overflow.
     */
    public static int hashMix(String text, int value, int multiplier) {
        return (text.hashCode() + value) * multiplier;
    }

    // Fixed service list in place of a ServiceLoader lookup.
    public static Iterator getDispatcherFactories() {
        try {
            // Any Throwable from building the list is rethrown as ServiceConfigurationError with
            // the same message and the original as cause. The iterator yields exactly one element
            // and, being over a fixed-size list, rejects remove.
            return Arrays.asList(new j_2[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }

    // Fixed service list in place of a ServiceLoader lookup.
    public static Iterator getExceptionPreHandlers() {
        try {
            // Same single-element, fixed-list behaviour as the dispatcher factories above.
            return Arrays.asList(new u_2[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable throwable) {
            throw new ServiceConfigurationError(throwable.getMessage(), throwable);
        }
    }
}

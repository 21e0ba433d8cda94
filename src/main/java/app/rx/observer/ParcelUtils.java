/*
 * Collects unrelated static helpers and several single-method callbacks in one stateless
 * singleton. The write methods append tagged fields to an Android Parcel: fixed-size values get
 * one header int that carries their payload size, while variable-size values call
 * beginObjectHeader, which reserves a size slot, then finishObjectHeader with the position it
 * returned, which fills that slot once the payload is written. Other helpers count width
 * combinations with binomials, resample a BitMatrix through a perspective transform and check
 * arguments. The instance methods log a success, turn a throwable into a failed Completable, build
 * an empty ArrayDeque and read a measurement flag.
 */
package app.rx.observer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.internal.ObjectConstructor;

import config.RemoteConfig;

import com.google.zxing.NotFoundException;

import flags.FlagRegistry;
import flags.FlagStore;
import flags.FlagSupplier;

import io.reactivex.rxjava3.functions.Function;

import com.google.zxing.common.PerspectiveTransform;

import com.google.zxing.common.BitMatrix;

import measurement.MeasurementFlags;

import loyalty.network.LoyaltyApi;
import loyalty.network.LoyaltyErrorParser;

import io.reactivex.rxjava3.core.Completable;

import tasks.SuccessListener;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class ParcelUtils implements ObjectConstructor, SuccessListener, FlagSupplier, Function {

    /**
     * Shared provider holder, null until assigned; setProvider writes it under the class lock.
     */
    public static ProviderHolder provider;

    public static final int NONE = 0;

    /**
     * One shared instance is enough because the class has no instance fields; it serves wherever
     * an ObjectConstructor, SuccessListener, FlagSupplier or Function is expected.
     */
    public static final ParcelUtils INSTANCE = new ParcelUtils();

    public static synchronized void setProvider(ProviderHolder providerHolder) {
        provider = providerHolder;
    }

    /** The payment gateway the top-up screen submits through; set by that screen. */
    public static payment.MembershipCollection membershipCollection;

    /**
     * Locks on the class, the same monitor that setProvider uses.
     */
    public static synchronized void setMembershipCollectionInstance(payment.MembershipCollection collection) {
        membershipCollection = collection;
    }

    // A field header keeps the field id in the low 16 bits and the payload size in the high 16 bits.
    public static void writeBoolean(Parcel parcel, int i, boolean z) {
        // 0x40000 is 4 << 16, a 4-byte payload, and the boolean goes out as int 1 or 0, so field 3
        // gets the header 0x00040003.
        parcel.writeInt(i | 0x40000);
        parcel.writeInt(z ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int i, Bundle bundle) {
        // A null bundle writes nothing at all, not even a header, so a reader sees the field as
        // absent.
        if (bundle == null) {
            return;
        }
        int start = beginObjectHeader(parcel, i);
        parcel.writeBundle(bundle);
        finishObjectHeader(parcel, start);
    }

    public static void writeByte(Parcel parcel, int i, byte b) {
        // The byte is widened to a full int with its sign, so (byte) -1 is written as -1 and takes
        // 4 bytes.
        parcel.writeInt(i | 0x40000);
        parcel.writeInt(b);
    }

    public static void writeDouble(Parcel parcel, int i, double d) {
        // 0x80000 is 8 << 16, matching the 8 bytes of a double.
        parcel.writeInt(i | 0x80000);
        parcel.writeDouble(d);
    }

    public static void writeFloat(Parcel parcel, int i, float f) {
        parcel.writeInt(i | 0x40000);
        parcel.writeFloat(f);
    }

    public static void writeFloatObject(Parcel parcel, int i, Float f) {
        // Unlike writeFloat, a null Float omits the field entirely instead of writing a value.
        if (f == null) {
            return;
        }
        parcel.writeInt(i | 0x40000);
        parcel.writeFloat(f);
    }

    public static void writeBinder(Parcel parcel, int i, IBinder iBinder) {
        // Binder payload size is not known ahead, so it goes between the begin and finish header
        // calls.
        if (iBinder == null) {
            return;
        }
        int start = beginObjectHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        finishObjectHeader(parcel, start);
    }

    public static void writeInt(Parcel parcel, int i, int i2) {
        parcel.writeInt(i | 0x40000);
        parcel.writeInt(i2);
    }

    public static void writeIntArray(Parcel parcel, int i, int[] iArr) {
        if (iArr == null) {
            return;
        }
        int start = beginObjectHeader(parcel, i);
        parcel.writeIntArray(iArr);
        finishObjectHeader(parcel, start);
    }

    public static void writeLong(Parcel parcel, int i, long j) {
        // Same 8-byte header as writeDouble, since a long is also 8 bytes.
        parcel.writeInt(i | 0x80000);
        parcel.writeLong(j);
    }

    public static void writeParcelable(Parcel parcel, int i, Parcelable parcelable, int i2) {
        // i2 is the flags value handed straight to the object's own writeToParcel.
        if (parcelable == null) {
            return;
        }
        int start = beginObjectHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishObjectHeader(parcel, start);
    }

    public static void writeParcelableArray(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int start = beginObjectHeader(parcel, i);
        int length = parcelableArr.length;
        // Element count first, then one entry per element; a null element is a single int 0 and
        // any other element is its byte size followed by its data.
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableWithSize(parcel, parcelable, i2);
            }
        }
        finishObjectHeader(parcel, start);
    }

    /**
     * Same layout as writeParcelableArray but always with flags 0; each element is cast to
     * Parcelable, so a non-Parcelable element throws ClassCastException after the header is
     * already written.
     */
    public static void writeParcelableList(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int start = beginObjectHeader(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                writeParcelableWithSize(parcel, parcelable, 0);
            }
        }
        finishObjectHeader(parcel, start);
    }

    public static void writeString(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int start = beginObjectHeader(parcel, i);
        parcel.writeString(str);
        finishObjectHeader(parcel, start);
    }

    /**
     * The string list itself is written by the Parcel, wrapped in a size-tracked header.
     */
    public static void writeStringList(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int start = beginObjectHeader(parcel, i);
        parcel.writeStringList(list);
        finishObjectHeader(parcel, start);
    }

    // Writes a header with a placeholder size; finishObjectHeader fills the size in.
    public static int beginObjectHeader(Parcel parcel, int i) {
        // OR with -65536 sets all 16 high bits, marking that the size is in the following int;
        // field 2 gives 0xFFFF0002. The field id must fit in 16 bits or it merges with those bits.
        parcel.writeInt(i | -65536);
        // Placeholder size, overwritten by finishObjectHeader.
        parcel.writeInt(0);
        // The returned position is where the payload starts, just past the placeholder.
        return parcel.dataPosition();
    }

    /**
     * Steps back 4 bytes to the placeholder, writes the payload length there and returns to the
     * end; with start 100 and end 124 it writes 24 at position 96.
     */
    public static void finishObjectHeader(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    public static void writeParcelableWithSize(Parcel parcel, Parcelable parcelable, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.writeInt(1);
        int dataPosition2 = parcel.dataPosition();
        parcelable.writeToParcel(parcel, i);
        int dataPosition3 = parcel.dataPosition();
        parcel.setDataPosition(dataPosition);
        // For data written from 40 to 64 the placeholder at 36 becomes 24.
        parcel.writeInt(dataPosition3 - dataPosition2);
        parcel.setDataPosition(dataPosition3);
    }

    @Override
    public void onSuccess(Object obj) {
        // Ignores the result object and passes a fixed tag and message to RemoteConfig.debug.
        RemoteConfig.debug("GeoTaggingService",
                "attachRemoveGeoFencesListener onSuccess: Geofences removed");
    }

    /**
     * Shimmer attribute resource ids from the app's R class, kept in this fixed order.
     */
    public static final int[] SHIMMER_ATTRIBUTES = {com.obtevia.llaollao.R.attr.shimmer_auto_start,
            com.obtevia.llaollao.R.attr.shimmer_base_alpha, com.obtevia.llaollao.R.attr.shimmer_base_color,
            com.obtevia.llaollao.R.attr.shimmer_clip_to_children, com.obtevia.llaollao.R.attr.shimmer_colored,
            com.obtevia.llaollao.R.attr.shimmer_direction, com.obtevia.llaollao.R.attr.shimmer_dropoff,
            com.obtevia.llaollao.R.attr.shimmer_duration, com.obtevia.llaollao.R.attr.shimmer_fixed_height,
            com.obtevia.llaollao.R.attr.shimmer_fixed_width, com.obtevia.llaollao.R.attr.shimmer_height_ratio,
            com.obtevia.llaollao.R.attr.shimmer_highlight_alpha, com.obtevia.llaollao.R.attr.shimmer_highlight_color,
            com.obtevia.llaollao.R.attr.shimmer_intensity, com.obtevia.llaollao.R.attr.shimmer_repeat_count,
            com.obtevia.llaollao.R.attr.shimmer_repeat_delay, com.obtevia.llaollao.R.attr.shimmer_repeat_mode,
            com.obtevia.llaollao.R.attr.shimmer_shape, com.obtevia.llaollao.R.attr.shimmer_tilt,
            com.obtevia.llaollao.R.attr.shimmer_width_ratio};

    /**
     * Lottie attribute resource ids from the app's R class, kept in this fixed order.
     */
    public static final int[] LOTTIE_ATTRIBUTES = {com.obtevia.llaollao.R.attr.lottie_autoPlay,
            com.obtevia.llaollao.R.attr.lottie_cacheComposition, com.obtevia.llaollao.R.attr.lottie_clipToCompositionBounds,
            com.obtevia.llaollao.R.attr.lottie_colorFilter, com.obtevia.llaollao.R.attr.lottie_defaultFontFileExtension,
            com.obtevia.llaollao.R.attr.lottie_enableMergePathsForKitKatAndAbove, com.obtevia.llaollao.R.attr.lottie_fallbackRes,
            com.obtevia.llaollao.R.attr.lottie_fileName, com.obtevia.llaollao.R.attr.lottie_ignoreDisabledSystemAnimations,
            com.obtevia.llaollao.R.attr.lottie_imageAssetsFolder, com.obtevia.llaollao.R.attr.lottie_loop,
            com.obtevia.llaollao.R.attr.lottie_progress, com.obtevia.llaollao.R.attr.lottie_rawRes,
            com.obtevia.llaollao.R.attr.lottie_renderMode, com.obtevia.llaollao.R.attr.lottie_repeatCount,
            com.obtevia.llaollao.R.attr.lottie_repeatMode, com.obtevia.llaollao.R.attr.lottie_speed,
            com.obtevia.llaollao.R.attr.lottie_url, com.obtevia.llaollao.R.attr.lottie_useCompositionFrameRate};

    /**
     * Null-safe equality: two nulls or the same reference are equal, a null first argument never
     * equals a non-null one, and otherwise obj.equals decides.
     */
    public static boolean equal(Object obj, Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }

    // Binomial coefficient, dividing while multiplying to keep intermediate values small.
    public static int binomial(int n, int k) {
        int maxDenominator = n - k;
        int minDenominator = k;
        // Swapping makes maxDenominator the larger of k and n - k, so the loop multiplies the
        // fewest factors.
        if (maxDenominator <= minDenominator) {
            int tmp = maxDenominator;
            maxDenominator = minDenominator;
            minDenominator = tmp;
        }

        int result = 1;
        int exp = 1;
        // Each division is exact because a product of m consecutive integers is divisible by m!;
        // binomial(5, 2) runs 5 / 1 = 5, then 5 * 4 / 2 = 10. Large inputs overflow int silently.
        for (; n > maxDenominator; n--) {
            result *= n;
            if (exp <= minDenominator) {
                result /= exp;
                exp++;
            }
        }
        for (; exp <= minDenominator; exp++) {
            result /= exp;
        }
        return result;
    }

    /**
     * For each element but the last, adds how many sequences with the same total and the same
     * earlier widths have a smaller width at this position, which ranks the sequence; for {2, 1}
     * with limit 8 and no narrow rule the step j = 1 counts {1, 2}, giving 1.
     */
    public static int countCombinations(int[] nCodeWords, int numDataCodewords,
                                        boolean isNCodeWords) {
        int numDataCodewordsSum = 0;
        for (int nCodeWord : nCodeWords) {
            numDataCodewordsSum += nCodeWord;
        }

        int length = nCodeWords.length;
        int i = 0;
        int result = 0;
        int offset = 0;
        while (true) {
            int last = length - 1;
            if (i >= last) {
                return result;
            }
            // Bit i of offset stays set while element i's candidate width is 1, so offset == 0
            // means no narrow element so far.
            int set = 0x1 << i;
            offset |= set;
            int j = 1;
            while (j < nCodeWords[i]) {
                int nCodesTaken = numDataCodewordsSum - j;
                int numCodewords = length - i;
                int remaining = numCodewords - 2;
                // Counts ways to split the remaining total over the remaining elements, each at
                // least 1.
                int count = binomial(nCodesTaken - 1, remaining);

                if (isNCodeWords && offset == 0) {
                    int rest = numCodewords - 1;
                    if (nCodesTaken - rest >= rest) {
                        count -= binomial(nCodesTaken - numCodewords, remaining);
                    }
                }

                if (numCodewords - 1 > 1) {
                    int subCount = 0;
                    // Removes splits where some element would exceed numDataCodewords.
                    for (int k = nCodesTaken - remaining; k > numDataCodewords; k--) {
                        subCount += binomial(nCodesTaken - k - 1, numCodewords - 3);
                    }
                    count -= (last - i) * subCount;
                } else if (nCodesTaken > numDataCodewords) {
                    count--;
                }
                result += count;
                j++;
                offset &= ~set;
            }
            // j ends at the element's width, or 1 if the width is 1 or less, and that amount
            // leaves the remaining total.
            numDataCodewordsSum -= j;
            i++;
        }
    }

    public static void logMessage(int level, String className, String message) {
        Logger logger = Logger.getLogger(className);
        // Only level 4 logs at INFO; every other value logs at WARNING.
        if(level == 4) {
            logger.log(Level.INFO, message);
        } else {
            logger.log(Level.WARNING, message);
        }
    }

    /**
     * Builds a grid of the given size by mapping each cell centre through the transform
     * and reading the matching cell of the original grid.
     *
     * @param original grid to sample from
     * @param width of the new grid
     * @param height of the new grid
     * @param transform mapping from new grid coordinates to original grid coordinates
     * @return the sampled grid
     */
    public static final BitMatrix transformBitMatrix(final BitMatrix original, int width, int height, PerspectiveTransform transform) {
        // Any throwable, including the checked NotFoundException, is rethrown unchanged through
        // sneakyThrow, so callers need no throws clause.
        try {
            if (width <= 0 || height <= 0) throw NotFoundException.getNotFoundInstance();
            int lowResColCount = original.getWidth();
            int lowResRowCount = original.getHeight();
            BitMatrix transformed = new BitMatrix(width, height);
            // One row of x, y pairs, refilled and transformed again for every row.
            final int pointCount = width * 2;
            final float[] points = new float[pointCount];

            for (int y = 0; y < height; y++) {
                // Sampling at cell centres, so cell (3, 0) maps from point (3.5, 0.5).
                final float i = (float) y + 0.5f;
                for (int x = 0; x < pointCount; x += 2) {
                    points[x] = (float) (x / 2) + 0.5f;
                    points[x + 1] = i;
                }
                transform.transformPoints(points);

                // Nudge points that fall just outside the original grid back onto its edge.
                boolean needClamping = true;
                // The int cast truncates toward zero, so -1.3 becomes -1 and is snapped to 0,
                // while -2.1 becomes -2 and throws; the scan stops at the first point from the
                // left that needed no change.
                for (int s = 0; s < points.length - 1 && needClamping; s += 2) {
                    int zx = (int) points[s];
                    int zy = (int) points[s + 1];
                    if (zx < -1 || zx > lowResColCount ||
                            zy < -1 || zy > lowResRowCount) throw NotFoundException.getNotFoundInstance();
                    needClamping = false;
                    if (zx == -1) {
                        points[s] = 0f;
                        needClamping = true;
                    } else if (zx == lowResColCount) {
                        points[s] = lowResColCount - 1;
                        needClamping = true;
                    }
                    if (zy == -1) {
                        points[s + 1] = 0f;
                        needClamping = true;
                    } else if (zy == lowResRowCount) {
                        points[s + 1] = lowResRowCount - 1;
                        needClamping = true;
                    }
                }
                needClamping = true;
                // The same nudge is applied from the right end of the row, stopping at the first
                // point that needed no change.
                for (int s = points.length - 2; s >= 0 && needClamping; s -= 2) {
                    int zx = (int) points[s];
                    int zy = (int) points[s + 1];
                    if (zx < -1 || zx > lowResColCount ||
                            zy < -1 || zy > lowResRowCount) throw NotFoundException.getNotFoundInstance();

                    needClamping = false;
                    if (zx == -1) {
                        points[s] = 0f;
                        needClamping = true;
                    } else if (zx == lowResColCount) {
                        points[s] = lowResColCount - 1;
                        needClamping = true;
                    }
                    if (zy == -1) {
                        points[s + 1] = 0f;
                        needClamping = true;
                    } else if (zy == lowResRowCount) {
                        points[s + 1] = lowResRowCount - 1;
                        needClamping = true;
                    }
                }
                for (int x = 0; x < points.length; x += 2)
                    try {
                        // A set source cell sets the matching cell (x / 2, y) in the new grid;
                        // index errors become NotFoundException.
                        if (original.get((int) points[x], (int) points[x + 1]))
                            transformed.set(x / 2, y);
                    } catch(ArrayIndexOutOfBoundsException ex) {
                        throw NotFoundException.getNotFoundInstance();
                    }
            }
            return transformed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Zero passes; the value is returned so the check can be used inline.
     */
    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static int checkNonNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str);
        }
        return i;
    }

    /**
     * Only the four codes 100, 102, 104 and 105 have names; any other value throws.
     */
    public static String priorityName(int i) {
        if (i == 100) {
            return "HIGH_ACCURACY";
        }
        if (i == 102) {
            return "BALANCED_POWER_ACCURACY";
        }
        if (i == 104) {
            return "LOW_POWER";
        }
        if (i == 105) {
            return "PASSIVE";
        }
        throw new IllegalArgumentException();
    }

    public static void checkArgument(boolean z, Object obj) {
        if (!z) {
            // String.valueOf turns a null message into the text "null".
            throw new IllegalArgumentException(String.valueOf(obj));
        }
    }

    public static void checkArgument(boolean z, String str) {
        if (!z) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Returns the object unchanged when it is non-null; the message object goes through
     * String.valueOf.
     */
    public static Object checkNotNull(Object obj, Object obj2) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(obj2));
        }
        return obj;
    }

    public static Object requireNonNull(Object obj) {
        Objects.requireNonNull(obj, "Argument must not be null");
        return obj;
    }

    public static void checkState(boolean z, String str) {
        if (!z) {
            throw new IllegalStateException(str);
        }
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a Throwable, otherwise the cast throws ClassCastException.
        Throwable th = (Throwable) obj;
        // Reading the static parser once keeps the null check and the call on the same value;
        // without a parser the original throwable is used.
        LoyaltyErrorParser loyaltyErrorParser = LoyaltyApi.errorParser;
        // The returned Completable fails with that error as soon as it is subscribed.
        return Completable.error(loyaltyErrorParser != null ? loyaltyErrorParser.parseThrowable(th) : th);
    }

    @Override
    public Object construct() {
        // Each call returns a new empty deque, so callers never share one.
        return new ArrayDeque<>();
    }

    @Override
    public Object get() {
        FlagStore flagStore = FlagRegistry.instance;
        // Reads the current flag value and narrows it with an int cast.
        return (int) MeasurementFlags.instance.get().value();
    }

    // Rethrows the throwable as is, without declaring or wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time; with T
        // inferred as RuntimeException the compiler asks for no throws clause, and the return type
        // lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static String[] PUNCTUATION = {". ", " ."};

    public static int counter = 0;
}

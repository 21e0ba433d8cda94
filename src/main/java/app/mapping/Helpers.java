/*
 * Static helpers with no shared state, callable in any order. They cover object labels for debug
 * text and a permission check that combines the runtime permission with its app op. Keyframe
 * loaders run KeyframeListParser with a chosen parser and scale, then wrap the list in a tagged
 * result. The rest complete a ResultSink from a Status, map base32 digits, format placeholders
 * while tolerating bad arguments, look up parallel arrays and read a string resource.
 */
package app.mapping;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.api.Status;

import app.compat.AppOpsCompat;

import display.DisplayScale;

import errors.ApiErrors;

import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import numbers.DelayedValueParser;

import parse.KeyframeListParser;
import parse.PersistentValueParser;
import parse.StandardValueParser;
import parse.ValueParser;

import reader.ValueReader;

import resources.ResourcePackage;

import scalars.ScaledValueParser;

import scene.SceneInfo;

import storage.Store;

import tasks.ResultSink;

import util.ObjectsCompat;

import values.ScaledValue;
import values.TypedValue;

public final class Helpers {

    public static Store store;
    public static RemoteSource source;

    /**
     * Appends the simple class name, an opening brace and the identity hash in hex, for example
     * Point{1b6d3586; a null object appends the text null instead.
     */
    public static void describe(Object o, StringBuilder builder) {
        if (o == null) {
            builder.append("null");
            return;
        }

        String name = o.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is used, cut after the
        // last character with code 46 when that character is not at the start.
        if (name.length() <= 0) {
            name = o.getClass().getName();
            int end = name.lastIndexOf(46);
            if (end > 0) {
                name = name.substring(end + 1);
            }
        }
        builder.append(name).append('{').append(Integer.toHexString(System.identityHashCode(o)));
    }

    /**
     * Returns 0 when allowed, -1 when the runtime permission is denied or no package is found for
     * the uid, and -2 when the permission is held but its app op is not allowed; below API 23, or
     * with no app op for the permission, the runtime check alone decides.
     */
    public static int checkAppOpPermission(Context context, String permission) {
        String opStr;
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        int granted = context.checkPermission(permission, pid, uid);
        if (granted == -1) {
            return -1;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            opStr = AppOpsCompat.Api23.permissionToOp(permission);
        } else {
            opStr = null;
        }
        if (opStr == null) {
            return 0;
        }
        if (packageName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return -1;
            }
            packageName = packages[0];
        }

        boolean sameUid = false;
        if (android.os.Process.myUid() == uid && ObjectsCompat.equals(context.getPackageName(), packageName)) {
            sameUid = true;
        }

        int permissionCtypePerm;

        if (sameUid) {
            // On API 29+ the op is checked for the calling uid first and, only when that yields 0,
            // again for this app's uid and op package name, so both must allow it.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOps = AppOpsCompat.Api29.getAppOpsManager(context);
                permissionCtypePerm = AppOpsCompat.Api29.checkOpNoThrow(appOps, opStr, Binder.getCallingUid(), packageName);
                if (permissionCtypePerm == 0) {
                    permissionCtypePerm = AppOpsCompat.Api29.checkOpNoThrow(appOps, opStr, uid, AppOpsCompat.Api29.getOpPackageName(context));
                }
            } else {
                permissionCtypePerm = AppOpsCompat.noteProxyOp(context, opStr, packageName);
            }
        } else {
            permissionCtypePerm = AppOpsCompat.noteProxyOp(context, opStr, packageName);
        }

        return permissionCtypePerm == 0 ? 0 : -2;
    }

    /**
     * Uses the display scale when shouldUseScaleMap is set and 1.0 otherwise, parses with
     * ScaledValueParser passing false as the last flag, and wraps the list in a ScaledValue.
     */
    public static ScaledValue buildOptionsRequest(ValueReader input, SceneInfo context, boolean shouldUseScaleMap) {
        float scaleFactor;
        if (shouldUseScaleMap) {
            scaleFactor = DisplayScale.get();
        } else {
            scaleFactor = 1.0f;
        }
        ValueReader options = input;
        boolean forceWidthAndHeight = false;
        ScaledValueParser transformations = ScaledValueParser.INSTANCE;
        return new ScaledValue(KeyframeListParser.parse(options, context, scaleFactor, transformations, forceWidthAndHeight));
    }

    /**
     * Resolves the sink with r when status.p() is true; otherwise it fails with the exception
     * ApiErrors builds from the status.
     */
    public static void completeTask(Status status, Object r, ResultSink source) {
        if (status.p()) {
            source.setResult(r);
        } else {
            source.setException(ApiErrors.fromStatus(status));
        }
    }

    public static char base32Char(int value) {
        // Only 0 to 31 map to a character; for example 10 gives 'b' and 31 gives 'z', while 32
        // throws.
        if (value < 0 || value >= 32) {
            throw new IllegalArgumentException(androidx.activity.result.d_2.f("Not a valid base32 value: ", value));
        }
        return "0123456789bcdefghjkmnpqrstuvwxyz".charAt(value);
    }

    /**
     * Returns value + 1 for 0 to 5 and 1 for anything else, so 3 gives 4 while 6 or -1 give 1.
     */
    public static int findValue(int value) {
        int[] variants = new int[]{1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int variant = variants[i];
            if (variant - 1 == value) {
                return variant;
            }
        }
        return 1;
    }

    /**
     * Each entry of args is replaced in place by its string form: null becomes the text null, and
     * a throwing toString becomes a marker with class, hash and exception name, also logged as a
     * warning.
     */
    public static String lenientFormat(String template, Object... args) {
        int str;
        for (str = 0; str < args.length; str++) {
            Object arg = args[str];
            if (arg == null) {
                args[str] = "null";
            } else {
                try {
                    args[str] = arg.toString();
                } catch (Exception e) {
                    String id = arg.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                                    "Exception during lenientFormat for ".concat(id), e);
                    args[str] = androidx.activity.result.d_2.k("<", id, " threw ").append(e.getClass().getName()).append(">").toString();
                }
            }
        }
        StringBuilder builder = new StringBuilder((args.length * 16) + template.length());
        int templateStart = 0;
        int i = 0;
        // Each %s takes the next argument; leftover arguments go in brackets at the end, so
        // template a %s b with 1, 2 gives a 1 b [2], and surplus %s stay as written.
        while (i < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i]);
            templateStart = placeholderStart + 2;
            i++;
        }
        builder.append(template, templateStart, template.length());
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i]);
            for (int i2 = i + 1; i2 < args.length; i2++) {
                builder.append(", ");
                builder.append(args[i2]);
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * vals and curvas are parallel arrays read only up to the shorter length; the first equal
     * entry wins, null matches null and no match gives null, e.g. b in {a, b} with {x, y} gives y.
     */
    public static String mapValue(String val, String[] vals, String[] curvas) {
        int minLen = Math.min(vals.length, curvas.length);
        for (int i = 0; i < minLen; i++) {
            if ((val == null && vals[i] == null) || (val != null && val.equals(vals[i]))) {
                return curvas[i];
            }
        }
        return null;
    }

    public static String getGoogleAppId(Context context, String packageName) {
        Objects.requireNonNull(context, "null reference");
        Resources resources = context.getResources();
        // An empty or null packageName falls back to ResourcePackage.resolve; getIdentifier
        // returns 0 for an absent resource, and then, or when getString throws NotFoundException,
        // the result is null.
        int identifier = resources.getIdentifier("google_app_id", "string", (!TextUtils.isEmpty(packageName)) ? packageName : ResourcePackage.resolve(context));

        String str = null;
        if (identifier != 0) {
            try {
                str = resources.getString(identifier);
            } catch (Resources.NotFoundException e) {
            }
        }

        return str;
    }

    /**
     * Parses at scale 1.0 with the given parser and false as the last flag; loadStandard and
     * loadDelayed wrap this list with tags 0 and 1.
     */
    public static List loadAll(ValueReader options, SceneInfo context, ValueParser predicate) {
        return KeyframeListParser.parse(options, context, 1.0f, predicate, false);
    }

    public static TypedValue loadStandard(ValueReader options, SceneInfo context) {
        return new TypedValue(loadAll(options, context, StandardValueParser.INSTANCE), 0);
    }

    public static TypedValue loadDelayed(ValueReader options, SceneInfo context) {
        return new TypedValue(loadAll(options, context, DelayedValueParser.INSTANCE), 1);
    }

    /**
     * Unlike loadAll, this uses the display scale, passes true as the last flag and tags the
     * result 2.
     */
    public static TypedValue loadPersistent(ValueReader input, SceneInfo context) {
        ValueReader options = input;
        boolean persistFrames = true;
        return new TypedValue(KeyframeListParser.parse(options, context, DisplayScale.get(), PersistentValueParser.INSTANCE, persistFrames), 2);
    }

}

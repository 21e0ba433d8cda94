// Stand-in for androidx.core's ObjectsCompat under the name util.ObjectsCompat (androidx.core ships
// only as an AAR whose resources Debian's aapt cannot build).
package util;

import java.util.Objects;

public final class ObjectsCompat {

    private ObjectsCompat() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

// Stand-in for androidx.core's ViewCompat internals under the renamed names p0.f0_2 (with its
// nested AccessibilityViewProperty b_2 and Api28Impl m_2), which the copied androidx.core classes
// in package p0 of the tree extend and call. androidx.core ships only as an AAR whose resources
// Debian's aapt cannot build.
package p0;

import android.view.View;

import java.util.WeakHashMap;

public final class f0_2 {
    /** Transition names of views (renamed sTransitionNameMap). */
    public static final WeakHashMap<View, String> a = new WeakHashMap<>();

    /** AccessibilityViewProperty: a view property kept under a tag key before its API level. */
    public abstract static class b_2 {
        public final int tagKey;
        public final Class type;
        public final int contentChangeType;
        public final int frameworkMinimumSdk;

        public b_2(int tagKey, Class type, int contentChangeType, int frameworkMinimumSdk) {
            this.tagKey = tagKey;
            this.type = type;
            this.contentChangeType = contentChangeType;
            this.frameworkMinimumSdk = frameworkMinimumSdk;
        }

        /** Whether two Booleans match, null counting as false. */
        public final boolean a(Boolean a, Boolean b) {
            return (a != null && a) == (b != null && b);
        }

        /** Reads the property from the framework. */
        public abstract Object b(View view);

        /** Writes the property to the framework. */
        public abstract void c(View view, Object value);

        /** Whether the value changed. */
        public boolean f(Object oldValue, Object newValue) {
            return oldValue == null ? newValue != null : !oldValue.equals(newValue);
        }
    }

    /** Api28Impl: the API 28 view accessibility calls. */
    public static final class m_2 {
        public static CharSequence b(View view) {
            return view.getAccessibilityPaneTitle();
        }

        public static Boolean d(View view) {
            return view.isScreenReaderFocusable();
        }

        public static void h(View view, CharSequence title) {
            view.setAccessibilityPaneTitle(title);
        }

        public static void i(View view, Boolean focusable) {
            view.setScreenReaderFocusable(focusable != null && focusable);
        }
    }
}

// Stands in for Kotlin's kotlin.jvm.internal.Intrinsics (renamed ea.b_2), which the shrunk code
// calls from app.auth.ui.Helpers: k(value, expression) = checkNotNullExpressionValue,
// l(value, name) = checkNotNullParameter. Both throw NullPointerException for a null value.
package ea;

public final class b_2 {
    private b_2() {
    }

    public static void k(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void l(Object value, String name) {
        if (value == null) {
            // Kotlin's message also names the calling method.
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}

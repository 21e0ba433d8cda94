// Stand-in for Firebase Performance's Optional (renamed la.d_2): c() = isAvailable, b() = get.
package la;

public class d_2<T> {
    private final T value;

    private d_2(T value) {
        this.value = value;
    }

    public static <T> d_2<T> of(T value) {
        return new d_2<>(value);
    }

    public static <T> d_2<T> absent() {
        return new d_2<>(null);
    }

    public boolean c() {
        return value != null;
    }

    public T b() {
        if (value == null) {
            throw new java.util.NoSuchElementException("No value present");
        }
        return value;
    }
}

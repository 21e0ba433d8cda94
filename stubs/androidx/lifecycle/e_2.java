// Stand-in for androidx.lifecycle's DefaultLifecycleObserver under its renamed name e_2
// (androidx.lifecycle ships only as AARs): told of each lifecycle event of what it observes.
package androidx.lifecycle;

/**
 * These methods take no LifecycleOwner argument, unlike the library's.
 */
public interface e_2 {
    /** onCreate */
    default void i() {
    }

    /** onStart */
    default void e() {
    }

    /** onResume */
    default void g() {
    }

    /** onPause */
    default void h() {
    }

    /** onStop */
    default void c() {
    }

    /** onDestroy */
    default void f() {
    }
}

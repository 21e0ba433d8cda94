// Stand-in for androidx.lifecycle's ViewModel (androidx.lifecycle ships only as AARs); only
// named as a type by an unused helper.
package androidx.lifecycle;

/**
 * Lacks onCleared, which the library class has.
 */
public abstract class ViewModel {
}

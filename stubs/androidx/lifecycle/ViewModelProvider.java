// Stand-in for androidx.lifecycle's ViewModelProvider (androidx.lifecycle ships only as AARs);
// only its Factory is named, by an unused helper.
package androidx.lifecycle;

/**
 * Only Factory is here; the library class also has constructors and get.
 */
public class ViewModelProvider {
    public interface Factory {
        <T extends ViewModel> T create(Class<T> modelClass);
    }
}

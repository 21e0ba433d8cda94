// Stand-in for androidx.activity.result.ActivityResultLauncher (see ComponentActivity): starts
// the request its contract describes; unregister drops its callback from the registry.
package androidx.activity.result;

/**
 * This lacks androidx's launch overload with options, as well as getContract.
 */
public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);

    public abstract void unregister();
}

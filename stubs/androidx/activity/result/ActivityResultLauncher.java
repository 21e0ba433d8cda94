// Stand-in for androidx.activity.result.ActivityResultLauncher (see ComponentActivity): starts
// the request its contract describes.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}

// Stand-in for Glide's RequestManagerRetriever under a renamed name (Glide is served only as an AAR): hands out
// one RequestManager per application context (loads are not tied to an activity's or fragment's lifecycle).
// R8 name: c(Context) = get(Activity).
package imagemanager;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.bumptech.glide.RequestManager;

public class RequestManagerRetriever {
    public final ActivityHook activityHook = new ActivityHook();
    private RequestManager manager;

    public synchronized RequestManager get(Context context) {
        if (manager == null) {
            manager = new RequestManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return manager;
    }

    public RequestManager c(Context context) {
        return get(context);
    }

    /**
     * Ignores the fragment arguments, where Glide keys a manager to that fragment.
     */
    public RequestManager fragmentGet(Context context, FragmentManager fragmentManager, Fragment parentHint, boolean isParentVisible) {
        return get(context);
    }
}

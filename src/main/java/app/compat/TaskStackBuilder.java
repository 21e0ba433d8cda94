/*
 * Builds the intents for an activity's declared ancestors and launches them as one fresh task, so
 * that Back walks up the parent chain. addParentStack fills mIntents through NavUtils parent
 * lookups. startActivities needs at least one intent and marks the first one as the root of a new,
 * cleared task placed over home. The iterator exposes the same list.
 */
package app.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import app.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Collects an activity's chain of parent intents and starts them together as one back stack.
 */
public final class TaskStackBuilder implements Iterable<Intent> {
    public final ArrayList<Intent> mIntents = new ArrayList<>();
    public final Context mSourceContext;

    /**
     * Implemented by activities that supply their own parent activity intent.
     */
    public interface SupportParentIntentProvider {
        /**
         * This method should return a valid parent Activity intent for the implementing Activity.
         */
        Intent getSupportParentActivityIntent();
    }

    public TaskStackBuilder(Context context) {
        mSourceContext = context;
    }

    /**
     * Each parent is inserted at the same index, so every older ancestor lands before the ones
     * found earlier. For example, if C's parent is B and B's parent is A, an empty list becomes
     * [B] and then [A, B]. The source activity itself is never added.
     */
    public final TaskStackBuilder addParentStack(ComponentName sourceActivityName) {
        final int insertAt = mIntents.size();
        try {
            Intent parent = NavUtils.getParentActivityIntent(mSourceContext, sourceActivityName);
            // The walk stops when a lookup returns null, meaning that component declares no
            // parent.
            while (parent != null) {
                mIntents.add(insertAt, parent);
                parent = NavUtils.getParentActivityIntent(mSourceContext, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }

        return this;
    }

    public final void startActivities() {
        if (mIntents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }

        final Intent[] intents = mIntents.toArray(new Intent[mIntents.size()]);
        // The first intent is copied before the flags are added, so the intent stored in mIntents
        // stays unchanged. The flags start a new task, clear any activities already in it, and
        // return to home when the task is finished.
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        ContextCompat.Api16Impl.startActivities(mSourceContext, intents, null);
    }

    @Override
    @Deprecated
    public final Iterator<Intent> iterator() {
        return mIntents.iterator();
    }
}

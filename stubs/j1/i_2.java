// Stand-in for androidx.navigation's NavController under its renamed name j1.i_2 (navigation
// ships only as AARs). Reads a navigation resource (<navigation app:startDestination> with
// <fragment android:id android:name android:label> destinations), keeps the stack of visited
// destinations, shows each as a fragment in its host's container and tells its listeners
// (renamed OnDestinationChangedListener b_2) of every change.
package j1;

import android.content.Context;
import android.content.res.XmlResourceParser;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class i_2 {
    /** OnDestinationChangedListener */
    public interface b_2 {
        void a(i_2 controller, t_2 destination);
    }

    final Context mContext;
    final LinkedHashMap<Integer, t_2> mDestinations = new LinkedHashMap<>();
    final ArrayList<t_2> mBackStack = new ArrayList<>();
    final ArrayList<b_2> mListeners = new ArrayList<>();
    int mStartDestination;
    FragmentManager mFragmentManager;
    int mContainerId;

    public i_2(Context context) {
        mContext = context;
    }

    /** Renamed addOnDestinationChangedListener; a listener hears the current destination at once. */
    public void b(b_2 listener) {
        mListeners.add(listener);
        t_2 current = getCurrentDestination();
        if (current != null) listener.a(this, current);
    }

    public void removeOnDestinationChangedListener(b_2 listener) {
        mListeners.remove(listener);
    }

    public t_2 getCurrentDestination() {
        return mBackStack.isEmpty() ? null : mBackStack.get(mBackStack.size() - 1);
    }

    /** Where the destinations' fragments go (set by the NavHostFragment). */
    public void setFragmentContainer(FragmentManager fragmentManager, int containerId) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    /** Reads the graph and shows its start destination. */
    public void setGraph(int graphResId) {
        mDestinations.clear();
        mBackStack.clear();
        mStartDestination = 0;
        try (XmlResourceParser parser = mContext.getResources().getXml(graphResId)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                int id = 0;
                String name = null;
                CharSequence label = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attr = parser.getAttributeName(i);
                    int res = parser.getAttributeNameResource(i);
                    if ("startDestination".equals(attr)) {
                        if ("navigation".equals(parser.getName()) && mStartDestination == 0) {
                            mStartDestination = parser.getAttributeResourceValue(i, 0);
                        }
                    } else if (res == android.R.attr.id || (res == 0 && "id".equals(attr))) {
                        id = parser.getAttributeResourceValue(i, 0);
                    } else if (res == android.R.attr.name || (res == 0 && "name".equals(attr))) {
                        name = parser.getAttributeValue(i);
                    } else if (res == android.R.attr.label || (res == 0 && "label".equals(attr))) {
                        int labelRes = parser.getAttributeResourceValue(i, 0);
                        label = labelRes != 0 ? mContext.getText(labelRes) : parser.getAttributeValue(i);
                    }
                }
                // Only <fragment> elements with an id become destinations; nested <navigation>
                // graphs, <action>, <argument>, <dialog> and <activity> elements, which Navigation
                // reads, are skipped here.
                if ("fragment".equals(parser.getName()) && id != 0) {
                    mDestinations.put(id, new t_2(id, name, label));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read navigation graph 0x" + Integer.toHexString(graphResId), e);
        }
        if (mStartDestination != 0) navigate(mStartDestination);
    }

    public void navigate(int destinationId) {
        t_2 destination = mDestinations.get(destinationId);
        if (destination == null) {
            throw new IllegalArgumentException("Navigation destination 0x" + Integer.toHexString(destinationId)
                    + " is unknown to this NavController");
        }
        mBackStack.add(destination);
        show(destination);
    }

    /**
     * Navigates as a bottom navigation item does: back to the start destination first, then to
     * the destination unless it is the start one. A destination already on top is shown again as a
     * new fragment (single-top navigation replaces it), as when MainActivity reselects Home after
     * signing in.
     */
    public void navigateFromStart(int destinationId) {
        if (!mDestinations.containsKey(destinationId)) {
            throw new IllegalArgumentException("Navigation destination 0x" + Integer.toHexString(destinationId)
                    + " is unknown to this NavController");
        }
        t_2 current = getCurrentDestination();
        if (current != null && current.id == destinationId) {
            show(current);
            return;
        }
        while (mBackStack.size() > 1) mBackStack.remove(mBackStack.size() - 1);
        if (destinationId == mStartDestination && !mBackStack.isEmpty()) {
            show(mBackStack.get(0));
        } else {
            if (!mBackStack.isEmpty() && mBackStack.get(0).id != mStartDestination) mBackStack.clear();
            navigate(destinationId);
        }
    }

    /** Goes back one destination; false when already at the first one. */
    public boolean popBackStack() {
        if (mBackStack.size() <= 1) return false;
        mBackStack.remove(mBackStack.size() - 1);
        show(getCurrentDestination());
        return true;
    }

    void show(t_2 destination) {
        if (mFragmentManager != null && destination.className != null) {
            Fragment fragment;
            try {
                fragment = (Fragment) Class.forName(destination.className, true, mContext.getClassLoader())
                        .getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to instantiate fragment " + destination.className, e);
            }
            // The replace is never added to the fragment back stack, unlike Navigation's
            // FragmentNavigator; going back rests on mBackStack and show alone.
            mFragmentManager.beginTransaction().replace(mContainerId, fragment).commit();
        }
        for (b_2 listener : new ArrayList<>(mListeners)) {
            listener.a(this, destination);
        }
    }
}

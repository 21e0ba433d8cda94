// Stand-in for androidx.fragment's FragmentContainerView (see FragmentActivity): the container
// a layout names for a fragment; FragmentActivity puts the named fragment's view in it.
package androidx.fragment.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context) {
        super(context);
    }

    public FragmentContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

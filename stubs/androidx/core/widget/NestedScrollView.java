// Stand-in for androidx.core's NestedScrollView (androidx.core ships only as an AAR whose
// resources Debian's aapt cannot build): a framework ScrollView that tells its listener the new
// scroll position whenever it scrolls.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Extends the framework ScrollView, while androidx.core's NestedScrollView extends FrameLayout.
 */
public class NestedScrollView extends ScrollView {
    /** Renamed OnScrollChangeListener; the code's callback takes the view and the new scrollY. */
    public interface OnScrollChangeListener {
        void a(NestedScrollView v, int scrollY);
    }

    private OnScrollChangeListener mListener;

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) mListener.a(this, t);
    }
}

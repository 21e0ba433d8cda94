// Stand-in for androidx.recyclerview.widget.GridLayoutManager (androidx recyclerview, AAR only): rows of
// spanCount spans; a0 is the R8 name of the span-size lookup that says how many spans each item takes.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Always vertical, and the span count cannot be changed after construction, unlike the library's.
 */
public class GridLayoutManager extends LinearLayoutManager {
    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }

    final int spanCount;
    /** The span-size lookup. */
    public SpanSizeLookup a0 = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}

// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx recyclerview), which is served only as an AAR
// whose resources Debian's aapt cannot build. It keeps no recycling pool: a scroll container (vertical or
// horizontal, by the layout manager) holds one row per adapter item, created and bound through the adapter, laid
// out in a line or a grid of spans; notifyDataSetChanged binds the rows again. g(ItemDecoration) is the R8 name
// of addItemDecoration.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;

/**
 * Every item is bound on each change and again at the first measure, not only those in view as in
 * the library, so a long list creates and binds all its views at once.
 */
public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public abstract static class ViewHolder {
        public final View itemView;
        int itemViewType;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /**
     * Only onChanged exists; the library observer also has item-range callbacks, and Adapter here
     * likewise has no notifyItem methods.
     */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onChanged();
            }
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
    }

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            bindRows();
        }
    };
    private FrameLayout scroller;
    private LinearLayout content;
    /** Nested scrolling is on unless turned off (may be set by the View constructor, before field initializers). */
    private Boolean nestedScrolling;
    p_2 snapHelper;
    /** The real list binds at its first layout: rows made at setAdapter are bound again then, once. */
    private boolean rebindAtLayout;
    /** The list's own width spec, which a horizontal list's match_parent row takes, as the real layout manager gives it. */
    private int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapter = newAdapter;
        holders.clear();
        if (content != null) {
            content.removeAllViews();
        }
        if (newAdapter != null) {
            newAdapter.registerAdapterDataObserver(observer);
        }
        bindRows();
        rebindAtLayout = true;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * A manager already attached to another list is accepted here; the library throws
     * IllegalArgumentException for one.
     */
    public void setLayoutManager(LayoutManager manager) {
        layoutManager = manager;
        removeAllViews();
        scroller = null;
        content = null;
        bindRows();
        rebindAtLayout = true;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * The flag has no effect here.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        bindRows();
    }

    public void g(ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrolling = enabled;
        super.setNestedScrollingEnabled(enabled);
        if (scroller != null) {
            scroller.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return scroller != null && scroller.canScrollVertically(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return scroller != null && scroller.canScrollHorizontally(direction);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (rebindAtLayout) {
            rebindAtLayout = false;
            bindRows();
        }
        widthSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (snapHelper != null && content != null && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            post(this::snap);
        }
        return handled;
    }

    /** Scrolls the row whose start is nearest the scroll position into place (the snap helper's work). */
    private void snap() {
        boolean horizontal = scroller instanceof HorizontalScrollView;
        int pos = horizontal ? scroller.getScrollX() : scroller.getScrollY();
        int best = pos;
        int bestDistance = Integer.MAX_VALUE;
        for (ViewHolder h : holders) {
            int start = horizontal ? h.itemView.getLeft() : h.itemView.getTop();
            if (Math.abs(start - pos) < bestDistance) {
                bestDistance = Math.abs(start - pos);
                best = start;
            }
        }
        if (horizontal) {
            ((HorizontalScrollView) scroller).smoothScrollTo(best, 0);
        } else {
            ((ScrollView) scroller).smoothScrollTo(0, best);
        }
    }

    private int orientation() {
        // With no layout manager the items still show as a vertical list, while the library lays
        // out nothing without one.
        return layoutManager instanceof LinearLayoutManager ? ((LinearLayoutManager) layoutManager).F : VERTICAL;
    }

    /** Builds the scroll container for the layout manager's orientation, once per layout manager. */
    private void ensureContainer() {
        if (content != null) {
            return;
        }
        boolean horizontal = orientation() == HORIZONTAL;
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.setNestedScrollingEnabled(nestedScrolling == null || nestedScrolling);
        scroller.setClipToPadding(getClipToPadding());
        content = new LinearLayout(getContext()) {
            @Override
            protected void measureChildWithMargins(View child, int parentWidthSpec, int widthUsed, int parentHeightSpec, int heightUsed) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                if (getOrientation() != HORIZONTAL || lp.width != LayoutParams.MATCH_PARENT || MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED) {
                    super.measureChildWithMargins(child, parentWidthSpec, widthUsed, parentHeightSpec, heightUsed);
                    return;
                }
                int width = MeasureSpec.getSize(widthSpec) - RecyclerView.this.getPaddingLeft() - RecyclerView.this.getPaddingRight() - lp.leftMargin - lp.rightMargin;
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.getMode(widthSpec)),
                        getChildMeasureSpec(parentHeightSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height));
            }
        };
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(content, new FrameLayout.LayoutParams(
                horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        super.addView(scroller, -1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Creates a row per item (reusing the row at the same position when its view type matches) and binds it. */
    @SuppressWarnings("unchecked")
    private void bindRows() {
        if (adapter == null) {
            return;
        }
        ensureContainer();
        int count = adapter.getItemCount();
        ArrayList<ViewHolder> old = new ArrayList<>(holders);
        holders.clear();
        SparseArray<ArrayList<ViewHolder>> spare = new SparseArray<>();
        for (ViewHolder h : old) {
            ArrayList<ViewHolder> list = spare.get(h.itemViewType);
            if (list == null) {
                list = new ArrayList<>();
                spare.put(h.itemViewType, list);
            }
            list.add(h);
            if (h.itemView.getParent() != null) {
                ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
            }
        }
        content.removeAllViews();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            ArrayList<ViewHolder> list = spare.get(type);
            ViewHolder holder = list != null && !list.isEmpty() ? list.remove(0) : null;
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
        }
        placeRows();
    }

    private void placeRows() {
        Drawable divider = null;
        // Only the last DividerItemDecoration takes effect, as one drawable between rows (in a
        // grid, between rows and not between cells); other decorations do nothing, since
        // ItemDecoration here has no drawing or offset methods.
        for (ItemDecoration d : decorations) {
            if (d instanceof DividerItemDecoration) {
                divider = ((DividerItemDecoration) d).divider;
            }
        }
        content.setDividerDrawable(divider);
        content.setShowDividers(divider == null ? LinearLayout.SHOW_DIVIDER_NONE : LinearLayout.SHOW_DIVIDER_MIDDLE);
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            LinearLayout row = null;
            int used = 0;
            for (ViewHolder h : holders) {
                // A span size above spanCount is cut down to it (5 with spanCount 3 takes a whole
                // row), where the library throws IllegalArgumentException; sizes below 1 count as
                // 1.
                int span = Math.max(1, Math.min(grid.spanCount, grid.a0.getSpanSize(h.position)));
                if (row == null || used + span > grid.spanCount) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setWeightSum(grid.spanCount);
                    content.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    used = 0;
                }
                LinearLayout.LayoutParams lp = rowParams(h.itemView, true);
                lp.width = 0;
                lp.weight = span;
                row.addView(h.itemView, lp);
                used += span;
            }
        } else {
            for (ViewHolder h : holders) {
                content.addView(h.itemView, rowParams(h.itemView, false));
            }
        }
    }

    private LinearLayout.LayoutParams rowParams(View view, boolean grid) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        LinearLayout.LayoutParams lp;
        if (p instanceof MarginLayoutParams) {
            lp = new LinearLayout.LayoutParams((MarginLayoutParams) p);
        } else if (p != null) {
            lp = new LinearLayout.LayoutParams(p);
        } else {
            boolean horizontal = orientation() == HORIZONTAL && !grid;
            lp = new LinearLayout.LayoutParams(horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                    horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT);
        }
        lp.weight = 0;
        return lp;
    }
}

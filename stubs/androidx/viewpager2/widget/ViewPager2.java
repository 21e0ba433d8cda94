// Stand-in for androidx.viewpager2.widget.ViewPager2 (androidx viewpager2), which is served only as an AAR whose
// resources Debian's aapt cannot build. It pages through the pages of a FragmentStateAdapter with the ViewPager
// stand-in inside it. R8 names: c(OnPageChangeCallback) = registerOnPageChangeCallback, e(int, boolean) =
// setCurrentItem(item, smoothScroll); OnPageChangeCallback.c(int) = onPageSelected.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import java.util.ArrayList;

public class ViewPager2 extends FrameLayout {
    public abstract static class OnPageChangeCallback {
        /** onPageSelected */
        public void c(int position) {
        }
    }

    private final ViewPager pager;
    private FragmentStateAdapter adapter;
    private int pendingItem;
    private boolean userInputEnabled = true;
    private final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return userInputEnabled && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return userInputEnabled && super.onTouchEvent(ev);
            }
        };
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Scroll-state and scroll-offset events stop in this listener, so callbacks only ever get
        // page selections; the library's ViewPager2 also forwards onPageScrolled and
        // onPageScrollStateChanged.
        pager.b(new ViewPager.i_2() {
            @Override
            public void a(int state) {
            }

            @Override
            public void b(int position) {
                for (OnPageChangeCallback cb : new ArrayList<>(callbacks)) {
                    cb.c(position);
                }
            }

            @Override
            public void c(int position, float positionOffset) {
            }
        });
    }

    public void setAdapter(final FragmentStateAdapter newAdapter) {
        adapter = newAdapter;
        if (newAdapter == null) {
            pager.setAdapter(null);
            return;
        }
        final PagerAdapter bridge = new PagerAdapter() {
            @Override
            public int c() {
                return newAdapter.getItemCount();
            }

            @Override
            public Object e(ViewGroup container, int position) {
                FragmentStateAdapter.PageHolder holder = newAdapter.onCreateViewHolder(container, 0);
                container.addView(holder.itemView);
                newAdapter.onBindViewHolder(holder, position);
                return holder;
            }

            @Override
            public void a(ViewGroup container, int position, Object object) {
                FragmentStateAdapter.PageHolder holder = (FragmentStateAdapter.PageHolder) object;
                newAdapter.removeFragment(holder);
                container.removeView(holder.itemView);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return ((FragmentStateAdapter.PageHolder) object).itemView == view;
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        pager.setAdapter(bridge);
        newAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                bridge.notifyDataSetChanged();
            }
        });
        if (pendingItem != 0) {
            e(pendingItem, false);
        }
    }

    public FragmentStateAdapter getAdapter() {
        return adapter;
    }

    public void setOffscreenPageLimit(int limit) {
        // Values below 1, -1 among them, become 1 in the pager; the library's ViewPager2 takes -1
        // as its default and throws for any other value below 1.
        pager.setOffscreenPageLimit(limit);
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public void c(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    public void e(int item, boolean smoothScroll) {
        if (adapter == null) {
            pendingItem = item;
            return;
        }
        pendingItem = 0;
        // smoothScroll is ignored and the pager always jumps; the library animates the move when
        // it is true.
        pager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }
}

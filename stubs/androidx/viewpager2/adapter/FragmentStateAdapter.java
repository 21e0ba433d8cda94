// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (androidx viewpager2), which is served only as an
// AAR whose resources Debian's aapt cannot build. Each page is a container view holding the fragment that
// createFragment gives for its position, added through the host fragment's child fragment manager once the
// container is on screen, and removed with its page.
package androidx.viewpager2.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentStateAdapter.PageHolder> {
    public static final class PageHolder extends RecyclerView.ViewHolder {
        Fragment fragment;

        PageHolder(View itemView) {
            super(itemView);
        }
    }

    private final FragmentManager fragmentManager;

    public FragmentStateAdapter(Fragment fragment) {
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public abstract Fragment createFragment(int position);

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(container);
    }

    @Override
    public void onBindViewHolder(final PageHolder holder, int position) {
        removeFragment(holder);
        final Fragment fragment = createFragment(position);
        holder.fragment = fragment;
        if (holder.itemView.isAttachedToWindow()) {
            fragmentManager.beginTransaction().add(holder.itemView.getId(), fragment).commit();
            return;
        }
        holder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (holder.fragment == fragment) {
                    fragmentManager.beginTransaction().add(v.getId(), fragment).commit();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Takes the page's fragment out of the fragment manager. */
    public void removeFragment(PageHolder holder) {
        if (holder.fragment != null && holder.fragment.isAdded()) {
            // The fragment is dropped with no saved state, and each bind makes a new one through
            // createFragment; the library keeps fragments by item id and restores their saved
            // state when a page comes back.
            fragmentManager.beginTransaction().remove(holder.fragment).commit();
        }
        holder.fragment = null;
    }
}

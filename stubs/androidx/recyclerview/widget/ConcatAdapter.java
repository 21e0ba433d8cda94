// Stand-in for androidx.recyclerview.widget.ConcatAdapter (androidx recyclerview, AAR only): shows the items of
// several adapters one after the other, each keeping its own view types, and follows their changes.
package androidx.recyclerview.widget;

import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Its adapters are fixed at construction, with no addAdapter or removeAdapter as in the library,
 * and only whole-data changes are passed on.
 */
public final class ConcatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RecyclerView.Adapter> adapters;
    /** Global view type -> {adapter index, local view type}. */
    private final ArrayList<int[]> types = new ArrayList<>();

    @SafeVarargs
    public ConcatAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder>... adapters) {
        this.adapters = new ArrayList<>(Arrays.asList(adapters));
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };
        for (RecyclerView.Adapter a : this.adapters) {
            a.registerAdapterDataObserver(observer);
        }
    }

    @Override
    public int getItemCount() {
        int n = 0;
        for (RecyclerView.Adapter a : adapters) {
            n += a.getItemCount();
        }
        return n;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < adapters.size(); i++) {
            RecyclerView.Adapter a = adapters.get(i);
            if (position < a.getItemCount()) {
                int local = a.getItemViewType(position);
                for (int t = 0; t < types.size(); t++) {
                    if (types.get(t)[0] == i && types.get(t)[1] == local) {
                        return t;
                    }
                }
                types.add(new int[] {i, local});
                return types.size() - 1;
            }
            position -= a.getItemCount();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] t = types.get(viewType);
        return adapters.get(t[0]).onCreateViewHolder(parent, t[1]);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        for (RecyclerView.Adapter a : adapters) {
            if (position < a.getItemCount()) {
                a.onBindViewHolder(holder, position);
                return;
            }
            position -= a.getItemCount();
        }
    }
}

// Stand-in for a sectioned RecyclerView adapter library (name sections.SectionedAdapter in the
// code): it builds on the RecyclerView stand-in, which the real library cannot, since androidx
// recyclerview is itself a stand-in here. Rows are laid out section by section: one header row
// (view type -2) followed by that section's item rows (view type -1). A subclass says how many
// sections and items there are and binds them; this class maps flat positions to sections.
package sections;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int VIEW_TYPE_HEADER = -2;
    public static final int VIEW_TYPE_ITEM = -1;

    /** The grid the rows go in; SectionSpanLookup reads its span count for header rows. */
    public GridLayoutManager layoutManager;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCount(s);
        }
        return count;
    }

    /** {section, position in section}, the position being -1 for the header row. */
    public int[] getSectionAndPosition(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int end = start + 1 + getItemCount(s);
            if (position < end) {
                return new int[]{s, position - start - 1};
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("No row at " + position);
    }

    public boolean isHeader(int position) {
        return getSectionAndPosition(position)[1] == -1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] at = getSectionAndPosition(position);
        if (at[1] == -1) {
            onBindHeaderViewHolder(holder, at[0]);
        } else {
            onBindViewHolder(holder, at[0], at[1], position);
        }
    }
}

// Stand-in for the span-size lookup of the sectioned adapter library (see SectionedAdapter): a
// header row takes the grid's full width, an item row one span.
package sections;

import androidx.recyclerview.widget.GridLayoutManager;

public class SectionSpanLookup extends GridLayoutManager.SpanSizeLookup {
    private final SectionedAdapter adapter;

    public SectionSpanLookup(SectionedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) ? adapter.layoutManager.getSpanCount() : 1;
    }
}

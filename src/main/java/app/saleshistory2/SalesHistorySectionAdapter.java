/*
 * Drives the outer sales-history list, where each row holds a nested RecyclerView backed by a
 * fresh SalesHistoryAdapter. The grouping mode is read from RemoteConfig once per instance.
 * BY_DATE and BY_MONTH produce one row per header, with its receipts taken from the parallel
 * sections list. Any other mode produces one row per receipt, with the header hidden. The listener
 * is handed to each holder at creation and then on to every nested adapter.
 */
package app.saleshistory2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import config.RemoteConfig;
import listener.SalesHistoryListener;
import app.model.GroupingMode;
import app.model.OrderTypeList;
import app.model.Receipt;
import app.print.ReceiptFormat;

import com.obtevia.llaollao.R;

import java.util.ArrayList;
import java.util.List;

public final class SalesHistorySectionAdapter extends RecyclerView.Adapter {

  public static final class SectionViewHolder extends RecyclerView.ViewHolder {

    public SalesHistoryAdapter adapter;

    public TextView headerView;
    public RecyclerView listView;

    public SalesHistoryListener listener;

    /**
     * Holds a copy of the receipts last bound to this row; bindItems copies it again into the
     * nested adapter.
     */
    public final ArrayList<Receipt> cachedItems = new ArrayList<>();

    public SectionViewHolder(View v) {
      super(v);
      headerView = v.findViewById(R.id.vDateHeader);
      listView = v.findViewById(R.id.vSalesHistoryList);
    }

    /**
     * The header is trimmed, so a blank one such as "  " hides the header view. An empty receipt
     * list hides the nested list and leaves cachedItems unchanged.
     */
    void bind(String header, List<Receipt> items) {

      if (header.trim().isEmpty()) {
        if (headerView != null) headerView.setVisibility(View.GONE);
      } else {
        if (headerView != null) {
          headerView.setVisibility(View.VISIBLE);
          headerView.setText(header.trim());
        }
      }

      if (items.size() == 0) {
        if (listView != null) listView.setVisibility(View.GONE);
      } else {
        cachedItems.clear();
        cachedItems.addAll(items);
        if (listView != null) {
          listView.setVisibility(View.VISIBLE);
          bindItems(cachedItems);
        }
      }
    }

    /**
     * Each call creates a new nested adapter and layout manager, so a recycled row never keeps the
     * previous row's adapter.
     */
    public final void bindItems(final List<Receipt> items) {

      adapter = new SalesHistoryAdapter(listener);
      adapter.items.clear();
      adapter.items.addAll(items);
      adapter.notifyDataSetChanged();

      if (listView != null) {
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // The count check adds the divider only once; without it, each rebind of a recycled row
        // would stack another divider.
        if (listView.getItemDecorationCount() == 0) {
          listView.addItemDecoration(new DividerItemDecoration(itemView.getContext(), DividerItemDecoration.VERTICAL));
        }
      }
    }
  }

  public SalesHistoryListener listener;

  public OrderTypeList groupData;

  /**
   * Final and read at construction, so a config change takes effect only for a new adapter.
   */
  public final GroupingMode grouping = RemoteConfig.get(":loyalty:sales:history-grouping",
      ReceiptFormat.numberGrouping);

  public final ArrayList<Receipt> items = new ArrayList<>();
  /**
   * headers and sections are parallel: sections.get(i) holds the receipts under headers.get(i).
   * Sections must therefore have at least as many entries as headers.
   */
  public final ArrayList<String> headers = new ArrayList<>();
  public final ArrayList<List<Receipt>> sections = new ArrayList<>();

  public SalesHistorySectionAdapter(SalesHistoryListener listener, OrderTypeList groupData) {
    this.listener = listener;
    this.groupData = groupData;
  }

  @Override
  public final int getItemCount() {
    // In the date and month modes, rows are counted by header; otherwise each receipt is its own
    // row.
    if (grouping == GroupingMode.BY_DATE ||
        grouping == GroupingMode.BY_MONTH) {
      return headers.size();
    }

    return items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.loyalty_sales_history_section, parent, false);
    SectionViewHolder sectionViewHolder = new SectionViewHolder(v);
    sectionViewHolder.listener = listener;
    return sectionViewHolder;
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    SectionViewHolder sectionHolder = (SectionViewHolder) holder;
    if (grouping == GroupingMode.BY_DATE ||
        grouping == GroupingMode.BY_MONTH) {

      String header = headers.get(position);
      List<Receipt> items = sections.get(position);
      sectionHolder.bind(header, items);
    } else {
      Receipt receipt = items.get(position);
      if (sectionHolder.headerView != null) sectionHolder.headerView.setVisibility(View.GONE);
      // A null entry hides the row's list instead of binding an empty adapter.
      if (receipt == null) {
        if (sectionHolder.listView != null) sectionHolder.listView.setVisibility(View.GONE);
      } else {
        sectionHolder.cachedItems.clear();
        sectionHolder.cachedItems.add(receipt);
        if (sectionHolder.listView != null) {
          sectionHolder.listView.setVisibility(View.VISIBLE);
          sectionHolder.bindItems(sectionHolder.cachedItems);
        }
      }
    }
  }
}

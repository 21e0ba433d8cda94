/*
 * Shows a list of orders fetched through MemberHistoryApi in a swipe-to-refresh RecyclerView, with
 * a spinner and an error view that retries on tap. onViewCreated binds the views, installs the
 * adapter and header colours, then starts the first load; a swipe and the retry listener call
 * loadSalesHistory again. Success swaps the adapter's list or, when empty, shows an error message;
 * failures go through showError, which also re-enables refreshing. Tapping a row reports the order
 * id to the host if it implements the click callback, otherwise a detail activity is opened.
 */
package app.saleshistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.format.DateUtils;
import app.format.NumberFormatUtils;
import app.network.VolleyUtils;
import app.session.AppConfig;

import com.obtevia.llaollao.R;
import com.obtevia.loyalty.history.TransactionHistoryDetailActivity;
import com.obtevia.widget.ErrorRetryView;

import history2.MemberHistoryApi;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import orders.Order;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SalesHistoryFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Implemented by the host context to take over row taps; it is picked up in onAttach.
	 */
	public interface OnSalesItemClickListener {
		void onSalesItemClick(long orderId);
	}

	public static final int DEFAULT_FLAGS = 0;

	/**
	 * Stored in onAttach only when the fragment already has an activity; used for the history
	 * request and for starting the detail activity.
	 */
	public Context context;
	public OnSalesItemClickListener itemClickListener;
	public SwipeRefreshLayout	refreshLayout;
	public ErrorRetryView 		errorView;
	public ContentLoadingProgressBar loadingIcon;
	public RecyclerView		recyclerView;
	public SalesHistoryAdapter	adapter;

	/**
	 * Its order list is replaced wholesale on each non-empty load, followed by
	 * notifyDataSetChanged.
	 */
	public class SalesHistoryAdapter extends RecyclerView.Adapter {

		public List<Order> orders = new ArrayList<>();

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			final View view = androidx.activity.result.d_2
					.c(parent, viewType, parent, false);
			return new SalesHistoryViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			final SalesHistoryViewHolder orderHolder = (SalesHistoryViewHolder) holder;
			final Order orderInfo = orders.get(position);

			orderHolder.order = orderInfo;

			// A null entry leaves the recycled row showing the texts it last bound.
			if(orderInfo != null) {
				// A missing sales date shows as empty text rather than a formatted date.
				orderHolder.dateLabel.setText( orderInfo.getParsedSalesDate() != null ? DateUtils.formatSimpleDate(orderInfo.getParsedSalesDate()) : "" );
				orderHolder.amountLabel.setText(NumberFormatUtils.format(orderInfo.getGrandTotal()));
				// Status rule: a payment status of exactly "Pending" is shown as is; any other
				// payment status, or none, falls back to the order status, else empty text. E.g.
				// payment "Paid" with status "Completed" shows "Completed".
				if(orderInfo.getPaymentStatus() != null) {
					if (orderInfo.getPaymentStatus().equals("Pending")) {
						orderHolder.statusLabel.setText(orderInfo.getPaymentStatus());
					} else {
						orderHolder.statusLabel.setText(orderInfo.getStatus() != null ? orderInfo.getStatus() : "");
					}
				} else {
					orderHolder.statusLabel.setText(orderInfo.getStatus() != null ? orderInfo.getStatus() : "");
				}
			}
		}

		@Override
		public int getItemCount() {
			return orders.size();
		}

		/**
		 * Returns the row layout id for every position, so the viewType handed to
		 * onCreateViewHolder is that layout id.
		 */
		@Override
		public int getItemViewType(int position) {
			return R.layout.loyalty_view_item_sales_history;
		}

	}

	public class SalesHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		public Order order;
		public TextView dateLabel;
		public TextView amountLabel;
		public TextView statusLabel;

		public SalesHistoryViewHolder(View itemView) {
			super(itemView);
			this.dateLabel = (TextView) itemView.findViewById(R.id.salesHistoryDateLabel);
			this.amountLabel = (TextView) itemView.findViewById(R.id.salesHistoryAmountLabel);
			this.statusLabel = (TextView) itemView.findViewById(R.id.salesHistoryStatusLabel);

			// The holder is its own click listener and onClick reads the order set by the latest
			// bind, so a recycled row reports its current order.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if(order != null) {
				if(itemClickListener != null) {
					itemClickListener.onSalesItemClick(order.getOrderId());
				} else {
					TransactionHistoryDetailActivity.start(context, String.valueOf(order.getOrderId()));
				}
			}
		}

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if(getActivity() != null) {
			this.context = context;
		}

		if(context instanceof OnSalesItemClickListener) {
			this.itemClickListener = (OnSalesItemClickListener) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sales_history, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		// The fragment itself is the refresh listener, so a swipe calls onRefresh.
		refreshLayout.setOnRefreshListener(this);
		errorView = (ErrorRetryView) view.findViewById(R.id.errorRetryView);
		loadingIcon = view.findViewById(R.id.loadingIcon);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		// PrepareLayoutManager
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false);
		// A new adapter on each view creation starts empty until the first load returns.
		adapter = new SalesHistoryAdapter();
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		DividerItemDecoration decoration =
				new DividerItemDecoration(recyclerView.getContext(),
						((LinearLayoutManager) layoutManager).F);
		recyclerView.addItemDecoration(decoration);

		// prepare header
		View view_header_sales_history = view.findViewById(R.id.headerSalesHistory);
		int textColor = getResources().getColor(R.color.textColorAccentInverse);

		final TextView headerViewDate = (TextView) view_header_sales_history.findViewById(R.id.headerDateLabel);
		final TextView headerViewAmount = (TextView) view_header_sales_history.findViewById(R.id.headerAmountLabel);
		final TextView headerViewStatus = (TextView) view_header_sales_history.findViewById(R.id.headerPaymentStatusLabel);

		view_header_sales_history.setBackgroundResource(R.color.colorAccent);
		headerViewDate.setTextColor(textColor);
		headerViewAmount.setTextColor(textColor);
		headerViewStatus.setTextColor(textColor);

		// Runs only after every view field is bound, since loadSalesHistory and its callbacks use
		// them.
		loadSalesHistory();
	}


	public void loadSalesHistory() {
		// Each call, from a swipe, a retry tap or the first load, resets to spinner shown and
		// error view hidden before the request.
		loadingIcon.show();
		errorView.hide();

		MemberHistoryApi.getSimplifiedHistory(context, AppConfig.loadConfig(context), new Response.Listener<List<Order>>() {
			@Override
			public void onResponse(List<Order> response) {
				final List<Order> orders = response;

				// Each response re-enables and stops the swipe refresh, undoing what onRefresh
				// set.
				loadingIcon.hide();
				refreshLayout.setEnabled(true);
				refreshLayout.setRefreshing(false);

				// A null response only hides the spinner. The list and error view stay as they
				// were.
				if(orders != null) {
					if(orders.isEmpty()){
						recyclerView.setVisibility(View.GONE);
						// An empty list goes through showError with the empty-history message, so
						// the retry view appears.
						SalesHistoryFragment.showError(SalesHistoryFragment.this, getString(R.string.error_purchaseHistory_empty));

					}else {
						// The error view was already hidden when this load started, so only the
						// list needs showing.
						recyclerView.setVisibility(View.VISIBLE);
						SalesHistoryAdapter adapter = SalesHistoryFragment.this.adapter;
						Objects.requireNonNull(adapter);
						adapter.orders = orders;
						adapter.notifyDataSetChanged();
					}

				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				loadingIcon.hide();
				// showError restores the swipe state that onRefresh disabled, so this path needs
				// no separate reset.
				showError(SalesHistoryFragment.this, VolleyUtils.getErrorMessage(error));
			}
		}, this);
	}

	@Override
	public void onRefresh() {
		// Disabling the layout while loading blocks another swipe until a response or error
		// re-enables it.
		refreshLayout.setEnabled(false);
		refreshLayout.setRefreshing(true);

		loadSalesHistory();
	}

	/**
	 * Hides the list, shows the error view with the given text and makes a tap on it retry the
	 * load; it takes the fragment explicitly because it is static.
	 */
	public static void showError(SalesHistoryFragment fragment, String errorDesc) {
		fragment.refreshLayout.setEnabled(true);
		fragment.refreshLayout.setRefreshing(false);
		fragment.recyclerView.setVisibility(View.GONE);
		fragment.errorView.setVisibility(View.VISIBLE);
		fragment.errorView.setErrorDescription(errorDesc);
		// A new listener on each call replaces the previous one, so repeated errors leave one
		// retry handler.
		fragment.errorView.setOnClickListener(new RetryClickListener(fragment));
	}
}

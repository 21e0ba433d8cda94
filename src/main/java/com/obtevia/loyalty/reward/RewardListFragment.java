/*
 * Loads the user's vouchers from the rewards API each time the fragment starts and lists them,
 * switching between a loading spinner, an error view with retry, and the content. A VoucherAdapter
 * holds both the voucher list and the current VoucherFilter. The active and inactive buttons
 * change that filter, restyle both buttons through updateFilterState and refresh the header count.
 * onAttach has to run first: it reads the theme colors and takes the host as VoucherListener and
 * RewardListListener, and onViewCreated passes the voucher listener into the adapter.
 */
package com.obtevia.loyalty.reward;

import app.network.ApiRequestQueue;
import app.network.VolleyUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import java.util.ArrayList;
import java.util.List;

import loyalty.api.RewardsApi;

import app.loyalty2.Voucher;
import app.rewards.ui.VoucherAdapter;
import app.rewards.ui.VoucherFilter;
import app.rewards.ui.VoucherListener;
import app.session.AppConfig;
import compat.ContextColors;
import styling.ButtonStyler;

/**
 * This fragment shows all rewards(vouchers).
 * It provies filter to the available rewards, to show
 * either active or inactive reward only.
 * This fragment notifies its listener of voucher clicked of type {@link VoucherListener}
 * so that it can do custom action accordingly.
 */
public class RewardListFragment extends Fragment implements View.OnClickListener {
  /**
   * View references, all assigned in onViewCreated. loadRewards and its callbacks use them without
   * checks; loadRewards is first called from onStart, which runs after the views are bound.
   */
  public ContentLoadingProgressBar loadingIndicator;
  public ErrorRetryView errorRetryView;
  public LinearLayout contentContainer;
  public RecyclerView rewardRecyclerView;
  public RelativeLayout emptyHint;
  public Button activeFilterButton;
  public Button inactiveFilterButton;
  /**
   * adapter holding the vouchers and the current filter.
   */
  public VoucherAdapter adapter;
  public TextView headerTitle;
  public TextView headerDescription;
  /**
   * optional {@link VoucherListener} implementation.
   */
  public VoucherListener rewardSelectionListener;
  /**
   * color value taken from colorAccent.
   */
  public int activeColor;
  /**
   * color value taken from android:textColorPrimaryInverse.
   */
  public int inactiveColor;
  /**
   * text color for selected filter button
   */
  public int selectedTextColor;
  /**
   * text color for unselected filter button
   */
  public int unselectedTextColor;
  /**
   * Host callbacks for filter changes and the browse button. This is null when the host does not
   * implement the interface, and again after onDetach.
   */
  public RewardListListener listener;
  /**
   * Set in onAttach while an activity is attached; onViewCreated reads it to load the text colors.
   */
  public Context context;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.loyalty_fragment_reward2, container, false);
  }

  @Override
  public final void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadingIndicator = (ContentLoadingProgressBar) view.findViewById(R.id.loadingProgressBar);
    errorRetryView = (ErrorRetryView) view.findViewById(R.id.vErrorRetry);
    contentContainer = (LinearLayout) view.findViewById(R.id.content_container);

    activeFilterButton = (Button) view.findViewById(R.id.vRewardFilterActive);
    activeFilterButton.setOnClickListener(this);
    inactiveFilterButton = (Button) view.findViewById(R.id.vRewardFilterInactive);
    inactiveFilterButton.setOnClickListener(this);

    Button purchaseRewardButton = view.findViewById(R.id.vPurchaseReward);
    purchaseRewardButton.setOnClickListener(this);

    rewardRecyclerView = (RecyclerView) view.findViewById(R.id.reward_recyclerView);
    // The adapter gets whatever rewardSelectionListener holds at this moment; onAttach runs before
    // view creation and sets it.
    adapter = new VoucherAdapter(rewardSelectionListener);
    rewardRecyclerView.setAdapter(adapter);
    rewardRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    emptyHint = (RelativeLayout) view.findViewById(R.id.vEmptyRewardHint);
    headerTitle = (TextView) view.findViewById(R.id.header_title);
    headerDescription = (TextView) view.findViewById(R.id.header_description);
    this.headerTitle.setText(getString(R.string.reward_list_header_title));
    this.headerDescription.setText(getString(R.string.reward_list_header_description));

    final Context context = this.context;
    ContextColors.loadDrawable(context, R.drawable.bg_button_reward);
    ContextColors.loadDrawable(context, R.drawable.bg_button_reward_transparent);
    // These two colors set the final text color of each filter button in updateFilterState,
    // replacing the theme-based text colors set earlier in that method.
    selectedTextColor = ContextColors.getColor(context, R.color.rewardSelectedTextColor);
    unselectedTextColor = ContextColors.getColor(context, R.color.rewardUnselectedTextColor);
  }

  @Override
  public final void onStart() {
    super.onStart();

    // This runs on every start, so coming back to this screen, for example from the catalogue,
    // fetches the list again.
    loadRewards();
  }

  /**
   * load rewards from the server.
   */
  public final void loadRewards() {
    final Context context = getContext();
    // Only the spinner is shown while the request is in flight.
    loadingIndicator.setVisibility(View.VISIBLE);
    errorRetryView.setVisibility(View.GONE);
    contentContainer.setVisibility(View.GONE);
    RewardsApi.getRewards(getContext(),
        AppConfig.loadConfig(context),
        new Response.Listener<List<Voucher>>() {
          @Override
          public void onResponse(List<Voucher> response) {
            loadingIndicator.setVisibility(View.GONE);
            errorRetryView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);

            // The filter is read before the list is replaced and set again after it, so the tab
            // the user chose is kept across a reload.
            VoucherFilter currentFilter = adapter.filter;
            // A null response is treated as an empty list so the size checks below still work. An
            // empty list shows the empty hint and hides the list.
            final List<Voucher> vouchers = response == null ? new ArrayList<Voucher>() : response;
            adapter.vouchers = vouchers;
            adapter.setFilter(currentFilter);
            emptyHint.setVisibility(vouchers.size() == 0 ? View.VISIBLE : View.GONE);
            rewardRecyclerView.setVisibility(vouchers.size() == 0 ? View.GONE : View.VISIBLE);

            // On the first load the filter is NOT_SPECIFIED, and updateFilterState changes it to
            // ACTIVE. That is why the header below is built only after this call.
            updateFilterState();

            // The header uses the adapter's item count as a format argument. For example, under
            // the ACTIVE filter with 3 items, the typeActive string is formatted with 3.
            headerTitle.setText(getString(adapter.filter == VoucherFilter.INACTIVE
                ? R.string.reward_list_header_title_typeInactive
                : R.string.reward_list_header_title_typeActive, adapter.getItemCount()));
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        loadingIndicator.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        // On error the content is replaced by the retry view. Clicking it runs the whole load
        // again, which first resets the visibility of all three views.
        errorRetryView.setVisibility(View.VISIBLE);

        getContext();
        // The message is derived from the Volley error and shown as the retry view's description.
        String message = VolleyUtils.getErrorMessage(error);
        errorRetryView.setErrorDescription(message);
        errorRetryView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            loadRewards();
          }
        });
      }
    }
        , this
    );
  }

  /**
   * update filter button color state
   * based on the adapter's current filter.
   */
  public final void updateFilterState() {
    VoucherAdapter adapter = this.adapter;
    // NOT_SPECIFIED is changed to ACTIVE, so the active tab is the default.
    if (adapter.filter == VoucherFilter.NOT_SPECIFIED) {
      adapter.setFilter(VoucherFilter.ACTIVE);
    }

    // Tints and text colors swap between the two buttons, depending on which filter is selected.
    if (adapter.filter == VoucherFilter.ACTIVE) {
      ButtonStyler.applyTint(activeFilterButton, this.activeColor, 0);
      activeFilterButton.setTextColor(this.inactiveColor);
      ButtonStyler.applyTint(inactiveFilterButton, 0, this.activeColor);
      inactiveFilterButton.setTextColor(this.activeColor);
    } else if (adapter.filter == VoucherFilter.INACTIVE) {
      ButtonStyler.applyTint(activeFilterButton, 0, this.activeColor);
      activeFilterButton.setTextColor(this.activeColor);
      ButtonStyler.applyTint(inactiveFilterButton, this.activeColor, 0);
      inactiveFilterButton.setTextColor(this.inactiveColor);
    }

    // Any filter other than ACTIVE takes the else branch. The text colors set after this block
    // replace the ones set above, so selectedTextColor and unselectedTextColor are what the user
    // finally sees.
    if (this.adapter.filter == VoucherFilter.ACTIVE) {
      activeFilterButton.setBackground(getResources().getDrawable(R.drawable.bg_loyalty_reward_active_selected));
      inactiveFilterButton.setBackground(getResources().getDrawable(R.drawable.bg_loyalty_reward_inactive_unselected));
    } else {
      activeFilterButton.setBackground(getResources().getDrawable(R.drawable.bg_loyalty_reward_active_unselected));
      inactiveFilterButton.setBackground(getResources().getDrawable(R.drawable.bg_loyalty_reward_inactive_selected));
    }
    activeFilterButton.setTextColor(this.adapter.filter == VoucherFilter.ACTIVE ? selectedTextColor : unselectedTextColor);
    inactiveFilterButton.setTextColor(this.adapter.filter == VoucherFilter.INACTIVE ? selectedTextColor : unselectedTextColor);
  }

  @Override
  public final void onStop() {
    super.onStop();
    getContext();
    // Cancels queued requests tagged with this fragment once it stops, the same way
    // CampaignFragment does.
    ApiRequestQueue.getInstance().cancelAll(this);
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    final TypedValue value = new TypedValue();
    final TypedArray typedArray = context.obtainStyledAttributes(value.data, new int[]{io.evdezo.R.attr.colorAccent});
    // activeColor falls back to 0 if the attribute cannot be read. Each TypedArray is recycled
    // right after its single color is read.
    this.activeColor = typedArray.getColor(0, 0);
    typedArray.recycle();


    final TypedValue value1 = new TypedValue();
    // textColorPrimary is resolved first, and its data is used as the style from which
    // textColorPrimaryInverse is read. If that color is missing, inactiveColor is -1, which as an
    // ARGB int is opaque white. This step calls getActivity(), so the fragment must already be
    // attached to an activity.
    context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value1, true);
    final TypedArray typedArray1 = getActivity().obtainStyledAttributes(value1.data, new int[]{android.R.attr.textColorPrimaryInverse});
    this.inactiveColor = typedArray1.getColor(0, -1);
    typedArray1.recycle();

    if (context instanceof VoucherListener) {
      this.rewardSelectionListener = (VoucherListener) context;
    }
    if (context instanceof RewardListListener) {
      this.listener = (RewardListListener) context;
    }
    // context is stored only while an activity is attached; onViewCreated uses it to load colors.
    if (getActivity() != null) {
      this.context = context;
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Both callbacks are cleared, so after detaching, filter and browse clicks notify no host.
    this.rewardSelectionListener = null;
    this.listener = null;
  }

  /**
   * handles button click from inside this fragment.
   */
  @Override
  public final void onClick(View view) {
    // One handler serves the two filter buttons and the purchase button, which are told apart by
    // view id.
    int id = view.getId();
    if (id == R.id.vRewardFilterActive) {
      adapter.setFilter(VoucherFilter.ACTIVE);
      // The count is read after setFilter, so the title uses the adapter's count under the new
      // filter.
      headerTitle.setText(getString(R.string.reward_list_header_title_typeActive, adapter.getItemCount()));
      updateFilterState();
      if (listener != null) listener.onFilterChanged();
    } else if (id == R.id.vRewardFilterInactive) {
      adapter.setFilter(VoucherFilter.INACTIVE);
      headerTitle.setText(getString(R.string.reward_list_header_title_typeInactive, adapter.getItemCount()));
      updateFilterState();
      if (listener != null) listener.onFilterChanged();
    } else if (id == R.id.vPurchaseReward) {
      // Browsing is left to the host; if there is no RewardListListener, the button does nothing.
      if (listener != null) listener.onBrowseCatalogueClick(view);
    }
  }

  /**
   * Host callbacks; RewardActivity2 implements both.
   */
  public interface RewardListListener {
    void onBrowseCatalogueClick(View view);

    void onFilterChanged();
  }
}

/*
 * Fetches the voucher catalogue from the rewards API and shows it in a list, with a loading bar, a
 * header and an error view that can retry. onViewCreated binds the views, builds the adapter with
 * the host's listener and starts the first load, so loadCatalogues needs those views to be bound
 * first. Volley callbacks switch the screen between the loading, empty, error and list states.
 * onStop cancels the requests that were queued with this fragment.
 */
package app.rewards.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.loyalty2.Catalogue;
import app.network.ApiRequestQueue;
import app.network.VolleyUtils;
import app.session.AppConfig;
import com.obtevia.llaollao.R;
import com.obtevia.widget.ErrorRetryView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import loyalty.api.RewardsApi;

public class CatalogueFragment extends Fragment {

    public ContentLoadingProgressBar progressBar;
    public ErrorRetryView errorView;
    public RecyclerView recyclerView;
    public CatalogueAdapter adapter;
    public CatalogueListener listener;

    public TextView headerTitle;
    public TextView headerDescription;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity provides click handling only if it implements CatalogueListener.
        // Otherwise listener stays null and the view holder ignores row clicks.
        if (context instanceof CatalogueListener) {
            listener = (CatalogueListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so the fragment does not keep hold of a detached
        // activity.
        listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests under the same object passed as the last argument of
        // getVoucherCatalogues, so their callbacks do not reach views after the fragment stops.
        ApiRequestQueue.getSharedInstance().cancelAll(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ContentLoadingProgressBar) view.findViewById(R.id.vLoadingProgressBar);
        errorView = (ErrorRetryView) view.findViewById(R.id.vErrorRetry);
        recyclerView = (RecyclerView) view.findViewById(R.id.vCampaignRecyclerView);
        // The adapter keeps whatever listener holds at this point, which is after onAttach has
        // run.
        adapter = new CatalogueAdapter(listener);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        headerTitle = (TextView) view.findViewById(R.id.header_title);
        headerDescription = (TextView) view.findViewById(R.id.header_description);

        headerTitle.setText(getString(R.string.catalogue_list_header_title));
        headerDescription.setText(getString(R.string.catalogue_list_header_description));

        loadCatalogues();
    }

    public final void loadCatalogues() {
        // Resets to the loading state before every request, including retries started from the
        // error view.
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        Context context = getContext();
        // The fragment passed as the final argument is the same object that onStop passes to
        // cancelAll.
        RewardsApi.getVoucherCatalogues(context, AppConfig.loadConfig(context), new Response.Listener() {
                    @Override
                    public void onResponse(Object o) {
                        // Unchecked cast: the callback receives an untyped object and treats it as
                        // the catalogue list.
                        List<Catalogue> response = (List<Catalogue>) o;
                        progressBar.setVisibility(View.GONE);
                        // The header shows the item count; for example, 3 entries fill the format
                        // argument with 3.
                        headerTitle.setText(getString(R.string.catalogue_list_header_title_loaded, response.size()));

                        // An empty list reuses the error view as an empty-state message. Clearing
                        // its click listener stops a tap from retrying.
                        if (response.size() == 0) {
                            errorView.setVisibility(View.VISIBLE);
                            errorView.setErrorDescription(getString(R.string.reward_catalogue_noContent));
                            errorView.setOnClickListener(null);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            errorView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Gives the response list itself to the adapter and redraws every row.
                            adapter.catalogues = response;
                            adapter.notifyDataSetChanged();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Turns the Volley error into a message to display. The list stays hidden,
                        // as loadCatalogues left it.
                        String errorMessage = VolleyUtils.getErrorMessage(error);
                        progressBar.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        errorView.setErrorDescription(errorMessage);
                        // Tapping the error view repeats the whole load, which first resets the
                        // screen to the loading state.
                        errorView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCatalogues();
                            }
                        });
                    }
                }, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_fragment_catalogue, container, false);
    }

}

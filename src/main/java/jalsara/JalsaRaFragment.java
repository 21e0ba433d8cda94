/*
 * Shows an Instagram account's posts as image-and-caption cards in a horizontal RecyclerView.
 * onCreate reads the handle from the fragment arguments, and onViewCreated binds the views, the
 * adapter and a Volley queue. Each onResume fetches the account JSON, parses the timeline edges
 * into InstaPost objects and hands the list to PhotoAdapter. On failure the fragment shows
 * ErrorRetryView, whose click listener calls loadFeed again. Requests are tagged with the fragment
 * so that onStop cancels pending ones, and tapping a card opens the profile in the Instagram app
 * if it is installed, otherwise in a browser.
 */
package jalsara;

import app.network.VolleyUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.p_2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.obtevia.llaollao.R;
import com.obtevia.widget.AspectRatioImageView;
import com.obtevia.widget.ErrorRetryView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.session.AppConfig;

public class JalsaRaFragment extends Fragment {

    /**
     * Choices for the list direction; onViewCreated fixes HORIZONTAL, which selects the layout
     * manager built there.
     */
    public enum LayoutOrientation {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * Only the first caption edge of a post is read, through this index.
     */
    private static final int DEFAULT_INDEX = 0;

    /**
     * Set in onAttach and later used to build the Volley queue in onViewCreated.
     */
    public Context context;
    public RecyclerView recyclerView;
    public ContentLoadingProgressBar loadingIndicator;
    public ErrorRetryView errorView;

    /**
     * Read from ARG_INSTA_HANDLE and used both in the feed URL and in the profile link opened when
     * a card is tapped.
     */
    public String instagramHandle;
    public PhotoAdapter adapter;
    /**
     * Created for each view in onViewCreated; loadFeed adds to it, and onStop and onDestroyView
     * cancel and stop it.
     */
    public RequestQueue requestQueue;

    @Override
    public void onAttach(@NonNull Context cntxt) {
        super.onAttach(cntxt);
        final FragmentActivity activity = getActivity();
        // The context is stored only when the fragment already has a host activity.
        if (activity != null) {
            context = cntxt;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A fragment with no arguments fails at once here; a bundle that lacks the key still
        // passes and leaves instagramHandle null.
        if (arguments == null) {
            throw new IllegalArgumentException("Missing instagramHandle, must be provided with newInstance() method");
        }
        instagramHandle = arguments.getString("ARG_INSTA_HANDLE");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.instaRecyclerView);
        loadingIndicator = view.findViewById(R.id.loadingIcon);
        errorView = view.findViewById(R.id.errorRetryView);

        // The adapter starts with an empty list and is refilled by loadFeed through setPosts.
        adapter = new PhotoAdapter();
        LayoutOrientation orientation = LayoutOrientation.HORIZONTAL;
        LinearLayoutManager layoutManager;
        // Because orientation is fixed to HORIZONTAL just above, this switch always builds a
        // horizontal, non-reversed layout manager.
        switch (orientation) {
            case VERTICAL:
                layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
                break;
            case HORIZONTAL:
                layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                break;
            default:
                layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
                break;
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        new p_2().a(recyclerView);

        // A new queue is made for each view, and onDestroyView stops it.
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Under the normal lifecycle, onStop has already cancelled the tagged requests; stopping
        // the queue here halts its dispatching for this view.
        requestQueue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout whose view ids onViewCreated looks up.
        return inflater.inflate(R.layout.fragment_insta, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume refreshes the feed each time the fragment returns to the
        // foreground, after onStop has cancelled any pending request.
        loadFeed();
    }

    @Override
    public void onStop() {
        super.onStop();
        requestQueue.cancelAll(this);
    }

    public final void loadFeed() {
        // Shows the spinner and hides any earlier error before each request, retries included.
        loadingIndicator.setVisibility(View.VISIBLE);
        errorView.hide();
        // The URL is the configured base URL, a slash, the handle, then /?__a=1; for example, base
        // B and handle shop give B/shop/?__a=1.
        String feedUrl = String.format("%s/%s/?__a=1", AppConfig.loadConfig(requireContext()).baseUrl, instagramHandle);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, feedUrl, null,
                response -> {
                    // The spinner is hidden before the null check, so it also stops when no body
                    // arrives.
                    loadingIndicator.setVisibility(View.GONE);
                    if (response == null) {
                        return;
                    }

                    try {
                        // Parse the json response and initialize arraylist
                        JSONObject graphql = response.getJSONObject("graphql");
                        // Each getJSONObject or getJSONArray throws JSONException when a key is
                        // missing. That sends the whole response to the catch block, so the error
                        // view is shown instead of a partial list.
                        JSONObject user = graphql.getJSONObject("user");
                        JSONObject timeline = user.getJSONObject("edge_owner_to_timeline_media");
                        JSONArray edges = timeline.getJSONArray("edges");
                        List<InstaPost> photoArrayList = new ArrayList<>();

                        // Posts keep the order of the edges array.
                        for (int i = 0; i < edges.length(); i++) {
                            JSONObject mainNode = edges.getJSONObject(i).getJSONObject("node");
                            // Parse the 'edges' node to get caption
                            JSONObject captionJsonObject = mainNode.getJSONObject("edge_media_to_caption");
                            JSONArray captionJsonArray = captionJsonObject.getJSONArray("edges");
                            // A post with an empty caption edges array gets an empty caption.
                            String caption = "";
                            if (captionJsonArray.length() > 0) {
                                caption = captionJsonArray.getJSONObject(DEFAULT_INDEX).getJSONObject("node").getString("text");
                            }
                            // Create a new POJO for each photo object
                            InstaPost photo = new InstaPost();
                            photo.setCaption(caption);
                            // display_url becomes the image that onBindViewHolder loads, and
                            // shortcode is stored as the post id.
                            photo.setDisplayUrl(mainNode.getString("display_url"));
                            photo.setPostId(mainNode.getString("shortcode"));
                            // Add photo object to arrayList
                            photoArrayList.add(photo);
                        }

                        // The adapter's list is replaced only after every edge has parsed.
                        adapter.setPosts(photoArrayList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // The exception message becomes the error text, and tapping the error view
                        // reloads.
                        showError(this, e.getMessage());
                    }
                },
                error -> {
                    loadingIndicator.setVisibility(View.GONE);
                    // VolleyUtils turns the network error into text, and the adapter keeps
                    // whatever posts it showed before.
                    String errorMessage = VolleyUtils.getErrorMessage(error);
                    showError(this, errorMessage);
                });
        // Tagged so that onStop can cancel it
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Static so the response lambdas can pass in the fragment. Each call installs a fresh
     * RetryClickListener that runs loadFeed again.
     */
    public static void showError(JalsaRaFragment fragment, String description) {
        fragment.errorView.setVisibility(View.VISIBLE);
        fragment.errorView.setErrorDescription(description);
        fragment.errorView.setOnClickListener(new RetryClickListener(fragment));
    }

    /**
     * An inner class, so the click handler can read the enclosing fragment's instagramHandle.
     */
    public final class PhotoViewHolder extends RecyclerView.ViewHolder {

        public View container;

        public AspectRatioImageView image;

        public TextView title;

        public PhotoViewHolder(final View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.viewHolderContainer);
            image = itemView.findViewById(R.id.instaImage);
            title = itemView.findViewById(R.id.instaTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = itemView.getContext();

                    String handle = instagramHandle;
                    if (handle.isEmpty()) {
                        throw new IllegalArgumentException("Missing instagramHandle must be provided");
                    }
                    // Prefer the Instagram app, fall back to the browser
                    Uri appUri = Uri.parse(String.format("%s/_u/%s", "http://instagram.com", handle));
                    // The _u path, combined with the Instagram app package, aims the intent at the
                    // Instagram app directly.
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, appUri);
                    appIntent.setPackage("com.instagram.android");
                    // With MATCH_DEFAULT_ONLY, only activities that accept the default category
                    // count. If none match, the plain profile URL goes to whatever handles
                    // ACTION_VIEW.
                    if (context.getPackageManager().queryIntentActivities(appIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                        context.startActivity(appIntent);
                    } else {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(String.format("%s/%s", "http://instagram.com", handle))));
                    }
                }
            });
            // A ratio of 1.0 makes each image square.
            image.setAspectRatio(1.0f);
            image.setAspectRatioEnabled(true);
            if (LayoutOrientation.HORIZONTAL == LayoutOrientation.VERTICAL) {
                container.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    public final class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        public List<InstaPost> posts;

        PhotoAdapter() {
            posts = new ArrayList<>();
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // getItemViewType returns a layout id, so viewType is inflated directly as the layout
            // resource.
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            // loadFeed only adds newly built posts, but the check still skips binding when a list
            // holds a null entry.
            InstaPost post = posts.get(position);
            if (post != null) {
                Glide.with(holder.itemView.getContext()).load(post.getDisplayUrl()).o(null).d().into(holder.image);
                // Newlines are removed so the caption shows as one run of text. The caption comes
                // from getString or is empty, so it is non-null.
                holder.title.setText(post.getCaption().replace("\n", ""));
            }
        }

        @Override
        public int getItemCount() {
            return posts.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Every position shares one view type, the item layout id, which onCreateViewHolder
            // inflates.
            return R.layout.item_instagram;
        }

        /**
         * Refresh recyclerView
         *
         * @param posts List of {@link InstaPost}.
         */
        void setPosts(List<InstaPost> posts) {
            // The given list is stored as is, not copied, and notifyDataSetChanged rebinds every
            // row.
            this.posts = posts;
            notifyDataSetChanged();
        }
    }
}

/*
 * Shows the pending messages from MessageDb in a RecyclerView and refreshes them from the public
 * messages API. onStart opens a Realm and hands it a change listener that reloads
 * MessageDb.loadPending() into the adapter. It then shows the cached list at once and calls
 * loadMessages when the list is empty or the cache needs refreshing. A successful response
 * replaces all VoucherRecord rows and stamps the cache preferences, while the adapter list is only
 * ever reassigned by onStart and by the change listener. onStop cancels the requests tagged with
 * this fragment and closes the Realm.
 */
package app.message;

import app.network.ApiRequestQueue;
import app.network.VolleyUtils;
import app.session.AppConfig;
import app.session.EventBus;
import app.format.DateUtils;
import app.loyalty2.Announcement;
import app.data.model.VoucherRecord;
import data.db.MessageDb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obtevia.llaollao.R;
import com.obtevia.loyalty.activity.PublicMessageActivity;
import com.obtevia.widget.AspectRatioImageView;
import com.obtevia.widget.ErrorRetryView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import loyalty.api.PublicMessagesApi;

public class PublicMessageListFragment extends Fragment {
    public static final int DEFAULT_ID = 0;

    public RecyclerView messageRecyclerView;
    public MessageAdapter adapter;
    /**
     * Serves both as the empty-state display and as the error display, and tapping it retries.
     */
    public ErrorRetryView errorRetryView;
    public ProgressBar loaderView;
    public ProgressBar backgroundLoaderView;
    /**
     * Set in onAttach only when the host context implements OnMessageSelectedListener, and cleared
     * in onDetach. While it is null, item clicks open PublicMessageActivity instead.
     */
    public OnMessageSelectedListener listener;

    /**
     * The realm instance to use. This is also used to ensure
     * that the realm change listener is removed when not
     * active.
     */
    public Realm realm;
    /**
     * After changes occur on the DB, the message list should be updated accordingly.
     */
    public RealmChangeListener realmChangeListener;

    public interface OnMessageSelectedListener {
        void onMessageSelected(VoucherRecord message);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loyalty_fragment_message_public, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.errorRetryView = view.findViewById(R.id.errorRetryView);
        loaderView = view.findViewById(R.id.loaderView);
        backgroundLoaderView = view.findViewById(R.id.backgroundLoaderView);
        messageRecyclerView = view.findViewById(R.id.messageRecyclerView);
        // Tapping retries the request, whether the view shows an error or the no-content message.
        errorRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadMessages();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());

        messageRecyclerView.setLayoutManager(linearLayoutManager);
        messageRecyclerView.setAdapter(getAdapter());
        messageRecyclerView.setHasFixedSize(true);
    }

    /**
     * Created lazily on first use, and every caller goes through this method, so one adapter
     * serves the fragment.
     */
    public final MessageAdapter getAdapter() {
        if (adapter == null) {
            adapter = new MessageAdapter();
        }

        return adapter;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnMessageSelectedListener) {
            listener = (OnMessageSelectedListener) context;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A new instance is opened on each start and closed in onStop, so every getDefaultInstance
        // call is matched by one close.
        realm = Realm.getDefaultInstance();
        realmChangeListener = new RealmChangeListener() {
            @Override
            public void onChange(Object element) {
                // Reloads the whole pending list on each change instead of applying the change. It
                // then switches between the list and the no-content message.
                final List<VoucherRecord> newMessages = MessageDb.loadPending();
                getAdapter().messages = newMessages;
                getAdapter().notifyDataSetChanged();
                if (getAdapter().getItemCount() == 0) {
                    messageRecyclerView.setVisibility(View.GONE);
                    errorRetryView.setVisibility(View.VISIBLE);
                    errorRetryView.setErrorDescription(getString(R.string.message_public_noContent));
                } else {
                    errorRetryView.hide();
                    messageRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        };
        realm.Q(realmChangeListener);
        // The cached list is shown at once, before any network result, and the list view is made
        // visible even when it is empty.
        final List<VoucherRecord> newMessages = MessageDb.loadPending();
        getAdapter().messages = newMessages;
        getAdapter().notifyDataSetChanged();
        messageRecyclerView.setVisibility(View.VISIBLE);

        // A refresh is requested when nothing is cached or when
        // MessageDb.CacheFreshness.needsRefresh reports the cache as due. Otherwise only the
        // cached list is shown.
        if (newMessages.size() == 0 || MessageDb.CacheFreshness.needsRefresh(getContext())) {
            loadMessages();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The tag matches the last argument given to getPublicMessages in loadMessages, so Volley
        // drops pending responses once the fragment stops.
        ApiRequestQueue.getInstance().cancelAll(this);
        realm.z0(realmChangeListener);
        realm.close();
    }

    /**
     * The aspect ratio applied to the item image view.
     *
     * @return the aspect ratio for the item image
     */
    public float getAspectRatio() {
        return 0.55813956F;
    }

    /**
     * Both drawable hooks return null unless a subclass overrides them. onBindViewHolder passes
     * them to Glide, and it uses the placeholder directly for invalid URLs.
     */
    public Drawable getErrorDrawable() {
        return null;
    }

    public Drawable getPlaceholderDrawable() {
        return null;
    }

    public final void loadMessages() {
        errorRetryView.hide();

        // Requires the fragment to have been given arguments. The
        // enableBackgroundProgressIndicator flag in them decides whether the background loader
        // appears.
        if (getArguments().getBoolean("enableBackgroundProgressIndicator", false)) {
            backgroundLoaderView.setVisibility(View.VISIBLE);
        }

        // The full loader appears only when nothing is on screen. When cached items are shown,
        // only the background loader, if enabled, signals the refresh.
        if (getAdapter().getItemCount() < 1) {
            loaderView.setVisibility(View.VISIBLE);
        }

        // The fragment itself is the request tag, which onStop uses to cancel the request.
        PublicMessagesApi.getPublicMessages(getContext(), AppConfig.loadConfig(getContext()),
                new Response.Listener<List<Announcement>>() {
                    @Override
                    public void onResponse(final List<Announcement> response) {
                        errorRetryView.hide();
                        loaderView.setVisibility(View.GONE);
                        backgroundLoaderView.setVisibility(View.GONE);
                        // An empty response leaves the stored records untouched and only shows the
                        // no-content message in place of the list.
                        if (response.size() == 0) {
                            messageRecyclerView.setVisibility(View.GONE);
                            errorRetryView.setErrorDescription(getString(R.string.message_public_noContent));
                            errorRetryView.setVisibility(View.VISIBLE);
                        } else {
                            Context context = getContext();
                            // replace the cached messages and mark the cache as fresh
                            Realm clearRealm = Realm.getDefaultInstance();
                            // Clearing and saving use separate Realm instances, each closed before
                            // the next step. This callback never touches the adapter itself.
                            clearRealm.beginTransaction();
                            clearRealm.f0(VoucherRecord.class);
                            clearRealm.e();
                            clearRealm.close();
                            Realm saveRealm = Realm.getDefaultInstance();
                            saveRealm.beginTransaction();
                            // One VoucherRecord is built per announcement, in response order.
                            RealmList<VoucherRecord> records = new RealmList<>();
                            for (Announcement announcement : response) {
                                records.add(new VoucherRecord(announcement));
                            }
                            saveRealm.y0(records);
                            saveRealm.e();
                            saveRealm.close();
                            // The stored time is in seconds from DateUtils.nowSeconds, and commit
                            // writes synchronously before the callback returns.
                            SharedPreferences.Editor editor = context.getSharedPreferences("com.obtevia.loyalty.cache", 0)
                                    .edit();
                            editor.putLong("f.me.ud.on", DateUtils.nowSeconds());
                            editor.putBoolean("f.me.ue.rd", false);
                            editor.commit();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Both loaders are hidden first. Cached items then stay visible, and the
                        // error text is shown only when the list is empty, where tapping it
                        // retries.
                        loaderView.setVisibility(View.GONE);
                        backgroundLoaderView.setVisibility(View.GONE);
                        String message = VolleyUtils.getErrorMessage(error);
                        if (getAdapter().getItemCount() == 0) {
                            messageRecyclerView.setVisibility(View.GONE);
                            errorRetryView.setErrorDescription(message);
                            errorRetryView.setVisibility(View.VISIBLE);
                        } else {
                            messageRecyclerView.setVisibility(View.VISIBLE);
                            errorRetryView.hide();
                        }
                    }
                }, this);

    }

    /**
     * Holds the three views of one row. message is set in onBindViewHolder and read by onClick, so
     * a click reports whichever record the holder last showed.
     */
    public final class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView descriptionView;
        public AspectRatioImageView imageView;
        public VoucherRecord message;

        public MessageViewHolder(final View view) {
            super(view);
            view.setOnClickListener(this);

            imageView = view.findViewById(R.id.loyalty_message_image_view);
            // The ratio comes from the enclosing fragment's overridable getAspectRatio and is read
            // once per holder.
            imageView.setAspectRatio(getAspectRatio());
            imageView.setAspectRatioEnabled(true);
            titleView = view.findViewById(R.id.loyalty_message_title_view);
            descriptionView = view.findViewById(R.id.loyalty_message_description_view);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The event fires on every click, before the listener path or the activity path is
            // chosen.
            EventBus.notifyListeners("loyaltyLegacy:message:newsListing:item-clicked", message);

            if (listener != null) {
                listener.onMessageSelected(message);
            } else {
                Context context = view.getContext();
                // Without a listener, the record returned by MessageDb.findNextMessage is passed
                // as Gson JSON in the childMessage extra. If that record is null, the click does
                // nothing more.
                VoucherRecord childMessage = MessageDb.findNextMessage(message);
                if (childMessage != null) {
                    Intent intent = new Intent(context, PublicMessageActivity.class);
                    intent.putExtra("childMessage", new Gson().toJson(childMessage));
                    context.startActivity(intent);
                }
            }
        }
    }

    public final class MessageAdapter extends RecyclerView.Adapter {
        /**
         * Replaced as a whole by onStart and by the change listener, and never edited in place.
         */
        public List<VoucherRecord> messages = new ArrayList<>();

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the layout id from getItemViewType, passed on with the parent to d_2.c.
            View v = androidx.activity.result.d_2.c(parent, viewType, parent, false);
            return new MessageViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageViewHolder viewHolder = (MessageViewHolder) holder;
            VoucherRecord message = messages.get(position);
            viewHolder.message = message;
            // Glide is used only for a URL that URLUtil accepts. Any other URL shows the
            // placeholder drawable directly.
            if (URLUtil.isValidUrl(message.getImageUrl())) {
                Glide.with(viewHolder.itemView.getContext())
                        .load(message.getImageUrl())
                        .o(getErrorDrawable())
                        .i(getPlaceholderDrawable())
                        .d()
                        .into(viewHolder.imageView);
            } else {
                viewHolder.imageView.setImageDrawable(getPlaceholderDrawable());
            }
            viewHolder.titleView.setText(message.getTitle());
            viewHolder.descriptionView.setText(message.getDescription());
        }

        @Override
        public final int getItemCount() {
            return messages.size();
        }

        @Override
        public final int getItemViewType(int position) {
            // Every row shares one type, the layout resource id, which is also the id that
            // onCreateViewHolder receives.
            return R.layout.loyalty_view_item_message_public;
        }
    }
}

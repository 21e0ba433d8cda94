/*
 * Loads a point history for a PointHistoryFragment, either from a still-fresh cached batch or from
 * the remote store mapped into a PointBatch. On subscription it shows a loading state. On the main
 * thread it then fills the fragment's section adapter, flat or grouped by day or month, or shows
 * an empty or error message. Every subscription goes into one CompositeDisposable, and dispose()
 * cancels them and drops the view so that late callbacks do nothing.
 */
package loyalty.pointhistory;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevia.llaollao.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import app.auth.ui.Helpers;
import io.reactivex.rxjava3.functions.Consumer;
import base.BasePresenter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import app.loyalty.history2.PointHistorySectionAdapter;
import syravan.PointHistoryFragment;
import contract.PointHistoryContract;
import loyalty.ErrorMapper;
import loyalty.Grouping;
import loyalty.PointBatch;
import points.PointHistorySource;
import loyalty.PointsMapper;
import loyalty.PointsRepository;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class PointHistoryPresenter implements BasePresenter {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final PointHistorySource source;
    /**
     * Set to null by dispose(); every callback checks it before touching the fragment.
     */
    public PointHistoryContract view;

    public PointHistoryPresenter(PointHistorySource source, PointHistoryContract view) {
        this.source = source;
        this.view = view;
    }

    public void loadHistory(String locationFilter) {
        CompositeDisposable disposables = this.disposables;
        // The source must be a PointsRepository, or this cast throws.
        PointsRepository repository = (PointsRepository) source;
        Single observable;
        // Reuse the cached history while it is still fresh
        if (repository.cachedBatch != null && new Date().getTime() - PointsRepository.lastUpdated <= repository.pointThreshold) {
            // The age is the current time in milliseconds minus the static
            // PointsRepository.lastUpdated, compared with this repository's pointThreshold. With a
            // threshold of 60000 and an update 30000 ms ago, the cached batch is emitted without a
            // remote call; at 60001 ms, or with no cached batch, the store is queried.
            observable = Single.just(repository.cachedBatch);
        } else {
            // Only this remote path uses locationFilter; a fresh cached batch is emitted whatever
            // the filter.
            Single remote = repository.store.fetchHistory(locationFilter);
            PointsMapper mapper = new PointsMapper(repository);
            Objects.requireNonNull(remote);
            Single mapped = remote.flatMap(mapper);
            ErrorMapper errorMapper = new ErrorMapper();
            // Each response goes through PointsMapper to become the emitted batch, and errors go
            // to ErrorMapper for a replacement Single.
            observable = mapped.onErrorResumeNext(errorMapper);
        }
        Single subscribed = observable.subscribeOn(Schedulers.io());
        // Runs when the chain is subscribed, on the thread that calls loadHistory and before the
        // io work starts, so that caller must be the main thread. It shows the spinner and hides
        // both the alert and the list.
        Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable event) {
                PointHistoryContract v = view;
                if (v != null) {
                    PointHistoryFragment fragment = (PointHistoryFragment) v;
                    View loading = fragment.progressBar;
                    if (loading != null) {
                        loading.setVisibility(View.VISIBLE);
                    }
                    View empty = fragment.alertView;
                    if (empty != null) {
                        empty.setVisibility(View.GONE);
                    }
                    View list = fragment.historyList;
                    if (list != null) {
                        list.setVisibility(View.GONE);
                    }
                }
            }
        };
        Scheduler mainThread = AndroidSchedulers.mainThread();
        // Observed on the main thread through observeOn below, so both callbacks can touch views.
        DisposableSingleObserver<PointBatch> observer = new DisposableSingleObserver<PointBatch>() {
            @Override
            public void onSuccess(PointBatch pointBatch) {
                PointHistoryContract v = view;
                if (v != null) {
                    PointHistoryFragment fragment = (PointHistoryFragment) v;
                    View loading = fragment.progressBar;
                    if (loading != null) {
                        loading.setVisibility(View.GONE);
                    }
                    List<PointBatch.PointRecord> entries = pointBatch.records;
                    // A null or empty records list shows the empty-content alert instead of the
                    // list.
                    if (entries != null && !entries.isEmpty()) {
                        View empty = fragment.alertView;
                        if (empty != null) {
                            empty.setVisibility(View.GONE);
                        }
                        if (fragment.historyList != null) {
                            PointHistorySectionAdapter adapter = fragment.historyAdapter;
                            Objects.requireNonNull(adapter);
                            adapter.currency = pointBatch.summary;
                            Grouping grouping = adapter.grouping;
                            // Any grouping other than by date or by month replaces the adapter's
                            // flat list with all records in their given order.
                            if (grouping != Grouping.BY_DATE && grouping != Grouping.BY_MONTH) {
                                adapter.items.clear();
                                ArrayList items = adapter.items;
                                List<PointBatch.PointRecord> allEntries = pointBatch.records;
                                Objects.requireNonNull(allEntries);
                                items.addAll(allEntries);
                            } else {
                                // Both formats use the default locale and time zone, so month keys
                                // are localized and day keys follow local midnight.
                                DateFormat monthFormat = new SimpleDateFormat("MMMM, yyyy");
                                DateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
                                // Insertion order keeps groups in the order their first record
                                // appears, and records with a null date are skipped: three records
                                // whose first two share a month give two month keys, the first
                                // holding two records.
                                LinkedHashMap<String, List<PointBatch.PointRecord>> groups = new LinkedHashMap<>();
                                List<PointBatch.PointRecord> allEntries = pointBatch.records;
                                Objects.requireNonNull(allEntries);
                                for (PointBatch.PointRecord entry : allEntries) {
                                    Date date = entry.date;
                                    if (date != null) {
                                        String key;
                                        if (adapter.grouping == Grouping.BY_MONTH) {
                                            key = monthFormat.format(date);
                                        } else {
                                            key = dayFormat.format(date);
                                        }
                                        if (groups.containsKey(key)) {
                                            List<PointBatch.PointRecord> group = groups.get(key);
                                            Objects.requireNonNull(group);
                                            group.add(entry);
                                            continue;
                                        }
                                        ArrayList<PointBatch.PointRecord> group = new ArrayList<>();
                                        group.add(entry);
                                        groups.put(key, group);
                                    }
                                }
                                // dateKeys and groupedItems come from the same map in the same
                                // order, so index i in one matches index i in the other.
                                adapter.dateKeys.clear();
                                adapter.dateKeys.addAll(groups.keySet());
                                adapter.groupedItems.clear();
                                adapter.groupedItems.addAll(groups.values());
                            }
                            // On each successful load the adapter is re-attached and given a new
                            // LinearLayoutManager.
                            adapter.notifyDataSetChanged();
                            fragment.historyList.setAdapter(fragment.historyAdapter);
                            RecyclerView list = fragment.historyList;
                            list.setLayoutManager(new LinearLayoutManager(fragment.requireContext()));
                            View listView = fragment.historyList;
                            List<PointBatch.PointRecord> shownEntries = pointBatch.records;
                            // records is non-empty on this path, so the list becomes visible.
                            listView.setVisibility((shownEntries != null ? shownEntries.size() : 0) > 0 ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        View empty = fragment.alertView;
                        if (empty != null) {
                            empty.setVisibility(View.VISIBLE);
                            fragment.alertView.showMessage(fragment.getString(R.string.loyalty_point_history_message_emptyContent));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The error reaches the fragment only while a view is attached.
                PointHistoryContract v = view;
                if (v != null) {
                    ((PointHistoryFragment) v).showError(e);
                }
            }
        };
        Objects.requireNonNull(observer, "observer is null");
        // A NullPointerException from subscribe is rethrown as is. Other non-fatal throwables
        // become a new one with the cause attached, and anything left is passed to
        // Helpers.npeWithCause.
        try {
            try {
                subscribed.doOnSubscribe(onSubscribe).observeOn(mainThread).subscribe(observer);
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                NullPointerException failure = new NullPointerException("subscribeActual failed");
                failure.initCause(e);
                throw failure;
            }
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            throw Helpers.npeWithCause(e, "subscribeActual failed", e);
        }
        // Tracked so that dispose() cancels a load still in flight. Once dispose() has run, the
        // composite stays disposed, so an observer added by a later loadHistory is disposed at
        // once.
        disposables.add(observer);
    }

    @Override
    public void dispose() {
        disposables.dispose();
        view = null;
    }
}

package rx;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A completable that subscribes to the given source, ignores its elements
 * and relays only the terminal events.
 *
 * @param <T> upstream type
 */
public final class CompletableFromSingle<T> extends Completable {

    public final ObservableSource<T> source;

    /**
     * source must also be an Observable, because subscribeActual casts it to one.
     */
    public CompletableFromSingle(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(final io.reactivex.rxjava3.core.CompletableObserver observer) {
        // subscribe to upstream observable
        ((Observable<T>)source).subscribe(new CompletableObserver<T>(observer));
    }

    /**
     * @param <T> upstream type
     */
    public static final class CompletableObserver<T> implements Observer<T>, Disposable {

        public final io.reactivex.rxjava3.core.CompletableObserver downstream;

        public Disposable upstream;

        public CompletableObserver(io.reactivex.rxjava3.core.CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(final Disposable upstream) {
            this.upstream = upstream;
            // Hands this observer, not upstream, to downstream so that downstream disposal reaches
            // upstream through dispose().
            downstream.onSubscribe(this);
        }

        @Override
        public final void onNext(final T response) {
            // ignore the element
        }

        @Override
        public final void onError(final Throwable error) {
            // relay the onError signal
            downstream.onError(error);
        }

        @Override
        public final void onComplete() {
            // relay the completion signal
            downstream.onComplete();
        }

        @Override
        public final void dispose() {
            // relay the dispose signal
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}

package rx;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

/**
 * A specific implementation which only emit one upstream event. If upstream emit
 * more than one event, {@link IllegalArgumentException} will be triggered
 *
 * @param <T> upstream value type
 *
 */
public final class SingleFromPublisher<T> extends Maybe<T> {

    public final ObservableSource<T> source;

    public SingleFromPublisher(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(MaybeObserver<? super T> observer) {
        ((Observable<T>)source).subscribe(new SingleElementObserver<T>(observer));
    }

    /**
     * @param <T> upstream value type
     */
    public static final class SingleElementObserver<T> implements Observer<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        public Disposable upstream;

        public T value;
        /**
         * Once done is set, later elements and the completion call are ignored. A later error goes
         * to RxJavaPlugins.onError instead of downstream.
         */
        public boolean done;

        public SingleElementObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(final Disposable d) {
            // Only an upstream accepted by DisposableHelper.validate is stored and announced downstream.
            if(DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onNext(final T t) {
            if(!done) {

                if(value != null) {
                    done = true;
                    // Upstream is disposed before the error so that no further elements arrive.
                    upstream.dispose();
                    downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
                }
                else {
                    value = t;
                }
            }
        }

        @Override
        public final void onError(final Throwable e) {
            if(done) {
                // Downstream gets at most one terminal signal; errors arriving late are sent
                // elsewhere.
                RxJavaPlugins.onError(e);
            }
            else {
                done = true;
                downstream.onError(e);
            }
        }

        @Override
        public final void onComplete() {
            if(done) {
                return;
            }

            done = true;

            T v = this.value;
            // The value is cleared before it is emitted so that the observer does not keep it.
            this.value = null;

            // With zero elements the result is downstream.onComplete(); with one it is downstream.onSuccess(v).
            // Unlike FirstElementOperator, an empty source is not an error.
            if(v == null) {
                downstream.onComplete();
            }
            else {
                downstream.onSuccess(v);
            }
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }
    }
}

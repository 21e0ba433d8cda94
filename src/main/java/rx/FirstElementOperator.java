package rx;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.NoSuchElementException;

/**
 * Emits the only element of the given source; signals an error when the
 * source is empty or emits more than one element
 *
 * @param <T> element type
 */
public final class FirstElementOperator<T> extends Single<T> {

    public final ObservableSource<? extends T> source;

    public FirstElementOperator(ObservableSource<? extends T> source) {
        this.source = source;
    }

    /**
     * source must also be an Observable, because it is cast to one here.
     */
    @Override
    public final void subscribeActual(SingleObserver<? super T> observer) {
        ((Observable<T>)source).subscribe(new FirstElementObserver<T>(observer));
    }

    /**
     * @param <T> element type
     */
    public static final class FirstElementObserver<T> implements Observer<T>, Disposable {

        public final SingleObserver<? super T> downstream;

        public Disposable upstream;

        public T value;
        public boolean done;

        public FirstElementObserver(SingleObserver<? super T> downstream) {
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
            if(done) {
                return;
            }

            // A second element ends the sequence: upstream is disposed and downstream gets
            // IllegalArgumentException.
            if(this.value != null) {
                done = true;

                upstream.dispose();
                downstream.onError(new IllegalArgumentException("Sequence contains more than one element!"));
            } else {
                value = t;
            }
        }

        @Override
        public final void onError(final Throwable e) {
            if(done) {
                // After a terminal signal, errors go to RxJavaPlugins.onError so that downstream
                // never sees two.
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

            // Set first so any later calls are ignored.
            done = true;

            T v = value;
            this.value = null;

            if(v == null) {
                v = null;
            }

            // Zero elements give NoSuchElementException, one element is emitted, and two give
            // IllegalArgumentException from onNext.
            if(v != null) {
                downstream.onSuccess(v);
            } else {
                downstream.onError(new NoSuchElementException());
            }

        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}

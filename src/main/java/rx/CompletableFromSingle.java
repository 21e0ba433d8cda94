package rx;

import hh.c_2;
import hh.i_2;
import hh.j_2;
import hh.k_2;

/**
 * A completable that subscribes to the given source, ignores its elements
 * and relays only the terminal events.
 *
 * @param <T> upstream type
 */
public final class CompletableFromSingle<T> extends hh.b_2 {

    public final j_2<T> source;

    /**
     * source must also be an i_2, because d casts it to one.
     */
    public CompletableFromSingle(j_2<T> source) {
        this.source = source;
    }

    @Override
    public final void d(final c_2 observer) {
        // subscribe to upstream observable
        ((i_2<T>)source).a(new CompletableObserver<T>(observer));
    }

    /**
     * @param <T> upstream type
     */
    public static final class CompletableObserver<T> implements k_2<T>, jh.b_2 {

        public final c_2 downstream;

        public jh.b_2 upstream;

        public CompletableObserver(c_2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void c(final jh.b_2 upstream) {
            this.upstream = upstream;
            // Hands this observer, not upstream, to downstream so that downstream disposal reaches
            // upstream through dispose().
            downstream.c(this);
        }

        @Override
        public final void a(final T response) {
            // ignore the element
        }

        @Override
        public final void onError(final Throwable error) {
            // relay the onError signal
            downstream.onError(error);
        }

        @Override
        public final void b() {
            // relay the completion signal
            downstream.b();
        }

        @Override
        public final void dispose() {
            // relay the dispose signal
            upstream.dispose();
        }
    }
}

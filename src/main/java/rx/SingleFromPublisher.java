package rx;

import hh.f_2;
import hh.g_2;
import hh.i_2;
import hh.j_2;
import hh.k_2;

/**
 * A specific implementation which only emit one upstream event. If upstream emit
 * more than one event, {@link IllegalArgumentException} will be triggered
 *
 * @param <T> upstream value type
 *
 */
public final class SingleFromPublisher<T> extends f_2<T> {

    public final j_2<T> source;

    public SingleFromPublisher(j_2<T> source) {
        this.source = source;
    }

    @Override
    public final void b(g_2<? super T> observer) {
        ((i_2<T>)source).a(new SingleElementObserver<T>(observer));
    }

    /**
     * @param <T> upstream value type
     */
    public static final class SingleElementObserver<T> implements k_2<T>, jh.b_2 {

        public final g_2<? super T> downstream;

        public jh.b_2 upstream;

        public T value;
        /**
         * Once done is set, later elements and the completion call are ignored. A later error goes
         * to xh.a_2.c instead of downstream.
         */
        public boolean done;

        public SingleElementObserver(g_2<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void c(final jh.b_2 d) {
            // Only an upstream accepted by mh.b_2.validate is stored and announced downstream.
            if(mh.b_2.validate(upstream, d)) {
                upstream = d;
                downstream.c(this);
            }
        }

        @Override
        public final void a(final T t) {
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
                xh.a_2.c(e);
            }
            else {
                done = true;
                downstream.onError(e);
            }
        }

        @Override
        public final void b() {
            if(done) {
                return;
            }

            done = true;

            T v = this.value;
            // The value is cleared before it is emitted so that the observer does not keep it.
            this.value = null;

            // With zero elements the result is downstream.b(); with one it is downstream.a(v).
            // Unlike FirstElementOperator, an empty source is not an error.
            if(v == null) {
                downstream.b();
            }
            else {
                downstream.a(v);
            }
        }

        @Override
        public final void dispose() {
            upstream.dispose();
        }
    }
}

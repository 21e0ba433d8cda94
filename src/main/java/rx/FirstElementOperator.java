package rx;

import hh.i_2;
import hh.j_2;
import hh.k_2;
import hh.m_2;
import hh.o_2;

import java.util.NoSuchElementException;

/**
 * Emits the only element of the given source; signals an error when the
 * source is empty or emits more than one element
 *
 * @param <T> element type
 */
public final class FirstElementOperator<T> extends m_2<T> {

    public final j_2<? extends T> source;

    public FirstElementOperator(j_2<? extends T> source) {
        this.source = source;
    }

    /**
     * source must also be an i_2, because it is cast to one here.
     */
    @Override
    public final void g(o_2<? super T> observer) {
        ((i_2<T>)source).a(new FirstElementObserver<T>(observer));
    }

    /**
     * @param <T> element type
     */
    public static final class FirstElementObserver<T> implements k_2<T>, jh.b_2 {

        public final o_2<? super T> downstream;

        public jh.b_2 upstream;

        public T value;
        public boolean done;

        public FirstElementObserver(o_2<? super T> downstream) {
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
                // After a terminal signal, errors go to xh.a_2.c so that downstream never sees
                // two.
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

            // Set first so any later calls are ignored.
            done = true;

            T v = value;
            this.value = null;

            if(v == null) {
                v = null;
            }

            // Zero elements give NoSuchElementException, one element is emitted, and two give
            // IllegalArgumentException from a.
            if(v != null) {
                downstream.a(v);
            } else {
                downstream.onError(new NoSuchElementException());
            }

        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }
    }
}

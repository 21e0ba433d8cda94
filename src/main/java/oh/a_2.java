package oh;

import hh.o_2;

import java.util.concurrent.atomic.AtomicReference;

import jh.b_2;

/**
 * Values and errors pass straight to downstream b. c stores each new disposable into the shared
 * upstream reference.
 */
public final class a_2<T> implements o_2<T> {

    public final AtomicReference<b_2> a;
    public final o_2<? super T> b;

    public a_2(AtomicReference<b_2> upstream, o_2<? super T> downstream) {
        a = upstream;
        b = downstream;
    }

    @Override
    public final void c(b_2 disposable) {
        // The reference is shared with the creator, so the creator sees the latest disposable.
        mh.b_2.replace(a, disposable);
    }

    @Override
    public final void a(T t) {
        b.a(t);
    }

    @Override
    public final void onError(Throwable e) {
        b.onError(e);
    }
}

package oh;

import io.reactivex.rxjava3.core.SingleObserver;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Values and errors pass straight to downstream b. onSubscribe stores each new disposable into the shared
 * upstream reference.
 */
public final class a_2<T> implements SingleObserver<T> {

    public final AtomicReference<Disposable> a;
    public final SingleObserver<? super T> b;

    public a_2(AtomicReference<Disposable> upstream, SingleObserver<? super T> downstream) {
        a = upstream;
        b = downstream;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // The reference is shared with the creator, so the creator sees the latest disposable.
        DisposableHelper.replace(a, disposable);
    }

    @Override
    public final void onSuccess(T t) {
        b.onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        b.onError(e);
    }
}

/*
 * Declares one method returning an untyped RxJava Single.
 */
package app.rx.observer;

import io.reactivex.rxjava3.core.Single;

public interface ProviderHolder {

    Single getProvider();
}

package app.rx.observer;

import rx.NewsObservable;

/**
 * Supplies a NewsObservable; ParcelUtils holds one in a static field.
 */
public interface ProviderHolder {

    NewsObservable getProvider();
}

/*
 * Looks up the member's cards, redeems the code onto the first card, then lets the result flow to
 * RedemptionSuccessObserver on the main thread. The view is shared with the observer and is
 * cleared by dispose(). Every subscription is kept in disposables, so dispose() stops any
 * redemption still running.
 */
package app.message.presenter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import app.data.DefaultErrorMapper;
import base.BasePresenter;
import loyalty.MessageRepository;
import loyalty.MessageRepositoryImpl;
import loyalty.ResponseMapper;
import views.RedemptionView;

/**
 * Redeems a code onto the member's card and reports the outcome to the view through
 * RedemptionSuccessObserver.
 */
public final class RedemptionPresenter implements BasePresenter {

    /**
     * Holds each redemption's observer so that dispose() can cancel it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** Cleared by dispose(); the observer reads it afresh and skips the view when it is null. */
    public RedemptionView view;
    public final MessageRepository repository;

    public RedemptionPresenter(MessageRepository repository, RedemptionView view) {
        this.repository = repository;
        this.view = view;
    }

    public final void redeem(String token, String code) {
        // The repository must be a MessageRepositoryImpl, or this cast throws ClassCastException.
        // Its api field supplies both network calls.
        MessageRepositoryImpl repositoryImpl = (MessageRepositoryImpl) repository;
        // The code is redeemed onto the member's first card, so the card is looked up first.
        Completable redeem = repositoryImpl.api.getMemberCards(token).flatMapCompletable(cards -> {
            Map<String, String> body = new HashMap<>();
            // If the member has no cards, the request goes out with a null cardNumber.
            body.put("cardNumber", cards.isEmpty() ? null : cards.get(0).getCardNumber());
            body.put("redeemCode", code);
            return repositoryImpl.api.redeemCode(token, body);
        });
        // A redeemed code brings a new reward, so the stored rewards list is dropped.
        Completable source = redeem.doOnComplete(new ResponseMapper(repositoryImpl))
                .onErrorResumeNext(DefaultErrorMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // doOnSubscribe sits after subscribeOn, so this runs on the thread that
                    // subscribes, which is the caller's thread. The field is read again here
                    // because dispose() may have cleared it.
                    RedemptionView view = RedemptionPresenter.this.view;
                    if (view != null) {
                        view.showRedemptionProgress();
                    }
                });
        RedemptionSuccessObserver observer = new RedemptionSuccessObserver(this);
        source.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Adding the observer ties its lifetime to dispose().
        disposables.add(observer);
    }

    @Override
    public final void dispose() {
        disposables.dispose();
        // The view is cleared after the subscriptions are disposed, so late callbacks that read
        // the field find null.
        view = null;
    }
}

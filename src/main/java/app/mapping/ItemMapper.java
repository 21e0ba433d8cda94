package app.mapping;

import event.StoreData;

import io.reactivex.rxjava3.functions.Function;

import model.ReferralInfo;

import io.reactivex.rxjava3.core.Single;

/**
 * Turns one StoreData into a ReferralInfo (code, message, share text, share URL). A null input is
 * passed on as null.
 */
public final class ItemMapper implements Function {
    public final RemoteSource source;

    @Override
    public final Object apply(Object value) {
        StoreData data = (StoreData) value;
        ReferralInfo info;
        if (data == null) {
            info = null;
        } else {
            info = new ReferralInfo(data.getCode(), data.getMessage(), data.getShareText(), data.getShareUrl());
        }

        return Single.just(info);
    }

    public ItemMapper(RemoteSource source) {
        this.source = source;
    }
}

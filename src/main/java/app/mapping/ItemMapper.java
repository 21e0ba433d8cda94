package app.mapping;

import event.ReferralCampaign;

import io.reactivex.rxjava3.functions.Function;

import model.ReferralInfo;

import io.reactivex.rxjava3.core.Single;

/**
 * Turns one ReferralCampaign into a ReferralInfo (image, title, subtitle, message template). A null input is
 * passed on as null.
 */
public final class ItemMapper implements Function {
    public final RemoteSource source;

    @Override
    public final Object apply(Object value) {
        ReferralCampaign data = (ReferralCampaign) value;
        ReferralInfo info;
        if (data == null) {
            info = null;
        } else {
            info = new ReferralInfo(data.getImageUrl(), data.getTitle(), data.getDescription(), data.getMessageTemplate());
        }

        return Single.just(info);
    }

    public ItemMapper(RemoteSource source) {
        this.source = source;
    }
}

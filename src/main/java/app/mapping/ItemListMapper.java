/*
 * RxJava function turning a List of EventData into a Single of Banners built from each event's
 * location and gateway icon; null events are dropped, so the output keeps input order but can be
 * shorter.
 */
package app.mapping;

import event.EventData;

import io.reactivex.rxjava3.functions.Function;

import model.Banner;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;

public final class ItemListMapper implements Function {

    public final RemoteSource source;

    @Override
    public final Object apply(Object value) {
        List<EventData> events = (List<EventData>) value;
        ArrayList<Banner> banners = new ArrayList<>();

        for (EventData event : events) {
            Banner banner;
            if (event == null) {
                banner = null;
            } else {
                banner = new Banner(event.getLocation(), event.getGatewayIcon());
            }
            if (banner != null) {
                banners.add(banner);
            }
        }

        return Single.just(banners);
    }

    public ItemListMapper(RemoteSource source) {
        this.source = source;
    }
}

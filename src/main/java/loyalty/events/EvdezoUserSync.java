package loyalty.events;

import io.evdezo.hanselsdk.Evdezo;

import account.Profile;
import app.loyalty.callback.EventListener;

/**
 * Keeps the Evdezo user in step with login state. It is cleared on logout and keyed by email once
 * a profile arrives.
 */
public final class EvdezoUserSync implements EventListener {

    @Override
    public void onEvent(String name, Object data) {
        switch (name) {
            case "llaollao:profile:profile:logout-success":
                Evdezo.getUser().clear();
                break;
            case "llaollao:profile:profile:profile-received":
                // Only a Profile payload sets the id. Any other payload leaves the current id
                // unchanged.
                if (!(data instanceof Profile)) return;
                Profile profile = (Profile) data;
                Evdezo.getUser().setUserId(profile.getEmail());
                break;
        }
    }

}

package app.session;

import com.google.firebase.messaging.FirebaseMessaging;
import com.obtevia.loyalty.cache.schema.LoyaltySchema;
import com.obtevia.loyalty.liveorder.cache.schema.LiveOrderCartSchema;

import app.bootstrap.VersionAwareApplication;

import app.format.DateUtils;

import io.realm.e0_2;
import io.realm.l0_2;
import setup.LiveOrderConfiguration;

import java.text.ParseException;
import java.util.Date;

public abstract class LoyaltyApplication extends VersionAwareApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        e0_2.w0(this);
        final l0_2.a_2 configBuilder = new l0_2.a_2();
        configBuilder.d(new LoyaltySchema(), new LiveOrderCartSchema());
        configBuilder.c();
        e0_2.A0(configBuilder.b());
        // The live order cart cache is part of this configuration, so the live order module is set up.
        LiveOrderConfiguration.initState = 1;

        FirebaseMessaging.c().j();
        CurrentUser currentUser = AppAccount.loadUser(this);
        if (currentUser != null && currentUser.getExpiredOn() != null) {
            try {
                Date date = DateUtils.parseIso8601(currentUser.getExpiredOn());

                // Milliseconds to seconds, to match nowSeconds(). 432000 s = 5 × 86400 s. An
                // expiry already in the past gives a negative difference and also clears the
                // session.
                long expiredOn = date.getTime() / 1000;
                long now = DateUtils.nowSeconds();

                // Sign the user out when the session expires within five days
                if (expiredOn - now < 432000L) {
                    AppAccount.clear(this);
                }
            } catch (ParseException e) {
                // An unparseable expiry leaves the stored session in place.
                e.printStackTrace();
            }
        }
    }
}

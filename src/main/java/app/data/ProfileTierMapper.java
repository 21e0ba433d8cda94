/*
 * Turns a BuddyList response into a MemberTier inside a Single. Each Buddy becomes a Referee built
 * from its id and name, and the server's total count is kept. As an Action, it clears the shared
 * cached profile.
 */
package app.data;

import app.model.request.Buddy;
import app.model.request.BuddyList;
import app.user.MemberTier;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

public final class ProfileTierMapper implements Action, Function {
    public final MemberProfileCache cache;

    public ProfileTierMapper(MemberProfileCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        MemberProfileCache.profile = null;
    }

    @Override
    public Object apply(Object o) {
        BuddyList buddyList = (BuddyList) o;
        MemberProfileCache profileCache = this.cache;
        List<Buddy> buddies = buddyList.getBuddies();
        Objects.requireNonNull(profileCache);
        ArrayList arrayList = new ArrayList();
        // A null or empty buddy list yields an empty referee list rather than an error. The total
        // is read separately from getTotalBuddy, not counted from the list.
        if (!(buddies == null || buddies.isEmpty())) {
            for (Buddy buddy : buddies) {
                arrayList.add(new MemberTier.Referee(buddy.getId(), buddy.getName()));
            }
        }
        return Single.just(new MemberTier(buddyList.getTotalBuddy(), arrayList));
    }
}

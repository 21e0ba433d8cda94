/*
 * Holds the member's referral count together with the list of referred people.
 */
package app.user;

import java.util.List;

/**
 * The member's referred people ("buddies"): how many there are and who they are.
 */
public final class MemberTier {
    /**
     * Stored apart from the list, so it is not computed from the size of referees.
     */
    public final int referredCount;
    public final List<Referee> referees;

    public MemberTier(int referredCount, List<Referee> referees) {
        this.referredCount = referredCount;
        this.referees = referees;
    }

    /** One referred person. */
    public static final class Referee {
        /**
         * Identifies the referee, while name is for display.
         */
        public final long id;
        public final String name;

        public Referee(long id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}

package io.realm;

/**
 * RealmConfiguration and its Builder under the obfuscated names app/session/LoyaltyApplication
 * uses; both delegate to RealmConfiguration.
 */
public class l0_2 extends RealmConfiguration {

    private l0_2(Builder builder) {
        super(builder);
    }

    public static class a_2 extends RealmConfiguration.Builder {

        /** modules(Object, Object...). */
        public a_2 d(Object module, Object... more) {
            modules(module, more);
            return this;
        }

        /** deleteRealmIfMigrationNeeded(). */
        public a_2 c() {
            deleteRealmIfMigrationNeeded();
            return this;
        }

        /** build(). */
        public RealmConfiguration b() {
            return build();
        }
    }
}

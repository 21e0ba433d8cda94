package io.realm;

import io.realm.annotations.RealmModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for Realm's RealmConfiguration. The schema is the set of model classes named by the
 * modules' @RealmModule annotations; with no module every model class is allowed, as with Realm's
 * default module. The data itself lives in memory (see Realm), so there is no file and no migration.
 */
public class RealmConfiguration {
    private final Set<Class<?>> schema;
    private final boolean deleteRealmIfMigrationNeeded;

    RealmConfiguration(Builder builder) {
        this.schema = Collections.unmodifiableSet(new HashSet<>(builder.schema));
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    /** True when the class may be stored under this configuration. */
    boolean hasInSchema(Class<?> clazz) {
        return schema.isEmpty() || schema.contains(clazz);
    }

    public static class Builder {
        /**
         * Unlike Realm's Builder, which throws IllegalStateException until Realm.init has run,
         * this one needs no context.
         */
        private final Set<Class<?>> schema = new HashSet<>();
        private boolean deleteRealmIfMigrationNeeded;

        public Builder modules(Object baseModule, Object... additionalModules) {
            addModule(baseModule);
            for (Object module : additionalModules) {
                addModule(module);
            }
            return this;
        }

        private void addModule(Object module) {
            RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
            if (annotation == null) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName()
                        + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            schema.addAll(Arrays.asList(annotation.classes()));
        }

        /** Nothing is ever migrated in memory; the choice is only kept. */
        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}

// Stand-in for the marketing SDK's in-app rule database (see Gardatra): the rules in memory.
// clearTestRules drops the test rules (all rules the store holds come from test devices here).
package com.pritanor.android.database;

import android.content.Context;

import com.pritanor.android.rules.InAppRule;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InAppRuleStore {
    public static final Companion Companion = new Companion();
    private static final InAppRuleStore INSTANCE = new InAppRuleStore();
    public final List<InAppRule> rules = new ArrayList<>();

    public synchronized void insertRules(ArrayList<InAppRule> newRules) {
        rules.addAll(newRules);
    }

    public synchronized void clearTestRules(String marker) {
        rules.clear();
    }

    public static final class Companion {
        public InAppRuleStore getInstance(WeakReference<Context> context) {
            return INSTANCE;
        }
    }
}

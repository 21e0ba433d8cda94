// Stand-in for the marketing SDK's in-app rule parser (see Gardatra): the rules are the objects of
// the "rules" array.
package com.pritanor.android.inapp;

import com.pritanor.android.rules.InAppRule;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class InAppRuleParser {
    public ArrayList<InAppRule> parseRules(JSONObject json) {
        ArrayList<InAppRule> rules = new ArrayList<>();
        JSONArray array = json != null ? json.optJSONArray("rules") : null;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject rule = array.optJSONObject(i);
            if (rule != null) {
                rules.add(new InAppRule(rule));
            }
        }
        return rules;
    }
}

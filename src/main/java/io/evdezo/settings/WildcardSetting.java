/*
 * Setting that matches a pattern, which defaults to `*` until assigned.
 */
package io.evdezo.settings;

public final class WildcardSetting extends BaseSetting implements Pattern2 {
    public String pattern = "*";

    @Override
    public final String getPattern() {
        return this.pattern;
    }
}

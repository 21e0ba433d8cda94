// Stand-in for the remote-settings SDK's pattern setting interface, which WildcardSetting implements.
package io.evdezo.settings;

public interface Pattern2 {
    String getPattern();
}

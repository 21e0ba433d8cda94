// Stand-in for the remote-settings SDK's value setting interface, which ValueSetting implements.
package io.evdezo.settings;

public interface ValueProvider {
    String getValue();
}

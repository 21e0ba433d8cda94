// Stand-in for the remote-settings SDK's setting base class (see hanselsdk.Evdezo), which
// ValueSetting and WildcardSetting in the tree extend.
package io.evdezo.settings;

public abstract class BaseSetting {
}

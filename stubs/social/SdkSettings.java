// Stand-in: the Facebook SDK's settings under the name social.SdkSettings; the implementation is
// app.listeners.SdkSettings (stubs).
package social;

public class SdkSettings extends app.listeners.SdkSettings {
}

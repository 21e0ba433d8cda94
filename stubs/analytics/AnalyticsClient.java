// Stand-in for a Firebase Performance dependency: the installations (device id) service. app/perf's generated
// module only holds it in a field and hands it out, so it is a plain type here.
package analytics;

/**
 * This declares no methods, unlike Firebase's installations interface, which has getId and
 * getToken.
 */
public interface AnalyticsClient {
}

// Stand-in for a Firebase Performance dependency: the Firebase app the performance module is built for. app/perf's generated
// module only holds it in a field and hands it out, so it is a plain type here.
package performance;

public interface PerformanceSettings {
}

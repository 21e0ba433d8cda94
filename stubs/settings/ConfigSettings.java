// Stand-in for a Firebase Performance dependency: the remote-config component. app/perf's generated
// module only holds it in a field and hands it out, so it is a plain type here.
package settings;

public interface ConfigSettings {
}

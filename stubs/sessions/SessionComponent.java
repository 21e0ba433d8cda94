// Stand-in for a Firebase Performance dependency: the event transport. app/perf's generated
// module only holds it in a field and hands it out, so it is a plain type here.
package sessions;

public interface SessionComponent {
}

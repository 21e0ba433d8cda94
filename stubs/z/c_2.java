// Stand-in for Firebase Performance's Clock (renamed z.c_2), handed to session/PerfSession, which
// does not read it.
package z;

public class c_2 {
}

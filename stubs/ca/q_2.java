// Stand-in for Firebase Performance's SessionsSamplingRate flag (renamed ca.q_2): the key object
// session/PerfSession passes to the config resolver; c is its lazily made singleton.
package ca;

public class q_2 {
    public static q_2 c;
}

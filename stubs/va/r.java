// Stand-in for the protobuf-lite message base (renamed va.r) with its Builder (r.a_2), as
// session/PerfSession uses it: q() = copyOnWrite (here the builder edits its one message),
// field b = the message being built, o() = build.
package va;

public class r {
    public static class a_2 {
        public Object b;

        public a_2(Object message) {
            this.b = message;
        }

        public void q() {
        }

        public Object o() {
            return b;
        }
    }
}

// Stand-in for a Play-services measurement flag group (renamed measurement.MeasurementFlags; Play
// services do not run off a device): instance.get() is the group's current values, and value() the
// flag's value. No server configuration reaches this machine, so the flag keeps its default, 0.
package measurement;

public final class MeasurementFlags {
    public static final MeasurementFlags instance = new MeasurementFlags();

    private final Values values = new Values(0L);

    public Values get() {
        return values;
    }

    public static final class Values {
        private final long value;

        Values(long value) {
            this.value = value;
        }

        public long value() {
            return value;
        }
    }
}

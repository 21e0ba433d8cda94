// Stands in for Kotlin's Unit as the copied flow app.flow.RingBuffer resumes its waiters with it.
package lang;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

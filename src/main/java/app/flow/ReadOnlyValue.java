/*
 * Wraps a value source and forwards each read to it, so holders of this wrapper get no way to set
 * the value.
 */
package app.flow;

public final class ReadOnlyValue<T> implements ValueSource<T> {

    public final ValueSource<T> source;

    public ReadOnlyValue(ValueSource<T> valueSource) {
        this.source = valueSource;
    }

    @Override
    public final T getValue() {
        return this.source.getValue();
    }
}

/*
 * Value source whose held value can also be replaced through setValue.
 */
package app.flow;

public interface MutableValue<T> extends ValueSource<T> {

    void setValue(T t);
}

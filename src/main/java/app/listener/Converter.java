/*
 * A single-method function that maps an input of type T to an R.
 */
package app.listener;

public interface Converter<T, R> {
    R apply(T input);
}

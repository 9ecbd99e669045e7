/*
 * A single-method callback that takes one value and returns nothing.
 */
package app.listener;

public interface Consumer<T> {
    void accept(T input);
}

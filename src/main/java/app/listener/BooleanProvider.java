/*
 * A single-method callback whose check returns a boolean answer when asked.
 */
package app.listener;

public interface BooleanProvider {
    boolean check();
}

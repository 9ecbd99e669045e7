/*
 * A parameterless callback: onAction runs an action that takes no input and returns no result.
 */
package app.listener;

public interface NoArgCallback {
    void onAction();
}

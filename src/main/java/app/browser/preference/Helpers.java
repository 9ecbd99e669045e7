/*
 * Has no members and a private constructor, so code outside the class cannot create one.
 */
package app.browser.preference;

public final class Helpers {
    private Helpers() {
    }
}

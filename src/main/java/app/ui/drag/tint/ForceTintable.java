/*
 * Declares the force-tint modes that TintHelper.setMode understands.
 */
package app.ui.drag.tint;

public interface ForceTintable {
    public static final int MODE_DARK = 2;
    public static final int MODE_LIGHT = 1;
    public static final int MODE_NONE = 0;

    void setForceTintColor(int mode);
}

/*
 * Drag shadow builder that draws the dragged view exactly as View.DragShadowBuilder does, with
 * nothing added.
 */
package app.ui.drag;

import android.graphics.Canvas;
import android.view.View;

public class DragShadow extends View.DragShadowBuilder {
    public DragShadow(View view) {
        super(view);
    }

    @Override // android.view.View.DragShadowBuilder
    public void onDrawShadow(Canvas canvas) {
        super.onDrawShadow(canvas);
    }
}

/*
 * Adds nothing to BrushAdapt: it shows the given drawables in order, one image cell each, for the
 * text grid.
 */
package mue.dan.administrator.cesafacdoamne;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The text grid of the outline brushes; it shows its drawables as the brush grid does.
 */
public class Txtadapt extends BrushAdapt {

    public Txtadapt(Context c, Drawable[] drawables) {
        super(c, drawables);
    }
}

/*
 * Turns an array of colour values into ColorDrawables, one per entry in the same order. It hands
 * them to BrushAdapt, so the colour grid shows each colour as a filled cell.
 */
package mue.dan.administrator.cesafacdoamne;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The colour grid: one cell a colour, in the order of the array, each filled with its colour.
 */
public class ImageAdapter extends BrushAdapt {

    public ImageAdapter(Context c, Integer[] colors) {
        super(c, toDrawables(colors));
    }

    private static Drawable[] toDrawables(Integer[] colors) {
        Drawable[] drawables = new Drawable[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Each Integer is unboxed here, so a null entry throws NullPointerException.
            drawables[i] = new ColorDrawable(colors[i]);
        }
        return drawables;
    }
}

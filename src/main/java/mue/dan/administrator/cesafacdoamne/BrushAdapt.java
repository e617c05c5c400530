/*
 * Adapts an array of drawables to a GridView. The count is the array's length, and each position's
 * item is that array entry. Each cell is an ImageView showing that drawable. Position, item and id
 * always agree, so a click's id is the index into the array.
 */
package mue.dan.administrator.cesafacdoamne;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * A grid of drawables, one cell each in the order of the array: the transparency brushes.
 */
public class BrushAdapt extends BaseAdapter {
    private Context mContext;
    private Drawable[] mDrawables;

    public BrushAdapt(Context c, Drawable[] drawables) {
        mContext = c;
        mDrawables = drawables;
    }

    @Override
    public int getCount() {
        return mDrawables.length;
    }

    @Override
    public Object getItem(int position) {
        return mDrawables[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which is all a caller needs to find the entry in the
        // same array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its drawable is swapped. A new cell gets the grid's
        // full width and the height of the cell dimension resource.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelSize(R.dimen.cell)));
        }
        imageView.setImageDrawable(mDrawables[position]);
        return imageView;
    }
}

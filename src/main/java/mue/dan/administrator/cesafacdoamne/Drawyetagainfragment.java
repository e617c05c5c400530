/*
 * Hosts a DrawView and passes drawing settings on to it. The settings travel in an arguments
 * Bundle built by settings(), and onCreateView builds the view and applies them once. After that
 * the activity calls the setters, which change the live view directly. Undo, redo, background
 * colour and saving all act on that same view. Every method except the factory and settings()
 * therefore needs onCreateView to have run first, because mDrawView is only set there.
 */
package mue.dan.administrator.cesafacdoamne;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Shows the DrawView and hands the activity's choices on to it.
 */
public class Drawyetagainfragment extends Fragment {
    // The settings' keys; SureDialog carries the same settings under them.
    private static final String IMG = "img";
    static final String COLOR = "color";
    static final String KEY = "key";
    static final String WIDTH = "width";
    static final String TYPE = "type";
    static final String MKEY = "mkey";
    static final String OR = "or";
    static final String TRANSP = "transp";
    /**
     * Set in onCreateView; null before it runs.
     */
    private DrawView mDrawView;

    public static Drawyetagainfragment newInstance(String img, int color, int key, float width, int type, int mkey, int or, int transp) {
        Drawyetagainfragment fragment = new Drawyetagainfragment();
        fragment.setArguments(settings(img, color, key, width, type, mkey, or, transp));
        return fragment;
    }

    /**
     * Package-private so SureDialog can build the same Bundle under the same keys. It passes null
     * for img, so getString returns null and no background is loaded.
     */
    static Bundle settings(String img, int color, int key, float width, int type, int mkey, int or, int transp) {
        Bundle args = new Bundle();
        args.putString(IMG, img);
        args.putInt(COLOR, color);
        args.putInt(KEY, key);
        args.putFloat(WIDTH, width);
        args.putInt(TYPE, type);
        args.putInt(MKEY, mkey);
        args.putInt(OR, or);
        args.putInt(TRANSP, transp);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        mDrawView = new DrawView(getActivity());
        mDrawView.setzekey(args.getInt(KEY));
        mDrawView.setthethickness(args.getFloat(WIDTH));
        mDrawView.setstyle(args.getInt(TYPE));
        mDrawView.setzemirrorkey(args.getInt(MKEY));
        mDrawView.setzecolor(args.getInt(COLOR));
        mDrawView.settrans(args.getInt(TRANSP));
        // A saved drawing named by the intent lies under the new one.
        String img = args.getString(IMG);
        if (img != null) {
            // decodeFile reads the whole file into a bitmap that becomes the view's background, so
            // new strokes are drawn over the saved picture.
            mDrawView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(img)));
        }
        return mDrawView;
    }

    public void setthekey(int key) {
        mDrawView.setzekey(key);
    }

    public void setthewidth(float width) {
        mDrawView.setthethickness(width);
    }

    public void setthetype(int type) {
        mDrawView.setstyle(type);
    }

    public void setthem(int mkey) {
        mDrawView.setzemirrorkey(mkey);
    }

    public void setthecol(int color) {
        mDrawView.setzecolor(color);
    }

    public void settrr(int transp) {
        mDrawView.settrans(transp);
    }

    /**
     * Replaces the view's background drawable with a plain colour, including any saved image set
     * in onCreateView.
     */
    public void setB(int color) {
        mDrawView.setBackgroundColor(color);
    }

    public void Redo() {
        mDrawView.onClickRedo();
    }

    public void Undo() {
        mDrawView.onClickUndo();
    }

    /**
     * Stores what the canvas shows as a new PNG in the app's private image folder.
     */
    public void saveDrawing(Context context) {
        // The folder comes from the activity's static mContextWrapper; the context argument is
        // only used for the toasts. The random UUID name means each save adds a new file rather
        // than replacing an earlier one.
        File file = new File(Drawyetagainactivity.mContextWrapper.getDir("images", Context.MODE_PRIVATE),
                UUID.randomUUID() + ".png");
        // try-with-resources closes the stream on both paths. An IOException from opening or
        // writing shows the not-saved toast instead.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            mDrawView.getBitmapFromView().compress(Bitmap.CompressFormat.PNG, 100, stream);
            Toast.makeText(context, getString(R.string.saved, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, R.string.notsaved, Toast.LENGTH_SHORT).show();
        }
    }
}

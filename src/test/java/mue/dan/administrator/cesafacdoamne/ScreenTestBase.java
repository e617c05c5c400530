/*
 * Shared helpers for the screen tests. start builds and sets up the activity from an intent and
 * keeps it in the activity field, which every other helper reads. canvas finds the DrawView as the
 * first child of the fragment container. click, pick and drag feed it input; click and drag then
 * idle the main looper, so posted work runs before the assertions. pixel reads what the view
 * currently shows.
 */
package mue.dan.administrator.cesafacdoamne;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the activity as its users do: started from an intent, touches on the canvas, clicks on
 * the drawers' controls. The screen is 320 x 470 px, so the mirror axes are y = 470 - y and
 * x = 320 - x.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenTestBase {
    /**
     * Set by start, or assigned directly by subclasses; null until then, so the other helpers need
     * it set first.
     */
    Drawyetagainactivity activity;

    Drawyetagainactivity start(Intent intent) {
        // setup runs create, start, resume and visible, so the fragment's view exists by the time
        // get returns.
        activity = Robolectric.buildActivity(Drawyetagainactivity.class, intent).setup().get();
        return activity;
    }

    Drawyetagainactivity start(String image, int color, int key, float width, int type, int mkey, int transp) {
        // The 0 fills newIntent's or argument, which these tests always leave at 0.
        return start(Drawyetagainactivity.newIntent(RuntimeEnvironment.getApplication(), image, color, key, width, type, mkey, 0, transp));
    }

    DrawView canvas() {
        // Expects the fragment's DrawView to be the container's first child.
        return (DrawView) ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildAt(0);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    void pick(int gridId, int position) {
        GridView grid = activity.findViewById(gridId);
        // getView with a null convertView builds a fresh cell. performItemClick sends it to the
        // grid's listener with the position as both position and id, matching BrushAdapt's
        // getItemId.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch from (x0, y0) that moves in ten steps to (x1, y1) and lifts there. */
    void drag(float x0, float y0, float x1, float y1) {
        View view = canvas();
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move lands i/10 of the way along, so 100 to 140 gives 104, 108, ... 140. All
            // events share one timestamp.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    int pixel(int x, int y) {
        // Reads through getBitmapFromView, the same method the save uses, so tests see what a
        // saved file would hold.
        return canvas().getBitmapFromView().getPixel(x, y);
    }
}

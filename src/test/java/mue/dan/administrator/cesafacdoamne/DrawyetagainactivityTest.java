/*
 * Checks the whole drawing screen the way a user meets it. The activity is launched from the
 * launcher or from newIntent's extras, drawn on with drags, changed through the drawer controls
 * and grids, then saved, cleared and left. Each test starts a fresh activity through
 * ScreenTestBase. It then reads the canvas bitmap, the radio buttons' checked state, views'
 * visibility, toasts, started intents and the dialog Robolectric showed last. Dialog answers and
 * drawer slides are driven by idling the main looper, because their work is posted there.
 */
package mue.dan.administrator.cesafacdoamne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

public class DrawyetagainactivityTest extends ScreenTestBase {

    private boolean checked(int id) {
        // Throws ClassCastException if the id does not belong to a RadioButton.
        return ((RadioButton) activity.findViewById(id)).isChecked();
    }

    @Test
    public void launcherIntentShowsTheDrawingView() {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent carries no drawing extras, so what follows checks the activity's own
        // defaults.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertNotNull(canvas());
        assertTrue(canvas().isShown());
        // Defaults: green freehand, width 6, stroke, no mirror.
        assertTrue(checked(R.id.curve) && checked(R.id.stroke) && checked(R.id.nomirror));
        drag(100, 150, 160, 150);
        // A 6 px line reaches about 3 px each side of y 150, so y 150 is green and y 155 stays
        // white.
        assertEquals(Color.GREEN, pixel(130, 150));
        assertEquals(Color.WHITE, pixel(130, 155));
    }

    @Test
    public void extrasOfNewIntentAreTheFirstItemsSettings() {
        // Red, key 2 (rectangle), width 10, type 2 (fill), mirror 2 (across the width), full
        // alpha.
        start(null, Color.RED, 2, 10, 2, 2, 255);
        assertTrue(checked(R.id.rect) && checked(R.id.fill) && checked(R.id.V));
        assertFalse(checked(R.id.curve) || checked(R.id.stroke) || checked(R.id.nomirror));
        assertEquals(10, ((SeekBar) activity.findViewById(R.id.seekBar)).getProgress());
        drag(100, 150, 140, 190);
        // A filled red rectangle and its copy mirrored across the width.
        assertEquals(Color.RED, pixel(120, 170));
        // x 120 mirrored in the 320 px width is 200, which lies inside the mirrored rectangle.
        assertEquals(Color.RED, pixel(200, 170));
    }

    @Test
    public void optionsDrawerChoicesReachTheNextItem() {
        start(null, Color.GREEN, 1, 6, 1, 0, 255);
        ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(20);
        // lineview's height follows the seek bar's value.
        assertEquals(20, activity.findViewById(R.id.lineview).getLayoutParams().height);
        drag(100, 150, 160, 150);
        // A 20 px line at y 150 reaches y 160, so y 158 is green; the earlier width 6 would leave
        // it white.
        assertEquals(Color.GREEN, pixel(130, 158));
        click(R.id.rect);
        assertTrue(checked(R.id.rect));
        assertFalse(checked(R.id.curve));
        drag(100, 250, 160, 300);
        // Rectangles are stroked by default, so the centre (130,275) of this 60 x 50 rectangle
        // stays white.
        assertEquals(Color.WHITE, pixel(130, 275));
        click(R.id.fill);
        assertFalse(checked(R.id.stroke));
        drag(100, 350, 160, 400);
        // With fill chosen, the next rectangle's centre (130,375) is green.
        assertEquals(Color.GREEN, pixel(130, 375));
    }

    @Test
    public void choicesReachTheDrawingOnScreenAfterTheActivityIsCreatedAgain() {
        // recreate destroys and rebuilds the activity, so the click must reach the rebuilt
        // fragment's view. Worked: the V mirror of x 130 is 320 - 130 = 190.
        activity = Robolectric.buildActivity(Drawyetagainactivity.class).setup().recreate().get();
        click(R.id.V);
        drag(100, 150, 160, 150);
        assertEquals(Color.GREEN, pixel(190, 150));
        // The swatch still shows the intent's colour.
        activity = Robolectric.buildActivity(Drawyetagainactivity.class, Drawyetagainactivity.newIntent(
                RuntimeEnvironment.getApplication(), null, Color.RED, 2, 10, 1, 2, 0, 255)).setup().recreate().get();
        // The swatch's colour is its GradientDrawable background, and it must still be the
        // intent's red after recreation.
        GradientDrawable swatch = (GradientDrawable) activity.findViewById(R.id.currectC).getBackground();
        assertEquals(Color.RED, swatch.getColor().getDefaultColor());
    }

    @Test
    public void colourAndTransparencyGridsAndTheSwatch() {
        start(null, Color.GREEN, 1, 6, 1, 0, 255);
        // Position 3 of the colour grid is expected to hold the Color_s4 resource.
        int colour = activity.getResources().getColor(R.color.Color_s4);
        pick(R.id.colorsgrid, 3);
        GradientDrawable swatch = (GradientDrawable) activity.findViewById(R.id.currectC).getBackground();
        assertEquals(colour, swatch.getColor().getDefaultColor());
        drag(100, 150, 160, 150);
        assertEquals(colour, pixel(130, 150));
        // Position 3 of the brush grid draws at alpha 128, over the white page.
        pick(R.id.brushgrid, 3);
        drag(100, 250, 160, 250);
        int blend = pixel(130, 250);
        // Worked: alpha 128 over white gives c * 128 / 255 + 255 * 127 / 255, about c * 128 / 255
        // + 127. Each channel is checked within 2 to allow for rounding.
        assertEquals(Color.red(colour) * 128 / 255 + 127, Color.red(blend), 2);
        assertEquals(Color.blue(colour) * 128 / 255 + 127, Color.blue(blend), 2);
        // Clicking the swatch is expected to paint its colour over the page, seen at (10,400), far
        // from the strokes.
        click(R.id.currectC);
        assertEquals(colour, pixel(10, 400));
    }

    @Test
    public void undoTakesTheLastItemAwayAndRedoBringsItBack() {
        start(null, Color.GREEN, 1, 6, 1, 0, 255);
        drag(100, 150, 160, 150);
        drag(100, 250, 160, 250);
        click(R.id.undo);
        assertEquals(Color.WHITE, pixel(130, 250));
        // Undo removes only the newest line; the first one stays.
        assertEquals(Color.GREEN, pixel(130, 150));
        click(R.id.redo);
        assertEquals(Color.GREEN, pixel(130, 250));
    }

    @Test
    public void savedDrawingIsDrawnOnAgain() {
        start(null, Color.BLUE, 1, 6, 1, 0, 255);
        drag(100, 150, 160, 150);
        click(R.id.savedr);
        // Robolectric starts each test with an empty app folder, so exactly one saved file is
        // expected.
        File[] saved = activity.getDir("images", Context.MODE_PRIVATE).listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved[0].getAbsolutePath()));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(Color.BLUE, image.getPixel(130, 150));
        // The PNG holds the whole canvas, so untouched pixels read white.
        assertEquals(Color.WHITE, image.getPixel(130, 250));

        // Starting with the saved path makes the saved picture the new canvas's background.
        start(saved[0].getPath(), Color.RED, 1, 6, 1, 0, 255);
        drag(100, 250, 160, 250);
        // The blue line comes from the background image; the red one is a new item.
        assertEquals(Color.BLUE, pixel(130, 150));
        assertEquals(Color.RED, pixel(130, 250));
        click(R.id.savedr);
        // Saving again adds a second file rather than overwriting the first.
        assertEquals(2, activity.getDir("images", Context.MODE_PRIVATE).listFiles().length);
    }

    private void answer(int button) {
        // Idles first so the dialog is shown, and again after the click so posted work such as
        // finish and startActivity runs.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void clearAnsweredYesStartsABlankDrawingWithTheSameSettings() {
        start(null, Color.RED, 1, 6, 1, 0, 255);
        click(R.id.squa);
        // Tool and mirror are changed after start, so the clear intent must carry the current
        // choices, not the start extras.
        click(R.id.H);
        click(R.id.clear);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // The intent that SureDialog's yes button started; starting it shows the next screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        start(next);
        assertTrue(checked(R.id.squa) && checked(R.id.H));
        // No image path is passed, so the new canvas has no background.
        assertNull(canvas().getBackground());
        drag(100, 150, 140, 190);
        // A square mirrored across the height: 470 - 190 = 280.
        assertEquals(Color.RED, pixel(140, 280));
    }

    @Test
    public void homeAndBackAskBeforeLeaving() {
        start(null, Color.GREEN, 1, 6, 1, 0, 255);
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering no keeps the activity running.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Leaving is mode 1, so yes finishes without starting another screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        start(null, Color.GREEN, 1, 6, 1, 0, 255);
        click(R.id.gohome);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    /** Lets the drawer's slide run to its end, as the frames drawn meanwhile would. */
    private static void settle(DrawerLayout drawers) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawers.computeScroll();
        idle();
    }

    @Test
    public void cornerTouchesOpenTheDrawersAndTakeTheirStrokeBack() {
        start(null, Color.GREEN, 1, 6, 1, 0, 255);
        DrawerLayout drawers = activity.findViewById(R.id.drawer_layout);
        // A normal stroke first, to check that the later corner drags leave it in place.
        drag(100, 200, 160, 200);
        // A drag starting in the top-left corner opens the start drawer and leaves no line at
        // (25,20).
        drag(10, 10, 40, 30);
        settle(drawers);
        assertTrue(drawers.isDrawerOpen(Gravity.START));
        assertEquals(Color.WHITE, pixel(25, 20));
        assertEquals(Color.GREEN, pixel(130, 200));
        drawers.closeDrawers();
        settle(drawers);
        // A drag starting at x 310 of 320, in the top-right corner, opens the end drawer.
        drag(310, 10, 280, 30);
        settle(drawers);
        assertTrue(drawers.isDrawerOpen(Gravity.END));
        assertEquals(Color.WHITE, pixel(295, 20));

        // A touch in the top band hides the drawer buttons until it ends.
        long t = SystemClock.uptimeMillis();
        canvas().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 60, 0));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.op1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.op2).getVisibility());
        // Lifting the same touch brings the buttons back.
        canvas().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 160, 60, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.op1).getVisibility());
    }
}

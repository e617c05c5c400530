/*
 * Drives DrawView through ScreenTestBase's touches and clicks, then reads the canvas's pixels.
 * Each test starts the activity with its settings, then drags, undoes and redoes. It checks for
 * the stroke colour where a line or its mirror copy should land, and for white where nothing
 * should. The later tests draw enough items (25 drags here) that the view folds its older items
 * into a bitmap background. They then check that the picture, undo and redo stay right across that
 * fold.
 */
package mue.dan.administrator.cesafacdoamne;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;

public class DrawViewTest extends ScreenTestBase {
    /**
     * Index 0, 1, 2 matches start's mkey values: no mirror, mirror across the height (H), mirror
     * across the width (V).
     */
    private static final int[] MIRRORS = {R.id.nomirror, R.id.H, R.id.V};

    /**
     * Drags from (100,150) to (140,190) and checks the end point, its mirror across the height
     * (140,280) and across the width (180,190); undo then takes the item away.
     */
    private void checkTool(int toolId, int mirror, boolean mirrors) {
        click(toolId);
        click(MIRRORS[mirror]);
        drag(100, 150, 140, 190);
        String what = activity.getResources().getResourceEntryName(toolId) + " mirror " + mirror;
        // Every tool tested must put the stroke colour on the drag's end point.
        assertEquals(what, Color.GREEN, pixel(140, 190));
        // Worked: y 190 mirrored in the 470 px height gives 470 - 190 = 280. That point must be
        // green only with H (index 1) and white otherwise.
        assertEquals(what, mirrors && mirror == 1 ? Color.GREEN : Color.WHITE, pixel(140, 280));
        // Worked: x 140 mirrored in the 320 px width gives 320 - 140 = 180. That point must be
        // green only with V (index 2).
        assertEquals(what, mirrors && mirror == 2 ? Color.GREEN : Color.WHITE, pixel(180, 190));
        click(R.id.undo);
        // The next call's white checks at the mirror points only pass if undo also removed this
        // drag's mirror copy.
        assertEquals(what + " undone", Color.WHITE, pixel(140, 190));
    }

    @Test
    public void freehandFollowsTheFingerAndItsMirror() {
        // Green, key 1 (freehand), width 6, type 1 (stroke), no mirror, full alpha. checkTool then
        // switches the mirror on each pass.
        start(null, Color.GREEN, 1, 6, 1, 0, 255);
        for (int mirror = 0; mirror < 3; mirror++) {
            checkTool(R.id.curve, mirror, true);
        }
    }

    @Test
    public void shapesFollowTheFingerAndTheirMirror() {
        start(null, Color.GREEN, 1, 6, 1, 0, 255);
        for (int tool : new int[] {R.id.rect, R.id.circl, R.id.tri, R.id.squa, R.id.strline}) {
            for (int mirror = 0; mirror < 3; mirror++) {
                checkTool(tool, mirror, true);
            }
        }
    }

    @Test
    public void textGridPicksOutlineBrushesThatIgnoreTheMirror() {
        // mkey 1 mirrors across the height, yet each outline brush must leave (140,280) white.
        start(null, Color.GREEN, 1, 6, 1, 1, 255);
        for (int position = 0; position < 3; position++) {
            // pick goes through the grid's item click, so the brush is chosen the same way a tap
            // would choose it.
            pick(R.id.txrgrid, position);
            drag(100, 150, 140, 190);
            assertEquals(Color.GREEN, pixel(140, 190));
            assertEquals(Color.WHITE, pixel(140, 280));
            click(R.id.undo);
            assertEquals(Color.WHITE, pixel(140, 190));
        }
        // The square outline (key 7) runs back from the far corner (100,230) to its side (60,190).
        pick(R.id.txrgrid, 0);
        drag(100, 150, 140, 190);
        // (80,210) is midway between (100,230) and (60,190), on the side the outline draws back
        // to.
        assertEquals(Color.GREEN, pixel(80, 210));
    }

    /** Strokes along y = 60, 75, ... 405 from x 100 to 140. */
    private void drawStrokes(int count) {
        for (int i = 0; i < count; i++) {
            // Rows are 15 px apart, so 25 strokes end at y = 60 + 15 * 24 = 420, the row checked
            // after the fold.
            drag(100, 60 + 15 * i, 140, 60 + 15 * i);
        }
    }

    @Test
    public void longDrawingIsFlattenedAndUndoRedoGoOn() {
        start(null, Color.GREEN, 1, 6, 1, 0, 255);
        drawStrokes(25);
        // After 25 drags the view has turned its items into a bitmap background.
        assertTrue(canvas().getBackground() instanceof BitmapDrawable);
        assertEquals(Color.GREEN, pixel(120, 60));
        assertEquals(Color.GREEN, pixel(120, 420));
        drag(200, 440, 260, 440);
        // Undo after the fold still removes the newest stroke and leaves the folded rows in place.
        click(R.id.undo);
        assertEquals(Color.WHITE, pixel(230, 440));
        assertEquals(Color.GREEN, pixel(120, 420));
        click(R.id.redo);
        assertEquals(Color.GREEN, pixel(230, 440));
    }

    @Test
    public void aRestoredMirroredRectangleCountsTowardsTheFlatten() {
        start(null, Color.GREEN, 2, 6, 1, 2, 255);
        // 24 small rectangles, each 10 x 10 px and stepped 5 px down. With mkey 2, each also gets
        // a copy mirrored across the width.
        for (int i = 0; i < 24; i++) {
            drag(100, 20 + 5 * i, 110, 30 + 5 * i);
        }
        // Undo then redo puts the last rectangle back as a restored item. The 25th drag below must
        // still bring on the fold.
        click(R.id.undo);
        click(R.id.redo);
        drag(100, 150, 140, 190);
        assertTrue(canvas().getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void translucentMirroredStrokesLookTheSameAfterTheFlatten() {
        // Blue at alpha 128, mirrored across the width. Any change the fold made to blending would
        // show in these translucent pixels.
        start(null, Color.BLUE, 1, 6, 1, 2, 128);
        drawStrokes(24);
        // Samples on the first and last rows and on their width mirrors: x 120 maps to 320 - 120 =
        // 200.
        int[] before = {pixel(120, 60), pixel(200, 60), pixel(120, 405), pixel(200, 405)};
        drag(100, 440, 140, 440);
        assertTrue(canvas().getBackground() instanceof BitmapDrawable);
        int[] after = {pixel(120, 60), pixel(200, 60), pixel(120, 405), pixel(200, 405)};
        for (int i = 0; i < 4; i++) {
            // Comparing hex strings makes a failure print the ARGB values.
            assertEquals(Integer.toHexString(before[i]), Integer.toHexString(after[i]));
        }
        // The flattened strokes are no longer items: undo leaves them as they are.
        int last = pixel(120, 440);
        click(R.id.undo);
        assertEquals(Integer.toHexString(last), Integer.toHexString(pixel(120, 440)));
    }

    @Test
    public void aFlattenOfMirroredCirclesDropsTheirRedoAndKeepsThePlainOnes() {
        // Key 3 draws circles. The first is plain; the second is drawn after clicking H, so it is
        // mirrored across the height.
        start(null, Color.GREEN, 3, 6, 1, 0, 255);
        drag(100, 150, 140, 190);
        click(R.id.undo);
        click(R.id.H);
        drag(100, 250, 110, 250);
        // Both circles are now undone, so both wait on the redo stack when the fold happens.
        click(R.id.undo);
        for (int i = 0; i < 25; i++) {
            drag(200, 20 + 5 * i, 210, 20 + 5 * i);
        }
        // With H still chosen, redo must not bring back the mirrored circle that was undone before
        // the fold.
        click(R.id.redo);
        assertEquals("a mirrored circle undone before the flatten stays away", Color.WHITE, pixel(110, 250));
        click(R.id.nomirror);
        // After switching back to no mirror, redo restores the plain circle, and its drag end
        // (140,190) turns green again.
        click(R.id.redo);
        assertEquals(Color.GREEN, pixel(140, 190));
    }
}

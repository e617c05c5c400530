/*
 * A full-screen Android drawing view that turns each finger gesture into a stored item: a smoothed
 * freehand stroke, a rectangle, circle, equilateral triangle, square or straight line, or one of
 * three outline tools whose paths collect one figure per move event. Strokes and shapes can be
 * drawn with a copy mirrored top-to-bottom or left-to-right. onTouch picks the tool from key and
 * the mirror mode from mirrorkey. It adds the item to a list and adds the current itemPaint at the
 * same index in a parallel Paint list, and onDraw replays every list. onClickUndo and onClickRedo
 * move the newest item of the selected tool between its drawn and undone lists. A weighted
 * actionCount first makes the view snapshot itself (remem, then getBitmapFromView) and later makes
 * savec install that snapshot as the background and drop the items it already shows.
 */
package mue.dan.administrator.cesafacdoamne;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener and registers itself in the constructor, so every touch event for the
 * view reaches onTouch, which returns true so each gesture's later events keep arriving here.
 */
public class DrawView extends View implements View.OnTouchListener {

    private Canvas mCanvas;
    /**
     * Live freehand stroke for tool 1 without mirroring; onDraw paints it with mPaint until
     * touch_up stores it in paths and replaces the field with a fresh Path.
     */
    private Path mPath;
    /**
     * mPathH and mPathHn are a stroke and its copy mirrored top-to-bottom; mPathV and mPathVn are
     * a stroke and its left-to-right copy. Each pair is extended in the same move step and stored
     * in the same touch_up call.
     */
    private Path mPathH;
    private Path mPathV;
    private Path mPathHn;
    private Path mPathVn;
    /**
     * Live paths for tools 7, 8 and 9: ps collects square outlines, pt triangle outlines and phs
     * the crossing square outlines built in touch_moveHS.
     */
    private Path ps;
    private Path pt;
    private Path phs;
    /**
     * Paint for whatever is still being drawn; the setters edit it in place, whereas stored items
     * keep the itemPaint object they were given.
     */
    private Paint mPaint;
    /**
     * Newest snapshot from getBitmapFromView; savec wraps it in a BitmapDrawable and makes it the
     * view background.
     */
    private Bitmap curr;
    /**
     * Last accepted touch point for the freehand tools, or the fixed start corner for tools 7 to
     * 9, whose move handlers never update it.
     */
    private float mX, mY;
    /**
     * Mirrored partner of mY for the top-to-bottom copy, kept as height - y.
     */
    private float mYH;
    /**
     * Mirrored partner of mX for the left-to-right copy, kept as width - x.
     */
    private float mXV;
    /**
     * Minimum move in pixels along an axis before a freehand stroke accepts a new point; smaller
     * jitter is ignored.
     */
    private static final float TOUCH_TOLERANCE = 4;
    /**
     * Box being dragged with tool 2. It is already in a list when created, so setCurrent reshapes
     * the stored rectangle directly; null between gestures.
     */
    private Box mCurrentBox;
    /**
     * Same role as mCurrentBox for tools 3 to 6: circles, triangles, squares and lines.
     */
    private Box mCircledata;
    private Box mTriangle;
    private Box mSquare;
    private Box mLine;
    /**
     * Set through setzemirrorkey; besides choosing mirroring in onTouch it decides which lists
     * onClickUndo and onClickRedo act on.
     */
    private int mirrorkey;
    /**
     * Set through setzekey; a value outside 1 to 9 makes onTouch store nothing, though hide still
     * runs.
     */
    private int key;
    /**
     * itemPaint is the paint given to each new item. The setters replace it with a new Paint and never
     * change it in place, so items already stored keep the look they were drawn with.
     */
    private Paint itemPaint;
    /**
     * twidth, ttype, transpy and tcolor keep the current width, style, alpha and color so
     * getthepaint can rebuild itemPaint whenever any one setter changes a single value.
     */
    float twidth;
    private int ttype;
    private int transpy;
    private int tcolor;
    /**
     * Whole display size in pixels taken in the constructor, not the view's measured size;
     * mirrored points use width - x and height - y.
     */
    private int width;
    private int height;
    /**
     * Corner reference points for check and checkdo, copied from the activity.
     */
    private int x1, x2, y1, y2;
    /**
     * Corner-zone limits in pixels set in the constructor; at a density of 2.0, px1 is 146, px2
     * 126, py1 80 and py2 160.
     */
    private float px1, px2, py1, py2;
    /**
     * Receives openL, openR, hide, show and undo calls from the touch code; show runs after each
     * ACTION_UP that a branch handles.
     */
    private Drawyetagainactivity activity;
    /**
     * 1 when the current touch started in a corner area; cleared on ACTION_UP after activity.undo().
     */
    private int undoPending = 0;
    /**
     * Weighted count of items since the last savec: +1 per gesture for tools 1 to 6, +3 for tools
     * 7 to 9. onClickUndo adds and onClickRedo subtracts the same weight.
     */
    private int actionCount = 0;
    private int currentApiVersion;
    /**
     * Sizes recorded by remem; savec removes exactly this many items from the front of each
     * matching list.
     */
    private int pathsTCount;
    private int pathsHSCount;
    private int pathsSCount;
    private int pathsCount;
    private int mpathsHCount;
    private int mpathsVCount;
    private int linesCount;
    private int linesHCount;
    private int linesVCount;
    private int trianglesCount;
    private int trianglesHCount;
    private int trianglesVCount;
    private int squaresCount;
    private int squaresHCount;
    private int squaresVCount;
    private int circlesCount;
    private int circlesHCount;
    private int circlesVCount;
    private int boxenCount;
    private int boxenHCount;
    private int boxenVCount;
    /**
     * Loop counter shared by every loop in onDraw; each loop sets it back to 0 before use.
     */
    private int index;


    /**
     * Every drawn list is paired with a Paint list, matched by index: paths with mtests, pathsS
     * with mtestsSS, pathsT with mtestsTT, pathsHS with mtestsHS, mBoxen with mtestsR, mCirclesH
     * with mtestsCH, and so on. Each add, remove and subList clear in this class acts on both
     * lists of a pair, and onDraw's get(index) on the Paint list would throw if their sizes ever
     * differed.
     */
    private ArrayList<Path> paths = new ArrayList<Path>();
    /**
     * Each undone or mundone list holds items that onClickRedo took off the matching drawn list,
     * newest last, until onClickUndo restores them or savec clears them.
     */
    private ArrayList<Path> undonePaths = new ArrayList<Path>();
    private ArrayList<Path> mpathsH = new ArrayList<Path>();
    private ArrayList<Path> mundonepathsH = new ArrayList<Path>();
    private ArrayList<Path> mpathsV = new ArrayList<Path>();
    private ArrayList<Path> mundonepathsV = new ArrayList<Path>();
    /**
     * mpathsHn has no Paint list of its own: it shares mtestsH with mpathsH, and these three lists
     * always change size together; mpathsVn shares mtestsV with mpathsV in the same way.
     */
    private ArrayList<Path> mpathsHn = new ArrayList<Path>();
    private ArrayList<Path> mundonepathsHn = new ArrayList<Path>();
    private ArrayList<Path> mpathsVn = new ArrayList<Path>();
    private ArrayList<Path> mundonepathsVn = new ArrayList<Path>();
    private ArrayList<Path> pathsS = new ArrayList<Path>();
    private ArrayList<Path> undonePathsS = new ArrayList<Path>();
    private ArrayList<Path> pathsHS = new ArrayList<Path>();
    private ArrayList<Path> undonePathsHS = new ArrayList<Path>();
    private ArrayList<Path> pathsT = new ArrayList<Path>();
    private ArrayList<Path> undonePathsT = new ArrayList<Path>();
    private ArrayList<Paint> mtests = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetests = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsT = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsT = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsR = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsR = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsC = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsC = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsS = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsS = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsL = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsL = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsH = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsH = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsTH = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsTH = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsRH = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsRH = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsCH = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsCH = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsSH = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsSH = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsLH = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsLH = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsV = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsV = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsTV = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsTV = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsRV = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsRV = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsCV = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsCV = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsSV = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsSV = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsLV = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsLV = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsSS = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsSS = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsTT = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsTT = new ArrayList<Paint>();
    private ArrayList<Paint> mtestsHS = new ArrayList<Paint>();
    private ArrayList<Paint> mundonetestsHS = new ArrayList<Paint>();
    /**
     * Each Box list stores a shape as the two points read through getOrigin and getCurrent; the
     * plain, H and V variants differ only in whether onDraw adds a mirrored copy.
     */
    private List<Box> mLines = new ArrayList<Box>();
    private List<Box> mundoneLines = new ArrayList<Box>();
    private List<Box> mSquares = new ArrayList<Box>();
    private List<Box> mundoneSquares = new ArrayList<Box>();
    private List<Box> mTriangles = new ArrayList<Box>();
    private List<Box> mundoneTriangles = new ArrayList<Box>();
    private List<Box> mCircles = new ArrayList<Box>();
    private List<Box> mundoneCircles = new ArrayList<Box>();
    private List<Box> mBoxen = new ArrayList<Box>();
    private List<Box> mundoneBoxen = new ArrayList<Box>();
    private List<Box> mLinesH = new ArrayList<Box>();
    private List<Box> mundoneLinesH = new ArrayList<Box>();
    private List<Box> mSquaresH = new ArrayList<Box>();
    private List<Box> mundoneSquaresH = new ArrayList<Box>();
    private List<Box> mTrianglesH = new ArrayList<Box>();
    private List<Box> mundoneTrianglesH = new ArrayList<Box>();
    private List<Box> mCirclesH = new ArrayList<Box>();
    private List<Box> mundoneCirclesH = new ArrayList<Box>();
    private List<Box> mBoxenH = new ArrayList<Box>();
    private List<Box> mundoneBoxenH = new ArrayList<Box>();
    private List<Box> mLinesV = new ArrayList<Box>();
    private List<Box> mundoneLinesV = new ArrayList<Box>();
    private List<Box> mSquaresV = new ArrayList<Box>();
    private List<Box> mundoneSquaresV = new ArrayList<Box>();
    private List<Box> mTrianglesV = new ArrayList<Box>();
    private List<Box> mundoneTrianglesV = new ArrayList<Box>();
    private List<Box> mCirclesV = new ArrayList<Box>();
    private List<Box> mundoneCirclesV = new ArrayList<Box>();
    private List<Box> mBoxenV = new ArrayList<Box>();
    private List<Box> mundoneBoxenV = new ArrayList<Box>();





    /**
     * Makes the view focusable and clickable, builds the starting paints, converts the corner
     * zones from dp and records the display size used as mirror axes; everything here must be
     * ready before the first touch or draw.
     */
    public DrawView(Context c) {
        super(c);
        setDrawingCacheEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        this.setOnTouchListener(this);

        // The corner points are copied once here; later changes to op1X–op2Y are not seen.
        activity = new Drawyetagainactivity();
        x1 = activity.op1X;
        y1 = activity.op1Y;
        x2 = activity.op2X;
        y2 = activity.op2Y;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mCanvas = new Canvas();
        mPath = new Path();
        mPathH = new Path();
        mPathV = new Path();
        mPathHn = new Path();
        mPathVn = new Path();
        ps = new Path();
        pt = new Path();
        phs = new Path();
        // Starting settings: style 1 maps to STROKE in getthepaint, width 6 px, and alpha 255 is
        // fully opaque.
        ttype = 1;
        twidth = 6;
        transpy = 255;
        tcolor = getResources().getColor(R.color.Color_b20);
        // mPaint and itemPaint are separate objects built from the same settings, so the setters can
        // change mPaint without touching stored items.
        mPaint = getthepaint(tcolor,twidth,ttype,transpy);
        itemPaint = getthepaint(tcolor,twidth,ttype,transpy);
        Resources r = getResources();
        // applyDimension multiplies the dp value by the display density, so at density 3.0 the 73
        // dp limit becomes 219 px.
        px1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 73, r.getDisplayMetrics());
        px2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 63, r.getDisplayMetrics());
        py1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, r.getDisplayMetrics());
        py2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, r.getDisplayMetrics());
        currentApiVersion = Build.VERSION.SDK_INT;


        // On API 18 and later getRealSize reports the whole display including system bars; the
        // older branch uses getSize, which leaves out system decoration, so width and height can
        // be smaller there.
        if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            width = size.x;
            height = size.y;

        } else {

            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();

            display.getSize(size);

            width = size.x;
            height = size.y;

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only passes the change to View; width and height keep the display size from the
        // constructor, so the mirror axes do not follow the view's own size.
        super.onSizeChanged(w, h, oldw, oldh);
    }

    // Draws every shape list; the H and V lists are also drawn mirrored across the screen height or width.
    @Override
    protected void onDraw(Canvas canvas) {
        // Draws in a fixed order, so later groups cover earlier ones: plain strokes and outlines,
        // plain shapes, then the H set and finally the V set. Each live path is drawn with mPaint
        // right after its stored list.
        index = 0;
        while (index < paths.size()) {
            canvas.drawPath(paths.get(index), mtests.get(index));
            index++;
        }
        // Between gestures mPath is a fresh empty Path, so this call draws nothing then.
        canvas.drawPath(mPath, mPaint);
        index = 0;
        while (index < pathsS.size()) {
            canvas.drawPath(pathsS.get(index), mtestsSS.get(index));
            index++;
        }
        canvas.drawPath(ps,mPaint);
        index = 0;
        while (index < pathsT.size()) {
            canvas.drawPath(pathsT.get(index), mtestsTT.get(index));
            index++;
        }
        canvas.drawPath(pt,mPaint);
        index = 0;
        while (index < pathsHS.size()) {
            canvas.drawPath(pathsHS.get(index), mtestsHS.get(index));
            index++;
        }
        canvas.drawPath(phs,mPaint);
        index = 0;
        while (index < mBoxen.size()) {
            Box box = mBoxen.get(index);
            // min and max make the rectangle correct for any drag direction: origin (200,300) and
            // current (100,150) give left 100, top 150, right 200, bottom 300.
            float left = Math.min(box.getOrigin().x, box.getCurrent().x);
            float right = Math.max(box.getOrigin().x, box.getCurrent().x);
            float top = Math.min(box.getOrigin().y, box.getCurrent().y);
            float bottom = Math.max(box.getOrigin().y, box.getCurrent().y);
            canvas.drawRect(left, top, right, bottom,mtestsR.get(index));
            index++;
        }
        index = 0;
        while (index < mCircles.size()) {
            Box box = mCircles.get(index);
            float xi = box.getOrigin().x;
            float yi = box.getOrigin().y;
            float xc = box.getCurrent().x;
            float yc = box.getCurrent().y;
            // The radius is the drag length from the center at the origin: origin (10,10) and
            // current (40,50) give sqrt(900 + 1600) = 50.
            float radius = (float) Math.sqrt((xi - xc) * (xi - xc) +
                    (yi - yc) * (yi - yc));
            canvas.drawCircle(box.getOrigin().x, box.getOrigin().y, radius,mtestsC.get(index));
            index++;
        }
        index = 0;
        while (index < mTriangles.size()) {
            Box box = mTriangles.get(index);
            float xi = box.getOrigin().x;
            float xc = box.getCurrent().x;
            float yi = box.getOrigin().y;
            float yc = box.getCurrent().y;
            // The third vertex comes from turning the origin-to-current edge by 60 degrees about
            // the origin: origin (100,200) and current (200,200) give (150, 286.6). Math.abs turns
            // a negative coordinate into its positive value.
            float xs = (float) Math.abs(0.5 * (xc - xi) - Math.sqrt(3) * 0.5 * (yc - yi) + xi);
            float ys = (float) Math.abs(Math.sqrt(3) * 0.5 * (xc - xi) + 0.5 * (yc - yi) + yi);
            // drawLines reads four floats per segment, so these twelve values are the three sides
            // as separate segments.
            canvas.drawLines(new float[] {xi,yi,xc,yc,xc,yc,xs,ys,xs,ys,xi,yi},mtestsT.get(index));
            index++;
        }
        index = 0;
        while(index < mSquares.size()) {
            Box box = mSquares.get(index);
            float xi = box.getOrigin().x;
            float xc = box.getCurrent().x;
            float yi = box.getOrigin().y;
            float yc = box.getCurrent().y;
            // Turning the edge (dx,dy) = current - origin by 90 degrees gives corner s = origin +
            // (-dy,dx) and corner f = s + (dx,dy): origin (100,100) and current (150,100) give s
            // (100,150) and f (150,150).
            float xs = Math.abs(yi - yc + xi);
            float ys = Math.abs(-xi + xc + yi);
            float xf = Math.abs(xs + xc - xi);
            float yf = Math.abs(ys + yc - yi);
            // Sixteen values for four sides, in the order origin, current, f, s.
            canvas.drawLines(new float[] {xi,yi,xc,yc,xc,yc,xf,yf,xf,yf,xs,ys,xs,ys,xi,yi},mtestsS.get(index));
            index++;
        }
        index = 0;
        while(index < mLines.size()) {
            Box box = mLines.get(index);
            float xi = box.getOrigin().x;
            float xc = box.getCurrent().x;
            float yi = box.getOrigin().y;
            float yc = box.getCurrent().y;
            canvas.drawLine(xi,yi,xc,yc,mtestsL.get(index));
            index++;
        }
        index = 0;
        while (index < mpathsH.size()) {
            canvas.drawPath(mpathsH.get(index), mtestsH.get(index));
            index++;
        }
        // The live mirrored pair is drawn with mPaint like every other gesture still in progress.
        canvas.drawPath(mPathH, mPaint);
        index = 0;
        while (index < mpathsHn.size()) {
            // The mirrored strokes use mtestsH because touch_up_H stores one Paint for each stroke
            // and its copy, so index i in mpathsHn matches index i in mtestsH.
            canvas.drawPath(mpathsHn.get(index), mtestsH.get(index));
            index++;
        }
        canvas.drawPath(mPathHn, mPaint);
        index = 0;
        while (index < mBoxenH.size()) {
            Box box = mBoxenH.get(index);
            float left = Math.min(box.getOrigin().x, box.getCurrent().x);
            float right = Math.max(box.getOrigin().x, box.getCurrent().x);
            float top = Math.min(box.getOrigin().y, box.getCurrent().y);
            float bottom = Math.max(box.getOrigin().y, box.getCurrent().y);
            canvas.drawRect(left, top, right, bottom,mtestsRH.get(index));
            // Mirroring across the horizontal center line maps y to height - y, which swaps top
            // and bottom: with height 1000, top 150 and bottom 300 become top 700 and bottom 850.
            canvas.drawRect(left,Math.abs(height - bottom),right,Math.abs(height - top),mtestsRH.get(index));
            index++;
        }
        index = 0;
        while (index < mCirclesH.size()) {
            Box box = mCirclesH.get(index);
            float xi = box.getOrigin().x;
            float yi = box.getOrigin().y;
            float xc = box.getCurrent().x;
            float yc = box.getCurrent().y;
            float radius = (float) Math.sqrt((xi - xc) * (xi - xc) +
                    (yi - yc) * (yi - yc));
            canvas.drawCircle(xi, yi, radius,mtestsCH.get(index));
            // Only the center moves under the mirror; the radius stays the same.
            canvas.drawCircle(xi ,Math.abs(height - yi), radius,mtestsCH.get(index));
            index++;
        }
        index = 0;
        while (index < mTrianglesH.size()) {
            Box box = mTrianglesH.get(index);
            float xi = box.getOrigin().x;
            float xc = box.getCurrent().x;
            float yi = box.getOrigin().y;
            float yc = box.getCurrent().y;
            // The stored triangle turns -60 degrees for its third vertex, the opposite of the
            // plain list, and the copy turns +60 from the mirrored points, so the two reflect each
            // other: origin (100,200), current (200,200) and height 1000 give third vertices
            // (150,113.4) and (150,886.6).
            float ymi = Math.abs(height - yi);
            float ymc = Math.abs(height - yc);
            float xms = (float) Math.abs(0.5 * (xc - xi) - Math.sqrt(3) * 0.5 * (ymc - ymi) + xi);
            float yms = (float) Math.abs(Math.sqrt(3) * 0.5 * (xc - xi) + 0.5 * (ymc - ymi) + ymi);
            float xs = (float) Math.abs(0.5 * (xc - xi) + Math.sqrt(3) * 0.5 * (yc - yi) + xi);
            float ys = (float) Math.abs(Math.sqrt(3) * 0.5 * (xi - xc) + 0.5 * (yc - yi) + yi);
            canvas.drawLines(new float[] {xi,yi,xc,yc,xc,yc,xs,ys,xs,ys,xi,yi},mtestsTH.get(index));
            canvas.drawLines(new float[] {xi,ymi,xc,ymc,xc,ymc,xms,yms,xms,yms,xi,ymi},mtestsTH.get(index));
            index++;
        }
        index = 0;
        while(index < mSquaresH.size()) {
            Box box = mSquaresH.get(index);
            float xi = box.getOrigin().x;
            float xc = box.getCurrent().x;
            float yi = box.getOrigin().y;
            float yc = box.getCurrent().y;
            // xms,yms and xmf,ymf are the corners of the mirrored square built from the mirrored
            // origin and current: origin (100,100), current (150,100) and height 1000 give a copy
            // spanning y 850 to 900 with x unchanged.
            float ymi = Math.abs(height - yi);
            float ymc = Math.abs(height - yc);
            float xs = Math.abs(yi - yc + xi);
            float ys = Math.abs(-xi + xc + yi);
            float xf = Math.abs(xs + xc - xi);
            float yf = Math.abs(ys + yc - yi);
            float xms = Math.abs(-ymi + ymc + xi);
            float yms = Math.abs(-xc + xi + ymi);
            float xmf = Math.abs(xs + xc - xi);
            float ymf = Math.abs(yms + ymc - ymi);
            canvas.drawLines(new float[] {xi,yi,xc,yc,xc,yc,xf,yf,xf,yf,xs,ys,xs,ys,xi,yi},mtestsSH.get(index));
            canvas.drawLines(new float[] {xi,ymi,xc,ymc,xc,ymc,xmf,ymf,xmf,ymf,xms,yms,xms,yms,xi,ymi},mtestsSH.get(index));
            index++;
        }
        index = 0;
        while(index < mLinesH.size()) {
            Box box = mLinesH.get(index);
            float xi = box.getOrigin().x;
            float xc = box.getCurrent().x;
            float yi = box.getOrigin().y;
            float yc = box.getCurrent().y;
            canvas.drawLine(xi,yi,xc,yc,mtestsLH.get(index));
            canvas.drawLine(xi,Math.abs(height - yi),xc,Math.abs(height - yc),mtestsLH.get(index));
            index++;
        }
        index = 0;
        while (index < mpathsV.size()) {
            canvas.drawPath(mpathsV.get(index), mtestsV.get(index));
            index++;
        }
        canvas.drawPath(mPathV, mPaint);
        index = 0;
        while (index < mpathsVn.size()) {
            canvas.drawPath(mpathsVn.get(index), mtestsV.get(index));
            index++;
        }
        canvas.drawPath(mPathVn, mPaint);
        index = 0;
        while (index < mBoxenV.size()) {
            Box box = mBoxenV.get(index);
            float left = Math.min(box.getOrigin().x, box.getCurrent().x);
            float right = Math.max(box.getOrigin().x, box.getCurrent().x);
            float top = Math.min(box.getOrigin().y, box.getCurrent().y);
            float bottom = Math.max(box.getOrigin().y, box.getCurrent().y);
            canvas.drawRect(left, top, right, bottom,mtestsRV.get(index));
            // x maps to width - x, which swaps left and right: width 1000 turns left 100 and right
            // 200 into left 800 and right 900.
            canvas.drawRect(Math.abs(width - right),top,Math.abs(width - left),bottom, mtestsRV.get(index));
            index++;
        }
        index = 0;
        while (index < mCirclesV.size()) {
            Box box = mCirclesV.get(index);
            float xi = box.getOrigin().x;
            float yi = box.getOrigin().y;
            float xc = box.getCurrent().x;
            float yc = box.getCurrent().y;
            float radius = (float) Math.sqrt((xi - xc) * (xi - xc) +
                    (yi - yc) * (yi - yc));
            canvas.drawCircle(xi, yi, radius,mtestsCV.get(index));
            canvas.drawCircle(Math.abs(width - xi) , yi, radius,mtestsCV.get(index));
            index++;
        }
        index = 0;
        while (index < mTrianglesV.size()) {
            Box box = mTrianglesV.get(index);
            float xi = box.getOrigin().x;
            float xc = box.getCurrent().x;
            float yi = box.getOrigin().y;
            float yc = box.getCurrent().y;
            // As in the H case, the original turns -60 degrees and the copy +60 from the mirrored
            // x values: origin (100,200), current (200,200) and width 1000 give third vertices
            // (150,113.4) and (850,113.4).
            float xmi = Math.abs(width - xi);
            float xmc = Math.abs(width - xc);
            float xms = (float) Math.abs(0.5 * (xmc - xmi) - Math.sqrt(3) * 0.5 * (yc - yi) + xmi);
            float yms = (float) Math.abs(Math.sqrt(3) * 0.5 * (xmc - xmi) + 0.5 * (yc - yi) + yi);
            float xs = (float) Math.abs(0.5 * (xc - xi) + Math.sqrt(3) * 0.5 * (yc - yi) + xi);
            float ys = (float) Math.abs(Math.sqrt(3) * 0.5 * (xi - xc) + 0.5 * (yc - yi) + yi);
            canvas.drawLines(new float[] {xi,yi,xc,yc,xc,yc,xs,ys,xs,ys,xi,yi},mtestsTV.get(index));
            canvas.drawLines(new float[] {xmi,yi,xmc,yc,xmc,yc,xms,yms,xms,yms,xmi,yi},mtestsTV.get(index));
            index++;
        }
        index = 0;
        while(index < mSquaresV.size()) {
            Box box = mSquaresV.get(index);
            float xi = box.getOrigin().x;
            float xc = box.getCurrent().x;
            float yi = box.getOrigin().y;
            float yc = box.getCurrent().y;
            float xmi = Math.abs(width - xi);
            float xmc = Math.abs(width - xc);
            float xs = Math.abs(yi - yc + xi);
            float ys = Math.abs(-xi + xc + yi);
            float xf = Math.abs(xs + xc - xi);
            float yf = Math.abs(ys + yc - yi);
            // Mirrored square corners: origin (100,100), current (150,100) and width 1000 give a
            // copy spanning x 850 to 900 with the same y values as the original.
            float xms = Math.abs(-yi + yc + xmi);
            float yms = Math.abs(-xmc + xmi + yi);
            float xmf = Math.abs(xms + xmc - xmi);
            float ymf = Math.abs(ys + yc - yi);
            canvas.drawLines(new float[] {xi,yi,xc,yc,xc,yc,xf,yf,xf,yf,xs,ys,xs,ys,xi,yi},mtestsSV.get(index));
            canvas.drawLines(new float[] {xmi,yi,xmc,yc,xmc,yc,xmf,ymf,xmf,ymf,xms,yms,xms,yms,xmi,yi},mtestsSV.get(index));
            index++;
        }
        index = 0;
        while(index < mLinesV.size()) {
            Box box = mLinesV.get(index);
            float xi = box.getOrigin().x;
            float xc = box.getCurrent().x;
            float yi = box.getOrigin().y;
            float yc = box.getCurrent().y;
            canvas.drawLine(xi,yi,xc,yc,mtestsLV.get(index));
            canvas.drawLine(Math.abs(width - xi),yi,Math.abs(width - xc),yc,mtestsLV.get(index));
            index++;
        }
    }


    private void touch_startHS(float x, float y) {
        // Resetting in place is allowed because touch_upHS always hands phs a new Path after
        // storing the old one. mX,mY become the corner that every outline of this gesture shares.
        phs.reset();
        phs.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_moveHS(float x, float y) {
        // Each move appends a whole new figure instead of replacing the last, so the path keeps
        // one figure per move event. The corners are visited origin, current, s, f: origin
        // (100,100) and current (150,100) give (100,100), (150,100), (100,150), (150,150) and
        // back, so two opposite sides are joined by the two diagonals.
        float xs = Math.abs(mY - y + mX);
        float ys = Math.abs(-mX + x + mY);
        float xf = Math.abs(xs + x - mX);
        float yf = Math.abs(ys + y - mY);
        // Each quadTo uses its own starting point as the control point, which makes every segment
        // a straight line.
        phs.quadTo(mX, mY, x, y);
        phs.quadTo( x, y,xs, ys);
        phs.quadTo(xs, ys, xf, yf);
        phs.quadTo(xf, yf, mX, mY);

    }

    /**
     * The finished path and itemPaint are added together to keep indices aligned. phs then gets a new
     * Path because touch_startHS resets the field in place, which would otherwise wipe the stored
     * outline.
     */
    private void touch_upHS() {
        mCanvas.drawPath(phs, mPaint);
        mtestsHS.add(itemPaint);
        pathsHS.add(phs);
        phs = new Path();
    }

    private void touch_startS(float x, float y) {
        ps.reset();
        ps.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_moveS(float x, float y) {
        // Same corners as touch_moveHS, visited origin, current, f, s, so each move event adds one
        // closed square outline anchored at the start corner.
        float xs = Math.abs(mY - y + mX);
        float ys = Math.abs(-mX + x + mY);
        float xf = Math.abs(xs + x - mX);
        float yf = Math.abs(ys + y - mY);
        ps.quadTo(mX, mY, x, y);
        ps.quadTo( x, y,xf, yf);
        ps.quadTo(xf, yf, xs, ys);
        ps.quadTo(xs, ys, mX, mY);

    }

    private void touch_upS() {
        // Same pairing and path replacement as touch_upHS, here for pathsS and mtestsSS.
        mCanvas.drawPath(ps, mPaint);
        mtestsSS.add(itemPaint);
        pathsS.add(ps);
        ps = new Path();
    }

    private void touch_startT(float x, float y) {
        // Same setup as touch_startHS for the triangle outline path.
        pt.reset();
        pt.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_moveT(float x, float y) {
        // The third vertex comes from turning the drag by 60 degrees about the start corner, as
        // for the plain triangles in onDraw; each move appends another closed triangle.
        float xs = (float)Math.abs(0.5*(x-mX) - Math.sqrt(3)*0.5*(y - mY) + mX);
        float ys = (float)Math.abs(Math.sqrt(3)*0.5*(x-mX) + (y-mY)*0.5 + mY);
        pt.quadTo(mX, mY, x, y);
        pt.quadTo(x,y,xs,ys);
        pt.quadTo(xs,ys,mX, mY);
    }

    private void touch_upT() {
        // Same pairing and path replacement as touch_upHS, here for pathsT and mtestsTT.
        mCanvas.drawPath(pt, mPaint);
        mtestsTT.add(itemPaint);
        pathsT.add(pt);
        pt = new Path();
    }

    private void touch_start(float x, float y) {
        // Resetting in place is allowed here because touch_up always gives mPath a fresh Path
        // before the next gesture.
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    private void touch_move(float x, float y) {
        // Smooths the stroke by curving to the midpoint of the last two accepted points, using the
        // last point as control. From (10,10), a move to (12,11) is under 4 px on both axes and is
        // ignored; a move to (20,10) adds a curve ending at (15,10), and (20,10) becomes the last
        // point.
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    }

    private void touch_up() {
        // The midpoint scheme always ends half a segment short, so lineTo finishes the stroke at
        // the last accepted point.
        mPath.lineTo(mX, mY);
        mCanvas.drawPath(mPath, mPaint);
        // Path and Paint are added in the same call, which keeps paths and mtests the same size.
        mtests.add(itemPaint);
        paths.add(mPath);
        // A fresh Path is needed because touch_start resets mPath in place, which would otherwise
        // clear the stroke just stored.
        mPath = new Path();
    }

    private void touch_start_H(float x, float y) {
        // Starts the stroke at (x,y) and its copy at (x, height - y): with height 1920, a touch at
        // y 300 starts the copy at y 1620.
        mPathH.reset();
        mPathH.moveTo(x, y);
        mY = y;
        mPathHn.reset();
        mPathHn.moveTo(x,Math.abs(height - y));
        mX = x;
        mYH = Math.abs(height - y);
    }

    private void touch_move_H(float x, float y) {
        // Both paths take the same smoothing step under one tolerance test, so they gain points
        // together and differ only in y.
        float dy = Math.abs(y - mY);
        float dx = Math.abs(x - mX);
        float dyh = Math.abs(Math.abs(height - y) - mYH);
        if (dx >= TOUCH_TOLERANCE || dyh >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The mirrored curve uses mYH with the shared mX, since the top-to-bottom mirror
            // leaves x unchanged.
            mPathHn.quadTo(mX, mYH, (x + mX)/2, (Math.abs(height - y) + mYH)/2);
            mPathH.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mY = y;
            mX = x;
            mYH = Math.abs(height - y);
        }
    }

    private void touch_up_H() {
        // One itemPaint goes into mtestsH for the pair. Each path is finished with lineTo and
        // stored before its field gets a fresh Path.
        mPathHn.lineTo(mX,mYH);
        mCanvas.drawPath(mPathHn,mPaint);
        mtestsH.add(itemPaint);
        mpathsHn.add(mPathHn);
        mPathHn = new Path();
        mPathH.lineTo(mX,mY);
        mCanvas.drawPath(mPathH, mPaint);
        mpathsH.add(mPathH);
        mPathH = new Path();
    }

    private void touch_start_V(float x, float y) {
        // Starts the stroke at (x,y) and its copy at (width - x, y): with width 1080, x 200 starts
        // the copy at x 880.
        mPathV.reset();
        mPathV.moveTo(x, y);
        mPathVn.reset();
        mPathVn.moveTo(Math.abs(width - x),y);
        mY = y;
        mX = x;
        mXV = Math.abs(width - x);
    }

    private void touch_move_V(float x, float y) {
        // Same single tolerance test as touch_move_H, here comparing the mirrored x through mXV.
        float dy = Math.abs(y - mY);
        float dx = Math.abs(x - mX);
        float dxv = Math.abs(Math.abs(width - x) - mXV);
        if (dx >= TOUCH_TOLERANCE || dxv >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The mirrored curve uses mXV with the shared mY, since the left-to-right mirror
            // leaves y unchanged.
            mPathVn.quadTo(mXV,mY, (Math.abs(width - x) + mXV)/2, (y + mY)/2);
            mPathV.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            mXV = Math.abs(width - x);
            mX = x;
            mY = y;
        }
    }

    private void touch_up_V() {
        // Same as touch_up_H for the left-to-right pair; the Paint is added first here, and
        // mpathsV, mpathsVn and mtestsV still each grow by one in this call.
        mtestsV.add(itemPaint);
        mPathVn.lineTo(mXV,mY);
        mCanvas.drawPath(mPathVn,mPaint);
        mpathsVn.add(mPathVn);
        mPathVn = new Path();
        mPathV.lineTo(mX,mY);
        mCanvas.drawPath(mPathV, mPaint);
        mpathsV.add(mPathV);
        mPathV = new Path();
    }

    // key selects the tool (1 freehand, 2 rectangle, 3 circle, 4 triangle, 5 square, 6 line,
    // 7-9 path shapes); mirrorkey selects no mirror (0), horizontal (1) or vertical (2) mirroring.
    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        PointF current = new PointF(event.getX(), event.getY());
        float x = event.getX();
        float y = event.getY();

        // hide runs on every event, before the tool dispatch and for any tool, including moves and
        // ups.
        hide(y);

        // Freehand: mirrorkey picks one of three stroke sets; the counting, corner checks and
        // snapshot logic around them are the same in each branch.
        if (key == 1) {
            if (mirrorkey == 0) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Counted on ACTION_DOWN, so a stroke counts even if its ACTION_UP never
                        // arrives.
                        actionCount++;
                        touch_start(x, y);
                        // check and checkdo run after the stroke has started, so a touch in a
                        // corner zone still starts and stores a stroke, and the flag from checkdo
                        // makes ACTION_UP call activity.undo().
                        check(x,y);
                        checkdo(x,y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touch_move(x, y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        touch_up();
                        invalidate();
                        if(undoPending == 1) {
                            activity.undo();
                            // Cleared right after use so the next gesture starts without the flag.
                            undoPending = 0;
                        }
                        activity.show();
                        // From 15 on, every ACTION_UP records list sizes and then takes a snapshot
                        // that includes the item just finished. At 25, savec uses that snapshot
                        // and those sizes. With tool 1 alone, strokes 15 to 24 each refresh the
                        // snapshot, and stroke 25 moves all 25 into the background and resets the
                        // count to 0.
                        if(actionCount >= 15) {
                            remem();
                            curr = getBitmapFromView();
                        }
                        if(actionCount >= 25){
                            savec();
                        }
                        activity.show();
                        break;
                }
            }
            // mirrorkey 1: the stroke plus its top-to-bottom copy.
            if (mirrorkey == 1) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        actionCount++;
                        touch_start_H(x, y);
                        check(x,y);
                        checkdo(x,y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touch_move_H(x, y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        touch_up_H();
                        invalidate();
                        if(undoPending == 1) {
                            activity.undo();
                            undoPending = 0;
                        }
                        if(actionCount >= 15) {
                            remem();
                            curr = getBitmapFromView();
                        }
                        if(actionCount >= 25){
                            savec();
                        }
                        activity.show();
                        break;
                }
            }
            // mirrorkey 2: the stroke plus its left-to-right copy.
            if (mirrorkey == 2) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        actionCount++;
                        touch_start_V(x, y);
                        check(x,y);
                        checkdo(x,y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touch_move_V(x, y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        touch_up_V();
                        invalidate();
                        if(undoPending == 1) {
                            activity.undo();
                            undoPending = 0;
                        }
                        if(actionCount >= 15) {
                            remem();
                            curr = getBitmapFromView();
                        }
                        if(actionCount >= 25){
                            savec();
                        }
                        activity.show();
                        break;
                }
            }
        }
        // Shape tools store their Box on ACTION_DOWN, so it is counted and drawn at once, and
        // ACTION_MOVE only moves its current point. With a mirrorkey other than 0, 1 or 2 the Box
        // enters no list, so the drag shows nothing.
        if (key == 2) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionCount++;
                    mCurrentBox = new Box(current);
                    if (mirrorkey == 0) {
                        mBoxen.add(mCurrentBox);
                        mtestsR.add(itemPaint);
                    }
                    if (mirrorkey == 1) {
                        mBoxenH.add(mCurrentBox);
                        mtestsRH.add(itemPaint);
                    }
                    if (mirrorkey == 2) {
                        mBoxenV.add(mCurrentBox);
                        mtestsRV.add(itemPaint);
                    }
                    check(x,y);
                    checkdo(x,y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    // Dropping the reference stops later moves from changing the finished
                    // rectangle; the Box itself stays in its list.
                    mCurrentBox = null;
                    invalidate();
                    if(undoPending == 1) {
                        activity.undo();
                        undoPending = 0;
                    }
                    if(actionCount >= 15) {
                        remem();
                        curr = getBitmapFromView();
                    }
                    if(actionCount >= 25){
                        savec();
                    }
                    activity.show();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The null check skips moves with no Box in progress, such as moves that
                    // continue a gesture begun while another key was set.
                    if (mCurrentBox != null) {
                        mCurrentBox.setCurrent(current);
                        invalidate();
                    }
                    break;
            }
        }
        // Tools 3 to 6 repeat the tool 2 pattern, each with its own Box field, Box lists and Paint
        // lists.
        if(key == 3) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionCount++;
                    mCircledata = new Box(current);
                    if (mirrorkey == 0) {
                        mCircles.add(mCircledata);
                        mtestsC.add(itemPaint);
                    }
                    if (mirrorkey == 1) {
                        mCirclesH.add(mCircledata);
                        mtestsCH.add(itemPaint);
                    }
                    if (mirrorkey == 2) {
                        mCirclesV.add(mCircledata);
                        mtestsCV.add(itemPaint);
                    }
                    invalidate();
                    check(x,y);
                    checkdo(x,y);
                    break;
                case MotionEvent.ACTION_UP:
                    mCircledata = null;
                    invalidate();
                    if (undoPending == 1) {
                        activity.undo();
                        undoPending = 0;
                    }
                    if (actionCount >= 15) {
                        remem();
                        curr = getBitmapFromView();
                    }
                    if (actionCount >= 25) {
                        savec();
                    }
                    activity.show();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mCircledata != null) {
                        mCircledata.setCurrent(current);
                        invalidate();
                    }
                    break;
            }
        }
        if(key == 4) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionCount++;
                    mTriangle = new Box(current);
                    if (mirrorkey == 0) {
                        mTriangles.add(mTriangle);
                        mtestsT.add(itemPaint);
                    }
                    if (mirrorkey == 1) {
                        mTrianglesH.add(mTriangle);
                        mtestsTH.add(itemPaint);
                    }
                    if (mirrorkey == 2) {
                        mTrianglesV.add(mTriangle);
                        mtestsTV.add(itemPaint);
                    }
                    check(x,y);
                    checkdo(x,y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    mTriangle = null;
                    invalidate();
                    if(undoPending == 1) {
                        activity.undo();
                        undoPending = 0;
                    }
                    if(actionCount >= 15) {
                        remem();
                        curr = getBitmapFromView();
                    }
                    if(actionCount >= 25){
                        savec();
                    }
                    activity.show();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mTriangle != null) {
                        mTriangle.setCurrent(current);
                        invalidate();
                    }
                    break;
            }
        }
        if(key == 5) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionCount++;
                    mSquare = new Box(current);
                    if (mirrorkey == 0) {
                        mSquares.add(mSquare);
                        mtestsS.add(itemPaint);
                    }
                    if (mirrorkey == 1) {
                        mSquaresH.add(mSquare);
                        mtestsSH.add(itemPaint);
                    }
                    if (mirrorkey == 2) {
                        mSquaresV.add(mSquare);
                        mtestsSV.add(itemPaint);
                    }
                    check(x,y);
                    checkdo(x,y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    mSquare = null;
                    invalidate();
                    if(undoPending == 1) {
                        activity.undo();
                        undoPending = 0;
                    }
                    if(actionCount >= 15) {
                        remem();
                        curr = getBitmapFromView();
                    }
                    if(actionCount >= 25){
                        savec();
                    }
                    activity.show();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mSquare != null) {
                        mSquare.setCurrent(current);
                        invalidate();
                    }
                    break;
            }
        }
        if(key == 6) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionCount++;
                    mLine = new Box(current);
                    if (mirrorkey == 0) {
                        mLines.add(mLine);
                        mtestsL.add(itemPaint);
                    }
                    if (mirrorkey == 1) {
                        mLinesH.add(mLine);
                        mtestsLH.add(itemPaint);
                    }
                    if (mirrorkey == 2) {
                        mLinesV.add(mLine);
                        mtestsLV.add(itemPaint);
                    }
                    check(x,y);
                    checkdo(x,y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    mLine = null;
                    invalidate();
                    if(undoPending == 1) {
                        activity.undo();
                        undoPending = 0;
                    }
                    if(actionCount >= 15) {
                        remem();
                        curr = getBitmapFromView();
                    }
                    if(actionCount >= 25){
                        savec();
                    }
                    activity.show();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mLine != null) {
                        mLine.setCurrent(current);
                        invalidate();
                    }
                    break;
            }
        }
        if (key == 7) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Tools 7 to 9 add 3 per gesture, so 5 gestures reach the snapshot threshold
                    // of 15 and 9 gestures (27) reach savec.
                    actionCount += 3;
                    touch_startS(x, y);
                    check(x,y);
                    checkdo(x,y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_moveS(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_upS();
                    invalidate();
                    if(undoPending == 1) {
                        activity.undo();
                        undoPending = 0;
                    }
                    activity.show();
                    if(actionCount >= 15){
                        remem();
                        curr = getBitmapFromView();
                    }
                    if(actionCount >= 25){
                        savec();
                    }
                    break;
            }
        }
        if (key == 8) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionCount += 3;
                    touch_startT(x, y);
                    check(x,y);
                    checkdo(x,y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_moveT(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_upT();
                    invalidate();
                    if(undoPending == 1) {
                        activity.undo();
                        undoPending = 0;
                    }
                    activity.show();
                    if(actionCount >= 15) {
                        remem();
                        curr = getBitmapFromView();
                    }
                    if(actionCount >= 25){
                        savec();
                    }
                    break;
            }
        }
        if (key == 9) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    actionCount += 3;
                    touch_startHS(x, y);
                    check(x,y);
                    checkdo(x,y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    touch_moveHS(x, y);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    touch_upHS();
                    invalidate();
                    if(undoPending == 1) {
                        activity.undo();
                        undoPending = 0;
                    }
                    activity.show();
                    if(actionCount >= 15) {
                        remem();
                        curr = getBitmapFromView();
                    }
                    if(actionCount >= 25){
                        savec();
                    }
                    break;
            }
        }
        // Returning true consumes every event, even for keys no branch handles, so the rest of
        // each gesture keeps coming to this listener.
        return true;
    }


    /**
     * Takes the newest item for the current key and mirrorkey off its undone list and puts it back
     * on the drawn list with its Paint. It then adds back the item's weight to actionCount and
     * retakes the snapshot. An empty undone list makes it do nothing, and lists of other tools are
     * never touched, so an item can only come back while the same key and mirrorkey are selected.
     */
    public void onClickUndo() {
        if (key == 1) {
            if (mirrorkey == 0) {
                if (undonePaths.size() > 0) {
                    // Path and Paint come off the ends of their undone lists together, which keeps
                    // the pairs matched in both directions.
                    paths.add(undonePaths.remove(undonePaths.size() - 1));
                    mtests.add(mundonetests.remove(mundonetests.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mundonepathsH.size() > 0) {
                    mpathsH.add(mundonepathsH.remove(mundonepathsH.size() - 1));
                    // The mirrored copy and the shared Paint move with the stroke, keeping
                    // mpathsH, mpathsHn and mtestsH the same size.
                    mpathsHn.add(mundonepathsHn.remove(mundonepathsHn.size() - 1));
                    mtestsH.add(mundonetestsH.remove(mundonetestsH.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mundonepathsV.size() > 0) {
                    mpathsV.add(mundonepathsV.remove(mundonepathsV.size() - 1));
                    mpathsVn.add(mundonepathsVn.remove(mundonepathsVn.size() - 1));
                    mtestsV.add(mundonetestsV.remove(mundonetestsV.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 2) {
            if (mirrorkey == 0) {
                if (mundoneBoxen.size() > 0) {
                    mBoxen.add(mundoneBoxen.remove(mundoneBoxen.size() - 1));
                    mtestsR.add(mundonetestsR.remove(mundonetestsR.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mundoneBoxenH.size() > 0) {
                    mBoxenH.add(mundoneBoxenH.remove(mundoneBoxenH.size() - 1));
                    mtestsRH.add(mundonetestsRH.remove(mundonetestsRH.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mundoneBoxenV.size() > 0) {
                    mBoxenV.add(mundoneBoxenV.remove(mundoneBoxenV.size() - 1));
                    mtestsRV.add(mundonetestsRV.remove(mundonetestsRV.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 3) {
            if (mirrorkey == 0) {
                if (mundoneCircles.size() > 0) {
                    mCircles.add(mundoneCircles.remove(mundoneCircles.size() - 1));
                    mtestsC.add(mundonetestsC.remove(mundonetestsC.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mundoneCirclesH.size() > 0) {
                    mCirclesH.add(mundoneCirclesH.remove(mundoneCirclesH.size() - 1));
                    mtestsCH.add(mundonetestsCH.remove(mundonetestsCH.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mundoneCirclesV.size() > 0) {
                    mCirclesV.add(mundoneCirclesV.remove(mundoneCirclesV.size() - 1));
                    mtestsCV.add(mundonetestsCV.remove(mundonetestsCV.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 4) {
            if (mirrorkey == 0) {
                if (mundoneTriangles.size() > 0) {
                    mTriangles.add(mundoneTriangles.remove(mundoneTriangles.size() - 1));
                    mtestsT.add(mundonetestsT.remove(mundonetestsT.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mundoneTrianglesH.size() > 0) {
                    mTrianglesH.add(mundoneTrianglesH.remove(mundoneTrianglesH.size() - 1));
                    mtestsTH.add(mundonetestsTH.remove(mundonetestsTH.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mundoneTrianglesV.size() > 0) {
                    mTrianglesV.add(mundoneTrianglesV.remove(mundoneTrianglesV.size() - 1));
                    mtestsTV.add(mundonetestsTV.remove(mundonetestsTV.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 5) {
            if (mirrorkey == 0) {
                if (mundoneSquares.size() > 0) {
                    mSquares.add(mundoneSquares.remove(mundoneSquares.size() - 1));
                    mtestsS.add(mundonetestsS.remove(mundonetestsS.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mundoneSquaresH.size() > 0) {
                    mSquaresH.add(mundoneSquaresH.remove(mundoneSquaresH.size() - 1));
                    mtestsSH.add(mundonetestsSH.remove(mundonetestsSH.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mundoneSquaresV.size() > 0) {
                    mSquaresV.add(mundoneSquaresV.remove(mundoneSquaresV.size() - 1));
                    mtestsSV.add(mundonetestsSV.remove(mundonetestsSV.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 6) {
            if (mirrorkey == 0) {
                if (mundoneLines.size() > 0) {
                    mLines.add(mundoneLines.remove(mundoneLines.size() - 1));
                    mtestsL.add(mundonetestsL.remove(mundonetestsL.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mundoneLinesH.size() > 0) {
                    mLinesH.add(mundoneLinesH.remove(mundoneLinesH.size() - 1));
                    mtestsLH.add(mundonetestsLH.remove(mundonetestsLH.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mundoneLinesV.size() > 0) {
                    mLinesV.add(mundoneLinesV.remove(mundoneLinesV.size() - 1));
                    mtestsLV.add(mundonetestsLV.remove(mundonetestsLV.size() - 1));
                    invalidate();
                    actionCount++;
                    curr = getBitmapFromView();
                }
            }
        }
        // Tools 7 to 9 have no mirror variants, so mirrorkey is ignored here; the weight of 3
        // matches what onTouch added.
        if(key == 7) {
            if (undonePathsS.size() > 0) {
                pathsS.add(undonePathsS.remove(undonePathsS.size() - 1));
                mtestsSS.add(mundonetestsSS.remove(mundonetestsSS.size() - 1));
                invalidate();
                actionCount += 3;
                curr = getBitmapFromView();
            }
        }
        if(key == 8) {
            if(undonePathsT.size() > 0) {
                pathsT.add(undonePathsT.remove(undonePathsT.size() - 1));
                mtestsTT.add(mundonetestsTT.remove(mundonetestsTT.size() - 1));
                invalidate();
                actionCount += 3;
                curr = getBitmapFromView();
            }
        }
        if(key == 9) {
            if(undonePathsHS.size() > 0) {
                pathsHS.add(undonePathsHS.remove(undonePathsHS.size() - 1));
                mtestsHS.add(mundonetestsHS.remove(mundonetestsHS.size() - 1));
                invalidate();
                actionCount += 3;
                curr = getBitmapFromView();
            }
        }
    }

    /**
     * The reverse of onClickUndo: moves the newest item of the current key and mirrorkey, with its
     * Paint, from its drawn list to its undone list, subtracts its weight and retakes the
     * snapshot. An empty drawn list leaves everything unchanged, and items already moved into the
     * background by savec are in no list, so they cannot be taken off this way.
     */
    public void onClickRedo() {
        if (key == 1) {
            if (mirrorkey == 0) {
                if (paths.size() > 0) {
                    undonePaths.add(paths.remove(paths.size() - 1));
                    mundonetests.add(mtests.remove(mtests.size() - 1));
                    invalidate();
                    actionCount--;
                    // Only curr changes here; the background is replaced only by savec, which runs
                    // from onTouch.
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mpathsH.size() > 0) {
                    mundonepathsH.add(mpathsH.remove(mpathsH.size() - 1));
                    mundonepathsHn.add(mpathsHn.remove(mpathsHn.size() - 1));
                    mundonetestsH.add(mtestsH.remove(mtestsH.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mpathsV.size() > 0) {
                    mundonepathsV.add(mpathsV.remove(mpathsV.size() - 1));
                    mundonepathsVn.add(mpathsVn.remove(mpathsVn.size() - 1));
                    mundonetestsV.add(mtestsV.remove(mtestsV.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 2) {
            if (mirrorkey == 0) {
                if (mBoxen.size() > 0) {
                    mundoneBoxen.add(mBoxen.remove(mBoxen.size() - 1));
                    mundonetestsR.add(mtestsR.remove(mtestsR.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mBoxenH.size() > 0) {
                    mundoneBoxenH.add(mBoxenH.remove(mBoxenH.size() - 1));
                    mundonetestsRH.add(mtestsRH.remove(mtestsRH.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mBoxenV.size() > 0) {
                    mundoneBoxenV.add(mBoxenV.remove(mBoxenV.size() - 1));
                    mundonetestsRV.add(mtestsRV.remove(mtestsRV.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 3) {
            if (mirrorkey == 0) {
                if (mCircles.size() > 0) {
                    mundoneCircles.add(mCircles.remove(mCircles.size() - 1));
                    mundonetestsC.add(mtestsC.remove(mtestsC.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mCirclesH.size() > 0) {
                    mundoneCirclesH.add(mCirclesH.remove(mCirclesH.size() - 1));
                    mundonetestsCH.add(mtestsCH.remove(mtestsCH.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mCirclesV.size() > 0) {
                    mundoneCirclesV.add(mCirclesV.remove(mCirclesV.size() - 1));
                    mundonetestsCV.add(mtestsCV.remove(mtestsCV.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 4) {
            if (mirrorkey == 0) {
                if (mTriangles.size() > 0) {
                    mundoneTriangles.add(mTriangles.remove(mTriangles.size() - 1));
                    mundonetestsT.add(mtestsT.remove(mtestsT.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mTrianglesH.size() > 0) {
                    mundoneTrianglesH.add(mTrianglesH.remove(mTrianglesH.size() - 1));
                    mundonetestsTH.add(mtestsTH.remove(mtestsTH.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mTrianglesV.size() > 0) {
                    mundoneTrianglesV.add(mTrianglesV.remove(mTrianglesV.size() - 1));
                    mundonetestsTV.add(mtestsTV.remove(mtestsTV.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 5) {
            if (mirrorkey == 0) {
                if (mSquares.size() > 0) {
                    mundoneSquares.add(mSquares.remove(mSquares.size() - 1));
                    mundonetestsS.add(mtestsS.remove(mtestsS.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mSquaresH.size() > 0) {
                    mundoneSquaresH.add(mSquaresH.remove(mSquaresH.size() - 1));
                    mundonetestsSH.add(mtestsSH.remove(mtestsSH.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mSquaresV.size() > 0) {
                    mundoneSquaresV.add(mSquaresV.remove(mSquaresV.size() - 1));
                    mundonetestsSV.add(mtestsSV.remove(mtestsSV.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
        }
        if(key == 6) {
            if (mirrorkey == 0) {
                if (mLines.size() > 0) {
                    mundoneLines.add(mLines.remove(mLines.size() - 1));
                    mundonetestsL.add(mtestsL.remove(mtestsL.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 1) {
                if (mLinesH.size() > 0) {
                    mundoneLinesH.add(mLinesH.remove(mLinesH.size() - 1));
                    mundonetestsLH.add(mtestsLH.remove(mtestsLH.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
            if (mirrorkey == 2) {
                if (mLinesV.size() > 0) {
                    mundoneLinesV.add(mLinesV.remove(mLinesV.size() - 1));
                    mundonetestsLV.add(mtestsLV.remove(mtestsLV.size() - 1));
                    invalidate();
                    actionCount--;
                    curr = getBitmapFromView();
                }
            }
        }
        // Same reversal for tool 7, taking back the weight of 3.
        if(key == 7) {
            if (pathsS.size() > 0) {
                undonePathsS.add(pathsS.remove(pathsS.size() - 1));
                mundonetestsSS.add(mtestsSS.remove(mtestsSS.size() - 1));
                invalidate();
                actionCount -= 3;
                curr = getBitmapFromView();
            }
        }
        if(key == 8) {
            if(pathsT.size() > 0) {
                undonePathsT.add(pathsT.remove(pathsT.size() - 1));
                mundonetestsTT.add(mtestsTT.remove(mtestsTT.size() - 1));
                invalidate();
                actionCount -= 3;
                curr = getBitmapFromView();
            }
        }
        if(key == 9) {
            if(pathsHS.size() > 0) {
                undonePathsHS.add(pathsHS.remove(pathsHS.size() - 1));
                mundonetestsHS.add(mtestsHS.remove(mtestsHS.size() - 1));
                invalidate();
                actionCount -= 3;
                curr = getBitmapFromView();
            }
        }
    }

    public void setzekey(int zekey) {
        // Read on every touch event and by onClickUndo and onClickRedo. Nothing is reset, so a
        // change in mid-gesture sends the remaining events of that gesture to the new tool's
        // branch.
        key = zekey;
    }

    /**
     * Alpha is reapplied after setColor because setColor replaces alpha with the color's own. itemPaint
     * is rebuilt, so earlier items keep their old paint.
     */
    public void setzecolor(int color) {
        mPaint.setColor(color);
        tcolor = color;
        mPaint.setAlpha(transpy);
        itemPaint = getthepaint(tcolor,twidth,ttype,transpy);
    }

    public void setzemirrorkey(int mkey) {
        // Read only when a gesture starts and when undo or redo runs; shapes already stored keep
        // the list, and therefore the mirroring, they were added to.
        mirrorkey = mkey;
    }

    public void setstyle(int style) {
        // mPaint gets STROKE for 1 and FILL for anything else. getthepaint sets FILL only for 2
        // but leaves other values at Paint's default, which is FILL, so both paints agree for
        // every value.
        if (style == 1) {
            mPaint.setStyle(Paint.Style.STROKE);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
        }
        ttype = style;
        itemPaint = getthepaint(tcolor,twidth,ttype,transpy);
    }

    public void setthethickness(float thick) {
        // Width is in pixels; 0 gives Paint's hairline width, drawn one pixel wide whatever the
        // canvas scale.
        mPaint.setStrokeWidth(thick);
        twidth = thick;
        itemPaint = getthepaint(tcolor,twidth,ttype,transpy);
    }

    public void settrans(int t) {
        // Alpha runs from 0 (transparent) to 255 (opaque); the stored transpy is also reapplied by
        // setzecolor after a color change.
        mPaint.setAlpha(t);
        transpy = t;
        itemPaint = getthepaint(tcolor,twidth,ttype,transpy);
    }

    /**
     * Builds a new Paint from the four settings each time, so the result is never shared with
     * mPaint or an earlier itemPaint. Alpha is set last because setColor overwrites it: a color
     * with alpha 255 and trans 128 ends at alpha 128.
     */
    private Paint getthepaint(int color, float ttwidth, int style, int trans) {
        Paint toadd = new Paint();
        toadd.setColor(color);
        toadd.setStrokeWidth(ttwidth);
        if(style == 1) {
            toadd.setStyle(Paint.Style.STROKE);
        }
        if(style == 2) {
            toadd.setStyle(Paint.Style.FILL);
        }
        toadd.setAntiAlias(true);
        toadd.setDither(true);
        toadd.setStrokeJoin(Paint.Join.ROUND);
        toadd.setStrokeCap(Paint.Cap.ROUND);
        toadd.setAlpha(trans);
        return toadd;
    }

    // Opens the left or right menu when the touch lands in one of the corner areas.
    private void check(float x, float y) {
        // Left zone: within px1 horizontally and py1 vertically of (x1,y1); at density 2.0 that
        // means less than 146 px and 80 px away.
        if ((Math.abs(x1 - x) < px1) && (Math.abs(y1 - y) < py1)) {
            activity.openL();
        }
        // Right zone: the horizontal distance from x2 must exceed width - px2 and the vertical
        // distance from y2 must be under py1. With width 1080 and px2 126 px, a touch qualifies
        // when it is more than 954 px from x2.
        if ((Math.abs(x2 - x) > Math.abs(width - px2)) && (Math.abs(y2 - y) < py1)) {
            activity.openR();
        }
    }

    // Marks the stroke started in a corner area so it is undone when the touch ends.
    private void checkdo(float x, float y) {
        // Same two tests as check; changing one without the other would let a touch call openL or
        // openR without setting undoPending, or the reverse.
        if ((Math.abs(x1 - x) < px1) && (Math.abs(y1 - y) < py1)) {
            undoPending = 1;
        }
        if ((Math.abs(x2 - x) > Math.abs(width - px2)) && (Math.abs(y2 - y) < py1)) {
            undoPending = 1;
        }
    }

    private void hide(float h) {
        // Compares y only, so any event higher on screen than py2 calls activity.hide, whatever
        // its x.
        if(h < py2) {
            activity.hide();
        }
    }

    // Remembers how many items each list holds, so savec() knows how many to drop.
    private void remem() {
        pathsTCount = pathsT.size();
        pathsHSCount = pathsHS.size();
        pathsSCount = pathsS.size();
        pathsCount = paths.size();
        // mpathsHCount also serves mpathsHn and mtestsH in savec, which relies on those lists
        // having the same size as mpathsH; mpathsVCount does the same for the V lists.
        mpathsHCount = mpathsH.size();
        mpathsVCount = mpathsV.size();
        linesCount = mLines.size();
        linesHCount = mLinesH.size();
        linesVCount = mLinesV.size();
        trianglesCount = mTriangles.size();
        trianglesHCount = mTrianglesH.size();
        trianglesVCount = mTrianglesV.size();
        squaresCount = mSquares.size();
        squaresHCount = mSquaresH.size();
        squaresVCount = mSquaresV.size();
        circlesCount = mCircles.size();
        circlesHCount = mCirclesH.size();
        circlesVCount = mCirclesV.size();
        boxenCount = mBoxen.size();
        boxenHCount = mBoxenH.size();
        boxenVCount = mBoxenV.size();
    }

    // Sets the captured bitmap as background and drops the shapes it already contains.
    private void savec() {
        // Reset first so counting for the next snapshot and flatten starts from 0.
        actionCount = 0;
        // The one-argument BitmapDrawable constructor is used up to API 16; later versions pass
        // Resources so the drawable takes its density from them.
        if (currentApiVersion <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(new BitmapDrawable(curr));
        }
        if (currentApiVersion > Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(new BitmapDrawable(getResources(), curr));
        }
        // Every call in this class follows remem in the same ACTION_UP, so each stored count
        // equals the list's current size, and subList(0, count).clear() empties a list and its
        // Paint list together. A count larger than the size would throw IndexOutOfBoundsException.
        if (paths.size() > 0) {
            paths.subList(0, pathsCount).clear();
            mtests.subList(0, pathsCount).clear();
            // The undone items are dropped with the drawn ones, so onClickUndo has nothing to
            // restore after a flatten.
            undonePaths.clear();
        }
        if(pathsHS.size() > 0) {
            pathsHS.subList(0,pathsHSCount).clear();
            mtestsHS.subList(0,pathsHSCount).clear();
            undonePathsHS.clear();
        }
        if(pathsS.size() > 0) {
            pathsS.subList(0,pathsSCount).clear();
            mtestsSS.subList(0,pathsSCount).clear();
            undonePathsS.clear();
        }
        if(pathsT.size() > 0) {
            pathsT.subList(0, pathsTCount).clear();
            mtestsTT.subList(0,pathsTCount).clear();
            undonePathsT.clear();
        }
        if (mpathsH.size() > 0) {
            mpathsH.subList(0, mpathsHCount).clear();
            // mpathsHn and mtestsH are trimmed by mpathsHCount because they always match mpathsH
            // in size.
            mpathsHn.subList(0, mpathsHCount).clear();
            mtestsH.subList(0,mpathsHCount).clear();
            mundonepathsH.clear();
        }
        if (mpathsV.size() > 0) {
            mpathsV.subList(0, mpathsVCount).clear();
            mpathsVn.subList(0, mpathsVCount).clear();
            mtestsV.subList(0, mpathsVCount).clear();
            mundonepathsV.clear();
        }
        if (mBoxen.size() > 0) {
            mBoxen.subList(0, boxenCount).clear();
            mtestsR.subList(0, boxenCount).clear();
            mundoneBoxen.clear();
        }
        if (mBoxenH.size() > 0) {
            mBoxenH.subList(0, boxenHCount).clear();
            mtestsRH.subList(0, boxenHCount).clear();
            mundoneBoxenH.clear();
        }
        if (mBoxenV.size() > 0 ){
            mBoxenV.subList(0, boxenVCount).clear();
            mtestsRV.subList(0, boxenVCount).clear();
            mundoneBoxenV.clear();
        }
        if (mCircles.size() > 0) {
            mCircles.subList(0, circlesCount).clear();
            mtestsC.subList(0, circlesCount).clear();
            mundoneCircles.clear();
        }
        if (mCirclesH.size() > 0) {
            mCirclesH.subList(0, circlesHCount).clear();
            mtestsCH.subList(0, circlesHCount).clear();
            mundoneCirclesH.clear();
        }
        if (mCirclesV.size() > 0) {
            mCirclesV.subList(0, circlesVCount).clear();
            mtestsCV.subList(0, circlesVCount).clear();
            mundoneCirclesV.clear();
        }
        if (mTriangles.size() > 0) {
            mTriangles.subList(0, trianglesCount).clear();
            mtestsT.subList(0, trianglesCount).clear();
            mundoneTriangles.clear();
        }
        if (mTrianglesH.size() > 0) {
            mTrianglesH.subList(0, trianglesHCount).clear();
            mtestsTH.subList(0, trianglesHCount).clear();
            mundoneTrianglesH.clear();
        }
        if (mTrianglesV.size() > 0) {
            mTrianglesV.subList(0, trianglesVCount).clear();
            mtestsTV.subList(0, trianglesVCount).clear();
            mundoneTrianglesV.clear();
        }
        if (mSquares.size() > 0) {
            mSquares.subList(0, squaresCount).clear();
            mtestsS.subList(0, squaresCount).clear();
            mundoneSquares.clear();
        }
        if (mSquaresH.size() > 0) {
            mSquaresH.subList(0, squaresHCount).clear();
            mtestsSH.subList(0, squaresHCount).clear();
            mundoneSquaresH.clear();
        }
        if (mSquaresV.size() > 0) {
            mSquaresV.subList(0, squaresVCount).clear();
            mtestsSV.subList(0, squaresVCount).clear();
            mundoneSquaresV.clear();
        }
        if (mLines.size() > 0) {
            mLines.subList(0, linesCount).clear();
            mtestsL.subList(0, linesCount).clear();
            mundoneLines.clear();
        }
        if (mLinesH.size() > 0) {
            mLinesH.subList(0, linesHCount).clear();
            mtestsLH.subList(0, linesHCount).clear();
            mundoneLinesH.clear();
        }
        if (mLinesV.size() > 0) {
            mLinesV.subList(0, linesVCount).clear();
            mtestsLV.subList(0, linesVCount).clear();
            mundoneLinesV.clear();
        }
    }

    public Bitmap getBitmapFromView() {
        // Needs a laid-out view: if getWidth() or getHeight() is 0, createBitmap throws
        // IllegalArgumentException.
        Bitmap returnedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // The background, which after a savec is the previous snapshot, is painted first, or plain
        // white when there is none, so the bitmap has no transparent areas.
        Drawable bgDrawable =getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        // draw() runs the normal View drawing, including onDraw, so the snapshot holds every
        // stored item and any live gesture path on top of the earlier background.
        draw(canvas);
        return returnedBitmap;
    }
}

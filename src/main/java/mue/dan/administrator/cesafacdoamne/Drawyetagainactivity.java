/*
 * Runs a full-screen drawing screen. It builds the drawing fragment from launch extras, then wires
 * two side drawers of controls that push their changes straight into that fragment through the
 * static instance field. Settings flow one way: intent extras fill the activity's fields, those
 * fields decide which buttons start checked, and each later button, bar or grid click updates the
 * matching field and calls a fragment setter. The same fields are the current snapshot handed to
 * SureDialog by the home button, the clear button and Back. onCreate must finish before any
 * listener fires, because the listeners read views assigned late in it, such as cshape.
 */
package mue.dan.administrator.cesafacdoamne;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

/**
 * Several members are static: the drawer, the two open buttons, the fragment reference and the
 * context wrapper. They are shared across activity objects, and each onCreate overwrites them, so
 * code holding no reference to this activity can still reach them.
 */
public class Drawyetagainactivity extends AppCompatActivity {
    /**
     * Points at the fragment container view; it is assigned as the last step of onCreate.
     */
    private RelativeLayout mRelativeLayout;
    /**
     * Image string read from the POS extra and passed unchanged to the fragment; it is null when
     * the extra is absent.
     */
    private  String img;
    //the drawer layout dhat contains THE FRAGEMNT
    private static DrawerLayout mDraw;
    //the color of the shape that will be drawn
    private  int Forecolor;
    //the buttons to open the drawlayers
    public static Button OP1, OP2;
    /**
     * Screen x and y of OP1 and OP2, filled once in onCreate.
     */
    public int op1X, op2X, op1Y, op2Y;
    /**
     * Scratch arrays for getLocationOnScreen, which writes the x value into index 0 and the y
     * value into index 1.
     */
    private int[] op1Location = new int[2];
    private int[] op2Location = new int[2];
    //key of the shape
    private  int key;
    //line width of the shape
    private  float thewidth;
    /**
     * Mirror buttons; the listeners and the startup checks pair nomirr, H and V with mirror keys
     * 0, 1 and 2.
     */
    private RadioButton nomirr, H, V;
    //colors
    private  Integer[] mColors;
    /**
     * Set in onCreate to the fragment found in, or added to, the container. Nearly every control
     * listener calls its setters, so it must be assigned before any click can arrive.
     */
    public static Drawyetagainfragment instance;
    //width adjuster
    private SeekBar widthbar;
    /**
     * Preview whose height in pixels follows the current line width.
     */
    private ImageView line;
    /**
     * Shows the current shape or text brush as its background. It is assigned after the shape
     * listeners are registered, which is safe only because those listeners run later, on clicks.
     */
    private Button cshape;
    //shapes
    private RadioButton crv, slin, sqa, tri, circ, rect;
    //line style ,filled or not
    private RadioButton stroke, fill;
    /**
     * Fill style sent to the fragment: 1 from the stroke button, 2 from the fill button.
     */
    private int thetype;
    /**
     * Mirror mode sent to the fragment: 0 from nomirr, 1 from H, 2 from V.
     */
    private int themirrorkey;
    /**
     * SDK level read once in onCreate and reused by onWindowFocusChanged to choose the immersive
     * path.
     */
    private int currentApiVersion;
    /**
     * Swatch button whose GradientDrawable background is recoloured to the chosen colour.
     */
    private Button currentC;
    //brushes drawables
    private Drawable[] mbrushes;
    /**
     * orr is read from the OR extra and only passed on to the fragment and SureDialog. transp
     * holds the alpha chosen in the brush grid, 255 when no extra is given.
     */
    private int orr,transp;
    /**
     * Text brush images; the text grid maps positions 0, 1 and 2 to keys 7, 8 and 9.
     */
    private Drawable[] mtexts;
    /**
     * Extra keys shared by newIntent and createFragment. Both must use the same constant, or the
     * reader silently gets its default instead of the value that was sent.
     */
    private static final String COLOR = "col";
    private static final String POS = "pos";
    private static final String KEY = "ckkk";
    private static final String TYP = "ttt";
    private static final String MKEY = "kttt";
    private static final String WID ="www";
    private static final String TR = "trr";
    private static final String OR = "ott";
    private static final String TAG = "colorss";
    /**
     * Wraps the application context rather than this activity, and is replaced on each onCreate.
     */
    public static ContextWrapper mContextWrapper;


    /**
     * Stores every setting under its extra key; createFragment reads them back with the same keys.
     * For example, newIntent(ctx, null, Color.RED, 3, 12f, 2, 1, 0, 128) gives key 3, width 12,
     * type 2, mirror key 1 and alpha 128, so the circle, fill and H buttons start checked and the
     * width preview is 12 pixels tall.
     */
    public static Intent newIntent(Context packageContext , String image, int color ,int key , float width , int type ,int mkey ,int or, int transp){
        Intent intent = new Intent (packageContext , Drawyetagainactivity.class);
        intent.putExtra(COLOR ,color);
        intent.putExtra(POS ,image);
        intent.putExtra(KEY, key);
        intent.putExtra(WID,width);
        intent.putExtra(TYP,type);
        intent.putExtra(MKEY,mkey);
        intent.putExtra(OR,or);
        intent.putExtra(TR,transp);
        return intent;
    }

    /**
     * Besides building the fragment, this copies every extra into the fields that the setup code
     * below reads to check the matching buttons. It runs on every creation, restores included, so
     * the fields hold the settings that the restored fragment starts with too. Missing extras fall
     * back to green, key 1, width 6, type 1, mirror 0, or 0 and alpha 255.
     */
    protected Fragment createFragment(){
        Forecolor = getIntent().getIntExtra(COLOR, Color.GREEN);
        img = getIntent().getStringExtra(POS);
        key = getIntent().getIntExtra(KEY,1);
        thewidth = getIntent().getFloatExtra(WID,6);
        thetype = getIntent().getIntExtra(TYP,1);
        themirrorkey = getIntent().getIntExtra(MKEY,0);
        orr =getIntent().getIntExtra(OR,0);
        transp =getIntent().getIntExtra(TR,255);
        return Drawyetagainfragment.newInstance(img,Forecolor,key,thewidth,thetype,themirrorkey,orr,transp);
    }
    /**
     * Lint's API check is silenced because the KitKat-only flags are used only inside the SDK_INT
     * guard below.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must contain drawer_layout, fragment_container and every control id looked up
        // below. A missing id makes findViewById return null, and the first call on that view then
        // throws.
        setContentView(R.layout.activity_fragment);
        // Rebuilt on each creation. Because it is static, any code can reach it without an
        // activity reference.
        mContextWrapper  = new ContextWrapper(getApplicationContext());
        currentApiVersion = Build.VERSION.SDK_INT;
        //this works for api 19 or ,most devices
        if(currentApiVersion >= Build.VERSION_CODES.KITKAT)
        {
            // Hides the status and navigation bars and lays content out beneath them.
            // IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing these
            // flags.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            // Hide the system bars again whenever they become visible
            final View decorView = getWindow().getDecorView();
            // Applies the same flag set through the local decorView, which the listener below also
            // captures.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // A cleared FULLSCREEN bit means the bars have come back, so the full flag set
                    // is applied again. Notifications that still carry the bit are ignored, which
                    // keeps the listener from reacting to its own call.
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                    }

                }

            });
        }
        //if not
        if (currentApiVersion < Build.VERSION_CODES.KITKAT) {

            // On older versions the window flag hides the status bar, and the action bar is hidden
            // separately when there is one.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ActionBar actionBar = getSupportActionBar();
            if (null != actionBar) {
                actionBar.hide();
            }
        }



            FragmentManager fm = getSupportFragmentManager();
            // After a configuration change the FragmentManager restores the existing fragment into
            // this container, so the new one is added only on first launch; adding
            // unconditionally would stack a second fragment.
            Fragment fragment = fm.findFragmentById(R.id.fragment_container);
            // Called even when a restored fragment already exists, because it also fills the
            // settings fields that the setup code reads. In that case the newly built fragment is
            // discarded.
            Fragment created = createFragment();
            if (fragment == null) {
                fragment = created;

                fm.beginTransaction()
                        .add(R.id.fragment_container, fragment)
                        .commit();
            }
            // The cast expects the container to hold a Drawyetagainfragment. Refreshing the static
            // reference on every creation makes the listeners talk to the current fragment,
            // whether restored or new.
            instance = (Drawyetagainfragment) fragment;

            //the colors that will be available for our shape(s)
            mColors = new Integer[]{
                    getResources().getColor(R.color.Color_s1),
                    getResources().getColor(R.color.Color_s2),
                    getResources().getColor(R.color.Color_s3),
                    getResources().getColor(R.color.Color_s4),
                    getResources().getColor(R.color.Color_s8),
                    getResources().getColor(R.color.Color_s7),
                    getResources().getColor(R.color.Color_s6),
                    getResources().getColor(R.color.Color_s5),
                    getResources().getColor(R.color.Color_s9),
                    getResources().getColor(R.color.Color_s10),
                    getResources().getColor(R.color.Color_s11),
                    getResources().getColor(R.color.Color_s12),
                    getResources().getColor(R.color.Color_s13),
                    getResources().getColor(R.color.Color_s14),
                    getResources().getColor(R.color.Color_s15),
                    getResources().getColor(R.color.Color_s16),
                    getResources().getColor(R.color.Color_s17),
                    getResources().getColor(R.color.Color_s18),
                    getResources().getColor(R.color.Color_s19),
                    getResources().getColor(R.color.Color_s20),
                    getResources().getColor(R.color.Color_s21),
                    getResources().getColor(R.color.Color_s22),
                    getResources().getColor(R.color.Color_s23),
                    getResources().getColor(R.color.Color_s24),
                    getResources().getColor(R.color.Color_s25),
                    getResources().getColor(R.color.Color_s26),
                    getResources().getColor(R.color.Color_s27),
                    getResources().getColor(R.color.Color_s28),
                    getResources().getColor(R.color.Color_s29),
                    getResources().getColor(R.color.Color_s30),
                    getResources().getColor(R.color.Color_s31),
                    getResources().getColor(R.color.Color_s32),
                    getResources().getColor(R.color.Color_s33),
                    getResources().getColor(R.color.Color_s34),
                    getResources().getColor(R.color.Color_s35),
                    getResources().getColor(R.color.Color_s36),
                    getResources().getColor(R.color.Color_s36),
                    getResources().getColor(R.color.Color_s37),
                    getResources().getColor(R.color.Color_s38),
                    getResources().getColor(R.color.Color_s39),
                    getResources().getColor(R.color.Color_s40),
                    getResources().getColor(R.color.Color_s41),
                    getResources().getColor(R.color.Color_s42),
                    getResources().getColor(R.color.Color_s43),
                    getResources().getColor(R.color.Color_s44),
                    getResources().getColor(R.color.Color_s45),
                    getResources().getColor(R.color.Color_s46),
                    getResources().getColor(R.color.Color_s47),
                    getResources().getColor(R.color.Color_s48),
                    getResources().getColor(R.color.Color_s49),
                    getResources().getColor(R.color.Color_s50),
                    getResources().getColor(R.color.Color_s50),
                    getResources().getColor(R.color.Color_s51),
                    getResources().getColor(R.color.Color_s52),
                    getResources().getColor(R.color.Color_s54),
                    getResources().getColor(R.color.Color_s53),
                    getResources().getColor(R.color.Color_s54),
                    getResources().getColor(R.color.Color_s55),
                    getResources().getColor(R.color.Color_s58),
                    getResources().getColor(R.color.Color_s56),
                    getResources().getColor(R.color.Color_s57),
                    getResources().getColor(R.color.Color_s58),
                    getResources().getColor(R.color.Color_s62),
                    getResources().getColor(R.color.Color_s59),
                    getResources().getColor(R.color.Color_s60),
                    getResources().getColor(R.color.Color_s61),
                    getResources().getColor(R.color.Color_s64),
                    getResources().getColor(R.color.Color_s63),
                    getResources().getColor(R.color.Color_s64),
                    getResources().getColor(R.color.Color_s65),
                    getResources().getColor(R.color.Color_s66),
                    getResources().getColor(R.color.Color_s67),
                    getResources().getColor(R.color.Color_s68),
                    getResources().getColor(R.color.Color_s69),
                    getResources().getColor(R.color.Color_s70),
                    getResources().getColor(R.color.Color_s71),
                    getResources().getColor(R.color.Color_s72),
                    getResources().getColor(R.color.Color_s73),
                    getResources().getColor(R.color.Color_s74),
                    getResources().getColor(R.color.Color_s75),
                    getResources().getColor(R.color.Color_s76),
                    getResources().getColor(R.color.Color_s76),
                    getResources().getColor(R.color.Color_s77),
                    getResources().getColor(R.color.Color_s78),
                    getResources().getColor(R.color.Color_s79),
                    getResources().getColor(R.color.Color_s80),
                    getResources().getColor(R.color.Color_s81),
                    getResources().getColor(R.color.Color_s82),
                    getResources().getColor(R.color.Color_s83),
                    getResources().getColor(R.color.Color_s84),
                    getResources().getColor(R.color.Color_s85),
                    getResources().getColor(R.color.Color_s86),
                    getResources().getColor(R.color.Color_s87),
                    getResources().getColor(R.color.Color_s88),
                    getResources().getColor(R.color.Color_s89),
                    getResources().getColor(R.color.Color_s90),
                    getResources().getColor(R.color.Color_s90),
                    getResources().getColor(R.color.Color_s91),
                    getResources().getColor(R.color.Color_s92),
                    getResources().getColor(R.color.Color_s94),
                    getResources().getColor(R.color.Color_s93),
                    getResources().getColor(R.color.Color_s94),
                    getResources().getColor(R.color.Color_s95),
                    getResources().getColor(R.color.Color_s98),
                    getResources().getColor(R.color.Color_s96),
                    getResources().getColor(R.color.Color_s97),
                    getResources().getColor(R.color.Color_s98),
                    getResources().getColor(R.color.Color_b2),
                    getResources().getColor(R.color.Color_s99),
                    getResources().getColor(R.color.Color_s100),
                    getResources().getColor(R.color.Color_b1),
                    getResources().getColor(R.color.Color_b4),
                    getResources().getColor(R.color.Color_b3),
                    getResources().getColor(R.color.Color_b4),
                    getResources().getColor(R.color.Color_b5),
                    getResources().getColor(R.color.Color_b6),
                    getResources().getColor(R.color.Color_b7),
                    getResources().getColor(R.color.Color_b8),
                    getResources().getColor(R.color.Color_b9),
                    getResources().getColor(R.color.Color_b10),
                    getResources().getColor(R.color.Color_b11),
                    getResources().getColor(R.color.Color_b12),
                    getResources().getColor(R.color.Color_b13),
                    getResources().getColor(R.color.Color_b14),
                    getResources().getColor(R.color.Color_b15),
                    getResources().getColor(R.color.Color_b16),
                    getResources().getColor(R.color.Color_b17),
                    getResources().getColor(R.color.Color_b18),
                    getResources().getColor(R.color.Color_b19),
                    getResources().getColor(R.color.Color_b20),
                    getResources().getColor(R.color.Color_b21),
            };

            //brushes
            mbrushes = new Drawable[]{
                    getResources().getDrawable(R.drawable.glass),
                    getResources().getDrawable(R.drawable.glass1),
                    getResources().getDrawable(R.drawable.glass2),
                    getResources().getDrawable(R.drawable.glass3),
                    getResources().getDrawable(R.drawable.glass4),
                    getResources().getDrawable(R.drawable.glass5),
                    getResources().getDrawable(R.drawable.glass6),
                    getResources().getDrawable(R.drawable.glass7),

            };
            // The text grid handler sets cshape to txt3, txt2 and txt1 for positions 0, 1 and 2,
            // the same order as this array.
            mtexts = new Drawable[]{
                    getResources().getDrawable(R.drawable.txt3),
                    getResources().getDrawable(R.drawable.txt2),
                    getResources().getDrawable(R.drawable.txt1),

            };
            //UI changes
            //drawlayout ref
            mDraw = findViewById(R.id.drawer_layout);
            //lock the drawlayer
            mDraw.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            //the scrollview that will hold our drawlayer options
            final ScrollView zelayout = findViewById(R.id.zeoptions);
            // With the drawers locked closed, these two buttons and openL/openR are the ways to
            // open them. openDrawer still works on a locked drawer because the lock only blocks
            // user gestures.
            OP1 = findViewById(R.id.op1);
            OP2 = findViewById(R.id.op2);
        // START opens the drawer on the leading edge and END the trailing one; in right-to-left
        // layouts the two swap physical sides.
        OP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDraw.openDrawer(Gravity.START);
            }
        });
        OP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDraw.openDrawer(Gravity.END);
            }
        });

        // The call fills the array with the view's x and y on screen.
        OP1.getLocationOnScreen(op1Location);
             // These coordinates are read during onCreate, before the first layout pass, and
             // nothing in this class updates them afterwards.
             op1X = op1Location[0];
             op1Y = op1Location[1];

        OP2.getLocationOnScreen(op2Location);
             op2X = op2Location[0];
             op2Y = op2Location[1];

            //view that will show the selected width
            line = zelayout.findViewById(R.id.lineview);
            // The stored width is truncated to whole pixels for the preview height, so 6.5 becomes
            // 6. requestLayout makes the changed height take effect.
            line.getLayoutParams().height = (int) thewidth;
            line.requestLayout();
            //the select width bar
            widthbar = zelayout.findViewById(R.id.seekBar);
            // The progress is set before the listener is attached, so the starting value is not
            // sent back to the fragment.
            widthbar.setProgress((int) thewidth);
            // The listener is where width changes reach the rest of the code; the start and stop
            // tracking callbacks do nothing.
            widthbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    // Progress i becomes the new width in pixels. It resizes the preview, updates
                    // the field that SureDialog later receives, and tells the fragment. The
                    // callback fires for user and programmatic changes alike, and the b flag that
                    // tells them apart is not checked.
                    line.getLayoutParams().height = i;
                    line.requestLayout();
                    thewidth = i;
                    instance.setthewidth(i);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            //the shapes
            crv = zelayout.findViewById(R.id.curve);
            slin = zelayout.findViewById(R.id.strline);
            circ = zelayout.findViewById(R.id.circl);
            sqa = zelayout.findViewById(R.id.squa);
            tri = zelayout.findViewById(R.id.tri);
            rect = zelayout.findViewById(R.id.rect);

            //line style
            stroke = zelayout.findViewById(R.id.stroke);
            fill = zelayout.findViewById(R.id.fill);
            // The starting state of the mirror buttons is set after the listeners, from
            // themirrorkey.
            nomirr = zelayout.findViewById(R.id.nomirror);
            H = zelayout.findViewById(R.id.H);
            V = zelayout.findViewById(R.id.V);
            crv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    crv.setChecked(true);
                    slin.setChecked(false);
                    sqa.setChecked(false);
                    tri.setChecked(false);
                    rect.setChecked(false);
                    circ.setChecked(false);
                    cshape.setBackgroundResource(R.drawable.crv);
                    key = 1;
                    instance.setthekey(key);
                }
            });
            // The same six setChecked calls appear in every shape listener and in the text grid
            // handler, so adding a shape button means updating all of them.
            slin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    crv.setChecked(false);
                    slin.setChecked(true);
                    sqa.setChecked(false);
                    tri.setChecked(false);
                    rect.setChecked(false);
                    circ.setChecked(false);
                    cshape.setBackgroundResource(R.drawable.line);
                    key = 6;
                    instance.setthekey(key);
                }
            });
            circ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    crv.setChecked(false);
                    slin.setChecked(false);
                    sqa.setChecked(false);
                    tri.setChecked(false);
                    rect.setChecked(false);
                    circ.setChecked(true);
                    cshape.setBackgroundResource(R.drawable.cir);
                    key = 3;
                    instance.setthekey(key);
                }
            });
            rect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    crv.setChecked(false);
                    slin.setChecked(false);
                    sqa.setChecked(false);
                    tri.setChecked(false);
                    rect.setChecked(true);
                    circ.setChecked(false);
                    cshape.setBackgroundResource(R.drawable.rec);
                    key = 2;
                    instance.setthekey(key);
                }
            });
            sqa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    crv.setChecked(false);
                    slin.setChecked(false);
                    sqa.setChecked(true);
                    tri.setChecked(false);
                    rect.setChecked(false);
                    circ.setChecked(false);
                    cshape.setBackgroundResource(R.drawable.sqa);
                    key = 5;
                    instance.setthekey(key);
                }
            });
            tri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    crv.setChecked(false);
                    slin.setChecked(false);
                    sqa.setChecked(false);
                    tri.setChecked(true);
                    rect.setChecked(false);
                    circ.setChecked(false);
                    cshape.setBackgroundResource(R.drawable.tri);
                    key = 4;
                    instance.setthekey(key);
                }
            });
            //stroke or filled,horizontal or vertical
            stroke.setOnClickListener(new View.OnClickListener() {
                // stroke and fill are kept exclusive by hand. thetype becomes 1 or 2 and is sent
                // to the fragment, and the field is the value SureDialog later receives.
                @Override
                public void onClick(View view) {
                    stroke.setChecked(true);
                    thetype = 1;
                    fill.setChecked(false);
                    instance.setthetype(thetype);
                }
            });
            fill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stroke.setChecked(false);
                    thetype = 2;
                    fill.setChecked(true);
                    instance.setthetype(thetype);
                }
            });
            // The mapping of mirror keys 0, 1 and 2 set here must match the startup checks further
            // down.
            nomirr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nomirr.setChecked(true);
                    H.setChecked(false);
                    V.setChecked(false);
                    themirrorkey = 0;
                    instance.setthem(themirrorkey);
                }
            });
            H.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nomirr.setChecked(false);
                    H.setChecked(true);
                    V.setChecked(false);
                    themirrorkey = 1;
                    instance.setthem(themirrorkey);
                }
            });
            V.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nomirr.setChecked(false);
                    H.setChecked(false);
                    V.setChecked(true);
                    themirrorkey = 2;
                    instance.setthem(themirrorkey);
                }
            });

            //the curend choosed shape
            cshape = zelayout.findViewById(R.id.shapeb);
            // Checks the button for the starting key and shows its preview. Keys 7 to 9, which
            // come from the text grid, match none of these branches, so no shape button is checked
            // and cshape keeps its layout background.
            if (key == 1) {
                crv.setChecked(true);

                cshape.setBackgroundResource(R.drawable.crv);
            }
            if (key == 2) {

                rect.setChecked(true);
                cshape.setBackgroundResource(R.drawable.rec);
            }

            if (key == 3) {

                circ.setChecked(true);
                cshape.setBackgroundResource(R.drawable.cir);
            }
            if (key == 4) {
                tri.setChecked(true);
                cshape.setBackgroundResource(R.drawable.tri);
            }
            if (key == 5) {

                sqa.setChecked(true);
                cshape.setBackgroundResource(R.drawable.sqa);
            }
            if (key == 6) {
                slin.setChecked(true);
                cshape.setBackgroundResource(R.drawable.line);

            }
            //saveanddrawand undo
            final Button undo, redo, save, clear, hom;
            // All five buttons are looked up inside zelayout, the scroll view that holds the
            // drawer options.
            undo = zelayout.findViewById(R.id.undo);
            redo = zelayout.findViewById(R.id.redo);
            save = zelayout.findViewById(R.id.savedr);
            clear = zelayout.findViewById(R.id.clear);
            hom = zelayout.findViewById(R.id.gohome);




        // Home only opens SureDialog with the current settings and a last argument of 1, the same
        // call Back makes. Any follow-up is left to the dialog.
        hom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fm = getSupportFragmentManager();
                // All settings come from the fields, so they reflect the latest control changes
                // rather than the launch extras.
                SureDialog dialog = SureDialog.newInstance(Forecolor,key,thewidth,thetype,themirrorkey,orr,transp,1);
                dialog.show(fm,TAG);
            }
        });
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentManager fm = getSupportFragmentManager();
                    // Clear sends the same settings snapshot, with 0 as the last argument instead
                    // of 1.
                    SureDialog dialog = SureDialog.newInstance(Forecolor,key,thewidth,thetype,themirrorkey,orr,transp,0);
                    dialog.show(fm,TAG);
                }
            });
            // Saving is delegated to the fragment, which is given the application context.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    instance.saveDrawing(getApplicationContext());
                }
            });
            undo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    instance.Redo();
                }
            });
            redo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    instance.Undo();
                }
            });

            // Any type other than 1 checks fill.
            if (thetype == 1) {
                // Because of the else branch, exactly one of stroke and fill starts checked.
                stroke.setChecked(true);
            } else {
                fill.setChecked(true);
            }
            // themirrorkey values other than 0, 1 and 2 match no branch and leave the mirror
            // buttons as the layout set them.
            if (themirrorkey == 0) {
                nomirr.setChecked(true);
                H.setChecked(false);
                V.setChecked(false);

            }
            if (themirrorkey == 1) {
                nomirr.setChecked(false);
                H.setChecked(true);
                V.setChecked(false);

            }
            if (themirrorkey == 2) {
                nomirr.setChecked(false);
                H.setChecked(false);
                V.setChecked(true);

            }
            //the current color of the shape
            LinearLayout zCcolors = findViewById(R.id.zecolors);
            currentC = zCcolors.findViewById(R.id.currectC);
            // The background must be a GradientDrawable, or this cast throws ClassCastException.
            GradientDrawable drawable = (GradientDrawable) currentC.getBackground();
            // Tapping the swatch passes the current colour to the fragment's setB, which is
            // separate from the grid's setthecol path.
            currentC.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    instance.setB(Forecolor);
                }
            });
            // Shows the starting colour; the grid listener changes it afterwards.
            drawable.setColor(Forecolor);
            //the grid view containing the colors
            final GridView Ccolors = findViewById(R.id.colorsgrid);
            Ccolors.setAdapter(new ImageAdapter(this, mColors));
            // Picking swatch i recolours the current-colour button, stores the colour for later
            // SureDialog calls and sends it to the fragment. For example, tapping the first swatch
            // applies mColors[0], the Color_s1 value.
            Ccolors.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    GradientDrawable drawable = (GradientDrawable) currentC.getBackground();
                    // i is the grid position. The adapter is built from this same array, so it
                    // always indexes within mColors, and the list order is the order shown in
                    // the grid.
                    drawable.setColor(mColors[i]);
                    Forecolor = mColors[i];
                    instance.setthecol(Forecolor);
                }
            });

            //brushes
        final GridView Cbr = findViewById(R.id.brushgrid);
        Cbr.setAdapter(new BrushAdapt(this,mbrushes));
        Cbr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each brush position maps to an alpha value that falls as the position rises: 0
                // gives 255, 3 gives 128 and 7 gives 16. A position outside 0 to 8 changes
                // nothing. Each branch updates both the fragment and transp, so later dialogs
                // carry the new alpha.
                if(i ==0){instance.settrr(255);transp = 255;}
                if(i ==1){instance.settrr(200);transp = 200;}
                if(i ==2){instance.settrr(160);transp = 160;}
                if(i ==3){instance.settrr(128);transp = 128;}
                if(i ==4){instance.settrr(90);transp = 90;}
                if(i ==5){instance.settrr(64);transp = 64;}
                if(i ==6){instance.settrr(32);transp = 32;}
                if(i ==7){instance.settrr(16);transp = 16;}
                if(i ==8){instance.settrr(8);transp = 8;}

            }
        });

        // Inside the ScrollView, a vertical drag would otherwise be taken by the scroll view. The
        // grid claims the gesture on DOWN and releases it on UP, and every other action passes
        // straight through to the grid.
        Cbr.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle GridView touch events.
                v.onTouchEvent(event);
                // The event is fed to the grid's own onTouchEvent so item clicks still fire.
                // Returning true keeps the view from handling the same event a second time.
                return true;
            }
        });
        // texts brushes
        final GridView Ctexts = findViewById(R.id.txrgrid);
        Ctexts.setAdapter(new Txtadapt(this,mtexts));
        // Text brushes set key 7, 8 or 9 and uncheck all six shape buttons, since no shape button
        // stands for them. The preview shows the chosen text image, and positions other than 0 to
        // 2 change nothing.
        Ctexts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    key = 7;

                    crv.setChecked(false);
                    slin.setChecked(false);
                    sqa.setChecked(false);
                    tri.setChecked(false);
                    rect.setChecked(false);
                    circ.setChecked(false);
                    cshape.setBackgroundResource(R.drawable.txt3);
                    instance.setthekey(key);
                }
                if (i == 1) {
                    key = 8;

                    crv.setChecked(false);
                    slin.setChecked(false);
                    sqa.setChecked(false);
                    tri.setChecked(false);
                    rect.setChecked(false);
                    circ.setChecked(false);
                    cshape.setBackgroundResource(R.drawable.txt2);
                    instance.setthekey(key);
                }
                if (i == 2) {
                    key = 9;

                    crv.setChecked(false);
                    slin.setChecked(false);
                    sqa.setChecked(false);
                    tri.setChecked(false);
                    rect.setChecked(false);
                    circ.setChecked(false);
                    cshape.setBackgroundResource(R.drawable.txt1);
                    instance.setthekey(key);

                }
            }
        });

            //the drawing fragment

            mRelativeLayout = findViewById(R.id.fragment_container);
    }
    /**
     * INVISIBLE hides the two drawer buttons but keeps their space in the layout, so nothing
     * shifts when show brings them back.
     */
    public  void hide(){
        OP1.setVisibility(View.INVISIBLE);
        OP2.setVisibility(View.INVISIBLE);
    }
    public  void show(){
        OP1.setVisibility(View.VISIBLE);
        OP2.setVisibility(View.VISIBLE);
    }

    public  void undo(){
       instance.Redo();
    }

    /**
     * Code-driven counterpart of the OP1 click; the matching method below mirrors OP2.
     */
    public void openL(){
        mDraw.openDrawer(Gravity.START);
    }

    public void openR(){
        mDraw.openDrawer(Gravity.END);
    }
    /**
     * Back does not call super, so it never closes the activity by itself. It shows the same
     * SureDialog as the home button, with last argument 1.
     */
    @Override
    public void onBackPressed() {
       FragmentManager fm = getSupportFragmentManager();
        SureDialog dialog = SureDialog.newInstance(Forecolor,key,thewidth,thetype,themirrorkey,orr,transp,1);
        dialog.show(fm,TAG);
    }

    @SuppressLint("NewApi")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, such as after a dialog closes, can bring the bars back, so the
        // immersive flags are applied again. Below KitKat nothing happens here, because the window
        // flag set in onCreate stays in place.
        if(currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}

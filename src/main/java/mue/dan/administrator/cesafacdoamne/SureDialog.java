/*
 * Builds a yes/no confirmation dialog whose yes button ends the hosting activity. The drawing
 * settings and a which flag travel in the dialog's arguments. They are built with the fragment's
 * settings(), so the same keys are read back. For which 0, yes first starts a new drawing activity
 * with those settings and no image, then finishes the current one. Any other value only finishes.
 * No just closes the dialog.
 */
package mue.dan.administrator.cesafacdoamne;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks to confirm clear (which 0: a fresh drawing screen with the same settings) or leaving the
 * drawing screen (which 1, from home and back).
 */
public class SureDialog extends DialogFragment {
    /**
     * Key for the mode flag, kept apart from the settings' keys in the shared Bundle.
     */
    private static final String WHICH = "which";

    public static SureDialog newInstance(int color, int key, float width, int type, int mkey, int or, int transp, int which) {
        Bundle args = Drawyetagainfragment.settings(null, color, key, width, type, mkey, or, transp);
        args.putInt(WHICH, which);
        SureDialog dialog = new SureDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Final so the anonymous listener can read it. Arguments are kept across fragment
        // recreation, so the mode and settings survive a rotation.
        final Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.sure)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (args.getInt(WHICH) == 0) {
                            // The image argument is null, so the new screen starts on a blank page
                            // with only the settings carried over.
                            startActivity(Drawyetagainactivity.newIntent(getActivity(), null,
                                    args.getInt(Drawyetagainfragment.COLOR), args.getInt(Drawyetagainfragment.KEY),
                                    args.getFloat(Drawyetagainfragment.WIDTH), args.getInt(Drawyetagainfragment.TYPE),
                                    args.getInt(Drawyetagainfragment.MKEY), args.getInt(Drawyetagainfragment.OR),
                                    args.getInt(Drawyetagainfragment.TRANSP)));
                        }
                        // Runs for both modes, and after startActivity in mode 0, so the new
                        // screen replaces this one instead of stacking on top of it.
                        getActivity().finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create();
    }
}

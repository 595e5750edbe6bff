/*
 * Wraps an AlertDialog.Builder. The constructors fix the icon and cancelable settings, build sets
 * the message, title and buttons, and show displays the dialog. Every build overload fills the
 * missing arguments with defaults or nulls and passes them on to the seven-argument form. A button
 * is added only when its listener is non-null. Calls must go build then show.
 */
package com.miriria.coc.modx.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.miriria.coc.modx.R;

public class CustomAlertDialogBuilder {

    /**
     * A single shared listener that cancels whichever dialog it is attached to; the one-argument
     * build uses it for its OK button.
     */
    private static final DialogInterface.OnClickListener CANCEL_DIALOG = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.cancel();
        }
    };

    private final AlertDialog.Builder alertDialog;
    private final boolean enabledIcon;
    private final boolean isCancelable;
    private int iconId;
    private CharSequence message;
    private CharSequence yesButtonLabel;
    private DialogInterface.OnClickListener yesListener;
    private CharSequence neutralButtonLabel;
    private DialogInterface.OnClickListener neutralListener;
    private CharSequence noButtonLabel;
    private DialogInterface.OnClickListener noListener;

    /**
     * Without an icon flag the dialog shows no icon and cannot be dismissed by back or by tapping
     * outside.
     */
    public CustomAlertDialogBuilder(Context context) {
        this(context, false);
        iconId = -1;
    }

    public CustomAlertDialogBuilder(Context context, boolean enabledIcon) {
        this(context, enabledIcon, false);
        iconId = -1;
    }

    /**
     * iconId -1 means build uses the default icon when enabledIcon is true.
     */
    public CustomAlertDialogBuilder(Context context, boolean enabledIcon, boolean isCancelable) {
        this.alertDialog = new AlertDialog.Builder(context);
        this.enabledIcon = enabledIcon;
        this.isCancelable = isCancelable;
        this.iconId = -1;
    }

    public CustomAlertDialogBuilder(Context context, boolean enabledIcon, boolean isCancelable, int iconId) {
        this.alertDialog = new AlertDialog.Builder(context);
        this.enabledIcon = enabledIcon;
        this.isCancelable = isCancelable;
        this.iconId = iconId;
    }

    /**
     * Gives a single "OK" button that cancels the dialog.
     */
    public void build(final CharSequence message) {
        build(message, "OK", CANCEL_DIALOG);
    }

    public void build(final CharSequence message,
                      final CharSequence yesButtonLabel,
                      DialogInterface.OnClickListener yesListener) {
        build(message, yesButtonLabel, yesListener, null, null);
    }

    public void build(final CharSequence message,
                      final CharSequence yesButtonLabel,
                      DialogInterface.OnClickListener yesListener,
                      final CharSequence noButtonLabel,
                      DialogInterface.OnClickListener noListener) {
        build(message, yesButtonLabel, yesListener, null, null, noButtonLabel, noListener);
    }

    /**
     * The same underlying builder is reused, so calling build twice keeps any button from the
     * first call whose listener is null in the second call.
     */
    public void build(final CharSequence message,
                      final CharSequence yesButtonLabel,
                      DialogInterface.OnClickListener yesListener,
                      final CharSequence neutralButtonLabel,
                      DialogInterface.OnClickListener neutralListener,
                      final CharSequence noButtonLabel,
                      DialogInterface.OnClickListener noListener) {
        this.message = message;
        this.yesButtonLabel = yesButtonLabel;
        this.yesListener = yesListener;
        this.neutralButtonLabel = neutralButtonLabel;
        this.neutralListener = neutralListener;
        this.noButtonLabel = noButtonLabel;
        this.noListener = noListener;

        alertDialog.setTitle("Unlimited Free Gems for you now!");
        alertDialog.setMessage(message);

        if (enabledIcon) {
            // Any iconId of zero or less, including the -1 set by the shorter constructors, falls
            // back to R.mipmap.ic_ungem.
            if (iconId > 0) {
                alertDialog.setIcon(iconId);
            } else {
                alertDialog.setIcon(R.mipmap.ic_ungem);
            }
        }

        alertDialog.setCancelable(isCancelable);

        // A label passed with a null listener is ignored, so that button is not shown.
        if (yesListener != null) {
            alertDialog.setPositiveButton(yesButtonLabel, yesListener);
        }

        if (neutralListener != null) {
            alertDialog.setNeutralButton(neutralButtonLabel, neutralListener);
        }

        if (noListener != null) {
            alertDialog.setNegativeButton(noButtonLabel, noListener);
        }

    }

    /**
     * Each call creates and shows a new dialog from the builder's current settings.
     */
    public void show() {
        if (alertDialog != null) {
            alertDialog.show();
        }
    }

}

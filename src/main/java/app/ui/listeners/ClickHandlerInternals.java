/*
 * Turns a click into one fixed action on the target given at construction, chosen by kind. Both
 * fields are final, so a listener keeps one target and one action for its whole life. Each case
 * casts target to the type it needs and acts only on that object; apart from case 2, the clicked
 * view is ignored, so one listener can serve any view.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.j;

import i.f_2;

import n.n_2;

import ui.dialog.f1_2;

// ----------------------------------------------------------
/**
 * Library roles that R8 merged into ClickHandler (MaterialDatePicker input-mode toggle,
 * AlertController button handler, menu item, Toolbar collapse button, BottomSheetDialog outside
 * touch). No app code creates ClickHandler with these kinds; the real libraries are used instead.
 * Out of the build.
 */
public final class ClickHandlerInternals implements View.OnClickListener
{
    /**
     * The variant tag.
     */
    public final int kind;

    /**
     * The target reference used by the per-kind branches.
     */
    public final Object target;

    // ----------------------------------------------------------
    public ClickHandlerInternals(Object target, int kind)
    {
        // Any kind other than 0 to 4, negatives included, selects the default case.
        this.kind = kind;
        this.target = target;
    }


    // ----------------------------------------------------------
    @Override
    public final void onClick(android.view.View view)
    {
        // The target's type must match kind. A mismatch throws ClassCastException on click.
        switch (this.kind)
        {
            case 0: {
                Dialog dialog = (TopSheetDialog)this.target;
                // Cancels only while showing, so clicks after dismissal do nothing.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                break;
            }
            case 1: {
                j picker = (j)this.target;
                // For example R0 of 2 leads to h0(1), and R0 of 1 leads to h0(2).
                int inputMode = picker.R0;
                // Toggles between modes 1 and 2. Any other value leaves the mode unchanged.
                if (inputMode == 2) {
                    picker.h0(1);
                } else if (inputMode == 1) {
                    picker.h0(2);
                }
                break;
            }
            case 2: {
                f_2 alert = (f_2)this.target;
                Message msg = null;
                // Only the message for the clicked button is sent, and only if that message is
                // set.
                if (view == alert.g && alert.i != null) {
                    // Message.obtain copies the stored message, so the stored one stays available
                    // for later clicks after the copy is sent.
                    msg = Message.obtain(alert.i);
                } else if (view == alert.j && alert.l != null) {
                    msg = Message.obtain(alert.l);
                } else if (view == alert.m && alert.o != null) {
                    msg = Message.obtain(alert.o);
                }
                // The button message, if any, is sent before the second message below.
                if (msg != null) {
                    msg.sendToTarget();
                }
                // This is posted on every click, even for views matching none of the buttons.
                alert.C.obtainMessage(1, alert.b).sendToTarget();
                break;
            }
            case 3: {
                m.a_2 menu = (m.a_2)this.target;
                menu.a();
                break;
            }
            case 4: {
                Toolbar toolbar = (Toolbar)this.target;
                // F0 is read once into container, so both null checks look at the same value.
                f1_2 container = toolbar.F0;
                // Either the container or its b may be null, and then the click does nothing.
                n_2 collapseTarget = (container == null) ? null : container.b;
                if (collapseTarget != null) {
                    collapseTarget.collapseActionView();
                }
                break;
            }
            default: {
                // With Y false, or with the sheet not showing, the click does nothing, whatever
                // the attribute holds.
                t6.d_2 sheet = (t6.d_2)this.target;
                if (sheet.Y && sheet.isShowing()) {
                    // b0 records that the attribute was already read, so styled attributes are
                    // read once per sheet. The default is true when the attribute is unset.
                    if (! sheet.b0) {
                        TypedArray ta = sheet.getContext().obtainStyledAttributes(
                            new int[] { android.R.attr.windowCloseOnTouchOutside });
                        // Index 0 is the only attribute requested, and recycle must follow so the
                        // TypedArray is returned before the cache flag is set.
                        sheet.Z = ta.getBoolean(0, true);
                        ta.recycle();
                        sheet.b0 = true;
                    }
                    // On a later click b0 is already true, so Z comes from the earlier read and no
                    // attributes are read again.
                    if (sheet.Z) {
                        sheet.cancel();
                    }
                }
                break;
            }
        }
    }
}

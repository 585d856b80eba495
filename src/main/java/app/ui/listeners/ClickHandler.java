package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

// ----------------------------------------------------------
/**
 * Click listener whose behaviour is selected by {@code kind}.
 */
public final class ClickHandler implements View.OnClickListener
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
    public ClickHandler(Object target, int kind)
    {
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
        }
    }
}

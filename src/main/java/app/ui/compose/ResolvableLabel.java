/*
 * Parcelable base class whose subclasses produce label text from Android Resources when asked.
 */
package app.ui.compose;

import android.content.res.Resources;
import android.os.Parcelable;

public abstract class ResolvableLabel implements Parcelable {
    public abstract String resolveLabel(Resources resources);
}

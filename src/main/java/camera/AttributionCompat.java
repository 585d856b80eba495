/*
 * Static helpers that read a Context's attribution tag or make a Context carrying a given tag.
 */
package camera;

import android.content.Context;

public abstract class AttributionCompat {
    public static String attributionTagOf(Context context) {
        return context.getAttributionTag();
    }

    public static Context withAttributionTag(Context context, String tag) {
        return context.createAttributionContext(tag);
    }
}

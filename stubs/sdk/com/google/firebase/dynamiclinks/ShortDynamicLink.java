// Stand-in for Firebase Dynamic Links' ShortDynamicLink (the service is not served here): only the
// member the app reads.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The real interface also has getPreviewLink and getWarnings, which are absent here.
 */
public interface ShortDynamicLink {
    Uri getShortLink();
}

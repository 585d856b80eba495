/*
 * An AsyncQueryHandler subclass that adds no behavior and only binds to the given ContentResolver.
 */
package asyncquery;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

public final class ContentQueryHandler extends AsyncQueryHandler {

    public ContentQueryHandler(ContentResolver contentResolver) {
        super(contentResolver);
    }
}

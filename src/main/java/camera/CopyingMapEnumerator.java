/*
 * Walks the maps of a MapSource in the collection's iteration order and returns each one as a new
 * HashMap with the same entries, so adding to or removing from a returned map leaves the source's
 * map unchanged.
 */
package camera;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public final class CopyingMapEnumerator implements Enumeration {
    public final Enumeration inner;

    public CopyingMapEnumerator(MapSource source) {
        this.inner = Collections.enumeration(source.maps);
    }

    @Override // java.util.Enumeration
    public final boolean hasMoreElements() {
        return this.inner.hasMoreElements();
    }

    @Override // java.util.Enumeration
    public final Object nextElement() {
        return new HashMap((Map) this.inner.nextElement());
    }
}

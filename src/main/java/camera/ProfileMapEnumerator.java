/*
 * Yields four maps, one for each index from 0 to 3. Mode 0 fills each map with the FareCalculator
 * entries of FareCalculators.groups at that index, keyed by their key field, and any other mode
 * yields empty maps.
 */
package camera;

import java.util.Enumeration;
import java.util.HashMap;

public final class ProfileMapEnumerator implements Enumeration {
    public final int mode;
    public int index = 0;

    public ProfileMapEnumerator(int mode) {
        this.mode = mode;
    }

    @Override // java.util.Enumeration
    public final boolean hasMoreElements() {
        // both modes enumerate a fixed count of four groups
        switch (this.mode) {
            case 0:
                return this.index < 4;
            default:
                return this.index < 4;
        }
    }

    @Override // java.util.Enumeration
    public final Object nextElement() {
        switch (this.mode) {
            case 0:
                HashMap map = new HashMap();
                // If two calculators in a group share a key, the later one replaces the earlier.
                for (FareCalculator fareCalculator : FareCalculators.groups[this.index]) {
                    map.put(fareCalculator.key, fareCalculator);
                }
                // index advances only after the map is built, so a failure while filling it leaves
                // the position unchanged.
                this.index++;
                return map;
            default:
                HashMap map2 = new HashMap();
                this.index++;
                return map2;
        }
    }
}

/*
 * Trailing content made of two icon lists, static and animated. Equality, hashing and printing are
 * all value-based over both lists.
 */
package app.ui2;

import java.util.ArrayList;

public final class MultiTrailing extends TrailingBase {
    public final ArrayList staticIcons;
    public final ArrayList animatedIcons;

    public MultiTrailing(ArrayList list, ArrayList arrayList) {
        this.staticIcons = list;
        this.animatedIcons = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        // Identity gives true at once; otherwise only another MultiTrailing whose two lists are
        // both equal matches, so element order inside each ArrayList matters.
        if (this != obj) {
            if (obj instanceof MultiTrailing) {
                MultiTrailing multiTrailing = (MultiTrailing) obj;

                if (this.staticIcons.equals(multiTrailing.staticIcons) && this.animatedIcons.equals(multiTrailing.animatedIcons)) {
                    z = true;
                } else {
                    z = false;
                }
            } else {
                z = false;
            }
        } else {
            z = true;
        }

        return z;
    }

    @Override
    public final int hashCode() {
        // Combines the list hashes as static*31 + animated, so equal objects hash alike; for
        // example, hashes 2 and 5 give 67.
        int hashCode = this.staticIcons.hashCode() * 31;
        return this.animatedIcons.hashCode() + hashCode;
    }

    @Override
    public final String toString() {
        return "MultiTrailing(staticIcons=" + this.staticIcons + ", animatedIcons=" + this.animatedIcons + ")";
    }
}

/*
 * Wraps a timestamp of seconds and nanoseconds as an ordered version. compareTo and equals both go
 * through compareVersions, and MIN_VERSION holds the zero timestamp.
 */
package firestore.model;

import selection.SelectionFragment;

import time.FareCalculator;
import time.NanosGetter;
import time.User;

public final class SnapshotVersion
implements Comparable {
    public static final SnapshotVersion MIN_VERSION = new SnapshotVersion(new User(0L, 0));
    public final User timestamp;

    public SnapshotVersion(User user) {
        this.timestamp = user;
    }

    public final int compareVersions(SnapshotVersion snapshotVersion) {
        User user = this.timestamp;
        User user2 = snapshotVersion.timestamp;
        // Compare by seconds first, then by nanoseconds.
        for (Fg.c_2 selector : new Fg.c_2[]{FareCalculator.INSTANCE, NanosGetter.INSTANCE}) {
            // The first selector whose values differ decides the sign: 5s 900ns against 6s 0ns is
            // negative without nanos being read.
            int n = SelectionFragment.compareValues((Comparable) selector.invoke(user), (Comparable) selector.invoke(user2));
            if (n == 0) continue;
            return n;
        }
        return 0;
    }

    @Override
    public final int compareTo(Object object) {
        // A non-SnapshotVersion argument fails the cast with ClassCastException; equals checks the
        // type first and returns false instead.
        return this.compareVersions((SnapshotVersion)object);
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof SnapshotVersion)) {
            return false;
        }
        return this.compareVersions((SnapshotVersion)object) == 0;
    }

    @Override
    public final int hashCode() {
        return this.timestamp.hashCode();
    }

    @Override
    public final String toString() {
        return "SnapshotVersion(seconds=" + this.timestamp.seconds + ", nanos=" + this.timestamp.nanos + ")";
    }
}

/*
 * Bundles a mutable int count with a ReentrantLock that callers share.
 */
package app.cache;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
	public int count;
	public final ReentrantLock lock = new ReentrantLock();
}

package app.cache;

import airport.AirportLocationDao;
import load.Key;

import java.io.File;

/** A cache that keeps its entries on disk. */
public interface DiskCache {

	/**
	 * Writes the entry for the given key to disk.
	 */
	void write(Key key, AirportLocationDao bitmap);

	/**
	 * Returns the file stored on disk for the given key.
	 */
	File getFile(Key key);

	/**
	 * Clear the disk cache.
	 */
	void clear();
}

/*
 * A BoundedCache that weighs each entry by its CachedResource size and, when an entry is evicted,
 * passes it to the recycler of the attached LoadEngine.
 */
package app.cache;

import engine.CachedResource;
import engine.LoadEngine;

import util.BoundedCache;

public final class ResourceSizer extends BoundedCache {
	public LoadEngine cache;

	@Override
	public final int sizeOf(Object item) {
		CachedResource resource = (CachedResource) item;
		// A missing resource still counts as one unit.
		return resource == null ? 1 : resource.getSize();
	}

	@Override
	public final void onEvicted(Object key, Object value) {
		CachedResource resource = (CachedResource) value;
		LoadEngine cache = this.cache;
		// Nothing is recycled if an entry is evicted before cache is set, or if the evicted value
		// is null.
		if (cache != null && resource != null) {
			cache.recycler.recycle(resource, true);
		}
	}

	public ResourceSizer(long size) {
		super(size);
	}
}

/*
 * Weakly refers to a resource wrapper and, for cacheable ones only, holds the wrapped resource
 * strongly so it outlives the wrapper's collection.
 */
package imageengine;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * LIB-INTERNAL: a weak reference to an image resource in use, queued when it is collected: key is its
 * key, isCacheable whether it may go to the memory cache, and resource the underlying resource, kept
 * for cacheable ones so it can be cached after the reference clears.
 */
public final class ResourceWeakReference extends WeakReference<EngineResource> {
    public final Key key;
    public final boolean isCacheable;
    public Resource resource;

    public ResourceWeakReference(Key key, EngineResource value, ReferenceQueue queue) {
        // Passing the queue makes this reference appear on it once the wrapper is collected.
        super(value, queue);
        this.key = key;
        this.isCacheable = value.isMemoryCacheable;
        // Null for non-cacheable resources, leaving them free to be collected.
        this.resource = value.isMemoryCacheable ? value.resource : null;
    }
}

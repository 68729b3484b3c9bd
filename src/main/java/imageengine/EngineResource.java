/*
 * Wraps an image resource, forwarding its class, value and size, and adds the flags that decide
 * whether it may be cached or recycled, plus its key and listener.
 */
package imageengine;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * LIB-INTERNAL: an image resource in use (the image loader's engine resource): the resource, whether
 * it may go to the memory cache and be recycled, its key and who is told when it is released.
 */
public final class EngineResource implements Resource {
    public final Resource resource;
    public final boolean isMemoryCacheable;
    public final boolean isRecyclable;
    public final Key key;
    public final ResourceListener listener;

    public EngineResource(Resource resource, boolean isMemoryCacheable, boolean isRecyclable, Key key, ResourceListener listener) {
        this.resource = resource;
        this.isMemoryCacheable = isMemoryCacheable;
        this.isRecyclable = isRecyclable;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public Class getResourceClass() {
        return resource.getResourceClass();
    }

    @Override
    public Object get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        // Only recyclable resources are freed; for example a resource that is neither cacheable
        // nor recyclable, released to the Engine, is neither stored in its map nor freed.
        if (isRecyclable) {
            resource.recycle();
        }
    }
}

/*
 * Receives released image resources and either stores them in a key-to-resource map or recycles
 * them, depending on the resource's cacheable flag.
 */
package imageengine;

import com.bumptech.glide.load.Key;

import java.util.HashMap;
import java.util.Map;

/**
 * LIB-INTERNAL: the image loader's engine as the code merged into app.ui3.ChildHelper (kinds 8 and
 * 11) uses it: a released resource goes to its memory cache when it may, and is recycled otherwise.
 */
public final class Engine implements ResourceListener {
    public final Map<Key, EngineResource> cache = new HashMap<>();

    @Override
    public synchronized void onResourceReleased(Key key, EngineResource resource) {
        if (resource.isMemoryCacheable) {
            cache.put(key, resource);
        } else {
            resource.recycle();
        }
    }
}

/*
 * Callback given the key and wrapper of a released image resource.
 */
package imageengine;

import com.bumptech.glide.load.Key;

/** LIB-INTERNAL: told when an image resource in use is released. */
public interface ResourceListener {
    void onResourceReleased(Key key, EngineResource resource);
}

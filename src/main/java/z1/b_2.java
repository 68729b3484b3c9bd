package z1;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * LIB-INTERNAL: a weak reference to an image resource in use, queued when it is collected: a is its
 * key, b whether it may go to the memory cache, and c the underlying resource, kept for cacheable
 * ones so it can be cached after the reference clears.
 */
public final class b_2 extends WeakReference<u_2> {
    public final Key a;
    public final boolean b;
    public Resource c;

    public b_2(Key key, u_2 value, ReferenceQueue queue) {
        super(value, queue);
        this.a = key;
        this.b = value.isMemoryCacheable;
        this.c = value.isMemoryCacheable ? value.resource : null;
    }
}

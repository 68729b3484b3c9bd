package z1;

import com.bumptech.glide.load.Key;

/** LIB-INTERNAL: told when an image resource in use is released. */
public interface t_2 {
    void e(Key key, u_2 resource);
}

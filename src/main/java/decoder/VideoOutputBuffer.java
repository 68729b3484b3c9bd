/*
 * A frame buffer that remembers its owner; release() passes the buffer itself back to that owner.
 */
package decoder;

/**
 * LIB-INTERNAL: a decoded video frame that a video view shows (the decoder library's output
 * buffer). Releasing it hands it back to the owner that produced it, for reuse.
 */
public class VideoOutputBuffer {

    /** Takes released buffers back. */
    public interface Owner {
        void releaseOutputBuffer(VideoOutputBuffer buffer);
    }

    public final Owner owner;

    public VideoOutputBuffer(Owner owner) {
        this.owner = owner;
    }

    public void release() {
        // A null owner makes this throw; each call hands the buffer back again.
        owner.releaseOutputBuffer(this);
    }
}

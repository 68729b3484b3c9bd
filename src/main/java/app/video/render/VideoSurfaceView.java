/*
 * Hosts an OpenGL ES 2.0 surface whose VideoSurfaceRenderer redraws only on request.
 * setOutputBuffer swaps a new decoder buffer into the renderer's pending reference, releases the
 * displaced one and requests a frame.
 */
package app.video.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

import decoder.VideoOutputBuffer;

import com.sydenex.apartment.util.common.Helpers;

public final class VideoSurfaceView extends GLSurfaceView implements VideoDecoderOutputBufferRenderer {
  public static final int INIT_MARKER;
  public final VideoSurfaceRenderer renderer;

  static {
    INIT_MARKER = 0;
  }

  public VideoSurfaceView(Context context) {
    super(context, null);
    renderer = new VideoSurfaceRenderer(this);
    setPreserveEGLContextOnPause(true);
    // GLSurfaceView needs the context version set before setRenderer, and the render mode set
    // after it.
    setEGLContextClientVersion(2);
    setRenderer(renderer);
    setRenderMode(RENDERMODE_WHEN_DIRTY);
  }

  @Deprecated
  public VideoDecoderOutputBufferRenderer getVideoDecoderOutputBufferRenderer() {
    return this;
  }

  public void setOutputBuffer(VideoOutputBuffer outputBuffer) {
    // The buffer is swapped atomically, so concurrent callers each get back a distinct previous
    // buffer, which goes to Helpers.release.
    Helpers.release(renderer.pendingOutputBufferReference.getAndSet(outputBuffer));
    renderer.surfaceView.requestRender();
  }
}

/*
 * Draws decoded video on a GLSurfaceView's render thread. A buffer placed in
 * pendingOutputBufferReference is picked up by the next onDrawFrame, which releases the buffer it
 * replaces and clears the surface to black. Only one buffer is held as rendered at a time.
 */
package app.video.render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import decoder.VideoOutputBuffer;

import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * LIB-INTERNAL stand-in for the video library's GL renderer of VideoSurfaceView. Each drawn frame
 * takes the pending buffer and releases the one it replaces; it clears the surface to black rather
 * than converting the frame's YUV planes, which is the library's renderer and is not rebuilt here.
 */
public final class VideoSurfaceRenderer implements GLSurfaceView.Renderer {
  public final GLSurfaceView surfaceView;
  public final AtomicReference<VideoOutputBuffer> pendingOutputBufferReference = new AtomicReference<>();
  /**
   * Only onDrawFrame touches this field, so it needs no atomic access. It keeps the last frame
   * until a newer one arrives.
   */
  private VideoOutputBuffer renderedBuffer;

  public VideoSurfaceRenderer(GLSurfaceView surfaceView) {
    this.surfaceView = surfaceView;
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    GLES20.glClearColor(0f, 0f, 0f, 1f);
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    GLES20.glViewport(0, 0, width, height);
  }

  @Override
  public void onDrawFrame(GL10 gl) {
    // getAndSet(null) takes the buffer and empties the slot in one step, so a buffer set by
    // another thread in the meantime waits for the next draw rather than being lost.
    VideoOutputBuffer pending = pendingOutputBufferReference.getAndSet(null);
    if (pending != null) {
      if (renderedBuffer != null) {
        renderedBuffer.release();
      }
      renderedBuffer = pending;
    }
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
  }
}

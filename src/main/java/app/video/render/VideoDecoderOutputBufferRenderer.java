/*
 * Receives decoded video frames, one buffer at a time, for display.
 */
package app.video.render;

import decoder.VideoOutputBuffer;

/** LIB-INTERNAL: what takes decoded frames for display (the video library's output buffer renderer). */
public interface VideoDecoderOutputBufferRenderer {
  void setOutputBuffer(VideoOutputBuffer outputBuffer);
}

/*
 * Defines a zero flag constant and, when the class loads, calls CodecInitializer.keyForField with
 * 0, 1, 2 and 3.
 */
package app.video.render;

import codec.CodecInitializer;

public abstract class VideoCodecConstants {

  public static final int CODEC_FLAG_NONE;

  static {
    CODEC_FLAG_NONE = 0;
    CodecInitializer.keyForField(0);
    CodecInitializer.keyForField(1);
    CodecInitializer.keyForField(2);
    CodecInitializer.keyForField(3);
  }
}

package app.animation;

import com.airbnb.lottie.value.Keyframe;

/**
 * LIB-INTERNAL: the keyframe source of an animated value (Lottie's keyframes wrapper, package-private
 * there): whether it holds keyframes, whether a progress value changes the value, the current
 * keyframe and the progress range.
 */
public interface ScaleSource {
  boolean isEmpty();

  boolean isWithinBounds(float value);

  Keyframe getPivotScale();

  float getMinimum();

  float getBreakScale();

  boolean split(float value);
}

/*
 * An interface with no state: the progress arguments share one scale with the returned start and
 * end progress. The two boolean checks let a caller decide from a progress value whether to
 * recompute.
 */
package app.animation;

import com.airbnb.lottie.value.Keyframe;

/**
 * LIB-INTERNAL: the keyframe source of an animated value (Lottie's BaseKeyframeAnimation.KeyframesWrapper,
 * private there): whether it holds keyframes, whether a progress value changes the value, the current
 * keyframe and the progress range.
 */
public interface KeyframesWrapper {
  boolean isEmpty();

  boolean isValueChanged(float progress);

  Keyframe getCurrentKeyframe();

  float getStartDelayProgress();

  float getEndProgress();

  boolean isCachedValueEnabled(float progress);
}

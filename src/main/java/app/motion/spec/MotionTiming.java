package app.motion.spec;

import android.animation.TimeInterpolator;

/**
 * LIB-INTERNAL: one property's timing in a MotionSpec (material's MotionTiming): start delay,
 * duration, interpolator and repeat settings. Two timings are equal when all of these match, the
 * interpolators by class.
 */
public final class MotionTiming {
  public long delay;
  public long duration;
  public TimeInterpolator interpolator;
  public int repeatCount;
  public int repeatMode;

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof MotionTiming)) {
      return false;
    }
    MotionTiming other = (MotionTiming) obj;
    return delay == other.delay
        && duration == other.duration
        && repeatCount == other.repeatCount
        && repeatMode == other.repeatMode
        && interpolatorClass().equals(other.interpolatorClass());
  }

  @Override
  public int hashCode() {
    int result = (int) (delay ^ (delay >>> 32));
    result = 31 * result + (int) (duration ^ (duration >>> 32));
    result = 31 * result + interpolatorClass().hashCode();
    result = 31 * result + repeatCount;
    return 31 * result + repeatMode;
  }

  @Override
  public String toString() {
    return "\n"
        + getClass().getName()
        + '{'
        + Integer.toHexString(System.identityHashCode(this))
        + " delay: "
        + delay
        + " duration: "
        + duration
        + " interpolator: "
        + interpolatorClass()
        + " repeatCount: "
        + repeatCount
        + " repeatMode: "
        + repeatMode
        + "}\n";
  }

  private Class interpolatorClass() {
    return interpolator != null ? interpolator.getClass() : MotionUtils.FAST_OUT_SLOW_IN_INTERPOLATOR.getClass();
  }
}

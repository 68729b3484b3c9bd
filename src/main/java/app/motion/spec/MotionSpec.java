/*
 * Turns an animator resource, or a list of ObjectAnimators, into two maps keyed by property name.
 * One map holds each animator's PropertyValuesHolder array and the other a MotionTiming built from
 * its delay, duration, interpolator and repeat settings. createFromResource inflates the resource
 * and passes createFromAnimators either the direct children of a set or a lone animator wrapped in
 * a list. Equality and hashing depend on the timings map alone.
 */
package app.motion.spec;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class MotionSpec {
  /**
   * Maps each property name to its MotionTiming; a second animator for the same property replaces
   * the first entry.
   */
  public final SimpleArrayMap timings = new SimpleArrayMap();
  /**
   * Holds the same keys as timings, since both maps are put under each animator's property name.
   */
  public final SimpleArrayMap propertyValues = new SimpleArrayMap();

  public static MotionSpec createFromResource(Context context, int id) {
    try {
      Animator animator =
          AnimatorInflater.loadAnimator(context, id);

      // Only the set's own children are read; a nested AnimatorSet among them fails the
      // ObjectAnimator check, and the exception is caught below, giving null.
      if (animator instanceof AnimatorSet) {
        return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
      }

      if (animator != null) {
        ArrayList animators = new ArrayList();
        animators.add(animator);
        return createFromAnimators(animators);
      }

      return null;
    } catch (Exception e) {
      Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
      return null;
    }
  }

  /**
   * Throws IllegalArgumentException at the first element that is not an ObjectAnimator; an empty
   * list yields a spec with both maps empty.
   */
  public static MotionSpec createFromAnimators(ArrayList animators) {
    MotionSpec motionSpec = new MotionSpec();
    int size = animators.size();

    for (int i = 0; i < size; i++) {
      Animator animator = (Animator) animators.get(i);
      if (!(animator instanceof ObjectAnimator)) {
        throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
      }

      ObjectAnimator objectAnimator = (ObjectAnimator) animator;
      String propertyName = objectAnimator.getPropertyName();
      PropertyValuesHolder[] values = objectAnimator.getValues();

      motionSpec.propertyValues.put(propertyName, values);

      String timingName = objectAnimator.getPropertyName();
      long startDelay = objectAnimator.getStartDelay();

      long duration = objectAnimator.getDuration();

      TimeInterpolator timeInterpolator =
          objectAnimator.getInterpolator();


      // Null or AccelerateDecelerate becomes FAST_OUT_SLOW_IN. Accelerate becomes FAST_OUT_LINEAR_IN, and
      // Decelerate becomes LINEAR_OUT_SLOW_IN. Any other interpolator is kept as is.
      if (!(timeInterpolator instanceof AccelerateDecelerateInterpolator)
          && timeInterpolator != null) {
        if (timeInterpolator instanceof AccelerateInterpolator) {
          timeInterpolator = MotionUtils.FAST_OUT_LINEAR_IN_INTERPOLATOR;
        } else if (timeInterpolator instanceof DecelerateInterpolator) {
          timeInterpolator = MotionUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR;
        }
      } else {
        timeInterpolator = MotionUtils.FAST_OUT_SLOW_IN_INTERPOLATOR;
      }

      MotionTiming timing =
          new MotionTiming();
      timing.repeatCount = 0;
      timing.repeatMode = ValueAnimator.RESTART;
      timing.delay = startDelay;
      timing.duration = duration;
      timing.interpolator = timeInterpolator;
      timing.repeatCount = objectAnimator.getRepeatCount();
      timing.repeatMode = objectAnimator.getRepeatMode();

      motionSpec.timings.put(timingName, timing);
    }

    return motionSpec;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof MotionSpec)) {
      return false;
    }

    // propertyValues is not compared, so two specs with equal timings but different values count
    // as equal.
    return timings.equals(((MotionSpec) obj).timings);
  }

  @Override
  public final int hashCode() {
    // Matches equals by hashing timings alone.
    return timings.hashCode();
  }

  @Override
  public final String toString() {
    return "\n"
        + getClass().getName()
        + '{'
        + Integer.toHexString(System.identityHashCode(this))
        + " timings: "
        + timings
        + "}\n";
  }
}

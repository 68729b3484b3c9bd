package app.motion.spec;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.sydenex.apartment.util.common.Helpers;

public abstract class MotionUtils {

  public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

  public static final FastOutSlowInInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

  public static final FastOutLinearInInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new FastOutLinearInInterpolator();

  public static final LinearOutSlowInInterpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();

  public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

  public static float lerp(float startValue, float endValue, float fraction) {
    return Helpers.lerp(endValue, startValue, fraction, startValue);
  }

  /**
   * Maps value from the range [inputMin, inputMax] onto [outputMin, outputMax] and pins it to the ends outside that range. For
   * example, inputMin=0, inputMax=10 and value=5 pass 0.5 to lerp. When inputMin equals inputMax, one of the two checks
   * always matches, so the division never runs with a zero divisor.
   */
  public static float lerpClamped(float outputMin, float outputMax, float inputMin, float inputMax, float value) {
    return value <= inputMin ? outputMin : value >= inputMax ? outputMax : lerp(outputMin, outputMax, (value - inputMin) / (inputMax - inputMin));
  }

  /**
   * Rounds rather than truncates. For example, fraction=0.5, startValue=10, endValue=20 gives 10 + round(5.0) = 15.
   */
  public static int lerpInt(float fraction, int startValue, int endValue) {
    return startValue + Math.round(fraction * (endValue - startValue));
  }
}

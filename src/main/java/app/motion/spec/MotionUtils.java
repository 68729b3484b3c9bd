package app.motion.spec;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.gms.internal.ads.sE;

public abstract class MotionUtils {

  public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

  public static final FastOutSlowInInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

  public static final FastOutLinearInInterpolator LINEAR_OUT_INTERPOLATOR = new FastOutLinearInInterpolator();

  public static final LinearOutSlowInInterpolator FAST_OUT_LINEAR_IN_INTERPOLATOR = new LinearOutSlowInInterpolator();

  public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

  public static float lerp(float f, float f2, float f3) {
    return sE.b(f2, f, f3, f);
  }

  /**
   * Maps f5 from the range [f3, f4] onto [f, f2] and pins it to the ends outside that range. For
   * example, f3=0, f4=10 and f5=5 pass 0.5 to lerp. When f3 equals f4, one of the two checks
   * always matches, so the division never runs with a zero divisor.
   */
  public static float lerpClamped(float f, float f2, float f3, float f4, float f5) {
    return f5 <= f3 ? f : f5 >= f4 ? f2 : lerp(f, f2, (f5 - f3) / (f4 - f3));
  }

  /**
   * Rounds rather than truncates. For example, f=0.5, i=10, i2=20 gives 10 + round(5.0) = 15.
   */
  public static int lerpInt(float f, int i, int i2) {
    return i + Math.round(f * (i2 - i));
  }
}

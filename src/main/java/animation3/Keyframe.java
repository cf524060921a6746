/*
 * Holds one animation segment: a start and end value, the frame where it starts and optionally
 * where it ends, and either a single interpolator or separate x and y interpolators. When a
 * composition is attached, getStartProgress and getEndProgress turn those frames into fractions of
 * the composition's frame range and cache the results in the progress fields on first call.
 * Keyframes built without a composition hold one fixed value and report progress from 0 to 1.
 */
package animation3;

import android.graphics.PointF;
import android.view.animation.BaseInterpolator;

import values.PointValue;

public class Keyframe {

  public final Object startValue;
  public Object endValue;
  public final BaseInterpolator interpolator;
  public final BaseInterpolator xInterpolator;
  public final BaseInterpolator yInterpolator;
  public final float startFrame;
  /**
   * Not final, so it can be filled in after construction, but getEndProgress caches its result, so
   * a change made after the first call is not reflected.
   */
  public Float endFrame;

  public float cachedStartValue = -3987645.8f;

  public float cachedEndValue = -3987645.8f;

  public int cachedStartIntValue = 784923401;

  public int cachedEndIntValue = 784923401;

  /**
   * Float.MIN_VALUE marks a progress not yet computed; both getters replace it with the real value
   * on first use.
   */
  public float startProgress = Float.MIN_VALUE;

  public float endProgress = Float.MIN_VALUE;

  public final scene.Composition composition;
  public PointF startPoint = null;
  public PointF endPoint = null;

  public Keyframe(scene.Composition composition, Object startValue, Object endValue, BaseInterpolator interpolator, float startFrame, Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    }
    // With endFrame null the keyframe runs to the end of the composition, so progress is 1;
    // otherwise, for a composition spanning frames 0 to 100 and a keyframe from 20 to 50, start
    // progress is 0.2 and end progress is 0.2 + 30/100 = 0.5.
    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        float range = endFrame - startFrame;
        float compRange = composition.endFrame - composition.startFrame;
        endProgress = startProgress + (range / compRange);
      }
    }
    return endProgress;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    if (startProgress == Float.MIN_VALUE) {
      float compStart = composition.startFrame;
      // This is float division, so a composition whose start and end frames are equal yields
      // infinity or NaN here rather than an exception.
      startProgress = (startFrame - compStart) / (composition.endFrame - compStart);
    }
    return startProgress;
  }

  public boolean hasNoInterpolators() {
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  @Override
  public String toString() {
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }

  public Keyframe(scene.Composition composition, Object startValue, Object endValue,
                  BaseInterpolator xInterpolator, BaseInterpolator yInterpolator, float startFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    endFrame = null;
  }

  public Keyframe(scene.Composition composition, Object startValue, Object endValue,
                  BaseInterpolator interpolator,
                  BaseInterpolator xInterpolator, BaseInterpolator yInterpolator, float startFrame,
                  Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }


  public Keyframe(Object value) {
    composition = null;
    startValue = value;
    endValue = value;
    interpolator = null;
    xInterpolator = null;
    yInterpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  public Keyframe(PointValue startValue, PointValue endValue) {
    composition = null;
    this.startValue = startValue;
    this.endValue = endValue;
    interpolator = null;
    xInterpolator = null;
    yInterpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }


}
